/*
 * Holds an order-list response as plain mutable objects. An outer object carries a numeric code, a
 * message and a token, and wraps a DataEntity. The DataEntity holds a list of OrderEntity records,
 * and each OrderEntity holds a list of OrderItemEntity lines. Nothing here computes or checks
 * anything: every value is stored and returned exactly as given. A reader walks getData(), then
 * getOrder(), then getOrderItem(), and must handle null at each level, because unset references
 * stay null and unset numbers stay 0.
 */
package com.sytarix.data.mall;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 订单列表
 */

public class OrderDetailsE {

    /**
     * Stays 0 until setCode is called; no range is checked here.
     */
    private int code;
    /**
     * Null until setData is called, so callers reaching the order list must check it first.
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
     * Middle level of the nesting; its only content is the order list.
     */
    public static class DataEntity {

        /**
         * Declared as ArrayList rather than List, so setOrder accepts only an ArrayList; the
         * getter hands back this same list object, so changes made through it change this object
         * too.
         */
        private ArrayList<OrderEntity> order;

        public ArrayList<OrderEntity> getOrder() {
            return order;
        }

        public void setOrder(ArrayList<OrderEntity> order) {
            this.order = order;
        }

        /**
         * One order: header values plus its item lines in orderItem.
         */
        public static class OrderEntity {

            private String addressInfo;
            /**
             * Times are kept as strings exactly as given; no parsing or format is enforced here.
             */
            private String createTime;
            private String deliverTime;
            private int logisticsId;
            private String logisticsName;
            private String logisticsNo;
            /**
             * Item lines for this order, held as a List unlike the ArrayList one level up, and
             * null until set.
             */
            private List<OrderItemEntity> orderItem;
            private String orderNumber;
            /**
             * orderStatus and orderStatusInfo are set separately, and nothing here keeps them
             * consistent with each other.
             */
            private int orderStatus;
            private String orderStatusInfo;
            /**
             * totalNum and totalPrice are stored values, not derived from orderItem; setting the
             * items leaves them unchanged, so whoever fills this object must set both.
             */
            private int totalNum;
            /**
             * Money is held as float, so decimal amounts are approximated; 0.1f is not exactly one
             * tenth, and summing many such values can drift in the last digits.
             */
            private float totalPrice;

            public String getAddressInfo() {
                return addressInfo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDeliverTime() {
                return deliverTime;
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

            public List<OrderItemEntity> getOrderItem() {
                return orderItem;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public String getOrderStatusInfo() {
                return orderStatusInfo;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public float getTotalPrice() {
                return totalPrice;
            }

            public void setAddressInfo(String addressInfo) {
                this.addressInfo = addressInfo;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDeliverTime(String deliverTime) {
                this.deliverTime = deliverTime;
            }

            public void setLogisticsId(int logisticsId) {
                this.logisticsId = logisticsId;
            }

            public void setLogisticsName(String logisticsName) {
                this.logisticsName = logisticsName;
            }

            public void setLogisticsNo(String logisticsNo) {
                this.logisticsNo = logisticsNo;
            }

            public void setOrderItem(List<OrderItemEntity> orderItem) {
                this.orderItem = orderItem;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public void setOrderStatusInfo(String orderStatusInfo) {
                this.orderStatusInfo = orderStatusInfo;
            }

            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }

            public void setTotalPrice(float totalPrice) {
                this.totalPrice = totalPrice;
            }

            /**
             * One item line within an order, with no link back to its parent.
             */
            public static class OrderItemEntity {

                /**
                 * discountPrice and price are independent floats; nothing here relates either one
                 * to the other or to num.
                 */
                private float discountPrice;
                private int formatId;
                private String formatImg;
                private String  formatName;
                /**
                 * Count for this line; stays 0 if never set.
                 */
                private int num;
                private float price;
                private int productId;
                private String title;

                public float getDiscountPrice() {
                    return discountPrice;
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

                public int getNum() {
                    return num;
                }

                public float getPrice() {
                    return price;
                }

                public int getProductId() {
                    return productId;
                }

                public String getTitle() {
                    return title;
                }

                public void setDiscountPrice(float discountPrice) {
                    this.discountPrice = discountPrice;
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

                public void setNum(int num) {
                    this.num = num;
                }

                public void setPrice(float price) {
                    this.price = price;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }


}
