/*
 * Runs one smart-config exchange over UDP. execute builds a single request from SSID, password and
 * BSSID, then loops: it sends the request and waits up to a second for a reply, until a
 * well-formed MAC answer arrives, the 60-second deadline passes or interrupt is called. interrupt
 * sets a flag and closes the socket kept in the socket field, which makes a blocked receive throw
 * and ends the loop at once. The result is cancelled only when interrupted; timeouts and network
 * errors give a result that is not cancelled and has no MAC.
 */
package com.sytarix.link.wifi;

import android.content.Context;

import com.sytarix.R;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * 智能配网：用 UDP 把家里 WiFi 的名称和密码发给设备，等设备带 MAC 应答
 * smart config: sends the home Wi-Fi's name and password to the device over UDP and waits for
 * the device's answer carrying its MAC
 * <pre>
 * 设备地址 device address: string smartconfig_host : smartconfig_port
 * 请求 request (UTF-8): SSID \0 PASSWORD \0 BSSID     每秒重发 resent every second
 * 应答 answer (ASCII):  "MAC:" + 12 位十六进制 12 hex digits, 如 e.g. "MAC:A0B1C2D3E4F5"
 * </pre>
 * SSID 总是完整发送，所以隐藏网络无需另做处理。
 * The SSID is always sent in full, so a hidden network needs nothing more.
 */
public class WifiConnectSession implements ConnectSession {

    private static final int TIMEOUT_MS = 60 * 1000;
    private final String ssid;
    private final String bssid;
    private final String password;
    private final Context context;
    private volatile boolean interrupted;
    private volatile DatagramSocket socket;

    public WifiConnectSession(String ssid, String bssid, String password, boolean ssidHidden, Context context) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password;
        this.context = context;
    }

    @Override
    public ConnectResult execute() {
        // A null password or BSSID becomes an empty part, so the request always has three parts;
        // for example, ssid "Home", password "pw" and no BSSID give "Home\0pw\0".
        String text = ssid + "\0" + (password == null ? "" : password) + "\0" + (bssid == null ? "" : bssid);
        byte[] request = text.getBytes(StandardCharsets.UTF_8);
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        try (DatagramSocket udp = new DatagramSocket()) {
            socket = udp;
            InetAddress host = InetAddress.getByName(context.getString(R.string.smartconfig_host));
            int port = Integer.parseInt(context.getString(R.string.smartconfig_port));
            udp.setSoTimeout(1000);
            // 64 bytes hold the 16-character answer; a longer datagram is cut to 64 bytes and then
            // fails the match.
            byte[] buffer = new byte[64];
            while (!interrupted && System.currentTimeMillis() < deadline) {
                udp.send(new DatagramPacket(request, request.length, host, port));
                try {
                    DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                    udp.receive(answer);
                    // trim drops surrounding whitespace, such as a trailing newline, so the exact
                    // match can still pass.
                    String reply = new String(answer.getData(), 0, answer.getLength(), StandardCharsets.US_ASCII).trim();
                    if (reply.matches("MAC:[0-9A-Fa-f]{12}")) {
                        return new ConnectResult(false, reply.substring(4));
                    }
                } catch (SocketTimeoutException e) {
                    // 一秒没应答，重发
                    // no answer within a second: send again
                }
            }
        } catch (IOException e) {
            // 被 interrupt 关闭或网络错误
            // closed by interrupt, or a network error
        } finally {
            socket = null;
        }
        return new ConnectResult(interrupted, null);
    }

    @Override
    public void interrupt() {
        interrupted = true;
        DatagramSocket udp = socket;
        if (udp != null) {
            udp.close();
        }
    }
}
