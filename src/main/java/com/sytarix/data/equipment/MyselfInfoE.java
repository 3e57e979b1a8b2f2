/*
 * Stores and reads the current user's profile fields in preferences through LSharePreference, one
 * key per field, each key starting with m_info_. Nothing is cached on the object: every getter and
 * setter calls LSharePreference.getInstance with the stored context and reads or writes straight
 * away, so the values live only in preferences.
 */
package com.sytarix.data.equipment;

import android.content.Context;

import com.leo.base.util.LSharePreference;

/**
 * 我的信息的一些基本信息,在SharePreference中发Preference中的变量以m_info开头
 */
public class MyselfInfoE {
    /**
     * The only state held. It is passed to LSharePreference.getInstance on every call.
     */
    private Context context;

    public MyselfInfoE(Context context) {
        this.context = context;
    }

    public void setUserId(int userId) {
        LSharePreference.getInstance(context).setInt("m_info_userId", userId);
    }

    public int getUserId() {
        // Passes 0 as the fallback, so a stored id of 0 cannot be told apart from an id that was
        // never written.
        return LSharePreference.getInstance(context).getInt("m_info_userId", 0);
    }

    public void setNickName(String nickName) {
        LSharePreference.getInstance(context).setString("m_info_nickName", nickName);
    }

    public String getNickName() {
        // Each String getter passes null as the fallback, so callers must handle null for keys
        // that were never written.
        return LSharePreference.getInstance(context).getString("m_info_nickName", null);
    }

    public void setHeaderImage(String headerImage) {
        LSharePreference.getInstance(context).setString("m_info_headerImage", headerImage);
    }

    public String getHeaderImage() {
        return LSharePreference.getInstance(context).getString("m_info_headerImage", null);
    }

    public void setUserName(String userName) {
        LSharePreference.getInstance(context).setString("m_info_userName", userName);
    }

    public String getUserName() {
        return LSharePreference.getInstance(context).getString("m_info_userName", null);
    }

    public void setEmailAdd(String emailAdd) {
        LSharePreference.getInstance(context).setString("m_info_emailAdd", emailAdd);
    }

    public String getEmailAdd() {
        return LSharePreference.getInstance(context).getString("m_info_emailAdd", null);
    }

    public void setPhoneNum(String phoneNum) {
        LSharePreference.getInstance(context).setString("m_info_phoneNum", phoneNum);
    }

    public String getPhoneNum() {
        return LSharePreference.getInstance(context).getString("m_info_phoneNum", null);
    }



}
