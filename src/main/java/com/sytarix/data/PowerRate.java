/*
 * Holds one process-wide set of power settings: a flag saying whether a power rate should be set,
 * the rate itself and two supplement factors. Callers share them through getInstance, so a setter
 * called anywhere changes what every later reader sees.
 */
package com.sytarix.data;

public class PowerRate {
    private static PowerRate mPowerRate;



    /*外 置机 是否需要设置功率 ：true 为需要 */
    private boolean setPowerRate;

    /* 设置外 置机 功率：默认为 1000 (single) */
    private int powerRate = 1000;

    /* 设置外 置机 温度影响因子 ： (default)*/
    private int temSupple = 3;

    /* 设置外 置机 湿度影响因子 :  (default)*/
    private int humSupple = 15;

    /**
     * Creates the instance on the first call and returns that same object on every call after.
     */
    public static PowerRate getInstance() {
        if (mPowerRate == null) {
            mPowerRate = new PowerRate();
        }
        return mPowerRate;
    }

    public int getHumSupple() {
        return humSupple;
    }

    public int getPowerRate() {
        return powerRate;
    }

    public int getTemSupple() {
        return temSupple;
    }

    public boolean isSetPowerRate() {
        return setPowerRate;
    }

    public void setHumSupple(int humSupple) {
        this.humSupple = humSupple;
    }

    public void setPowerRate(int powerRate) {
        this.powerRate = powerRate;
    }

    public void setSetPowerRate(boolean setPowerRate) {
        this.setPowerRate = setPowerRate;
    }

    public void setTemSupple(int temSupple) {
        this.temSupple = temSupple;
    }

    @Override
    public String toString() {
        // Lists all four fields, e.g. PowerRate{setPowerRate=false, powerRate=1000, temSupple=3,
        // humSupple=15} with the defaults.
        return "PowerRate{" +
                "setPowerRate=" + setPowerRate +
                ", powerRate=" + powerRate +
                ", temSupple=" + temSupple +
                ", humSupple=" + humSupple +
                '}';
    }
}
