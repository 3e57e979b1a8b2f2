/*
 * Holds a shopping-cart response as mutable objects. An outer object with code, message and token
 * wraps a DataEntity that carries cart totals and a list of CarItemEntity lines, and each line may
 * carry a list of InvitationCodeEntity entries. The two innermost types implement Android's
 * Parcelable, so a cart line and its nested entries can be written into a Parcel and rebuilt from
 * it. Writing happens in writeToParcel and reading in the Parcel constructor reached through
 * CREATOR; the two must keep the same field order and types.
 */
package com.sytarix.data.mall;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 商城 购物车情况 bean
 */

public class ShoppingCartE {

    private int code;
    /**
     * Null until setData is called; callers must check it before reading the totals or the items.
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
     * Cart level: the item list plus totals that are stored as given.
     */
    public static class DataEntity {

        private ArrayList<CarItemEntity> carItem;
        /**
         * totalCarNum and totalPrice are not computed from carItem; changing the list leaves them
         * as they were.
         */
        private int totalCarNum;
        /**
         * Held as float, so decimal amounts are approximate.
         */
        private float totalPrice;

        public ArrayList<CarItemEntity> getCarItem() {
            return carItem;
        }

        public int getTotalCarNum() {
            return totalCarNum;
        }

        public float getTotalPrice() {
            return totalPrice;
        }


        public void setCarItem(ArrayList<CarItemEntity> carItem) {
            this.carItem = carItem;
        }

        public void setTotalCarNum(int totalCarNum) {
            this.totalCarNum = totalCarNum;
        }

        public void setTotalPrice(float totalPrice) {
            this.totalPrice = totalPrice;
        }

        /**
         * One cart line. Only this class and InvitationCodeEntity are Parcelable; the outer
         * classes have no Parcel support, so only individual lines can be parceled.
         */
        public static class CarItemEntity implements Parcelable {

            private int carNum;
            private String detailUrlApp;
            private float discountPrice;
            private String feature;
            private int formatId;
            private String formatImg;
            private String formatName;
            private float price;
            private int productId;
            private String propertyValueCombine;
            private int stock;
            private String title;
            /**
             * Parceled first, ahead of carNum, even though it is declared last; position in the
             * Parcel matters, not declaration order.
             */
            private int cDisplay;

            /**
             * The coupon fields are written and read after title and before the invitation list;
             * keep that position in both methods.
             */
            private String couponSwitch;
            private float coupon;
            private int couponId;

            /**
             * Null until set. The Parcel round trip keeps null as null, because writeTypedList
             * writes a -1 marker that createTypedArrayList turns back into null.
             */
            private ArrayList<InvitationCodeEntity> invitationCode;

            public int getCarNum() {
                return carNum;
            }

            public String getCouponSwitch() {
                return couponSwitch;
            }

            public float getCoupon() {
                return coupon;
            }

            public int getCouponId() {
                return couponId;
            }

            public String getDetailUrlApp() {
                return detailUrlApp;
            }

            public float getDiscountPrice() {
                return discountPrice;
            }

            public String getFeature() {
                return feature;
            }

            public int getFormatId() {
                return formatId;
            }

            public String getFormatImg() {
                return formatImg;
            }

            public String getFormatName() {
                return formatName;
            }

            public ArrayList<InvitationCodeEntity> getInvitationCode() {
                return invitationCode;
            }

            public float getPrice() {
                return price;
            }

            public int getProductId() {
                return productId;
            }

            public String getPropertyValueCombine() {
                return propertyValueCombine;
            }

            public int getStock() {
                return stock;
            }

            public String getTitle() {
                return title;
            }

            public int getcDisplay() {
                return cDisplay;
            }

            public void setCarNum(int carNum) {
                this.carNum = carNum;
            }

            public void setCoupon(float coupon) {
                this.coupon = coupon;
            }

            public void setCouponSwitch(String couponSwitch) {
                this.couponSwitch = couponSwitch;
            }

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public void setDetailUrlApp(String detailUrlApp) {
                this.detailUrlApp = detailUrlApp;
            }

            public void setDiscountPrice(float discountPrice) {
                this.discountPrice = discountPrice;
            }

            public void setFeature(String feature) {
                this.feature = feature;
            }

            public void setFormatId(int formatId) {
                this.formatId = formatId;
            }

