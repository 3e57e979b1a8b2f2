/*
 * Stand-in for the device control server (the cloud server that commands the devices; the real one
 * can't be had here): TCP on 127.0.0.1 at the app's settings app_socket_ipHost/app_socket_ipPort,
 * speaking the frame protocol of PacketBuilder/ResponseParser: 0x11, stream, 8-byte version, total
 * length, 2-byte code (17 bytes), then bxid 16, bxcode 32, login token 32, values; fixed sizes, one
 * frame per write. Each device's state lives in the API stand-in's device store: commands change
 * it, queries answer from it, a command is acknowledged with its code + 1. Refusals are frames of
 * code 0 whose last byte tells why: 8 not logged in (the frame's token is no valid API token),
 * 12 not bound, 4 device offline, 2 failed, 18 too many plans, 20 a plan at that time already.
 */
package standin.control;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import standin.api.Accounts;
import standin.api.Devices;

public class ControlServer {

    /** The most timer plans one device keeps. */
    public static final int MAX_PLANS = 10;

    private final Accounts accounts;
    private final Devices devices;
    private ServerSocket server;

    public ControlServer(Accounts accounts, Devices devices) {
        this.accounts = accounts;
        this.devices = devices;
    }

    public synchronized void start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    daemon(() -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "control-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** Reads whole frames by their length field and writes one answer per frame. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] head = new byte[15];
                in.readFully(head);
                int length = ByteBuffer.wrap(head, 11, 4).getInt();
                if (head[0] != 0x11 || length < 17 || length > 4096) {
                    return;
                }
                byte[] frame = Arrays.copyOf(head, length);
                in.readFully(frame, 15, length - 15);
                out.write(answer(frame));
                out.flush();
            }
        } catch (IOException e) {
            // the app closed the link
        }
    }

    private byte[] answer(byte[] request) {
        int code = ByteBuffer.wrap(request, 15, 2).getShort() & 0xFFFF;
        synchronized (devices) {
            if (code == 0x0C) {
                // 握手：bxcode 与 userId / hello: the device's bxcode and the user's id
                Devices.Device device = devices.byBxcode(text(request, 17, 32));
                int userId = ByteBuffer.wrap(request, 53, 4).getInt();
                int var1 = device == null || !device.boundTo(userId) ? 12 : device.online ? 0 : 4;
                byte[] reply = frame(request, 0x0D, 57);
                System.arraycopy(request, 17, reply, 17, 32);
                ByteBuffer.wrap(reply).putInt(49, 4).putInt(53, var1);
                return reply;
            }
            Accounts.User user = accounts.byToken(text(request, 65, 32));
            Devices.Device device = devices.byBxcode(text(request, 33, 32));
            if (user == null) {
                return reply(request, 0, 8);
            }
            if (device == null || !device.boundTo(user.id)) {
                return reply(request, 0, 12);
            }
            if (!device.online) {
                return reply(request, 0, 4);
            }
            ByteBuffer buffer = ByteBuffer.wrap(request);
            switch (code) {
                case 0x20: device.powerOn = true; break;
                case 0x22: device.powerOn = false; break;
                case 0xA0: device.lightOn = true; break;
                case 0xA2: device.lightOn = false; break;
                case 0x40: device.setTemperature = request[109] & 0xFF; break;
                case 0x24: return reply(request, 0x25, device.powerOn ? 1 : 0);
                case 0xA4: return reply(request, 0xA5, device.lightOn ? 1 : 0);
                case 0x42: return reply(request, 0x43, device.setTemperature);
                case 0x45: return reply(request, 0x46, device.roomInTemperature);
                case 0x60: return reply(request, 0x61, device.roomInRh);
                case 0x88:
                case 0x8A: {
                    // 下一个开机（带温度）/关机预约 / the next power-on (with its temperature) or power-off plan
                    Devices.Plan next = null;
                    for (Devices.Plan plan : device.plans) {
                        if (next == null && plan.enable == 1 && plan.planType == (code == 0x88 ? 3 : 4)) {
                            next = plan;
                        }
                    }
                    byte[] reply = frame(request, code + 1, code == 0x88 ? 110 : 105);
                    System.arraycopy(request, 17, reply, 17, 80);
                    ByteBuffer.wrap(reply).putInt(97, 4).putInt(101, next == null ? 0 : next.planDoTime);
                    if (code == 0x88) {
                        ByteBuffer.wrap(reply).putInt(105, 1);
                        reply[109] = (byte) (next == null ? 0 : next.planSetTemperature);
                    }
                    return reply;
                }
                case 0xF0: device.conditionBrand = request[109] & 0xFF; break;
                case 0xF2: device.conditionOn = true; device.conditionTemperature = request[109] & 0xFF; break;
                case 0xF1: device.conditionOn = false; break;
                case 0x80:
                case 0x84:
                case 0x94:
                case 0x95: {
                    // 添加/修改预约 / add or edit a plan: time at 109, then temperature (on plans),
                    // plan id (edits) and the seven day flags, Monday first
                    boolean on = code == 0x80 || code == 0x94;
                    boolean edit = code >= 0x94;
                    int days = on ? (edit ? 126 : 118) : (edit ? 121 : 113);
                    Devices.Plan plan = edit ? plan(device, buffer.getInt(on ? 122 : 117)) : null;
                    if (edit && plan == null) {
                        return reply(request, 0, 2);
                    }
                    int time = buffer.getInt(109);
                    for (Devices.Plan other : device.plans) {
                        if (other != plan && other.planType == (on ? 3 : 4) && other.planDoTime % 86400 == time % 86400) {
                            return reply(request, 0, 20);
                        }
                    }
                    if (!edit && device.plans.size() >= MAX_PLANS) {
                        return reply(request, 0, 18);
                    }
                    if (!edit) {
                        plan = devices.addPlan(device, on ? 3 : 4);
                    }
                    plan.planDoTime = time;
                    plan.planSetTemperature = on ? request[117] & 0xFF : 0;
                    for (int i = 0; i < 7; i++) {
                        plan.repeat[i] = request[days + i];
                    }
                    break;
                }
                case 0x82:
                case 0x86:
                case 0x8E:
                case 0x8F:
                case 0x90:
                case 0x91: {
                    // 删除、关闭、开启预约 / delete, disable, enable a plan
                    Devices.Plan plan = plan(device, buffer.getInt(109));
                    if (plan == null) {
                        return reply(request, 0, 2);
                    }
                    if (code == 0x82 || code == 0x86) {
                        device.plans.remove(plan);
                    } else {
                        plan.enable = code == 0x8F || code == 0x91 ? 1 : 0;
                    }
                    break;
                }
                default:
                    return reply(request, 0, 2);
            }
            return reply(request, code + 1, 0);
        }
    }

    private static Devices.Plan plan(Devices.Device device, int id) {
        for (Devices.Plan plan : device.plans) {
            if (plan.id == id) {
                return plan;
            }
        }
        return null;
    }

    /** The request's header (start byte, stream, version) with a new length and code. */
    private static byte[] frame(byte[] request, int code, int length) {
        byte[] reply = new byte[length];
        System.arraycopy(request, 0, reply, 0, 11);
        ByteBuffer.wrap(reply).putInt(11, length).putShort(15, (short) code);
        return reply;
    }

    /** A 105-byte answer: the request's ids, then one value, whose low byte is the last byte. */
    private static byte[] reply(byte[] request, int code, int value) {
        byte[] reply = frame(request, code, 105);
        System.arraycopy(request, 17, reply, 17, 80);
        ByteBuffer.wrap(reply).putInt(97, 4).putInt(101, value);
        return reply;
    }

    /** A text field without its zero padding. */
    private static String text(byte[] frame, int from, int size) {
        return new String(frame, from, size, StandardCharsets.UTF_8).replace("\0", "");
    }
}
