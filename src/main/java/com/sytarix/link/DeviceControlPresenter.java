/*
 * Turns the raw byte stream from a LinkClient into parsed replies and hands them to the current
 * SocketCallback on the main thread. LinkClient calls onResponse, and split rebuilds frames across
 * reads with the pending buffer, parses each complete frame and posts dispatch to the main
 * Handler, so callbacks only ever run from that Handler. Client, callback, device code and user id
 * are set from outside, by the factory and the screens, and these fields are volatile so the
 * reading thread sees the latest values. Only one callback is held at a time; setting a new one
 * replaces the old.
 */
package com.sytarix.link;

import android.os.Handler;
import android.os.Looper;

import com.sytarix.data.equipment.ServiceResponseE;
import com.sytarix.link.message.Request;
import com.sytarix.link.message.ResponseListener;
import com.sytarix.link.parser.PacketBuilder;
import com.sytarix.link.parser.ResponseParser;
import com.sytarix.tool.util.ByteUtils;
import com.sytarix.tool.util.PrefsUtil;

import java.util.Arrays;

/**
 * 设备控制：接收 LinkClient 的数据，解析应答帧，在主线程按应答码回调 SocketCallback
 * device control: takes LinkClient's data, parses the reply frames and calls the SocketCallback
 * by reply code on the main thread
 *
 * 连接建立后（以及换设备时）发送握手帧 buildStatusFrame(bxcode, userId)；userId 取登录时存下的
 * "userid"（碎片绑定设备时也读它，setUserId 的值只在没存时用：presenter 是共用的）。
 * When the link comes up (and when the device changes) it sends the hello frame
 * buildStatusFrame(bxcode, userId); userId is the "userid" stored at sign-in (which the fragments
 * also read when binding a device; setUserId's value only stands when none is stored, as the
 * presenter is shared).
 *
 * 每收到一帧，先 setControllable(true)（可再发送），再按应答码：
 * For every frame, first setControllable(true) (sending allowed again), then by reply code:
 * <pre>
 * 应答码 reply code          解析 parsed        回调 callback
 * 0x00                       var1 错误码 error  onErrorResponse
 * 0x0D (13, 握手 hello)      var1: 0 接受       onHelloReceived
 *                            var1 其他 other    onErrorResponse (8 未登录, 12 未绑定 ...)
 * 0x25 (查询开关机 0x24+1)   var1 1 开 on       onBootResponse
 * 0x43 (查询设定温度 0x42+1) var1 ℃             onTempResponse
 * 0x46 (查询室内温度 0x45+1) var1 ℃             onIndoorTempResponse
 * 0x61 (查询湿度 0x60+1)     var1 %             onHumidityResponse
 * 0xA5 (查询灯光 0xA4+1)     var1 1 开 on       onLightResponse
 * 0xC4 (设备推送 push)       var1               onUpdateResponse
 * 0x89, 0x8B (预约查询)      time+tem, time     onEmptyResponse
 * 0xD2 (耗电 0xD1+1)         power              onEmptyResponse
 * 0x81 0x83 0x85 0x87 0x95 0x96 (添加/删除/修改预约的确认 add/delete/edit booking acks)
 *                            var1 = 3           onAppointmentAdded, 然后 then onPendingActionDone
 * 其他 any other (命令的确认 command acks: 0x21 0x23 0x41 0xA1 0xA3, 0x8F..0x92, 0xF1..0xF3)
 *                            var1 = 3           onPendingActionDone
 * </pre>
 * 命令的确认只确认，不带状态：碎片在 onPendingActionDone 里自己翻转开关和灯。
 * Acks carry no state: the fragments flip power and light themselves in onPendingActionDone.
 * 确认用解析器不认识的码，解析结果 var1 = 3，正是 onAppointmentAdded 判断成功的值。
 * Acks use codes the parser doesn't know, which it parses as var1 = 3, the very value
 * onAppointmentAdded takes as success.
 */
public class DeviceControlPresenter implements ResponseListener {

    /**
     * Bound to the main looper so dispatch always runs on the UI thread, whatever thread called
     * onResponse.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile SocketCallback callback;
    private volatile LinkClient client;
    private volatile String bxcode;
    private volatile int userId;
    /**
     * Set from outside and never by onResponse; only setBxcode reads it, to decide whether to send
     * the hello again.
     */
    private volatile boolean connected;
    /**
     * 未收完的半帧
     * the start of a frame not yet complete
     */
    private byte[] pending;

    void setClient(LinkClient client) {
        this.client = client;
    }

    public void setCallback(SocketCallback callback) {
        this.callback = callback;
    }

