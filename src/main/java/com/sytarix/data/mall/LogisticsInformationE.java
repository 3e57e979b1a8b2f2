/*
 * Models a logistics tracking response as a tree of plain mutable holders. The outer object keeps
 * reason, result and result-code strings plus one ResponseParamEntity, which names a logistic
 * company and lists orders, and each order lists its steps. Data moves only through the setters
 * and getters. No method validates, converts or copies anything, so every field stays null until
 * its setter is called.
 */
package com.sytarix.data.mall;

import java.util.List;

public class LogisticsInformationE {

    private String reason;
    /**
     * Single nested parameter block. getResponseParam returns null until setResponseParam runs, so
     * code walking down to the orders needs a null check here first.
     */
    private ResponseParamEntity responseParam;
    private String result;
    /**
     * Kept as a String rather than a number, so any check against a particular code has to compare
     * text.
     */
    private String resultCode;

    public String getReason() {
        return reason;
    }

    public ResponseParamEntity getResponseParam() {
        return responseParam;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResponseParam(ResponseParamEntity responseParam) {
        this.responseParam = responseParam;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public static class ResponseParamEntity {

        private String logisticCompanyID;
        /**
         * getOrders hands back this same list reference, so adding or removing orders through it
         * changes this object.
         */
        private List<OrdersEntity> orders;

        public String getLogisticCompanyID() {
            return logisticCompanyID;
        }

        public List<OrdersEntity> getOrders() {
            return orders;
        }

        public void setLogisticCompanyID(String logisticCompanyID) {
            this.logisticCompanyID = logisticCompanyID;
        }

        public void setOrders(List<OrdersEntity> orders) {
            this.orders = orders;
        }

        public static class OrdersEntity {

            private String mailNo;
            private String orderStatus;
            /**
             * Tracking steps of one order, null if never set. Their order is whatever order the
             * list passed to setSteps had, since nothing here sorts them.
             */
            private List<StepsEntity> steps;
            private String traceCode;

            public String getMailNo() {
                return mailNo;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public List<StepsEntity> getSteps() {
                return steps;
            }

            public String getTraceCode() {
                return traceCode;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public void setSteps(List<StepsEntity> steps) {
                this.steps = steps;
            }

            public void setTraceCode(String traceCode) {
                this.traceCode = traceCode;
            }

            public static class StepsEntity {

                /**
                 * Stored as raw text with no parsing, so sorting or comparing steps by time needs
                 * the caller to parse this field.
                 */
                private String acceptTime;
                private String remark;

                public String getAcceptTime() {
                    return acceptTime;
                }

                public String getRemark() {
                    return remark;
                }

                public void setAcceptTime(String acceptTime) {
                    this.acceptTime = acceptTime;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }
            }
        }
    }
}
