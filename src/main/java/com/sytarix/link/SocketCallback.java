package com.sytarix.link;

import com.sytarix.data.equipment.ServiceResponseE;

/**
 * 设备控制回调，DeviceControlPresenter 在主线程调用；默认什么都不做，每个碎片只重写自己要的事件。
 * device-control callbacks, called by DeviceControlPresenter on the main thread; each does nothing
 * by default, so a fragment overrides only the events it needs.
 */
public interface SocketCallback {

    /**
     * 握手应答（应答码 13）
     * hello reply (reply code 13)
     */
    default void onHelloReceived(ServiceResponseE response) {
    }

    /**
     * 错误应答，var1 为错误码
     * error reply, var1 is the error code
     */
    default void onErrorResponse(ServiceResponseE response) {
    }

    /**
     * 界面不显示其内容的应答（预约查询、耗电）
     * a reply whose content no screen shows (plan queries, power use)
     */
    default void onEmptyResponse(ServiceResponseE response) {
    }

    /**
     * 提示消息，var1 为消息号
     * notice, var1 is the message number
     */
    default void showResponseMessage(ServiceResponseE response) {
    }

    /**
     * 开关机状态，var1 为 1 表示开机
     * power state, var1 1 means on
     */
    default void onBootResponse(ServiceResponseE response) {
    }

    /**
     * 室内湿度，var1 为 %
     * indoor humidity, var1 in %
     */
    default void onHumidityResponse(ServiceResponseE response) {
    }

    /**
     * 室内温度，var1 为 ℃
     * indoor temperature, var1 in ℃
     */
    default void onIndoorTempResponse(ServiceResponseE response) {
    }

    /**
     * 设定温度，var1 为 ℃
     * set temperature, var1 in ℃
     */
    default void onTempResponse(ServiceResponseE response) {
    }

    /**
     * 灯光状态，var1 为 1 表示开
     * light state, var1 1 means on
     */
    default void onLightResponse(ServiceResponseE response) {
    }

    /**
     * 预约命令已确认，var1 为 3
     * a booking command was acknowledged, var1 is 3
     */
    default void onAppointmentAdded(ServiceResponseE response) {
    }

    /**
     * 设备推送的更新
     * an update pushed by the device
     */
    default void onUpdateResponse(ServiceResponseE response) {
    }

    /**
     * 上一条命令已确认
     * the last command was acknowledged
     */
    default void onPendingActionDone() {
    }

    /**
     * 收到一帧：可以再发送命令
     * a frame came in: commands may be sent again
     */
    default void setControllable(boolean controllable) {
    }

    /**
     * 控件可用与否
     * controls enabled or not
     */
    default void setControlsEnabled(boolean enabled) {
    }
}
