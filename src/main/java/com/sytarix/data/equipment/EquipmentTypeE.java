/*
 * Models a device-type list response: code, message and token, plus a data object whose smartType
 * list has one SmartTypeEntity per type. Each SmartTypeEntity bundles image path strings, a name
 * and an id, and Wi-Fi name, password, host and port values. Only SmartTypeEntity is Parcelable,
 * so a chosen type can be passed between Android components in a Parcel but the outer wrapper
 * cannot. Its Parcel constructor and writeToParcel share one field order that mixes ints and
 * strings, and the two must stay aligned.
 */
package com.sytarix.data.equipment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 获取设备类型的实体类
 */
public class EquipmentTypeE {


    /**
     * code : 0
     * data : {"smartType":[{"wifiPort":8028,"wifiName":"BXCoffee_2","name":"养生壶","id":3,"wifiHost":"192.168.0.118"}]}
     * message : ok
     * token : 0
     */

    private int code;
    /**
     * Stays null until setData is called. Callers must check it, and the smartType list inside it,
     * before iterating.
     */
    private DataEntity data;
    private String message;
    private String token;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Holds the type list. getSmartType returns the stored List itself, so callers share it and
     * can modify it.
     */
    public static class DataEntity {
        private List<SmartTypeEntity> smartType;

        public List<SmartTypeEntity> getSmartType() {
            return smartType;
        }

        public void setSmartType(List<SmartTypeEntity> smartType) {
            this.smartType = smartType;
        }

        /**
         * One device type with eleven fields. The comment sample below lists only five of them
         * (wifiPort, wifiName, name, id and wifiHost); the image paths, wifiPassword and bxid4 do
         * not appear there.
         */
        public static class SmartTypeEntity implements Parcelable {
            /**
             * wifiPort : 8028
             * wifiName : BXCoffee_2
             * name : 养生壶
             * id : 3
             * wifiHost : 192.168.0.118
             */

            private int wifiPort;
            private String logoImg;
            private String readyNoImg;
            private String readyYesImg;
            private String wifiName;
            private String name;
            private String resetImg;
            private String wifiPassword;
            private int id;
            private String wifiHost;
            private String bxid4;

            /**
             * Leaves wifiPort and id at 0 and every String null. The Parcel constructor is the
             * other way to build an instance.
             */
            public SmartTypeEntity() {}

            /**
             * Reads in the order writeToParcel writes: wifiPort, logoImg, readyNoImg, readyYesImg,
             * wifiName, name, resetImg, wifiPassword, id, wifiHost, bxid4. Mixing up an int and a
             * String position corrupts every later read.
             */
            protected SmartTypeEntity(Parcel in) {
                wifiPort = in.readInt();
                logoImg = in.readString();
                readyNoImg = in.readString();
                readyYesImg = in.readString();
                wifiName = in.readString();
                name = in.readString();
                resetImg = in.readString();
                wifiPassword = in.readString();
                // id is the second int, read only after seven strings. Parcel.readString gives
                // back null for a null written by writeString, so null String fields survive the
                // round trip.
                id = in.readInt();
                wifiHost = in.readString();
                bxid4 = in.readString();
            }

            /**
             * Static factory Android uses to rebuild SmartTypeEntity objects. createFromParcel
             * delegates to the protected constructor, and newArray supplies typed arrays for
             * Parcel list reads.
             */
            public static final Creator<SmartTypeEntity> CREATOR = new Creator<SmartTypeEntity>() {
                @Override
                public SmartTypeEntity createFromParcel(Parcel in) {
                    return new SmartTypeEntity(in);
                }

                @Override
                public SmartTypeEntity[] newArray(int size) {
                    return new SmartTypeEntity[size];
                }
            };

            public int getWifiPort() {
                return wifiPort;
            }

            public String getLogoImg() {
                return logoImg;
            }

            public String getReadyNoImg() {
                return readyNoImg;
            }

            public String getReadyYesImg() {
                return readyYesImg;
            }

            public String getWifiName() {
                return wifiName;
            }

            public String getName() {
                return name;
            }

            public String getResetImg() {
                return resetImg;
            }

            public String getWifiPassword() {
                return wifiPassword;
            }

            public int getId() {
                return id;
            }

            public String getWifiHost() {
                return wifiHost;
            }

            public String getBxid4() {
                return bxid4;
            }

            public void setWifiPort(int wifiPort) {
                this.wifiPort = wifiPort;
            }

            public void setLogoImg(String logoImg) {
                this.logoImg = logoImg;
            }

            public void setReadyNoImg(String readyNoImg) {
                this.readyNoImg = readyNoImg;
            }

            public void setReadyYesImg(String readyYesImg) {
                this.readyYesImg = readyYesImg;
            }

            public void setWifiName(String wifiName) {
                this.wifiName = wifiName;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setResetImg(String resetImg) {
                this.resetImg = resetImg;
            }

            public void setWifiPassword(String wifiPassword) {
                this.wifiPassword = wifiPassword;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setWifiHost(String wifiHost) {
                this.wifiHost = wifiHost;
            }

            public void setBxid4(String bxid4) {
                this.bxid4 = bxid4;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The layout is one int, seven strings, one int, then two strings. For the sample
                // type with port 8028 and id 3, the stream starts with 8028 and carries 3 as its
                // ninth value.
                dest.writeInt(wifiPort);
                dest.writeString(logoImg);
                dest.writeString(readyNoImg);
                dest.writeString(readyYesImg);
                dest.writeString(wifiName);
                dest.writeString(name);
                dest.writeString(resetImg);
                dest.writeString(wifiPassword);
                dest.writeInt(id);
                dest.writeString(wifiHost);
                dest.writeString(bxid4);
            }
        }
    }
}
