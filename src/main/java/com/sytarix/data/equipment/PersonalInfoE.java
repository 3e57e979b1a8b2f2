/*
 * Models the current user's own-info response: code, message and token, plus a data object holding
 * one UserEntity and a list of SmartEntity, one per device in the response. Each SmartEntity nests
 * PlanBootEntity and PlanShutdownEntity schedules and a list of BindUserEntity. That is the same
 * layout as EquipmentInfoE's single-device detail, except there is no ui field. These nested
 * classes are separate types from their namesakes in EquipmentInfoE, so moving data between the
 * two means copying field by field. All classes here are plain holders with no logic, checks or
 * Parcel support.
 */
package com.sytarix.data.equipment;

import java.util.List;

/**
 * 用户自身的信息
 */
public class PersonalInfoE {


    /**
     * code : 0
     * data : {"user":{"nickName":"昵称","avatarImg":"头像","userName":"用户名","phone":"电话","id":1,"bxNum":"百熊号","email":"邮箱"},"smart":[{"nick":"万也ÿ","planBoot":{"planDoTime":"1475256000000","planSetTemperature":37},"planShutdown":{"planDoTime":"1475251240000"},"setTemperature":25,"screenLightStatus":999,"bindUser":[{"avatarImg":"头像","userName":"登录用户名","id":1,"bxNum":"百熊号","isAdmin":1}],"bxid":"d4f9ac304105","bxcode":"bxocde","isOnline":0,"power":10000,"productName":"产品名称","bootShutdownStatus":1,"roomInTemperature":25,"roomInRhInfo":"30% 干燥","roomInRh":30},{"nick":"机器昵称","planBoot":{"planDoTime":"1470976800000","planSetTemperature":37},"planShutdown":{"planDoTime":"1475165729000"},"setTemperature":25,"screenLightStatus":1,"bindUser":[{"avatarImg":"头像","userName":"登录用户名","id":1,"bxNum":"百熊号","isAdmin":1}],"bxid":"bxid","bxcode":"bxocde","isOnline":1,"power":10000,"productName":"产品名称","smartTypeLogoImg":"设备图标","bootShutdownStatus":1,"roomInTemperature":25,"roomInRhInfo":"30% 干燥","roomInRh":30}]}
     * message : ok
     * token : 0
     */

    private int code;
    /**
     * Null until set. Its user and smart fields are also null until assigned, so reads need a
     * check at each level.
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
     * Pairs the profile with the device list. The sample shows two devices, one with isOnline 0
     * and one with isOnline 1.
     */
    public static class DataEntity {
        /**
         * user : {"nickName":"昵称","avatarImg":"头像","userName":"用户名","phone":"电话","id":1,"bxNum":"百熊号","email":"邮箱"}
         * smart : [{"nick":"万也ÿ","planBoot":{"planDoTime":"1475256000000","planSetTemperature":37},"planShutdown":{"planDoTime":"1475251240000"},"setTemperature":25,"screenLightStatus":999,"bindUser":[{"avatarImg":"头像","userName":"登录用户名","id":1,"bxNum":"百熊号","isAdmin":1}],"bxid":"d4f9ac304105","bxcode":"bxocde","isOnline":0,"power":10000,"productName":"产品名称","bootShutdownStatus":1,"roomInTemperature":25,"roomInRhInfo":"30% 干燥","roomInRh":30},{"nick":"机器昵称","planBoot":{"planDoTime":"1470976800000","planSetTemperature":37},"planShutdown":{"planDoTime":"1475165729000"},"setTemperature":25,"screenLightStatus":1,"bindUser":[{"avatarImg":"头像","userName":"登录用户名","id":1,"bxNum":"百熊号","isAdmin":1}],"bxid":"bxid","bxcode":"bxocde","isOnline":1,"power":10000,"productName":"产品名称","smartTypeLogoImg":"设备图标","bootShutdownStatus":1,"roomInTemperature":25,"roomInRhInfo":"30% 干燥","roomInRh":30}]
         */

        private UserEntity user;
        /**
         * Null until set. getSmart returns this same List, so callers iterating or editing it work
         * on the stored list.
         */
        private List<SmartEntity> smart;

        public UserEntity getUser() {
            return user;
        }

