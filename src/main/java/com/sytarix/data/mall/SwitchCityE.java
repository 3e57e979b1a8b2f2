/*
 * Models the region-list reply: an envelope with code, message and token around a data object that
 * holds a list of address entries. Each entry carries province, city and district, each as a
 * numeric code plus a display name. The fields are only read through getters and are filled by
 * reflective JSON reading; any key the reply lacks stays 0 or null.
 */
package com.sytarix.data.mall;

import java.util.List;

/**
 * 地区选择的返回（parentId 为 0 时是城市，否则为该城市的区县）
 * reply of the region choice (parentId 0: the cities, else that city's districts)
 */
public class SwitchCityE {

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

        /**
         * Null, not an empty list, when the reply has no address key.
         */
        private List<AddressEntity> address;

        public List<AddressEntity> getAddress() {
            return address;
        }

        public static class AddressEntity {

            private int provinceCode;
            private String provinceName;
            private int cityCode;
            private String cityName;
            private int districtCode;
            private String districtName;

            public int getProvinceCode() {
                return provinceCode;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public int getCityCode() {
                return cityCode;
            }

            public String getCityName() {
                return cityName;
            }

            public int getDistrictCode() {
                return districtCode;
            }

            public String getDistrictName() {
                return districtName;
            }
        }
    }
}
