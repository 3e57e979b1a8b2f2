/*
 * Decodes device reply packets into response objects by fixed byte offsets. Identifiers are copied
 * out as raw byte ranges and turned into strings by passing them through ByteUtils.bytesToHex and
 * then hexToString, and single-byte fields are read as unsigned values. parseServiceResponse picks
 * its layout from the code at byte 16, so one method handles every service reply.
 */
package com.sytarix.link.parser;

import com.sytarix.data.equipment.ServiceResponseE;
import com.sytarix.data.equipment.WifiResponseE;
import com.sytarix.tool.util.ByteUtils;

/**
 * Each call parses into its own new object, so parsing on several threads at once is safe. A
 * packet too short for its layout gives null, not a partly filled object.
 */
public class ResponseParser {

    public static WifiResponseE parseWifiResponse(byte[] data) {
        WifiResponseE response = new WifiResponseE();
        try {
            byte[] bxid = new byte[16];
            // The 16-byte id is at offsets 9 to 24, and var1 is the byte 17 from the end. For a
            // 40-byte packet that is index 23. A shorter array throws, and null is returned.
            System.arraycopy(data, 9, bxid, 0, 16);
            response.setBxid(ByteUtils.hexToString(ByteUtils.bytesToHex(bxid)));
            response.setVar1(ByteUtils.toUnsignedInt(data[data.length - 17]));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return response;
    }

    public static ServiceResponseE parseServiceResponse(byte[] data) {
        ServiceResponseE response = new ServiceResponseE();
        try {
            byte[] bxid = new byte[16];byte[] bxocde=new byte[32];byte[] token=new byte[32];
            byte[] time=new byte[4];byte[] power=new byte[4];
            // This is read before any length check, so a null array or one shorter than 17 bytes
            // throws here and the method returns null.
            int conVer = ByteUtils.toUnsignedInt(data[16]);
            // Code 13 has no id or code fields: its token runs from offset 17 to 48, so such a
            // packet needs 49 bytes. Every other code expects the id at 17 to 32, the code at 33
            // to 64 and the token at 65 to 96, at least 97 bytes.
            if (conVer != 13) {
                System.arraycopy(data, 17, bxid, 0, 16);
                System.arraycopy(data, 33, bxocde, 0, 32);
                System.arraycopy(data, 65, token, 0, 32);
                response.setConVer(conVer);
                response.setBxid(ByteUtils.hexToString(ByteUtils.bytesToHex(bxid)));
                response.setBxocde(ByteUtils.hexToString(ByteUtils.bytesToHex(bxocde)));
                response.setToken(ByteUtils.hexToString(ByteUtils.bytesToHex(token)));
            } else {
                System.arraycopy(data, 17, token, 0, 32);
                response.setConVer(conVer);
                response.setToken(ByteUtils.hexToString(ByteUtils.bytesToHex(token)));
            }
            // Most codes keep their one-byte result in the last byte of the packet as var1. An
            // unknown code still yields an object, with its fields filled and var1 set to 3.
            switch (conVer) {
                case 0:
                    response.setVar1(ByteUtils.toUnsignedInt(data[data.length - 1]));
                    break;
                case 37:
                    response.setVar1(ByteUtils.toUnsignedInt(data[data.length - 1]));
                    break;
                case 67:
                    response.setVar1(ByteUtils.toUnsignedInt(data[data.length - 1]));
                    break;
                case 70:
                    response.setVar1(ByteUtils.toUnsignedInt(data[data.length - 1]));
                    break;
                case 97:
                    response.setVar1(ByteUtils.toUnsignedInt(data[data.length - 1]));
                    break;
                case 196:
                    response.setVar1(ByteUtils.toUnsignedInt(data[data.length - 1]));
                    break;
                case 137:
                    // The time sits at offsets 101 to 104, after bytes 97 to 100 that are left
                    // unread, so a 100-byte packet with code 137 throws here and gives null.
                    System.arraycopy(data,101,time,0,4);
                    response.setTime(ByteUtils.bytesToInt(time));
                    response.setTem(ByteUtils.toUnsignedInt(data[data.length - 1]));
                    break;
                case 139:
                    System.arraycopy(data,101,time,0,4);
                    response.setTime(ByteUtils.bytesToInt(time));
                    break;
                case 165:
                    response.setVar1(ByteUtils.toUnsignedInt(data[data.length - 1]));
                    break;
                case 13:
                    response.setVar1(ByteUtils.toUnsignedInt(data[data.length - 1]));
                    break;
                case 210:
                    // The last 4 bytes are reversed before ByteUtils.bytesToFloat reads them.
                    System.arraycopy(data,data.length-4,power,0,4);
                    response.setPower(ByteUtils.bytesToFloat(ByteUtils.reverseBytes(power)));
                    break;
                default://非法应答
                    response.setVar1(3);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return response;
    }

}
