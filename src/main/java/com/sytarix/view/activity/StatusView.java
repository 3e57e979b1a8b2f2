/*
 * Hosts the pairing steps as fragments in frame_main. onCreate publishes the activity in a static
 * field and places the reset step only on a fresh start, because on recreation the fragment
 * manager restores the current step itself. Later steps come either through showFragment, which
 * keeps a back-stack entry, or replaceFragment, which does not. Both commit with
 * commitAllowingStateLoss, so a transaction after onSaveInstanceState does not throw, but that
 * transaction can be lost if the activity is then recreated.
 */
package com.sytarix.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sytarix.R;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.sytarix.view.fragment.FragmentStatueReset;
import com.sytarix.view.fragment.FragmentStatueResetNew;

/**
 * 设备配网向导，各步骤碎片显示在 frame_main 中；Intent 带 "typeData"（设备类型）
 * device pairing wizard; its steps are fragments shown in frame_main; the intent carries
 * "typeData" (the device type)
 */
public class StatusView extends ToolbarActivity {

    /**
     * Reassigned on every onCreate, so it refers to the most recently created wizard.
     */
    public static StatusView instance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_status_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the first fragment is placed, so that fragment already sees this activity in
        // the field.
        instance = this;
        // 第一步：复位设备。没有 bxid4 的类型走设备热点配网（设备自报 bxid，
        // 重试回到 FragmentStatueReset），其余走智能配网（WriteWifiInfo、SmartLink 要用 bxid4）
        // first step: reset the device. A type with no bxid4 pairs through the device's access
        // point (the device tells its bxid; retrying returns to FragmentStatueReset); the others by
        // smart config (WriteWifiInfo and SmartLink need the bxid4)
        if (savedInstanceState == null) {
            replaceFragment(R.id.frame_main, PrefsUtil.getString("bxid4") == null
                    ? new FragmentStatueReset() : new FragmentStatueResetNew());
        }
    }

    /**
     * 显示下一步，返回键回到上一步
     * shows the next step; the back key returns to the previous one
     */
    public void showFragment(int containerId, Fragment fragment) {
        // addToBackStack(null) records the replace, so the back key pops to the step that was
        // shown before.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * 替换当前步骤，不留返回记录
     * replaces the current step without a back entry
     */
    public void replaceFragment(int containerId, Fragment fragment) {
        // With no back-stack entry, the back key skips the replaced step and goes to the earlier
        // entry, or leaves the activity if there is none.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment)
                .commitAllowingStateLoss();
    }
}
