/*
 * Holds the order-creation reply. The new order number is read through getData().getOrderNumber()
 * and is kept as a String rather than a number.
 */
package com.sytarix.data.mall;

/**
 * 下单的返回
 * reply of an order creation
 */
public class BuyCallBackE {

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

        private String orderNumber;

        public String getOrderNumber() {
            return orderNumber;
        }
    }
}
