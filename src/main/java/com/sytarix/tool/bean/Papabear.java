/*
 * A plain data record for one device, holding ids, an air-conditioner brand number and two flags.
 * It has no logic: a no-argument constructor, a full constructor taking every field in declaration
 * order, and a getter and setter for each field.
 */
package com.sytarix.tool.bean;

/**
 * 设备与空调的对应记录，表 PAPABEAR 的实体
 * one device's air-conditioner record, the entity of table PAPABEAR
 */
public class Papabear {

    private long id;
    private String bxid;
    private String ui;
    private int conditionId;//空调品牌
    /**
     * Read through isHasCondition and written through setHasCondition.
     */
    private boolean hasCondition;
    /**
     * Its getter keeps the field's name, isShow, while the setter drops the prefix and is called
     * setShow.
     */
    private boolean isShow;

    public Papabear() {
    }

    public Papabear(long id, String bxid, String ui, int conditionId, boolean hasCondition, boolean isShow) {
        this.id = id;
        this.bxid = bxid;
        this.ui = ui;
        this.conditionId = conditionId;
        this.hasCondition = hasCondition;
        this.isShow = isShow;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBxid() {
        return bxid;
    }

    public void setBxid(String bxid) {
        this.bxid = bxid;
    }

    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public int getConditionId() {
        return conditionId;
    }

    public void setConditionId(int conditionId) {
        this.conditionId = conditionId;
    }

    public boolean isHasCondition() {
        return hasCondition;
    }

    public void setHasCondition(boolean hasCondition) {
        this.hasCondition = hasCondition;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }
}
