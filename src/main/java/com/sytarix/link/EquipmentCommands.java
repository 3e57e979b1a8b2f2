/*
 * Builds and sends the control frames for one device. Each public method picks a command or
 * booking type, builds the frame with PacketBuilder and the stored "token" preference, wraps it in
 * a Request and hands it to the given LinkClient. Every send first records the client, bxid,
 * bxcode and user id in static fields, which is what lets the argument-free sendSync reach the
 * device of the last command; calling sendSync before any other send does nothing. Nothing here
 * waits for a reply; replies arrive through DeviceControlPresenter.
 */
package com.sytarix.link;

import com.sytarix.link.message.Request;
import com.sytarix.link.parser.PacketBuilder;
import com.sytarix.tool.util.PrefsUtil;

/**
 * 设备控制命令：用 PacketBuilder 组帧（btnId 为登录 token），经 LinkClient 发送
 * device control commands: frames built by PacketBuilder (the login token as btnId), sent through
 * LinkClient
 * <pre>
 * 命令 command                        buildCommand  请求码 request  值 values          应答 reply
 * 开机 power on  (sendPower, 关着时 when off) 1      0x20           userId             0x21 确认 ack
 * 关机 power off (sendPower, 开着时 when on)  2      0x22           userId             0x23 确认 ack
 * 开灯 light on  (sendLight, 关着时)         14      0xA0           userId             0xA1 确认 ack
 * 关灯 light off (sendLight, 开着时)         15      0xA2           userId             0xA3 确认 ack
 * 设定温度 set temperature                    4      0x40           userId, ℃ (1字节)  0x41 确认 ack
 * 查询状态 status query (五帧 five frames):
 *   开关机 power                              3      0x24           userId             0x25
 *   灯光 light                               16      0xA4           userId             0xA5
 *   设定温度 set temperature                  5      0x42           userId             0x43
 *   室内温度 indoor temperature               6      0x45           userId             0x46
 *   湿度 humidity                             7      0x60           userId             0x61
 * 同步预约 plan sync (sendSync, 两帧 two frames):
 *   下次开机预约 next power-on plan          12      0x88           userId             0x89 time+tem
 *   下次关机预约 next power-off plan         13      0x8A           userId             0x8B time
 * 预约 booking: buildExtendedCommand 的类型 1..10 即 BookingTime/BookingTimeMore 给的类型
 *   (its types 1..10 are the types BookingTime/BookingTimeMore pass):
 *   1、2、9、10 带整组值 with the whole value array; 3..8 为 are (userId, planId)
 * </pre>
 * 命令只有确认应答（解析器不认识的码，var1 = 3）；状态由查询的应答带回，应答码 = 请求码 + 1。
 * Commands get a bare ack (a code the parser doesn't know, var1 = 3); state comes back in the query
 * replies, reply code = request code + 1.
 */
public class EquipmentCommands {

    /**
     * 上一条命令的连接和设备，sendSync 用
     * the link and device of the last command, used by sendSync
     */
    private static LinkClient lastClient;
    private static String lastBxid;
    private static String lastBxcode;
    private static int lastUserId;

    /**
     * 开着就关机，关着就开机
     * powers off when on, on when off
     */
    public static void sendPower(LinkClient client, boolean isOn, String bxid, String bxcode, int userId) {
        sendCommand(client, isOn ? 2 : 1, bxid, bxcode, userId);
    }

    /**
     * 灯开着就关灯，关着就开灯
     * turns the light off when on, on when off
     */
    public static void sendLight(LinkClient client, boolean lightOn, String bxid, String bxcode, int userId) {
        sendCommand(client, lightOn ? 15 : 14, bxid, bxcode, userId);
    }

    public static void sendTemperature(LinkClient client, String bxid, String bxcode, int userId, int temperature) {
        sendCommand(client, 4, bxid, bxcode, userId, temperature);
    }

    /**
     * 查询开关机、灯光、设定温度、室内温度、湿度
     * asks for power, light, set temperature, indoor temperature and humidity
     */
    public static void sendStatusQuery(LinkClient client, String bxid, String bxcode, int userId) {
        // Sends five separate frames in this order: power, light, set temperature, indoor
        // temperature, humidity. Each reply comes back as its own frame, with the request code +
        // 1.
        for (int code : new int[]{3, 16, 5, 6, 7}) {
            sendCommand(client, code, bxid, bxcode, userId);
        }
    }

    /**
     * 预约类型 3..8：删除、开启、关闭某个预约
     * booking types 3..8: delete, enable or disable one plan
     */
    public static void sendBooking(LinkClient client, int type, int planId, String bxid, String bxcode, int userId) {
        remember(client, bxid, bxcode, userId);
        // The plan id goes as the second value after userId; for example, type 3 with planId 7
        // sends the values (userId, 7).
        send(client, PacketBuilder.buildExtendedCommand(type, bxid, bxcode, PrefsUtil.getString("token"), userId, planId));
    }

    /**
     * 预约类型 1、2、9、10：添加或修改预约，values[0] 为 userId
     * booking types 1, 2, 9, 10: add or edit a plan, values[0] is the userId
     */
    public static void sendBooking(LinkClient client, int type, String bxid, String bxcode, int[] values) {
        // values must have at least one element, or reading values[0] throws. That first element
        // is the user id remembered for sendSync, and the whole array goes into the frame.
        remember(client, bxid, bxcode, values[0]);
        send(client, PacketBuilder.buildExtendedCommand(type, bxid, bxcode, PrefsUtil.getString("token"), values));
    }

    /**
     * 向上一条命令的设备同步预约（查询下一次开机、关机预约）
     * syncs plans with the last command's device (asks for the next power-on and power-off plan)
     */
    public static void sendSync() {
        // Nothing has been sent yet, so there is no device to ask.
        if (lastClient == null) {
            return;
        }
        // Going through sendCommand records the same values again, so the remembered device does
        // not change.
        sendCommand(lastClient, 12, lastBxid, lastBxcode, lastUserId);
        sendCommand(lastClient, 13, lastBxid, lastBxcode, lastUserId);
    }

    private static void sendCommand(LinkClient client, int deviceCode, String bxid, String bxcode, int userId, int... more) {
        // Recorded before the frame is built, so sendSync targets this device even if building or
        // sending throws.
        remember(client, bxid, bxcode, userId);
        // Puts userId in front of any extra values: sendTemperature with 24 gives {userId, 24},
        // and the status queries give only {userId}.
        int[] values = new int[more.length + 1];
        values[0] = userId;
        System.arraycopy(more, 0, values, 1, more.length);
        send(client, PacketBuilder.buildCommand(deviceCode, bxid, bxcode, PrefsUtil.getString("token"), values));
    }

    private static void remember(LinkClient client, String bxid, String bxcode, int userId) {
        lastClient = client;
        lastBxid = bxid;
        lastBxcode = bxcode;
        lastUserId = userId;
    }

    private static void send(LinkClient client, byte[] packet) {
        Request request = new Request();
        request.setPacket(packet);
        // The id that send returns is dropped here; replies are matched by reply code in
        // DeviceControlPresenter, not by request.
        client.send(request);
    }
}
