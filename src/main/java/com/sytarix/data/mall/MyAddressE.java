/*
 * Holds the delivery-address reply: getData().getAddress() lists AddressEntity items. Each item is
 * a full address with names and numeric codes for province, city and district. Only AddressEntity
 * is Parcelable. It writes all fourteen fields in one fixed order, and its Parcel constructor
 * reads them back in that same order.
 */
package com.sytarix.data.mall;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 收货地址列表的返回
 * reply of the delivery address list
 */
public class MyAddressE {

    private int code;
    private String message;
    private String token;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * The list is returned as held, so edits through the getter change this reply; it stays
         * null when not filled.
         */
        private List<AddressEntity> address;

        public List<AddressEntity> getAddress() {
            return address;
        }

        /**
         * 一个收货地址（isDefault 为 1 是默认地址）；在页面间传递，所以可序列化
         * one delivery address (isDefault 1: the default one); Parcelable, as screens pass it on
         */
        public static class AddressEntity implements Parcelable {

            /**
             * id and isDefault are ints, so unfilled values read 0, and 0 does not mark the
             * default address.
             */
            private int id;
            private int isDefault;
            private String userName;
            private String mobilePhone;
            private String telPhone;
            /**
             * Each region comes as a numeric code beside its name. The two are stored separately,
             * and nothing here checks that they agree.
             */
            private int provinceCode;
            private String provinceName;
            private int cityCode;
            private String cityName;
            private int districtCode;
            private String districtName;
            /**
             * zipCode is a String, so leading zeros, as in "010000", are kept.
             */
            private String zipCode;
            private String detailAddress;
            private String tag;

            /**
             * Fields stay at their defaults; apart from the Parcel constructor, nothing in the
             * class assigns them.
             */
            public AddressEntity() {
            }

            /**
             * Reads the fourteen fields in the order writeToParcel writes them. For example,
             * reading cityName before cityCode would misread both slots and shift every field
             * after them.
             */
            protected AddressEntity(Parcel in) {
                id = in.readInt();
                isDefault = in.readInt();
                userName = in.readString();
                mobilePhone = in.readString();
                telPhone = in.readString();
                provinceCode = in.readInt();
                provinceName = in.readString();
                cityCode = in.readInt();
                cityName = in.readString();
                districtCode = in.readInt();
                districtName = in.readString();
                zipCode = in.readString();
                detailAddress = in.readString();
                tag = in.readString();
            }

            /**
             * Any new field must be written here and read in the Parcel constructor at the same
             * position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeInt(isDefault);
                dest.writeString(userName);
                dest.writeString(mobilePhone);
                dest.writeString(telPhone);
                dest.writeInt(provinceCode);
                dest.writeString(provinceName);
                dest.writeInt(cityCode);
                dest.writeString(cityName);
                dest.writeInt(districtCode);
                dest.writeString(districtName);
                dest.writeString(zipCode);
                dest.writeString(detailAddress);
                dest.writeString(tag);
            }

            /**
             * 0 means only numbers and strings are written, with no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android finds this public static CREATOR by name to rebuild an AddressEntity.
             * newArray supplies typed arrays whose elements start as null.
             */
            public static final Creator<AddressEntity> CREATOR = new Creator<AddressEntity>() {
                @Override
                public AddressEntity createFromParcel(Parcel source) {
                    return new AddressEntity(source);
                }

                @Override
                public AddressEntity[] newArray(int size) {
                    return new AddressEntity[size];
                }
            };

            public int getId() {
                return id;
            }

            public int getIsDefault() {
                return isDefault;
            }

            public String getUserName() {
                return userName;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public String getTelPhone() {
                return telPhone;
            }

            public int getProvinceCode() {
                return provinceCode;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public int getCityCode() {
                return cityCode;
            }

            public String getCityName() {
                return cityName;
            }

            public int getDistrictCode() {
                return districtCode;
            }

            public String getDistrictName() {
                return districtName;
            }

            public String getZipCode() {
                return zipCode;
            }

            public String getDetailAddress() {
                return detailAddress;
            }

            public String getTag() {
                return tag;
            }
        }
    }
}
