/*
 * Holds one item's ID, title, code, remark, numeric type and enabled flag as plain fields with
 * getters and setters, with no checks on any value.
 */
package com.sytarix.tool.bean;

public class ItemInfo {

    private long id;
    private String title;
    private String code;
    private String remark;
    private int type;//类型
    private boolean enabled;//启动可用

    /**
     * Leaves id and type at 0, the strings null and enabled false until the setters are called.
     */
    public ItemInfo() {
    }

    /**
     * Stores each argument as given; null strings are accepted.
     */
    public ItemInfo(long id, String title, String code, String remark, int type, boolean enabled) {
        this.id = id;
        this.title = title;
        this.code = code;
        this.remark = remark;
        this.type = type;
        this.enabled = enabled;
    }

    public long getId() {
        return id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
