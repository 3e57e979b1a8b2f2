/*
 * Nests all of the user's coupons: getData().getInvitationCode() lists the coupons. Each coupon
 * carries a status, an amount, a validity text, a name and a list of applicable products, each
 * product reduced to its title. Every level keeps its defaults until filled.
 */
package com.sytarix.data.mall;

import java.util.List;

/**
 * 我的全部优惠券的返回
 * reply of all the user's coupons
 */
public class AllCouponDataE {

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
         * status 为"未使用"时可用；allowProduct 为适用的商品
         * status "未使用" (unused) means usable; allowProduct: the products it applies to
         */
        public static class InvitationCodeEntity {

            /**
             * The status is a String, not a flag, so checks must match its exact text; a null
             * status matches no text.
             */
            private String status;
            /**
             * This is a float, so sums collect rounding error: adding 0.1f ten times gives
             * 1.0000001f, not 1.0f.
             */
            private float money;
            private String validTime;
            private String ssssName;
            /**
             * This is a nested list that stays null when not filled. Each entry exposes only its
             * product title.
             */
            private List<AllowProductEntity> allowProduct;

            public String getStatus() {
                return status;
            }

            public float getMoney() {
                return money;
            }

            public String getValidTime() {
                return validTime;
            }

            public String getSsssName() {
                return ssssName;
            }

            public List<AllowProductEntity> getAllowProduct() {
                return allowProduct;
            }

            public static class AllowProductEntity {

                private String productTitle;

                public String getProductTitle() {
                    return productTitle;
                }
            }
        }
    }
}
