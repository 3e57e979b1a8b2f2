/*
 * Lists the coupons usable for one product under getData().getInvitationCode(). Each coupon is
 * reduced to an id and an amount.
 */
package com.sytarix.data.mall;

import java.util.List;

/**
 * 商品可用优惠券的返回
 * reply of the coupons usable for a product
 */
public class CouponDataE {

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

        private List<InvitationCodeEntity> invitationCode;

        public List<InvitationCodeEntity> getInvitationCode() {
            return invitationCode;
        }

        /**
         * Unlike AllCouponDataE's coupon, this one carries an int id but no status, name, validity
         * or product list.
         */
        public static class InvitationCodeEntity {

            private int id;
            /**
             * This is a float amount; an unfilled value reads 0.0, and float arithmetic with it
             * keeps rounding error.
             */
            private float money;

            public int getId() {
                return id;
            }

            public float getMoney() {
                return money;
            }
        }
    }
}
