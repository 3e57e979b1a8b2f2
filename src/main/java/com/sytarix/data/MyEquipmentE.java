/*
 * Plain data holders for a response carrying a status code, a message, a token and a data block,
 * where the data block holds one shared display and temperature configuration and a list of device
 * entries. Each device entry keeps its own readings, settings and schedules, plus the users bound
 * to it. The bound-user type alone can travel through an Android Parcel, so a list of them can be
 * handed between components; the other types only keep values set through their setters and have
 * no logic of their own.
 */
package com.sytarix.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MyEquipmentE {

    /**
     * Status code of the response; the class itself gives it no meaning, and it stays 0 until set.
     */
    private int code;
    private String message;
    /**
     * Token string kept next to the data block; null until set.
     */
    private String token;
    /**
     * Stays null until set, so callers must check it before reading the config or the device list.
     */
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Groups the shared configuration with the device list; both fields are null until set.
     */
    public static class DataEntity {
        private SmartConfig config;

        private List<SmartEntity> smart;

        public SmartConfig getConfig() {
            return config;
        }

        public void setConfig(SmartConfig config) {
            this.config = config;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made by the caller show up in
         * this entity; it may be null.
         */
        public List<SmartEntity> getSmart() {
            return smart;
        }

        public void setSmart(List<SmartEntity> smart) {
            this.smart = smart;
        }

        /**
         * One device entry. Its last five fields repeat those of SmartConfig; the two sets are
         * independent and nothing here copies one into the other.
         */
        public static class SmartEntity {

            private static final long serialVersionUID = 1L;
            private String ui;
            private String bxid;
            /**
             * Stored as an int; this class neither checks its range nor maps it to names, so
             * values pass through unchanged.
             */
            private int bootShutdownStatus;
            private String bxcode;
            /**
             * Int counterpart of roomInRhInfo; the two are set separately and never converted into
             * each other here.
             */
            private int roomInRh;
            private String nick;//设备名称或昵称
            private PlanBootEntity planBoot;
            /**
             * Kept as an int while temperatureUp and temperatureDown are Strings, so comparing it
             * with those bounds needs a parse first.
             */
            private int setTemperature;//设备工作期望温度
            private String roomInRhInfo;//当前室内湿度
            private String productName;//产品名称
            private String smartTypeLogoImg;
            private int screenLightStatus;//屏幕亮度
            private PlanShutdownEntity planShutdown;
            /**
             * Declared as ArrayList rather than List, so it can be passed straight to APIs that
             * take an ArrayList of Parcelable items.
             */
            private ArrayList<BindUserEntity> bindUser;//与该设备绑定的用户信息
            /**
             * Int flag, 0 until set; the class does not limit it to any set of values.
             */
            private int isOnline;
            private int roomInTemperature;//当前室内温度
            /**
             * The only floating-point reading of the entry; it stays 0.0 until set.
             */
            private float power;//功率

            /**
             * Bounds and display switches are kept as Strings; parse them before numeric use, and
             * expect null when never set.
             */
            private String temperatureUp;//最大温度
            private String isDisplayRoom;//首页是否展示室内温度
            private String temperatureDown;//最小温度
            private String isDispalyPower;//首页是否展示阴阳气
            private String isDisplayHumidity;//首页是否展示室内湿度


            public String getIsDispalyPower() {
                return isDispalyPower;
            }

            public void setIsDispalyPower(String isDispalyPower) {
                this.isDispalyPower = isDispalyPower;
            }

            public String getIsDisplayHumidity() {
                return isDisplayHumidity;
            }

            public void setIsDisplayHumidity(String isDisplayHumidity) {
                this.isDisplayHumidity = isDisplayHumidity;
            }

            public String getIsDisplayRoom() {
                return isDisplayRoom;
            }

            public void setIsDisplayRoom(String isDisplayRoom) {
                this.isDisplayRoom = isDisplayRoom;
            }


            public String getTemperatureDown() {
                return temperatureDown;
            }

            public void setTemperatureDown(String temperatureDown) {
                this.temperatureDown = temperatureDown;
            }

            public String getTemperatureUp() {
                return temperatureUp;
            }

            public void setTemperatureUp(String temperatureUp) {
                this.temperatureUp = temperatureUp;
            }



            public String getUi() {
                return ui;
            }

            public void setUi(String ui) {
                this.ui = ui;
            }

            public String getBxid() {
                return bxid;
            }

            public void setBxid(String bxid) {
                this.bxid = bxid;
            }

            public int getBootShutdownStatus() {
                return bootShutdownStatus;
            }

            public void setBootShutdownStatus(int bootShutdownStatus) {
                this.bootShutdownStatus = bootShutdownStatus;
            }

            public String getBxcode() {
                return bxcode;
            }

            public void setBxcode(String bxcode) {
                this.bxcode = bxcode;
            }

            public int getRoomInRh() {
                return roomInRh;
            }

            public void setRoomInRh(int roomInRh) {
                this.roomInRh = roomInRh;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public PlanBootEntity getPlanBoot() {
                return planBoot;
            }

            public void setPlanBoot(PlanBootEntity planBoot) {
                this.planBoot = planBoot;
            }

            public int getSetTemperature() {
                return setTemperature;
            }

            public void setSetTemperature(int setTemperature) {
                this.setTemperature = setTemperature;
            }

            public String getRoomInRhInfo() {
                return roomInRhInfo;
            }

            public void setRoomInRhInfo(String roomInRhInfo) {
                this.roomInRhInfo = roomInRhInfo;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getSmartTypeLogoImg() {
                return smartTypeLogoImg;
            }

            public void setSmartTypeLogoImg(String smartTypeLogoImg) {
                this.smartTypeLogoImg = smartTypeLogoImg;
            }

            public int getScreenLightStatus() {
                return screenLightStatus;
            }

            public void setScreenLightStatus(int screenLightStatus) {
                this.screenLightStatus = screenLightStatus;
            }

            public PlanShutdownEntity getPlanShutdown() {
                return planShutdown;
            }

            public void setPlanShutdown(PlanShutdownEntity planShutdown) {
                this.planShutdown = planShutdown;
            }

            /**
             * Returns the stored ArrayList itself; adding or removing users through it changes
             * this entry.
             */
            public ArrayList<BindUserEntity> getBindUser() {
                return bindUser;
            }

            public void setBindUser(ArrayList<BindUserEntity> bindUser) {
                this.bindUser = bindUser;
            }

            public int getIsOnline() {
                return isOnline;
            }

            public void setIsOnline(int isOnline) {
                this.isOnline = isOnline;
            }

            public int getRoomInTemperature() {
                return roomInTemperature;
            }

            public void setRoomInTemperature(int roomInTemperature) {
                this.roomInTemperature = roomInTemperature;
            }

            public float getPower() {
                return power;
            }

            public void setPower(float power) {
                this.power = power;
            }

            /**
             * Holds a scheduled start: a target temperature and a start time kept as an unparsed
             * String.
             */
            public static class PlanBootEntity {

                private int planSetTemperature;//预约温度
                private String planDoTime;//预约开始时间


                public int getPlanSetTemperature() {
                    return planSetTemperature;
                }

                public void setPlanSetTemperature(int planSetTemperature) {
                    this.planSetTemperature = planSetTemperature;
                }

                public String getPlanDoTime() {
                    return planDoTime;
                }

                public void setPlanDoTime(String planDoTime) {
                    this.planDoTime = planDoTime;
                }
            }

            /**
             * Holds only a scheduled stop time, also an unparsed String; no temperature goes with
             * a stop.
             */
            public static class PlanShutdownEntity {

                private String planDoTime;//预约停止时间


                public String getPlanDoTime() {
                    return planDoTime;
                }

                public void setPlanDoTime(String planDoTime) {
                    this.planDoTime = planDoTime;
                }
            }

            /**
             * Bound-user record that can be written to and rebuilt from an Android Parcel through
             * CREATOR.
             */
            public static class BindUserEntity implements Parcelable {

                private String bxNum;//用户端id
                private String userName;//昵称
                private String avatarImg;//头像
                private int id;//节点唯一自增ID
                private int isAdmin;//是否是管理员


                /**
                 * Declaring the Parcel constructor removes Java's default constructor, so this
                 * empty one keeps plain creation followed by setters possible.
                 */
                public BindUserEntity() {
                }

                public String getBxNum() {
                    return bxNum;
                }

                public void setBxNum(String bxNum) {
                    this.bxNum = bxNum;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getAvatarImg() {
                    return avatarImg;
                }

                public void setAvatarImg(String avatarImg) {
                    this.avatarImg = avatarImg;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getIsAdmin() {
                    return isAdmin;
                }

                public void setIsAdmin(int isAdmin) {
                    this.isAdmin = isAdmin;
                }

                /**
                 * Returns 0 because none of the five fields is a file descriptor, the only content
                 * this flag reports.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writes the two ints first, then the three Strings in the order userName,
                    // bxNum, avatarImg; this order differs from the field declarations and must
                    // match the Parcel constructor exactly, or values land in the wrong fields.
                    dest.writeInt(this.id);
                    dest.writeInt(this.isAdmin);
                    dest.writeString(this.userName);
                    dest.writeString(this.bxNum);
                    dest.writeString(this.avatarImg);
                }

                /**
                 * Reads back in the same order writeToParcel wrote: id, isAdmin, userName, bxNum,
                 * avatarImg; reading a String where an int was written would shift every later
                 * value.
                 */
                protected BindUserEntity(Parcel in) {
                    this.id = in.readInt();
                    this.isAdmin = in.readInt();
                    this.userName = in.readString();
                    this.bxNum = in.readString();
                    this.avatarImg = in.readString();
                }

                /**
                 * Android looks up this public static field by the name CREATOR to rebuild
                 * instances, including lists and arrays of them.
                 */
                public static final Parcelable.Creator<BindUserEntity> CREATOR = new Parcelable.Creator<BindUserEntity>() {
                    @Override
                    public BindUserEntity createFromParcel(Parcel source) {
                        return new BindUserEntity(source);
                    }

                    @Override
                    public BindUserEntity[] newArray(int size) {
                        // Only allocates an array of the given size with every slot null; filling
                        // the slots is left to the caller.
                        return new BindUserEntity[size];
                    }
                };
            }
        }

        /**
         * Shared configuration with the same five fields as each SmartEntity. As an inner class,
         * not a static one, creating it in code needs an enclosing DataEntity, e.g. data.new
         * SmartConfig().
         */
        public class SmartConfig{

            /**
             * Temperature bounds are Strings here too; a value like "30" must be parsed before
             * being compared with an int such as setTemperature.
             */
            private String temperatureUp;//最大温度
            private String isDisplayRoom;//首页是否展示室内温度
            private String temperatureDown;//最小温度
            private String isDispalyPower;//首页是否展示阴阳气
            private String isDisplayHumidity;//首页是否展示室内湿度


            public String getIsDispalyPower() {
                return isDispalyPower;
            }

            public void setIsDispalyPower(String isDispalyPower) {
                this.isDispalyPower = isDispalyPower;
            }

            public String getIsDisplayHumidity() {
                return isDisplayHumidity;
            }

            public void setIsDisplayHumidity(String isDisplayHumidity) {
                this.isDisplayHumidity = isDisplayHumidity;
            }

            public String getIsDisplayRoom() {
                return isDisplayRoom;
            }

            public void setIsDisplayRoom(String isDisplayRoom) {
                this.isDisplayRoom = isDisplayRoom;
            }


            public String getTemperatureDown() {
                return temperatureDown;
            }

            public void setTemperatureDown(String temperatureDown) {
                this.temperatureDown = temperatureDown;
            }

            public String getTemperatureUp() {
                return temperatureUp;
            }

            public void setTemperatureUp(String temperatureUp) {
                this.temperatureUp = temperatureUp;
            }
        }
    }
}
