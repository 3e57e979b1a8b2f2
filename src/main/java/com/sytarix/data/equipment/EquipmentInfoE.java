/*
 * Models a device-detail response: code, message and token at the top, and a data object holding
 * one SmartEntity for a single device. SmartEntity carries that device's settings and readings,
 * two nested schedule objects (planBoot and planShutdown), and a list of bound users as
 * BindUserEntity. Every class is a plain holder of getters and setters with no logic, validation
 * or Parcel support, shaped like the JSON sample in the class comment. PersonalInfoE declares
 * nested classes with the same names, but they are separate types and cannot be assigned to these.
 */
package com.sytarix.data.equipment;

import java.util.List;

/**
 * 设备详情实体对象
 */
public class EquipmentInfoE {

    /**
     * code : 0
     * data : {"smart":{"nick":"机器昵称","planBoot":{"planDoTime":"1470976800000","planSetTemperature":37},"planShutdown":{"planDoTime":"1475165729000"},"setTemperature":25,"screenLightStatus":1,"bindUser":[{"avatarImg":"头像","userName":"登录用户名","id":1,"bxNum":"百熊号","isAdmin":1}],"bxid":"bxid","ui":"bxid","bxcode":"bxocde","isOnline":1,"power":10000,"productName":"产品名称","smartTypeLogoImg":"设备图标","bootShutdownStatus":1,"roomInTemperature":25,"roomInRhInfo":"30% 干燥","roomInRh":30}}
     * message : ok
     * token : 0
     */

    private int code;
    /**
     * Stays null until setData is called or is given null. Reading getData().getSmart() without a
     * check then throws a NullPointerException.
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
     * Holds a single device. In PersonalInfoE the matching DataEntity holds a list of devices next
     * to a user profile.
     */
    public static class DataEntity {
        /**
         * smart : {"nick":"机器昵称","planBoot":{"planDoTime":"1470976800000","planSetTemperature":37},"planShutdown":{"planDoTime":"1475165729000"},"setTemperature":25,"screenLightStatus":1,"bindUser":[{"avatarImg":"头像","userName":"登录用户名","id":1,"bxNum":"百熊号","isAdmin":1}],"bxid":"bxid","ui":"bxid","bxcode":"bxocde","isOnline":1,"power":10000,"productName":"产品名称","smartTypeLogoImg":"设备图标","bootShutdownStatus":1,"roomInTemperature":25,"roomInRhInfo":"30% 干燥","roomInRh":30}
         */

        private SmartEntity smart;

        /**
         * Returns null when no SmartEntity was set, so callers need a null check before reading
         * device fields.
         */
        public SmartEntity getSmart() {
            return smart;
        }

        public void setSmart(SmartEntity smart) {
            this.smart = smart;
        }

        /**
         * One device's state. Fields such as isOnline, screenLightStatus and bootShutdownStatus
         * are raw ints with no mapping to named states here, and the sample shows 1 for each. The
         * String fields default to null and the numbers to zero until set.
         */
        public static class SmartEntity {
            /**
             * nick : 机器昵称
             * planBoot : {"planDoTime":"1470976800000","planSetTemperature":37}
             * planShutdown : {"planDoTime":"1475165729000"}
             * setTemperature : 25
             * screenLightStatus : 1
             * bindUser : [{"avatarImg":"头像","userName":"登录用户名","id":1,"bxNum":"百熊号","isAdmin":1}]
             * bxid : bxid
             * ui : bxid
             * bxcode : bxocde
             * isOnline : 1
             * power : 10000.0
             * productName : 产品名称
             * smartTypeLogoImg : 设备图标
             * bootShutdownStatus : 1
             * roomInTemperature : 25
             * roomInRhInfo : 30% 干燥
             * roomInRh : 30
             */

            private String nick;
            /**
             * Null unless set. The nested PlanBootEntity carries a time string and a target
             * temperature.
             */
            private PlanBootEntity planBoot;
            /**
             * Null unless set. The nested PlanShutdownEntity holds only a time string.
             */
            private PlanShutdownEntity planShutdown;
            private int setTemperature;
            private int screenLightStatus;
            /**
             * bxid and ui are separate fields. The sample shows ui holding the same text as bxid,
             * but nothing here keeps the two equal.
             */
            private String bxid;
            private String ui;
            private String bxcode;
            /**
             * Plain int. The sample gives 1, and no check limits it to 0 or 1.
             */
            private int isOnline;
            /**
             * Declared as a float, unlike the int readings around it. The comment sample lists it
             * as 10000.0, which a float holds exactly.
             */
            private float power;
            private String productName;
            private String smartTypeLogoImg;
            private int bootShutdownStatus;
            private int roomInTemperature;
            /**
             * Text kept next to the integer roomInRh. In the sample, 30 appears in both, but
             * nothing here derives one from the other or keeps them in step.
             */
            private String roomInRhInfo;
            private int roomInRh;
            /**
             * Users bound to this device. The list is null until set, and getBindUser returns this
             * same List, so edits through it change the device's list.
             */
            private List<BindUserEntity> bindUser;

