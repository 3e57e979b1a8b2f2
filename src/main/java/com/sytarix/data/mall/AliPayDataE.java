/*
 * Holds the Alipay pay-data reply. The order info string sits at getData().getAlipaydata() and is
 * kept as one string; nothing here parses it.
 */
package com.sytarix.data.mall;

/**
 * 支付宝支付数据的返回，alipaydata 为订单信息串
 * reply of the Alipay pay data; alipaydata is the order info string
 */
public class AliPayDataE {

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

        private String alipaydata;

        public String getAlipaydata() {
            return alipaydata;
        }
    }
}
