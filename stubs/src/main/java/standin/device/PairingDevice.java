/*
 * Stand-in for the device being paired (a thermostat can't be had here), on 127.0.0.1:
 * - its access point: TCP at the type list's wifiHost:wifiPort (AP_PORT). The phone sends the
 *   query frame 0x11, 00 01, length (4 bytes), code 00 01, its 32-character token, then the home
 *   network's SSID and password, each after a 4-byte length; the device answers 0x11, 00 01,
 *   length 42, code 00 01, its bxid (16 bytes), then 8 when it joined the network or 9 when it
 *   couldn't, then 16 zero bytes. The phone's acknowledgement (code 00 09 and the bxid) needs no
 *   answer.
 * - its smart-config side: UDP at smartconfig_host:smartconfig_port (SMARTCONFIG_PORT). The
 *   datagram "SSID\0PASSWORD\0BSSID" (the app's own session) or "SSID\0PASSWORD\0" (the
 *   smart-config SDK) is answered "MAC:" and its MAC in 12 upper-case hex digits, when it sees that
 *   network; then it joins it.
 * Joining the home network registers it with the API server as waiting to be bound. Its bxid is
 * the bxid4 of its type and its MAC; it plays the type of the pairing mode the phone uses.
 * It sees and joins any network, unless a test names the one network it can see (homeWifi).
 */
package standin.device;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import standin.api.Devices;

public final class PairingDevice {

    public static final int AP_PORT = 18028;
    public static final int SMARTCONFIG_PORT = 18266;
    /** The name of its access point. */
    public static final String AP_SSID = "BXPapa-AP";
    /** bxid4 of the type it plays on each path: smart-config SDK ("01"), app's session, access point. */
    public static final String SDK_TYPE = "BX01";
    public static final String SESSION_TYPE = "QZ02";
    public static final String AP_TYPE = "BX03";
    public static final String PRODUCT = "熊爸爸温控器";

    private final Devices devices;
    private final String mac;
    private volatile String homeSsid;
    private volatile String homePassword;

    public PairingDevice(Devices devices) {
        this.devices = devices;
        byte[] bytes = new byte[6];
        new SecureRandom().nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        mac = hex.toString();
    }

    public void start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        ServerSocket ap = new ServerSocket(AP_PORT, 8, loopback);
        DatagramSocket udp = new DatagramSocket(new InetSocketAddress(loopback, SMARTCONFIG_PORT));
        daemon("device-ap", () -> {
            while (true) {
                Socket link = ap.accept();
                daemon("device-ap-link", () -> talk(link));
            }
        });
        daemon("device-smartconfig", () -> {
            byte[] buffer = new byte[512];
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                String[] fields = text.split("\0", -1);
                if (fields.length < 3 || !sees(fields[0])) {
                    continue;
                }
                String bssid = fields[2].toUpperCase();
                if (joins(fields[0], fields[1])) {
                    String type = bssid.isEmpty() ? SDK_TYPE : SESSION_TYPE;
                    devices.join(type + mac, bssid, null).productName = PRODUCT;
                }
                byte[] answer = ("MAC:" + mac).getBytes(StandardCharsets.US_ASCII);
                udp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            }
        });
    }

    public String mac() {
        return mac;
    }

    /** The one network it sees and joins with this password; null: any network, any password. */
    public void homeWifi(String ssid, String password) {
        homeSsid = ssid;
        homePassword = password;
    }

    private boolean sees(String ssid) {
        String home = homeSsid;
        return home == null || home.equals(ssid);
    }

    /**
     * While homeWifi has named no network, any SSID joins with any password here, unlike a real
     * device on a WPA-protected Wi-Fi network, which joins only when the passphrase matches.
     */
    private boolean joins(String ssid, String password) {
        return sees(ssid) && (homeSsid == null || homePassword.equals(password));
    }

    private void talk(Socket link) throws IOException {
        try (Socket socket = link) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            byte[] head = new byte[9];
            while (true) {
                in.readFully(head);
                ByteBuffer header = ByteBuffer.wrap(head);
                byte[] body = new byte[header.getInt(3) - 9];
                in.readFully(body);
                if (header.getShort(7) != 1) {
                    continue;
                }
                ByteBuffer query = ByteBuffer.wrap(body);
                String token = text(query, 32);
                String ssid = text(query, query.getInt());
                String password = text(query, query.getInt());
                String bxid = AP_TYPE + mac;
                boolean joined = joins(ssid, password);
                if (joined) {
                    devices.join(bxid, "", token).productName = PRODUCT;
                }
                ByteBuffer answer = ByteBuffer.allocate(42);
                answer.put((byte) 0x11).putShort((short) 1).putInt(42).putShort((short) 1);
                answer.put(bxid.getBytes(StandardCharsets.US_ASCII)).put((byte) (joined ? 8 : 9));
                out.write(answer.array());
                out.flush();
            }
        }
    }

    private static String text(ByteBuffer buffer, int length) {
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private interface Loop {
        void run() throws IOException;
    }

    private static void daemon(String name, Loop loop) {
        Thread thread = new Thread(() -> {
            try {
                loop.run();
            } catch (IOException e) {
                // the link or the socket closed
            }
        }, name);
        thread.setDaemon(true);
        thread.start();
    }
}
