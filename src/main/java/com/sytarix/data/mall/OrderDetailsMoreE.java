/*
 * Holds an order-details reply as nested read-only beans: an outer envelope with code, message and
 * token wraps a data object, which wraps one order, which lists its item lines. Nothing here
 * computes or checks values. There are no setters or constructors, so every field keeps its Java
 * default (0, 0.0f or null) unless a reflective JSON reader such as Gson fills it by field name.
 * Callers walk getData().getOrder().getOrderItem() and must allow for null at each step when the
 * reply lacks that key.
 */
package com.sytarix.data.mall;

import java.util.ArrayList;

/**
 * 订单详情的返回
 * reply of an order's details
 */
public class OrderDetailsMoreE {

    private int code;
    private String message;
    private String token;
    /**
     * Null when the reply carries no data object, so check the result of getData() before calling
     * getOrder().
     */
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

        private OrderEntity order;

        public OrderEntity getOrder() {
            return order;
        }

        /**
         * logisticsId 为 0 表示还没有物流信息
         * logisticsId 0: no shipment yet
         */
        public static class OrderEntity {

            private String orderNumber;
            private String createTime;
            private String deliverTime;
            /**
             * A float, so prices such as 0.1 are held only approximately; round when formatting or
             * comparing instead of using ==.
             */
            private float totalPrice;
            private String remark;
            private String addressInfo;
            private String orderStatusInfo;
            private int logisticsId;
            private String logisticsName;
            private String logisticsNo;
            /**
             * The item lines of the order; this is null rather than empty when the key is absent,
             * because nothing initialises the field.
             */
            private ArrayList<OrderItemEntity> orderItem;

            public String getOrderNumber() {
                return orderNumber;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDeliverTime() {
                return deliverTime;
            }

            public float getTotalPrice() {
                return totalPrice;
            }

            public String getRemark() {
                return remark;
            }

            public String getAddressInfo() {
                return addressInfo;
            }

            public String getOrderStatusInfo() {
                return orderStatusInfo;
            }

            public int getLogisticsId() {
                return logisticsId;
            }

            public String getLogisticsName() {
                return logisticsName;
            }

            public String getLogisticsNo() {
                return logisticsNo;
            }

            public ArrayList<OrderItemEntity> getOrderItem() {
                return orderItem;
            }

            public static class OrderItemEntity {

                private String title;
                private String formatName;
                private String formatImg;
                private int num;
                private float discountPrice;

                public String getTitle() {
                    return title;
                }

                public String getFormatName() {
                    return formatName;
                }

                public String getFormatImg() {
                    return formatImg;
                }

                public int getNum() {
                    return num;
                }

                public float getDiscountPrice() {
                    return discountPrice;
                }
            }
        }
    }
}
