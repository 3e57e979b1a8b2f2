/*
 * Builds reply frames byte by byte and checks what ResponseParser reads from each layout. The
 * layouts are status replies, the hello reply, timed replies, the power reply, an unknown code,
 * and the shorter device reply read by parseWifiResponse. All cloud replies here share a 17-byte
 * header, with 0x11 first and the code as a big-endian short at 15; the ids follow from 17.
 */
package com.sytarix.link.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sytarix.data.equipment.ServiceResponseE;
import com.sytarix.data.equipment.WifiResponseE;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/** The reply layouts ResponseParser reads, one per kind of reply code. */
public class ResponseParserTest {

    /**
     * 16 + 32 + 32 characters, filling offsets 17 to 96.
     */
    private static final String BXID = "BX00112233445566";
    private static final String CODE = "C0000000000000000000000000000001";
    private static final String TOKEN = "T0000000000000000000000000000009";

    /** A cloud reply: 17-byte header with the code at 15..16, then bxid, bxcode and token. */
    private static ByteBuffer reply(int code, int length) {
        ByteBuffer frame = ByteBuffer.allocate(length);
        frame.put(0, (byte) 0x11).putShort(15, (short) code);
        frame.position(17);
        // Code 13 carries only the 32-byte token, at 17 to 48, so its 57-byte frame ends with the
        // value byte at 56.
        if (code == 13) {
            frame.put(TOKEN.getBytes(StandardCharsets.US_ASCII));
        } else {
            frame.put(BXID.getBytes(StandardCharsets.US_ASCII)).put(CODE.getBytes(StandardCharsets.US_ASCII))
                    .put(TOKEN.getBytes(StandardCharsets.US_ASCII));
        }
        return frame;
    }

    @Test
    public void statusRepliesCarryIdsAndVar1InTheLastByte() {
        // The same status codes as in DeviceLinkTest's replies, written in decimal: 0x00, 0x25,
        // 0x43, 0x46, 0x61, 0xA5 and 0xC4.
        for (int code : new int[]{0, 37, 67, 70, 97, 165, 196}) {
            ByteBuffer frame = reply(code, 106);
            // 200 is stored as the signed byte -56, so reading 200 back shows var1 is taken
            // unsigned.
            frame.put(105, (byte) 200);
            ServiceResponseE response = ResponseParser.parseServiceResponse(frame.array());
            assertEquals(code, response.getConVer());
            assertEquals(200, response.getVar1());
            assertEquals(BXID, response.getBxid());
            assertEquals(CODE, response.getBxocde());
            assertEquals(TOKEN, response.getToken());
        }
    }

    @Test
    public void helloReplyHoldsOnlyTheToken() {
        ByteBuffer frame = reply(13, 57);
        frame.put(56, (byte) 1);
        ServiceResponseE response = ResponseParser.parseServiceResponse(frame.array());
        assertEquals(TOKEN, response.getToken());
        // With no id in the frame, the bxid stays null.
        assertEquals(null, response.getBxid());
        assertEquals(1, response.getVar1());
    }

    @Test
    public void timedRepliesReadTimeAndTemperature() {
        // Code 137 needs 110 bytes: the time as an int at 101 to 104 and the temperature byte at
        // 109.
        ByteBuffer plan = reply(137, 110);
        plan.putInt(101, 1700000000).put(109, (byte) 26);
        ServiceResponseE response = ResponseParser.parseServiceResponse(plan.array());
        assertEquals(1700000000, response.getTime());
        assertEquals(26, response.getTem());

        // Code 139 carries only the time, at 101 to 104 of a 105-byte frame.
        ByteBuffer off = reply(139, 105);
        off.putInt(101, 3600);
        assertEquals(3600, ResponseParser.parseServiceResponse(off.array()).getTime());
    }

    @Test
    public void powerReplyReadsABigEndianFloatFromTheTail() {
        ByteBuffer frame = reply(210, 109);
        // ByteBuffer writes big-endian by default, the order the parser reads bytes 105 to 108 in.
        frame.putFloat(105, 12.5f);
        assertEquals(12.5f, ResponseParser.parseServiceResponse(frame.array()).getPower(), 0f);
    }

    @Test
    public void unknownCodeIsAnIllegalReply() {
        // 0x21 has no layout of its own; var1 comes back 3 whatever the last byte holds.
        ByteBuffer frame = reply(0x21, 106);
        frame.put(105, (byte) 9);
        assertEquals(3, ResponseParser.parseServiceResponse(frame.array()).getVar1());
    }

    @Test
    public void deviceReplyHoldsBxidAndVar1() {
        // The device reply has no 0x11 header: the bxid sits at 9 to 24 and var1 at 25, which is
        // the length minus 17.
        ByteBuffer frame = ByteBuffer.allocate(42);
        frame.position(9);
        frame.put(BXID.getBytes(StandardCharsets.US_ASCII));
        frame.put(42 - 17, (byte) 8);
        WifiResponseE response = ResponseParser.parseWifiResponse(frame.array());
        assertEquals(BXID, response.getBxid());
        assertEquals(8, response.getVar1());
        // too short to hold the bxid
        assertNull(ResponseParser.parseWifiResponse(Arrays.copyOf(frame.array(), 20)));
    }
}