        public List<SmartEntity> getSmart() {
            return smart;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public void setSmart(List<SmartEntity> smart) {
            this.smart = smart;
        }

        /**
         * Profile of the user: nickName, avatarImg, userName, phone, email, id and bxNum. Only id
         * is an int and defaults to 0 when never set; the six strings default to null.
         */
        public static class UserEntity {
            /**
             * nickName : 昵称
             * avatarImg : 头像
             * userName : 用户名
             * phone : 电话
             * id : 1
             * bxNum : 百熊号
             * email : 邮箱
             */

            private String nickName;
            private String avatarImg;
            private String userName;
            private String phone;
            /**
             * An int id, 1 in the sample. MyselfInfoE also stores an int user id, under
             * m_info_userId, but nothing here connects the two.
             */
            private int id;
            private String bxNum;
            private String email;

            public String getNickName() {
                return nickName;
            }

            public String getAvatarImg() {
                return avatarImg;
            }

            public String getUserName() {
                return userName;
            }

            public String getPhone() {
                return phone;
            }

            public int getId() {
                return id;
            }

            public String getBxNum() {
                return bxNum;
            }

            public String getEmail() {
                return email;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setAvatarImg(String avatarImg) {
                this.avatarImg = avatarImg;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setBxNum(String bxNum) {
                this.bxNum = bxNum;
            }

            public void setEmail(String email) {
                this.email = email;
            }
        }

        /**
         * One device in the list. Its fields match EquipmentInfoE.SmartEntity except that ui is
         * missing here. The sample's first device has no smartTypeLogoImg key, so that field stays
         * null unless something sets it.
         */
        public static class SmartEntity {
            /**
             * nick : 万也ÿ
             * planBoot : {"planDoTime":"1475256000000","planSetTemperature":37}
             * planShutdown : {"planDoTime":"1475251240000"}
             * setTemperature : 25
             * screenLightStatus : 999
             * bindUser : [{"avatarImg":"头像","userName":"登录用户名","id":1,"bxNum":"百熊号","isAdmin":1}]
             * bxid : d4f9ac304105
             * bxcode : bxocde
             * isOnline : 0
             * power : 10000
             * productName : 产品名称
             * bootShutdownStatus : 1
             * roomInTemperature : 25
             * roomInRhInfo : 30% 干燥
             * roomInRh : 30
             */

            private String nick;
            /**
             * Null unless set. It holds a time string and a target temperature in the nested
             * PlanBootEntity.
             */
            private PlanBootEntity planBoot;
            /**
             * Null unless set. It holds only a time string in the nested PlanShutdownEntity.
             */
            private PlanShutdownEntity planShutdown;
            private int setTemperature;
            /**
             * Plain int with no range check. The two sample devices give it different values.
             */
            private int screenLightStatus;
            private String bxid;
            private String bxcode;
            /**
             * Raw int with no mapping to named states. The sample shows 0 for one device and 1 for
             * the other, and nothing limits it to those.
             */
            private int isOnline;
            /**
             * A float, like EquipmentInfoE's power. The sample gives 10000 with no decimal part,
             * which a float holds exactly.
             */
            private float power;
            private String productName;
            private String smartTypeLogoImg;
            private int bootShutdownStatus;
            private int roomInTemperature;
            /**
             * Kept as free text next to the integer roomInRh, and nothing here derives one from
             * the other.
             */
            private String roomInRhInfo;
            private int roomInRh;
            /**
             * Bound users for this device. The list is null until set and is shared by reference
             * through getBindUser.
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
             * Power-on schedule with a time string and a target temperature. planDoTime is a
             * String, so comparing it or doing arithmetic with it means parsing it first.
             */
            public static class PlanBootEntity {
                /**
                 * planDoTime : 1475256000000
                 * planSetTemperature : 37
                 */

                private String planDoTime;
                /**
                 * Plain int with no range check. In the sample, 37 here sits beside a device
                 * setTemperature of 25, and nothing links the two values.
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
             * Power-off schedule holding only a time string. Unlike PlanBootEntity, it has no
             * temperature.
             */
            public static class PlanShutdownEntity {
                /**
                 * planDoTime : 1475251240000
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
             * A user bound to the device. isAdmin is an int, 1 in the sample, and nothing here
             * restricts it to particular values.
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
                /**
                 * Same int type as UserEntity.id, and the sample gives 1 for both. Nothing here
                 * links a bound user to the profile.
                 */
                private int id;
                /**
                 * Stored as a String, unlike the int id.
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
