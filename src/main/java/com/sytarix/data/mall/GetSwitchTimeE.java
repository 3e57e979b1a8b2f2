/*
 * Holds the delivery time choices under getData().getDeliverTime(). Each choice is a pair of name
 * and value strings.
 */
package com.sytarix.data.mall;

import java.util.List;

/**
 * 配送时间选项的返回
 * reply of the delivery time choices
 */
public class GetSwitchTimeE {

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

        private List<DeliverTimeEntity> deliverTime;

        public List<DeliverTimeEntity> getDeliverTime() {
            return deliverTime;
        }

        /**
         * Each choice pairs a name with a value, both strings. The class keeps them side by side
         * and does no lookup between them.
         */
        public static class DeliverTimeEntity {

            private String dictCodeName;
            private String dictCodeValue;

            public String getDictCodeName() {
                return dictCodeName;
            }

            public String getDictCodeValue() {
                return dictCodeValue;
            }
        }
    }
}
