/*
 * Models the reply that carries the parameters for starting a WeChat payment: an envelope with
 * code and token wraps data, which wraps the wxpaydata block. The block's field names match the
 * JSON keys, except packageX, which Gson maps through @SerializedName. Every value is only read
 * back.
 */
package com.sytarix.data.mall;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付数据的返回（调起微信支付的参数）
 * reply of the WeChat pay data (the parameters of the WeChat pay request)
 */
public class WeChatPayGetDataE {

    /**
     * The reply code; unlike the other envelopes, this reply has no message field.
     */
    private int code;
    private String token;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private WxpaydataEntity wxpaydata;

        public WxpaydataEntity getWxpaydata() {
            return wxpaydata;
        }

        /**
         * packageX 对应 JSON 的 "package"（Java 关键字）
         * packageX is the JSON key "package" (a Java keyword)
         */
        public static class WxpaydataEntity {

            private String appId;
            private String partnerId;
            private String prepayId;
            @SerializedName("package")
            private String packageX;
            private String nonceStr;
            /**
             * Held as a long; code that passes it on as text must convert it, for example with
             * String.valueOf(timeStamp).
             */
            private long timeStamp;
            private String sign;

            public String getAppId() {
                return appId;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public String getPrepayId() {
                return prepayId;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getNonceStr() {
                return nonceStr;
            }

            public long getTimeStamp() {
                return timeStamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
