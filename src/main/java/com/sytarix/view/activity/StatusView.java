package com.sytarix.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sytarix.R;
import com.sytarix.view.base.ToolbarActivity;
import com.sytarix.view.fragment.FragmentStatueResetNew;

/**
 * 设备配网向导，各步骤碎片显示在 frame_main 中；Intent 带 "typeData"（设备类型）
 * device pairing wizard; its steps are fragments shown in frame_main; the intent carries
 * "typeData" (the device type)
 */
public class StatusView extends ToolbarActivity {

    public static StatusView instance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_status_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // 第一步：复位设备
        // first step: reset the device
        if (savedInstanceState == null) {
            replaceFragment(R.id.frame_main, new FragmentStatueResetNew());
        }
    }

    /**
     * 显示下一步，返回键回到上一步
     * shows the next step; the back key returns to the previous one
     */
    public void showFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * 替换当前步骤，不留返回记录
     * replaces the current step without a back entry
     */
    public void replaceFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment)
                .commitAllowingStateLoss();
    }
}