            public String getNick() {
                return nick;
            }

            public PlanBootEntity getPlanBoot() {
                return planBoot;
            }

            public PlanShutdownEntity getPlanShutdown() {
                return planShutdown;
            }

            public int getSetTemperature() {
                return setTemperature;
            }

            public int getScreenLightStatus() {
                return screenLightStatus;
            }

            public String getBxid() {
                return bxid;
            }

            public String getUi() {
                return ui;
            }

            public String getBxcode() {
                return bxcode;
            }

            public int getIsOnline() {
                return isOnline;
            }

            public float getPower() {
                return power;
            }

            public String getProductName() {
                return productName;
            }

            public String getSmartTypeLogoImg() {
                return smartTypeLogoImg;
            }

            public int getBootShutdownStatus() {
                return bootShutdownStatus;
            }

            public int getRoomInTemperature() {
                return roomInTemperature;
            }

            public String getRoomInRhInfo() {
                return roomInRhInfo;
            }

            public int getRoomInRh() {
                return roomInRh;
            }

            public List<BindUserEntity> getBindUser() {
                return bindUser;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public void setPlanBoot(PlanBootEntity planBoot) {
                this.planBoot = planBoot;
            }

            public void setPlanShutdown(PlanShutdownEntity planShutdown) {
                this.planShutdown = planShutdown;
            }

            public void setSetTemperature(int setTemperature) {
                this.setTemperature = setTemperature;
            }

            public void setScreenLightStatus(int screenLightStatus) {
                this.screenLightStatus = screenLightStatus;
            }

            public void setBxid(String bxid) {
                this.bxid = bxid;
            }

            public void setUi(String ui) {
                this.ui = ui;
            }

            public void setBxcode(String bxcode) {
                this.bxcode = bxcode;
            }

            public void setIsOnline(int isOnline) {
                this.isOnline = isOnline;
            }

            public void setPower(float power) {
                this.power = power;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setSmartTypeLogoImg(String smartTypeLogoImg) {
                this.smartTypeLogoImg = smartTypeLogoImg;
            }

            public void setBootShutdownStatus(int bootShutdownStatus) {
                this.bootShutdownStatus = bootShutdownStatus;
            }

            public void setRoomInTemperature(int roomInTemperature) {
                this.roomInTemperature = roomInTemperature;
            }

            public void setRoomInRhInfo(String roomInRhInfo) {
                this.roomInRhInfo = roomInRhInfo;
            }

            public void setRoomInRh(int roomInRh) {
                this.roomInRh = roomInRh;
            }

            public void setBindUser(List<BindUserEntity> bindUser) {
                this.bindUser = bindUser;
            }

            /**
             * Scheduled power-on entry. Its planDoTime is a String, while BookingTimeE.PlanEntity
             * stores planDoTime as an int, so moving a value between the two needs a type
             * conversion.
             */
            public static class PlanBootEntity {
                /**
                 * planDoTime : 1470976800000
                 * planSetTemperature : 37
                 */

                private String planDoTime;
                /**
                 * Target temperature as a plain int, 37 in the sample. There is no range check.
                 */
                private int planSetTemperature;

                public String getPlanDoTime() {
                    return planDoTime;
                }

                public int getPlanSetTemperature() {
                    return planSetTemperature;
                }

                public void setPlanDoTime(String planDoTime) {
                    this.planDoTime = planDoTime;
                }

                public void setPlanSetTemperature(int planSetTemperature) {
                    this.planSetTemperature = planSetTemperature;
                }
            }

            /**
             * Scheduled power-off entry holding only a time string. Unlike PlanBootEntity, it has
             * no temperature field.
             */
            public static class PlanShutdownEntity {
                /**
                 * planDoTime : 1475165729000
                 */

                private String planDoTime;

                public String getPlanDoTime() {
                    return planDoTime;
                }

                public void setPlanDoTime(String planDoTime) {
                    this.planDoTime = planDoTime;
                }
            }

            /**
             * One user bound to the device. isAdmin is an int, 1 in the sample, and nothing
             * restricts it to particular values. id is an int that defaults to 0 when unset.
             */
            public static class BindUserEntity {
                /**
                 * avatarImg : 头像
                 * userName : 登录用户名
                 * id : 1
                 * bxNum : 百熊号
                 * isAdmin : 1
                 */

                private String avatarImg;
                private String userName;
                private int id;
                /**
                 * Stored as a String, unlike the int id beside it.
                 */
                private String bxNum;
                private int isAdmin;

                public String getAvatarImg() {
                    return avatarImg;
                }

                public String getUserName() {
                    return userName;
                }

                public int getId() {
                    return id;
                }

                public String getBxNum() {
                    return bxNum;
                }

                public int getIsAdmin() {
                    return isAdmin;
                }

                public void setAvatarImg(String avatarImg) {
                    this.avatarImg = avatarImg;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setBxNum(String bxNum) {
                    this.bxNum = bxNum;
                }

                public void setIsAdmin(int isAdmin) {
                    this.isAdmin = isAdmin;
                }
            }
        }
    }
}
