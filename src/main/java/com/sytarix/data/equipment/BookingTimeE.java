/*
 * Holds a plan-list response: a top-level code, message and token, plus a data object whose plan
 * list has one PlanEntity per scheduled entry. The nested classes follow the nesting of the sample
 * in the class comment, going from BookingTimeE to DataEntity to a list of PlanEntity. Only
 * PlanEntity implements Parcelable, so a single plan can travel inside an Android Parcel but the
 * outer wrapper cannot. Its Parcel constructor and writeToParcel must handle the same twelve ints
 * in the same order for a round trip to give back an equal object.
 */
package com.sytarix.data.equipment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 预定时间实体类
 */
public class BookingTimeE {

    /**
     * code : 0
     * data : {"plan":[{"planSetTemperature":26,"enable":1,"repeat_1":1,"repeat_2":1,"repeat_3":1,"repeat_4":1,"repeat_5":1,"repeat_6":1,"repeat_7":1,"planDoTime":1475292000000,"id":6,"planType":0}]}
     * message : ok
     * token : 0
     */

    private int code;
    /**
     * Stays null until setData is called, and nothing here creates a DataEntity or its plan list.
     * Callers reaching for plans must check both data and data.getPlan() for null.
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
     * Wraps the plan list. getPlan hands back the stored ArrayList itself, so changes made through
     * it are seen by every holder of this DataEntity.
     */
    public static class DataEntity {
        private ArrayList<PlanEntity> plan;

        public ArrayList<PlanEntity> getPlan() {
            return plan;
        }

        public void setPlan(ArrayList<PlanEntity> plan) {
            this.plan = plan;
        }

        /**
         * One scheduled entry: a target temperature, an enable flag, seven repeat flags, a time
         * value, an id and a type. Every field is a primitive int, so a PlanEntity built with the
         * no-arg constructor reads as all zeros until its setters run.
         */
        public static class PlanEntity implements Parcelable{
            /**
             * planSetTemperature : 26
             * enable : 1
             * repeat_1 : 1
             * repeat_2 : 1
             * repeat_3 : 1
             * repeat_4 : 1
             * repeat_5 : 1
             * repeat_6 : 1
             * repeat_7 : 1
             * planDoTime : 1475292000000
             * id : 6
             * planType : 0
             */

            private int planSetTemperature;
            private int enable;
            /**
             * There are seven separate flags, repeat_1 to repeat_7, and each is 1 in the sample.
             * Nothing here checks their values or ties them to each other or to enable.
             */
            private int repeat_1;
            private int repeat_2;
            private int repeat_3;
            private int repeat_4;
            private int repeat_5;
            private int repeat_6;
            private int repeat_7;
            private int planDoTime;
            private int id;
            private int planType;

            /**
             * Leaves every field at zero. It has to be declared explicitly because declaring the
             * Parcel constructor removes the implicit default one.
             */
            public PlanEntity() {}

            /**
             * Reads back in the same order writeToParcel writes. To add a field, put it at the
             * same position in both methods, or every value after it shifts into the wrong field.
             */
            protected PlanEntity(Parcel in) {
                id = in.readInt();
                planDoTime = in.readInt();
                planType = in.readInt();
                planSetTemperature = in.readInt();
                enable = in.readInt();
                repeat_1 = in.readInt();
                repeat_2 = in.readInt();
                repeat_3 = in.readInt();
                repeat_4 = in.readInt();
                repeat_5 = in.readInt();
                repeat_6 = in.readInt();
                repeat_7 = in.readInt();
            }

            /**
             * Static factory through which Android rebuilds PlanEntity objects from a Parcel.
             * createFromParcel delegates to the protected constructor, and newArray supplies typed
             * arrays when a Parcel holds a list of plans.
             */
            public static final Creator<PlanEntity> CREATOR = new Creator<PlanEntity>() {
                @Override
                public PlanEntity createFromParcel(Parcel in) {
                    return new PlanEntity(in);
                }

                @Override
                public PlanEntity[] newArray(int size) {
                    return new PlanEntity[size];
                }
            };

            public int getPlanSetTemperature() {
                return planSetTemperature;
            }

            public int getEnable() {
                return enable;
            }

            public int getRepeat_1() {
                return repeat_1;
            }

            public int getRepeat_2() {
                return repeat_2;
            }

            public int getRepeat_3() {
                return repeat_3;
            }

            public int getRepeat_4() {
                return repeat_4;
            }

            public int getRepeat_5() {
                return repeat_5;
            }

            public int getRepeat_6() {
                return repeat_6;
            }

            public int getRepeat_7() {
                return repeat_7;
            }

            public int getPlanDoTime() {
                return planDoTime;
            }

            public int getId() {
                return id;
            }

            public int getPlanType() {
                return planType;
            }

            public void setPlanSetTemperature(int planSetTemperature) {
                this.planSetTemperature = planSetTemperature;
            }

            public void setEnable(int enable) {
                this.enable = enable;
            }

            public void setRepeat_1(int repeat_1) {
                this.repeat_1 = repeat_1;
            }

            public void setRepeat_2(int repeat_2) {
                this.repeat_2 = repeat_2;
            }

            public void setRepeat_3(int repeat_3) {
                this.repeat_3 = repeat_3;
            }

            public void setRepeat_4(int repeat_4) {
                this.repeat_4 = repeat_4;
            }

            public void setRepeat_5(int repeat_5) {
                this.repeat_5 = repeat_5;
            }

            public void setRepeat_6(int repeat_6) {
                this.repeat_6 = repeat_6;
            }

            public void setRepeat_7(int repeat_7) {
                this.repeat_7 = repeat_7;
            }

            public void setPlanDoTime(int planDoTime) {
                this.planDoTime = planDoTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPlanType(int planType) {
                this.planType = planType;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field is a file descriptor or other special object.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Worked example from the sample: a plan with id 6, planType 0 and temperature 26
                // writes 6, then its time value, then 0, then 26, then enable and the seven repeat
                // flags. That makes twelve ints with no length prefix.
                dest.writeInt(id);
                dest.writeInt(planDoTime);
                dest.writeInt(planType);
                dest.writeInt(planSetTemperature);
                dest.writeInt(enable);
                dest.writeInt(repeat_1);
                dest.writeInt(repeat_2);
                dest.writeInt(repeat_3);
                dest.writeInt(repeat_4);
                dest.writeInt(repeat_5);
                dest.writeInt(repeat_6);
                dest.writeInt(repeat_7);
            }
        }
    }
}
