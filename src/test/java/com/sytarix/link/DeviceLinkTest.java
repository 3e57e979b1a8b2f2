/*
 * Checks the device link both ways. It reads back the frames EquipmentCommands writes through a
 * LinkClient to a loopback server, checks that the client connects again after its link is reset,
 * and records which SocketCallback methods DeviceControlPresenter calls for a stream of reply
 * frames. Outgoing frames are read back in send order by their length field, so one wrong length
 * shifts every later frame. Replies are built with the same header layout and fed in two uneven
 * chunks.
 */
package com.sytarix.link;

import static com.sytarix.TestSupport.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sytarix.AppTestRunner;
import com.sytarix.data.equipment.ServiceResponseE;
import com.sytarix.tool.util.PrefsUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The device link's rules: each command's frame as EquipmentCommands sends it, each reply's callback. */
@RunWith(AppTestRunner.class)
public class DeviceLinkTest {

    /**
     * The 16-character id and the two 32-character strings together fill the 80 ASCII bytes at
     * offsets 17 to 96 of every frame.
     */
    private static final String BXID = "QZ01AABBCCDDEEFF";
    private static final String BXCODE = "C0000000000000000000000000000001";
    private static final String TOKEN = "T0000000000000000000000000000009";

    @Test
    public void eachCommandGoesOutInItsFrame() throws Exception {
        // The token the frames carry is read from prefs.
        PrefsUtil.putString("token", TOKEN);
        // The last seven values of each array come back as the day bytes of its frame. Among the
        // other values, the checks below cover addOn's 1700000000 and 24 and the 42 in editOn and
        // editOff.
        int[] addOn = {7, 1700000000, 24, 1, 0, 1, 0, 0, 0, 1};
        int[] addOff = {7, 1700000000, 0, 1, 0, 0, 0, 0, 1};
        int[] editOn = {7, 1700000000, 24, 42, 1, 0, 1, 0, 0, 0, 1};
        int[] editOff = {7, 1700000000, 42, 0, 1, 0, 0, 0, 0, 1};
        // Backlog 1 on loopback: the client connects and writes before accept is called, and the
        // queued connection holds the bytes until the test reads them.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            LinkClient client = new LinkClient(RuntimeEnvironment.getApplication(), (state, data) -> { });
            client.connect("127.0.0.1", server.getLocalPort());
            // These 17 calls yield the 22 frames listed below, so some of them write more than one
            // frame.
            EquipmentCommands.sendPower(client, false, BXID, BXCODE, 7);
            EquipmentCommands.sendPower(client, true, BXID, BXCODE, 7);
            EquipmentCommands.sendLight(client, false, BXID, BXCODE, 7);
            EquipmentCommands.sendLight(client, true, BXID, BXCODE, 7);
            EquipmentCommands.sendTemperature(client, BXID, BXCODE, 7, 23);
            EquipmentCommands.sendStatusQuery(client, BXID, BXCODE, 7);
            EquipmentCommands.sendSync();
            EquipmentCommands.sendBooking(client, 1, BXID, BXCODE, addOn);
            EquipmentCommands.sendBooking(client, 2, BXID, BXCODE, addOff);
            for (int op = 3; op <= 8; op++) {
                EquipmentCommands.sendBooking(client, op, 42, BXID, BXCODE, 7);
            }
            EquipmentCommands.sendBooking(client, 9, BXID, BXCODE, editOn);
            EquipmentCommands.sendBooking(client, 10, BXID, BXCODE, editOff);

            // Each pair is the code read at offset 15 and the frame length read at offset 11, in
            // the order the frames reach the socket.
            int[][] expected = {{0x20, 105}, {0x22, 105}, {0xA0, 105}, {0xA2, 105}, {0x40, 110},
                    {0x24, 105}, {0xA4, 105}, {0x42, 105}, {0x45, 105}, {0x60, 105}, {0x88, 105}, {0x8A, 105},
                    {0x80, 125}, {0x84, 120}, {0x82, 113}, {0x86, 113}, {0x8F, 113}, {0x8E, 113}, {0x91, 113},
                    {0x90, 113}, {0x94, 133}, {0x95, 128}};
            List<ByteBuffer> frames = new ArrayList<>();
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                for (int[] frame : expected) {
                    byte[] bytes = new byte[frame[1]];
                    // readFully blocks until exactly this many bytes arrive, which lines the next
                    // read up on the next frame's first byte.
                    in.readFully(bytes);
                    ByteBuffer b = ByteBuffer.wrap(bytes);
                    assertEquals(0x11, bytes[0]);
                    assertEquals(Integer.toHexString(frame[0]), frame[0], b.getShort(15));
                    assertEquals(frame[1], b.getInt(11));
                    assertEquals(BXID + BXCODE + TOKEN, new String(bytes, 17, 80, StandardCharsets.US_ASCII));
                    // The int at 101 is the 7 passed to each command.
                    assertEquals(7, b.getInt(101));
                    frames.add(b);
                }
            }
            client.disconnect();
            // The fifth frame, 110 bytes long, carries the temperature 23 in its byte at 109.
            assertEquals(23, frames.get(4).get(109));
            // Frame 12 is the first booking: 1700000000 at 109, 24 at 117, and addOn's seven day
            // values at 118.
            assertEquals(1700000000, frames.get(12).getInt(109));
            assertEquals(24, frames.get(12).get(117));
            assertArrayEquals(new byte[]{1, 0, 1, 0, 0, 0, 1}, days(frames.get(12), 118));
            assertArrayEquals(new byte[]{0, 1, 0, 0, 0, 0, 1}, days(frames.get(13), 113));
            // The six single-id bookings, ops 3 to 8, all carry 42 at 109.
            for (int i = 14; i < 20; i++) {
                assertEquals(42, frames.get(i).getInt(109));
            }
            // The two edits put the id 42 after their times, at 122 and 117, with the days four
            // bytes later.
            assertEquals(42, frames.get(20).getInt(122));
            assertArrayEquals(new byte[]{1, 0, 1, 0, 0, 0, 1}, days(frames.get(20), 126));
            assertEquals(42, frames.get(21).getInt(117));
            assertArrayEquals(new byte[]{0, 1, 0, 0, 0, 0, 1}, days(frames.get(21), 121));
        }
    }

    /** A link the server resets is made again, as one it closes is. */
    @Test
    public void aResetLinkIsMadeAgain() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Accept gives up after ten seconds, so a client that never reconnects fails the test
            // instead of hanging it.
            server.setSoTimeout(10000);
            LinkClient client = new LinkClient(RuntimeEnvironment.getApplication(), (state, data) -> { });
            client.connect("127.0.0.1", server.getLocalPort());
            try (Socket first = server.accept()) {
                // a new connection comes at least 2 s after the last one
                Thread.sleep(2100);
                // A linger time of zero makes the close send a reset rather than a normal close.
                first.setSoLinger(true, 0);
            }
            // A second accept that succeeds shows the client came back.
            server.accept().close();
            client.disconnect();
        }
    }

    /**
     * Copies seven bytes from the frame's backing array; wrap leaves the array offset at zero, so
     * positions match frame offsets.
     */
    private static byte[] days(ByteBuffer frame, int at) {
        return Arrays.copyOfRange(frame.array(), at, at + 7);
    }

    /** A reply: the 17-byte header with the code and the length, the value in the last byte. */
    private static byte[] reply(int code, int length, int var1) {
        // Absolute puts write 0x11 at 0, the length at 11 and the code at 15; every other byte
        // stays zero.
        ByteBuffer frame = ByteBuffer.allocate(length).put(0, (byte) 0x11).putInt(11, length).putShort(15, (short) code);
        return frame.put(length - 1, (byte) var1).array();
    }

    /**
     * Concatenates the frames into one byte stream, as they would arrive on the socket.
     */
    private static byte[] join(byte[]... frames) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] frame : frames) {
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    @Test
    public void eachReplyReachesItsCallback() {
        final List<String> calls = new ArrayList<>();
        // The presenter takes bytes through onResponse and reports through the callback set here.
        DeviceControlPresenter presenter = new DeviceControlPresenter();
        presenter.setCallback(new SocketCallback() {
            public void onHelloReceived(ServiceResponseE r) { calls.add("hello"); }
            public void onErrorResponse(ServiceResponseE r) { calls.add("error " + r.getVar1()); }
            public void onBootResponse(ServiceResponseE r) { calls.add("boot " + r.getVar1()); }
            public void onTempResponse(ServiceResponseE r) { calls.add("set " + r.getVar1()); }
            public void onIndoorTempResponse(ServiceResponseE r) { calls.add("indoor " + r.getVar1()); }
            public void onHumidityResponse(ServiceResponseE r) { calls.add("humidity " + r.getVar1()); }
            public void onLightResponse(ServiceResponseE r) { calls.add("light " + r.getVar1()); }
            public void onUpdateResponse(ServiceResponseE r) { calls.add("update " + r.getVar1()); }
            public void onAppointmentAdded(ServiceResponseE r) { calls.add("booked " + r.getVar1()); }
            public void onEmptyResponse(ServiceResponseE r) { calls.add("plan " + r.getTime()); }
            public void onPendingActionDone() { calls.add("done"); }
            public void setControllable(boolean allowed) { calls.add("allowed"); }
        });
        // Fifteen frames: 57 * 2 + 105 * 12 + 100 = 1474 bytes.
        byte[] frames = join(reply(0x0D, 57, 0), reply(0x0D, 57, 12), reply(0, 105, 8),
                reply(0, 105, 12), reply(0, 105, 20), reply(0x25, 105, 1), reply(0x43, 105, 24),
                reply(0x46, 105, 18), reply(0x61, 105, 45), reply(0xA5, 105, 0), reply(0xC4, 105, 22),
                reply(0x8B, 105, 0), reply(0x81, 105, 0), reply(0x21, 105, 0),
                // 短了读不出时间的预约查询：不回调 / a plan reply too short for its time: no callback
                reply(0x89, 100, 0));
        // 一帧分两次到 / one frame arriving in two reads
        presenter.onResponse(4, Arrays.copyOfRange(frames, 0, 100));
        // The first 100 bytes held the 57-byte hello frame and 43 bytes of the next one; this call
        // delivers the rest.
        presenter.onResponse(4, Arrays.copyOfRange(frames, 100, frames.length));
        // Runs pending main-looper work before the calls are checked.
        idle();
        // setControllable is called once for each of the 15 frames, the short one included;
        // removing those calls leaves the other callbacks in arrival order.
        assertEquals(15, Collections.frequency(calls, "allowed"));
        calls.removeIf("allowed"::equals);
        assertEquals(Arrays.asList("hello", "error 12", "error 8", "error 12", "error 20", "boot 1", "set 24",
                "indoor 18", "humidity 45", "light 0", "update 22", "plan 0", "booked 3", "done", "done"), calls);
    }
}
