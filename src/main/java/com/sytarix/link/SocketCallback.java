package com.sytarix.link;

import com.sytarix.data.equipment.ServiceResponseE;

/**
 * 设备控制回调，DeviceControlPresenter 在主线程调用
 * device-control callbacks, called by DeviceControlPresenter on the main thread
 *
 * 两套方法名：FragmentIntelligentControl 和 FragmentAirCondition 用第一套，
 * FragmentIntelligentControlSecond 用第二套。Presenter 只调用第一套；第一套的默认实现
 * 转给第二套的同名事件，第二套默认什么都不做。所以每个碎片只重写自己那套名字，就能收到全部事件。
 * Two sets of names: FragmentIntelligentControl and FragmentAirCondition use the first,
 * FragmentIntelligentControlSecond the second. The presenter calls the first set only; each
 * first-set default forwards to its second-set synonym, whose default does nothing. So each
 * fragment overrides its own names and still receives every event.
 * 可发送标志有三个名字：setControllable → setTimerStopped → setSendAllowed 依次转发。
 * The "may send" flag has three names, forwarded in a chain: setControllable → setTimerStopped
 * → setSendAllowed.
 */
public interface SocketCallback {

    /**
     * 握手应答（应答码 13）
     * hello reply (reply code 13)
     */
    default void onHelloReceived(ServiceResponseE response) {
        onHello(response);
    }

    /**
     * 错误应答，var1 为错误码
     * error reply, var1 is the error code
     */
    default void onErrorResponse(ServiceResponseE response) {
        onError(response);
    }

    /**
     * 界面不显示其内容的应答
     * a reply whose content no screen shows
     */
    default void onEmptyResponse(ServiceResponseE response) {
        onEmpty(response);
    }

    /**
     * 提示消息，var1 为消息号
     * notice, var1 is the message number
     */
    default void showResponseMessage(ServiceResponseE response) {
        onInfo(response);
    }

    /**
     * 开关机状态，var1 为 1 表示开机
     * power state, var1 1 means on
     */
    default void onBootResponse(ServiceResponseE response) {
        onBootState(response);
    }

    /**
     * 湿度（旧名）
     * humidity (old name)
     */
    default void onLightResponse(ServiceResponseE response) {
        onHumidity(response);
    }

    /**
     * 室内温度（旧名）
     * indoor temperature (old name)
     */
    default void onHumidityResponse(ServiceResponseE response) {
        onIndoorTemperature(response);
    }

    /**
     * 设定温度
     * set temperature
     */
    default void onTempResponse(ServiceResponseE response) {
        onTemperature(response);
    }

    /**
     * 灯光状态（旧名）
     * light state (old name)
     */
    default void onPowerSavingResponse(ServiceResponseE response) {
        onLightState(response);
    }

    /**
     * 预约命令已确认，var1 为 3
     * a booking command was acknowledged, var1 is 3
     */
    default void onAppointmentAdded(ServiceResponseE response) {
        onBookingAdded(response);
    }

    /**
     * 设备推送的更新
     * an update pushed by the device
     */
    default void onUpdateResponse(ServiceResponseE response) {
        onUpdate(response);
    }

    /**
     * 上一条命令已确认
     * the last command was acknowledged
     */
    default void onPendingActionDone() {
        onSyncStep();
    }

    /**
     * 可以再发送命令
     * commands may be sent again
     */
    default void setControllable(boolean controllable) {
        setTimerStopped(controllable);
    }

    default void setTimerStopped(boolean timerStopped) {
        setSendAllowed(timerStopped);
    }

    /**
     * 控件可用与否（三个碎片共用此名）
     * controls enabled or not (one name in all three fragments)
     */
    default void setControlsEnabled(boolean enabled) {
    }

    // 第二套名字 / the second set of names

    default void onHello(ServiceResponseE response) {
    }

    default void onError(ServiceResponseE response) {
    }

    default void onEmpty(ServiceResponseE response) {
    }

    default void onInfo(ServiceResponseE response) {
    }

    default void onBootState(ServiceResponseE response) {
    }

    default void onHumidity(ServiceResponseE response) {
    }

    default void onIndoorTemperature(ServiceResponseE response) {
    }

    default void onTemperature(ServiceResponseE response) {
    }

    default void onLightState(ServiceResponseE response) {
    }

    default void onBookingAdded(ServiceResponseE response) {
    }

    default void onUpdate(ServiceResponseE response) {
    }

    default void onSyncStep() {
    }

    default void setSendAllowed(boolean sendAllowed) {
    }
}
