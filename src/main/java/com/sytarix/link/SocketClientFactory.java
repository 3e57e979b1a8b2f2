/*
 * Creates LinkClient instances that all use one process-wide DeviceControlPresenter, which is
 * created lazily under a lock. Each createClient points that presenter's callback and client at
 * the newest caller, so only the latest link and screen receive replies.
 */
package com.sytarix.link;

import android.content.Context;

/**
 * 创建设备控制连接；所有连接共用一个 DeviceControlPresenter
 * creates device-control links; every link shares one DeviceControlPresenter
 */
public class SocketClientFactory {

    private static DeviceControlPresenter presenter;

    /**
     * 新建连接，应答交给共用的 presenter，presenter 回调 callback
     * a new link whose replies go to the shared presenter, which calls back callback
     */
    public static LinkClient createClient(Context context, SocketCallback callback) {
        DeviceControlPresenter shared = getPresenter();
        shared.setCallback(callback);
        LinkClient client = new LinkClient(context, shared);
        shared.setClient(client);
        return client;
    }

    public static synchronized DeviceControlPresenter getPresenter() {
        if (presenter == null) {
            presenter = new DeviceControlPresenter();
        }
        return presenter;
    }
}
