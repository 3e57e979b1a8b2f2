/*
 * Stand-in for the smart-config SDK com.smartconfig.api (not served). It stands in for what the
 * SDK does on the air: on its own thread it sends the Wi-Fi name and password over UDP, once a
 * second, to the device's smart-config address from the app's settings (string resources
 * smartconfig_host and smartconfig_port), as the UTF-8 text "<ssid>\0<password>\0". The device
 * answers "MAC:" and its MAC address as text, which goes to the listener's onMacReceived; with no
 * answer within the timeout (or no way to send), the listener hears onConfigStopped. Either way
 * onFinish follows.
 */
package com.smartconfig.api.impl;

import android.content.Context;

import com.smartconfig.api.MacResult;
import com.smartconfig.api.SmartConfigListener;
import com.smartconfig.api.SmartConfigTask;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

public final class SmartConfigManager implements SmartConfigTask {

    private static final SmartConfigManager INSTANCE = new SmartConfigManager();

    private volatile SmartConfigListener listener;
    private int timeoutMillis = 60 * 1000;
    private Run run;

    private SmartConfigManager() {
    }

    public static SmartConfigManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void setListener(SmartConfigListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTimeout(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public synchronized void start(Context context, String password, String ssid) {
        stop();
        String host = setting(context, "smartconfig_host");
        int port = Integer.parseInt(setting(context, "smartconfig_port"));
        byte[] payload = (ssid + "\0" + password + "\0").getBytes(StandardCharsets.UTF_8);
        run = new Run(host, port, payload, timeoutMillis);
        new Thread(run, "smartconfig").start();
    }

    @Override
    public synchronized void stop() {
        if (run != null) {
            run.stopped = true;
            if (run.socket != null) {
                run.socket.close();
            }
            run = null;
        }
    }

    private static String setting(Context context, String name) {
        return context.getString(context.getResources()
                .getIdentifier(name, "string", context.getPackageName()));
    }

    private final class Run implements Runnable {
        private final String host;
        private final int port;
        private final byte[] payload;
        private final long deadline;
        volatile boolean stopped;
        volatile DatagramSocket socket;

        Run(String host, int port, byte[] payload, int timeoutMillis) {
            this.host = host;
            this.port = port;
            this.payload = payload;
            this.deadline = System.currentTimeMillis() + timeoutMillis;
        }

        @Override
        public void run() {
            try (DatagramSocket s = new DatagramSocket()) {
                socket = s;
                if (stopped) {
                    return;
                }
                InetAddress address = InetAddress.getByName(host);
                byte[] buffer = new byte[128];
                while (!stopped && System.currentTimeMillis() < deadline) {
                    s.send(new DatagramPacket(payload, payload.length, address, port));
                    s.setSoTimeout((int) Math.max(1, Math.min(1000, deadline - System.currentTimeMillis())));
                    try {
                        DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                        s.receive(reply);
                        String mac = new String(reply.getData(), 0, reply.getLength(),
                                StandardCharsets.UTF_8).trim();
                        if (mac.startsWith("MAC:") && !stopped) {
                            mac = mac.substring(4);
                            SmartConfigListener l = listener;
                            if (l != null) {
                                l.onMacReceived(new MacResult(mac));
                                l.onFinish();
                            }
                            return;
                        }
                    } catch (SocketTimeoutException ignored) {
                        // no answer yet: send again
                    }
                }
            } catch (IOException e) {
                // closed by stop(), or the address cannot be reached
            }
            SmartConfigListener l = listener;
            if (!stopped && l != null) {
                l.onConfigStopped();
                l.onFinish();
            }
        }
    }
}