    /**
     * 换了设备且已连接时重新握手
     * a new device on an open link sends the hello again
     */
    public void setBxcode(String bxcode) {
        // A null code never counts as a change, and setting the same code again sends nothing; the
        // new code is stored either way before sendHello reads it.
        boolean changed = bxcode != null && !bxcode.equals(this.bxcode);
        this.bxcode = bxcode;
        if (changed && connected) {
            sendHello();
        }
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public void onResponse(int state, byte[] data) {
        // 状态 4 且无数据 = 刚连上；3/5/6 由 LinkClient 自己重连
        // state 4 without data = just connected; LinkClient reconnects by itself on 3/5/6
        if (state != 4) {
            return;
        }
        // Dropping the half frame under the same lock that split uses keeps bytes from the old
        // connection from being joined to the first frame of the new one.
        if (data == null) {
            synchronized (this) {
                pending = null;
            }
            sendHello();
        } else {
            split(data);
        }
    }

    private void sendHello() {
        // Copies the volatile fields once, so the null checks and the send use the same values
        // even if a setter runs in the meantime.
        LinkClient link = client;
        String code = bxcode;
        if (link == null || code == null || code.isEmpty()) {
            return;
        }
        Request request = new Request();
        request.setPacket(PacketBuilder.buildStatusFrame(code, PrefsUtil.getInt("userid", userId)));
        link.send(request);
    }

    /**
     * 按第 11..14 字节的总长度拆帧，剩下的半帧留到下次
     * splits frames by the total length at bytes 11..14, keeping a partial frame for the next read
     */
    private synchronized void split(byte[] data) {
        // With no leftover, the new read is used as it is; otherwise the leftover goes in front,
        // so a frame split across two reads is rebuilt.
        byte[] buffer = pending == null ? data : PacketBuilder.concat(pending, data);
        pending = null;
        int start = 0;
        // 15 bytes are the fewest needed to read the length field at bytes 11..14; anything
        // shorter waits in pending for the next read.
        while (buffer.length - start >= 15) {
            int length = ByteUtils.bytesToInt(Arrays.copyOfRange(buffer, start + 11, start + 15));
            // Example: 40 bytes left whose length field reads 3 become one 40-byte frame, which
            // ends the loop instead of slicing the bytes into garbage.
            if (length < 17 || length > 4096) {
                // 长度不可信时，余下的当一帧
                // an implausible length: the rest is one frame
                length = buffer.length - start;
            }
            // A plausible length longer than what has arrived means the frame is incomplete, so
            // the loop stops and keeps the tail from start. Example: a length of 30 with 20 bytes
            // left keeps those 20 bytes in pending.
            if (buffer.length - start < length) {
                break;
            }
            // Parsing happens here on the calling thread, and only the dispatch is posted;
            // response is final so the Runnable can capture it.
            final ServiceResponseE response = ResponseParser.parseServiceResponse(
                    Arrays.copyOfRange(buffer, start, start + length));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(response);
                }
            });
            start += length;
        }
        // Whatever remains, either fewer than 15 bytes or a partial frame, is copied out for the
        // next call to split.
        if (start < buffer.length) {
            pending = Arrays.copyOfRange(buffer, start, buffer.length);
        }
    }

    private void dispatch(ServiceResponseE response) {
        // Read once, so a callback swapped during dispatch cannot split one reply across two
        // targets.
        SocketCallback target = callback;
        if (target == null) {
            return;
        }
        // Runs before the null check, so even an unparseable frame allows sending again.
        target.setControllable(true);
        // 解析不了的帧（太短）是 null，不再回调
        // a frame that can't be parsed (too short) is null and calls nothing more
        if (response == null) {
            return;
        }
        switch (response.getConVer()) {
            case 0x00:
                target.onErrorResponse(response);
                break;
            case 0x0D:
                if (response.getVar1() == 0) {
                    target.onHelloReceived(response);
                } else {
                    target.onErrorResponse(response);
                }
                break;
            case 0x25:
                target.onBootResponse(response);
                break;
            case 0x43:
                target.onTempResponse(response);
                break;
            case 0x46:
                target.onIndoorTempResponse(response);
                break;
            case 0x61:
                target.onHumidityResponse(response);
                break;
            case 0xA5:
                target.onLightResponse(response);
                break;
            case 0xC4:
                target.onUpdateResponse(response);
                break;
            case 0x89:
            case 0x8B:
            case 0xD2:
                target.onEmptyResponse(response);
                break;
            case 0x81:
            case 0x83:
            case 0x85:
            case 0x87:
            case 0x95:
            case 0x96:
                target.onAppointmentAdded(response);
                target.onPendingActionDone();
                break;
            default:
                target.onPendingActionDone();
                break;
        }
    }
}
