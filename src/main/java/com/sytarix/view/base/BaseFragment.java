package com.sytarix.view.base;

import com.leo.base.activity.fragment.LFragment;

/**
 * 碎片基类：预约页面回调控制碎片的两个方法
 * base of the app's fragments: the two hooks the booking screens call on the control fragment
 */
public class BaseFragment extends LFragment {

    /**
     * 发送预约操作（type 1~10），planId 为预约编号，values 为预约参数；控制碎片重写
     * sends a booking operation (type 1..10) for plan planId with the plan values; the control
     * fragments override it
     */
    public void setBookingTime(int type, int planId, int[] values) {
    }

    /**
     * 按是否有开启的预约更新预约图标；控制碎片重写
     * shows whether an enabled plan exists on the appointment icon; the control fragments override it
     */
    public void initAppointment(boolean hasOpenPlan) {
    }
}