            public void setFormatImg(String formatImg) {
                this.formatImg = formatImg;
            }

            public void setFormatName(String formatName) {
                this.formatName = formatName;
            }

            public void setInvitationCode(ArrayList<InvitationCodeEntity> invitationCode) {
                this.invitationCode = invitationCode;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public void setPropertyValueCombine(String propertyValueCombine) {
                this.propertyValueCombine = propertyValueCombine;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setcDisplay(int cDisplay) {
                this.cDisplay = cDisplay;
            }

            /**
             * Android looks up this public static field by the name CREATOR to rebuild objects
             * from a Parcel; without it, unparceling fails at run time.
             */
            public static final Creator<CarItemEntity> CREATOR = new Creator<CarItemEntity>() {
                @Override
                public CarItemEntity createFromParcel(Parcel source) {
                    return new CarItemEntity(source);
                }

                @Override
                public CarItemEntity[] newArray(int size) {
                    return new CarItemEntity[size];
                }
            };

            /**
             * Needed because declaring the Parcel constructor removes Java's implicit no-argument
             * constructor; this one builds an empty line to fill through setters.
             */
            public CarItemEntity() {
            }

            /**
             * Reads fields in exactly the order writeToParcel wrote them. Each read takes the next
             * value of its type, so swapping two int reads would silently give each field the
             * other's value, and a type mismatch would misread everything after it.
             */
            protected CarItemEntity(Parcel in) {

                cDisplay = in.readInt();
                carNum = in.readInt();
                detailUrlApp = in.readString();
                discountPrice = in.readFloat();
                feature = in.readString();
                formatId = in.readInt();
                formatImg = in.readString();
                formatName = in.readString();
                price = in.readFloat();
                productId = in.readInt();
                propertyValueCombine = in.readString();
                stock = in.readInt();
                title = in.readString();

                couponSwitch = in.readString();
                couponId = in.readInt();
                coupon = in.readFloat();

                // Last in the stream; each entry is rebuilt with InvitationCodeEntity.CREATOR.
                invitationCode = in.createTypedArrayList(InvitationCodeEntity.CREATOR);
            }

            /**
             * Returns 0 because no field is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * flags is ignored; the same values are written whatever it holds.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {


                // The order here must match the Parcel constructor line for line; to add a field,
                // put it at the same position in both.
                dest.writeInt(cDisplay);
                dest.writeInt(carNum);
                dest.writeString(detailUrlApp);
                dest.writeFloat(discountPrice);
                dest.writeString(feature);
                dest.writeInt(formatId);
                dest.writeString(formatImg);
                dest.writeString(formatName);
                dest.writeFloat(price);
                dest.writeInt(productId);
                dest.writeString(propertyValueCombine);
                dest.writeInt(stock);
                dest.writeString(title);

                dest.writeString(couponSwitch);
                dest.writeInt(couponId);
                dest.writeFloat(coupon);
                // Written with the list length ahead of the entries, each through its own
                // writeToParcel, so the reader knows how many to rebuild.
                dest.writeTypedList(invitationCode);

            }

            /**
             * An invitation-code entry: an int id and a float amount, parceled in that order.
             */
            public static class InvitationCodeEntity implements Parcelable {

                private int id;
                private float money;

                /**
                 * Kept for the same reason as the parent's no-argument constructor: the Parcel
                 * constructor would otherwise hide the implicit one.
                 */
                public InvitationCodeEntity() {
                }

                /**
                 * Reads id then money, matching writeToParcel; reversing them would read the
                 * float's bits as the id.
                 */
                protected InvitationCodeEntity(Parcel in) {
                    id = in.readInt();
                    money = in.readFloat();
                }

                /**
                 * Used by the parent's createTypedArrayList to rebuild each entry in the
                 * invitation list.
                 */
                public static final Creator<InvitationCodeEntity> CREATOR = new Creator<InvitationCodeEntity>() {
                    @Override
                    public InvitationCodeEntity createFromParcel(Parcel source) {
                        return new InvitationCodeEntity(source);
                    }

                    @Override
                    public InvitationCodeEntity[] newArray(int size) {
                        return new InvitationCodeEntity[size];
                    }
                };

                public int getId() {
                    return id;
                }

                public float getMoney() {
                    return money;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setMoney(float money) {
                    this.money = money;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.id);
                    dest.writeFloat(this.money);
                }
            }
        }
    }
}
