/*
 * Assembles binary frames for the link protocol as byte arrays. Every frame starts with the fixed
 * byte 0x11 and a two-byte stream number. buildRequest, buildStatusFrame, buildCommand and
 * buildExtendedCommand then write an eight-byte version field from the app_version string
 * resource, a four-byte total length and a two-byte request code, followed by a body. That body is
 * the sn, insId and btnId bytes and then a series of length-field and value pairs. buildQuery
 * writes a shorter header with no version field. Each builder chains concat to grow its body and
 * returns null instead of throwing when any step fails.
 */
package com.sytarix.link.parser;

import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.tool.util.ByteUtils;
import com.sytarix.tool.util.ToastUtil;

/**
 * Holds no state; every member is static, so the builders can be called from anywhere without
 * setup or a required call order.
 */
public class PacketBuilder {
	
	/**
	 * Builds a stream-number-1 frame for request code 0x15, sent on the wire as 0xc0, or 0x16,
	 * sent as 0x100. values must hold every int the chosen case reads: one for 0x15 and eight for
	 * 0x16. A shorter array throws inside the try, so the method returns null.
	 */
	public static byte[] buildRequest(int requestCode,String sn,String insId,String btnId,int ...values){
		byte[] buffer = null;
		try{
			byte[] lengthBytes = new byte[4];//总长度
			byte[] requestCodeBytes = new byte[2];//请求号
			byte[] streamBytes = ByteUtils.intToTwoBytes(1);//流水号
			// The version text is turned into bytes through stringToHex and then hexToBytes. The
			// header loop below left-pads it to the eight bytes the fixed frame lengths assume.
			byte[] versionBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(App.getInstance().getResources().getString(R.string.app_version)));//版本号
			
			byte[] snBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(sn));//模块SN号
			byte[] insIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(insId));//设备编号
			byte[] btnIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(btnId));//按键编号
			// general starts as null so that the first concat returns snBytes itself. The three id
			// arrays must stay in the order sn, insId, btnId, because they form the front of every
			// body.
			byte[] general = null;
			general = concat(general, snBytes);
			general = concat(general, insIdBytes);
			general = concat(general, btnIdBytes);
			
			
			byte[] body = null;
			byte[] valueLengthBytes = null;
			// 未知请求号时长度为0, 组包时抛出异常并返回null
			int totalLength = 0;
			// Each case sets the wire request code, a fixed total frame length and a body. The
			// body appends, for each value, a four-byte length field and then the value's bytes.
			switch(requestCode){
			case 0x15:
				requestCodeBytes = ByteUtils.intToTwoBytes(0xc0);
				// 105 minus the 17 header bytes leaves 88 body bytes: the id bytes, a four-byte
				// length field holding 4 and the four bytes of values[0]. The frame is therefore
				// exactly full when the ids come to 80 bytes.
				totalLength = 105;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				// valueLengthBytes is reused here to hold the value bytes themselves, not a
				// length.
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				break;
				
			case 0x16:
				requestCodeBytes = ByteUtils.intToTwoBytes(0x100);
				// 149 minus 17 leaves 132 body bytes: the 80 id bytes, then values[0] through
				// values[7], values[2] to values[5] as the one byte their length field declares.
				totalLength = 149;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[1]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(1);
				body = concat(body, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToSingleByte(values[2]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(1);
				body = concat(body, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToSingleByte(values[3]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(1);
				body = concat(body, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToSingleByte(values[4]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(1);
				body = concat(body, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToSingleByte(values[5]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[6]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[7]);
				body = concat(body, valueLengthBytes);
				break;
				
			default:
				break;
			}
			
			// A new array is zero-filled, so a body that ends before totalLength leaves zeros at
			// the tail. A body that runs past it makes the arraycopy below throw, and the method
			// returns null.
			buffer = new byte[totalLength];
			buffer[0] = 0x11;// 固定值
			// The stream number goes at offsets 1 and 2, right after the fixed 0x11 at offset 0.
			System.arraycopy(streamBytes, 0, buffer, 1, 2);
			
			int j=3;
			// For a 5-byte version the loop writes 3 zeros at offsets 3 to 5, and the version
			// fills offsets 6 to 10. A version longer than 8 bytes skips the loop, so every later
			// field shifts right and the body has less room.
			for(int i=0;i<8-versionBytes.length;i++){
				buffer[j] = 0x00;// 不足8字节时前面补0
				j++;
			}
			System.arraycopy(versionBytes, 0, buffer, j, versionBytes.length);
			j = j + versionBytes.length;
			// With an 8-byte version field, the total length sits at offsets 11 to 14, the request
			// code at 15 and 16, and the body starts at 17. That gives the 17 header bytes the
			// fixed lengths are based on.
			System.arraycopy(lengthBytes, 0, buffer, j, 4);
			j = j + 4;
			System.arraycopy(requestCodeBytes, 0, buffer, j, 2);
			j=j+2;
			
			System.arraycopy(body, 0, buffer, j, body.length);
		}catch (Exception e) {
			// Any exception, such as a values array shorter than the case reads or a body longer
			// than the frame, is printed and turns into a null return. Callers must therefore
			// check for null before sending.
			e.printStackTrace();
			buffer = null;
		}
		return buffer;
	}
	
	/**
	 * Builds a query frame with a 9-byte header and no version field. Type 0 makes a body whose
	 * size depends on its strings. Any other type makes a fixed 25-byte frame that carries 16
	 * bytes of param and ignores params.
	 */
	public static byte[] buildQuery(int type,String param,String...params){
		byte[] buffer = null;
		try{
			if(type == 0x00){
				byte[] body = null;
				// param goes in raw with no length prefix. Each extra string then gets a four-byte
				// length field holding its byte count, followed by its bytes.
				body = ByteUtils.hexToBytes(ByteUtils.stringToHex(param));
				for(String str:params){
					byte[] strBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(str));
					byte[] lenBytes = ByteUtils.intToBytes(strBytes.length);
					body = concat(body, lenBytes);
					body = concat(body, strBytes);
				}
				// The 9 covers the header bytes. For example, a 10-byte param and one extra 6-byte
				// string give a 20-byte body, so the length field and the array size are both 29.
				byte[] lengthBytes = ByteUtils.intToBytes(body.length+9);//总长度
				buffer = new byte[body.length+9];
				buffer[0] = 0x11;// 固定值
				
				// Bytes 1 and 2 are written directly rather than through intToTwoBytes. The
				// literals 00 and 01 are octal, with the values 0 and 1.
				buffer[1] = 00;
				buffer[2] = 01;
				System.arraycopy(lengthBytes, 0, buffer, 3, 4);
				// Bytes 7 and 8 carry the two-byte code, 0 then 1 in this branch; the other branch
				// writes 0 then 9.
				buffer[7] = 00;
				buffer[8] = 01;
	
				System.arraycopy(body, 0, buffer, 9, body.length);
			}else{
				// 25 is the 9 header bytes plus the 16 param bytes copied below.
				byte[] lengthBytes = ByteUtils.intToBytes(25);//总长度
				byte[] body = null;
				body = ByteUtils.hexToBytes(ByteUtils.stringToHex(param));
				
				
				buffer = new byte[25];
				buffer[0] = 0x11;// 固定值
				
				buffer[1] = 00;
				buffer[2] = 01;
				System.arraycopy(lengthBytes, 0, buffer, 3, 4);
				buffer[7] = 00;
				buffer[8] = 9;
				
				// Exactly 16 bytes are copied. A param that encodes to fewer bytes makes arraycopy
				// throw, so the method returns null. Bytes beyond 16 are dropped.
				System.arraycopy(body, 0, buffer, 9, 16);
			}
			
		}catch (Exception e) {
			e.printStackTrace();
			buffer = null;
		}
		return buffer;
	}
	
	
	/**
	 * Builds a stream-number-1 frame whose request-code slot holds 12. Its body is the sn bytes, a
	 * four-byte length field holding 4, and status as four bytes.
	 */
	public static byte[] buildStatusFrame(String sn,int status){
		byte[] buffer = null;
		
		try{
			byte[] streamBytes = ByteUtils.intToTwoBytes(1);//流水号
			byte[] versionBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(App.getInstance().getResources().getString(R.string.app_version)));//版本号
			
			byte[] snBytes = null;
			// Because snBytes starts as null, concat hands back the encoded sn array itself.
			snBytes = concat(snBytes, ByteUtils.hexToBytes(ByteUtils.stringToHex(sn)));//模块SN号
			byte[] allStatusBytes = ByteUtils.intToTwoBytes(12);
			// 57 minus the 17 header bytes leaves 40 body bytes, so with the 8 bytes of length and
			// status the frame is exactly full when sn encodes to 32 bytes.
			int totalLength = 57;
			byte[] lengthBytes = ByteUtils.intToBytes(totalLength);
			byte[] valueLengthBytes = null;
			byte[] body = null;
			valueLengthBytes = ByteUtils.intToBytes(4);
			body = concat(snBytes, valueLengthBytes);
			valueLengthBytes = ByteUtils.intToBytes(status);
			body = concat(body, valueLengthBytes);
			
			buffer = new byte[totalLength];
			buffer[0] = 0x11;// 固定值
			System.arraycopy(streamBytes, 0, buffer, 1, 2);
			
			int j=3;
			for(int i=0;i<8-versionBytes.length;i++){
				buffer[j] = 0x00;// 不足8字节时前面补0
				j++;
			}
			System.arraycopy(versionBytes, 0, buffer, j, versionBytes.length);
			j = j + versionBytes.length;
			System.arraycopy(lengthBytes, 0, buffer, j, 4);
			j = j + 4;
			// allStatusBytes takes offsets 15 and 16, the same place the other builders put their
			// request code.
			System.arraycopy(allStatusBytes, 0, buffer, j, 2);
			j=j+2;
			
			System.arraycopy(body, 0, buffer, j, body.length);
		}catch (Exception e) {
			e.printStackTrace();
			buffer = null;
		}
		return buffer;
	}
		
	
	/**
	 * When both inputs are non-null, returns a new array with bt1 followed by bt2; an 80-byte and
	 * a 4-byte array give an 84-byte result. If one input is null, it returns the other array
	 * itself, not a copy. If both are null, it returns null. The builders rely on this to start
	 * their chains from a null accumulator.
	 */
	public static byte[] concat(byte[] bt1,byte[] bt2){
		byte[] buffer = null;
		if(bt1 == null){
			buffer = bt2;
		}else{
			if(bt2 == null){
				buffer = bt1;
			}else{
				buffer = new byte[bt1.length+bt2.length];
				System.arraycopy(bt1, 0, buffer, 0, bt1.length);
				System.arraycopy(bt2, 0, buffer, bt1.length, bt2.length);
			}
		}
		return buffer;
	}
	
	/**
	 * Uses the same frame layout as buildRequest but with stream number 2. It maps deviceCode 1 to
	 * 20 onto wire request codes, and values must hold as many ints as the chosen case reads. Most
	 * cases read one value; cases 4, 9 to 11, 18 and 19 read two, and case 8 reads three. A
	 * shorter array, or a code outside 1 to 20, ends in a null return.
	 */
	public static byte[] buildCommand(int deviceCode,String sn,String insId,String btnId,int ...values){
		byte[] buffer = null;
		try{
			byte[] lengthBytes = new byte[4];//总长度
			byte[] requestCodeBytes = new byte[2];//请求号
			byte[] streamBytes = ByteUtils.intToTwoBytes(2);//流水号
			byte[] versionBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(App.getInstance().getResources().getString(R.string.app_version)));//版本号
			
			byte[] snBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(sn));//模块SN号
			byte[] insIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(insId));//设备编号
			byte[] btnIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(btnId));//按键编号
			byte[] general = null;
			general = concat(general, snBytes);
			general = concat(general, insIdBytes);
			general = concat(general, btnIdBytes);
			
			
			byte[] body = null;
			byte[] valueLengthBytes = null;
			// 未知类型时长度为0, 组包时抛出异常并返回null
			int totalLength = 0;
			switch(deviceCode){
			case 0x1:
				requestCodeBytes = ByteUtils.intToTwoBytes(0x20);
				totalLength = 105;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				break;
			case 0x2:
				requestCodeBytes = ByteUtils.intToTwoBytes(0x22);
				totalLength = 105;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				break;
			case 0x3:
				requestCodeBytes = ByteUtils.intToTwoBytes(0x24);
				totalLength = 105;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				break;
			case 0x4:
				requestCodeBytes = ByteUtils.intToTwoBytes(0x40);
				// 110 is 17 header bytes plus the id bytes and 13 more. Those 13 are a length
				// field and the four bytes of values[0], then a length field and the single byte
				// of values[1].
				totalLength = 110;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToSingleByte(values[1]);
				body = concat(body, valueLengthBytes);
				break;
			case 0x5:
				requestCodeBytes = ByteUtils.intToTwoBytes(0x42);
				totalLength = 105;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				break;
			case 0x6:
				requestCodeBytes = ByteUtils.intToTwoBytes(0x45);
				totalLength = 105;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				break;
			case 0x7:
				requestCodeBytes = ByteUtils.intToTwoBytes(0x60);
				totalLength = 105;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				break;
			case 0x8:
				requestCodeBytes = ByteUtils.intToTwoBytes(0x80);
				// 118 leaves 101 body bytes: the 80 id bytes, two length-and-four-byte-value
				// pairs, and a length field followed by the single byte of values[2].
				totalLength = 118;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[1]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToSingleByte(values[2]);
				body = concat(body, valueLengthBytes);
				break;
			case 0x9:
				requestCodeBytes = ByteUtils.intToTwoBytes(0x82);
				// 113 leaves 96 body bytes: the id bytes plus two pairs of a four-byte length
				// field and a four-byte value.
				totalLength = 113;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[1]);
				body = concat(body, valueLengthBytes);
				break;
			case 10:
				requestCodeBytes = ByteUtils.intToTwoBytes(0x84);
				totalLength = 113;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[1]);
				body = concat(body, valueLengthBytes);
				break;
			case 11:
				requestCodeBytes = ByteUtils.intToTwoBytes(0x86);
				totalLength = 113;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[1]);
				body = concat(body, valueLengthBytes);
				break;
			case 12:
				requestCodeBytes = ByteUtils.intToTwoBytes(0x88);
				totalLength = 105;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				break;
			case 13:
				requestCodeBytes = ByteUtils.intToTwoBytes(0x8A);
				totalLength = 105;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				break;
			case 14:
				requestCodeBytes = ByteUtils.intToTwoBytes(0xA0);
				totalLength = 105;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				break;
			case 15:
				requestCodeBytes = ByteUtils.intToTwoBytes(0xA2);
				totalLength = 105;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				break;
			case 16:
				requestCodeBytes = ByteUtils.intToTwoBytes(0xA4);
				totalLength = 105;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				break;
			case 17:
				// Only this case resets the stream number, from the 2 set above to 1, before the
				// header is written.
				streamBytes = ByteUtils.intToTwoBytes(1);//流水号
				requestCodeBytes = ByteUtils.intToTwoBytes(0xD1);
				totalLength = 105;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				break;
			case 18:
				requestCodeBytes = ByteUtils.intToTwoBytes(0xF0);
				// The second field's length field holds 1 and is followed by the single byte of
				// values[1], so the body is the id bytes plus 13.
				totalLength = 110;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(1);
				body = concat(body, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToSingleByte(values[1]);
				body = concat(body, valueLengthBytes);
				break;
			case 19:
				requestCodeBytes = ByteUtils.intToTwoBytes(0xF2);
				// This body has the same 13 bytes after the ids as case 18. With 80 id bytes it
				// ends at offset 110, so the zero-filled array sends the last 36 bytes as zeros.
				totalLength = 146;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(1);
				body = concat(body, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToSingleByte(values[1]);
				body = concat(body, valueLengthBytes);
				break;
			case 20:
				requestCodeBytes = ByteUtils.intToTwoBytes(0xF1);
				// The body is the id bytes plus 8. With 80 id bytes it ends at offset 105, and the
				// remaining 36 bytes of the 141-byte array stay zero.
				totalLength = 141;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				break;
			default:
				break;
			}
			
			// An unknown deviceCode leaves totalLength at 0, so this array is empty and the write
			// to buffer[0] throws into the catch.
			buffer = new byte[totalLength];
			buffer[0] = 0x11;// 固定值
			System.arraycopy(streamBytes, 0, buffer, 1, 2);
			
			int j=3;
			for(int i=0;i<8-versionBytes.length;i++){
				buffer[j] = 0x00;// 不足8字节时前面补0
				j++;
			}
			System.arraycopy(versionBytes, 0, buffer, j, versionBytes.length);
			j = j + versionBytes.length;
			System.arraycopy(lengthBytes, 0, buffer, j, 4);
			j = j + 4;
			System.arraycopy(requestCodeBytes, 0, buffer, j, 2);
			j=j+2;
			
			// body is built in every listed case. The header writes above must stay in this order,
			// because j carries the running offset from one field to the next.
			System.arraycopy(body, 0, buffer, j, body.length);
		}catch (Exception e) {
			e.printStackTrace();
			buffer = null;
		}
		return buffer;
	}
	
	/**
	 * Builds the larger multi-field frames for deviceCode 1 to 10. Cases 1 to 4 use stream number
	 * 3 and cases 5 to 10 use stream number 2. Each case sets the stream number, version and id
	 * bytes itself. For any other code these stay null and the length stays 0, so the header
	 * writes fail, the catch shows a toast and the method returns null.
	 */
	public static byte[] buildExtendedCommand(int deviceCode,String sn,String insId,String btnId,int ...values){
		byte[] buffer = null;
		try{
			byte[] lengthBytes = new byte[4];//总长度
			byte[] requestCodeBytes = new byte[2];//请求号
			// These stay null until a case fills them; nothing is read from them before the
			// switch.
			byte[] streamBytes = null;//流水号
			byte[] versionBytes = null;//版本号
			
			byte[] snBytes = null;//模块SN号
			byte[] insIdBytes = null;//设备编号
			byte[] btnIdBytes = null;//按键编号
			byte[] general = null;
			
			byte[] body = null;
			byte[] valueLengthBytes = null;
			// 未知类型时长度为0, 组包时抛出异常并返回null
			int totalLength = 0;
			switch(deviceCode){
			case 0x1:
				streamBytes = ByteUtils.intToTwoBytes(3);//流水号
				versionBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(App.getInstance().getResources().getString(R.string.app_version)));//版本号
				
				snBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(sn));//模块SN号
				insIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(insId));//设备编号
				btnIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(btnId));//按键编号
				general = concat(general, snBytes);
				general = concat(general, insIdBytes);
				general = concat(general, btnIdBytes);
				
				requestCodeBytes = ByteUtils.intToTwoBytes(0x80);
				// 125 leaves 108 body bytes. They are the 80 id bytes, two pairs of a length field
				// and a four-byte value (16), a length field with the single byte of values[2]
				// (5), and 7 raw bytes. This case reads values[0] to values[9], so it needs 10
				// ints.
				totalLength = 125;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[1]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToSingleByte(values[2]);
				body = concat(body, valueLengthBytes);
				
				
				// These seven single bytes from values[3] to values[9] are appended with no length
				// fields in front of them.
				for (int i = 3; i < 10; i++) {
					body = concat(body,ByteUtils.intToSingleByte(values[i]));
				}
				
				break;
			case 0x2:
				streamBytes = ByteUtils.intToTwoBytes(3);//流水号
				versionBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(App.getInstance().getResources().getString(R.string.app_version)));//版本号
				
				snBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(sn));//模块SN号
				insIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(insId));//设备编号
				btnIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(btnId));//按键编号
				general = concat(general, snBytes);
				general = concat(general, insIdBytes);
				general = concat(general, btnIdBytes);
				
				requestCodeBytes = ByteUtils.intToTwoBytes(0x84);
				// 120 leaves 103 body bytes: the id bytes, two length-and-value pairs, and 7 raw
				// single bytes from values[2] to values[8]. This case reads nine ints.
				totalLength = 120;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				valueLengthBytes = ByteUtils.intToBytes(values[1]);
				body = concat(body, valueLengthBytes);
				
				for (int i = 2; i < 9; i++) {
					body = concat(body,ByteUtils.intToSingleByte(values[i]));
				}
				
				break;
			case 0x3:
				streamBytes = ByteUtils.intToTwoBytes(3);//流水号
				versionBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(App.getInstance().getResources().getString(R.string.app_version)));//版本号
				
				snBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(sn));//模块SN号
				insIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(insId));//设备编号
				btnIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(btnId));//按键编号
				general = concat(general, snBytes);
				general = concat(general, insIdBytes);
				general = concat(general, btnIdBytes);
				
				requestCodeBytes = ByteUtils.intToTwoBytes(0x82);
				// Like cases 4 to 8 below, this frame is 17 header bytes plus the id bytes and two
				// length-and-four-byte-value pairs, 113 in all.
				totalLength = 113;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				body = concat(body,ByteUtils.intToBytes(values[1]));
				
				break;
			case 0x4:
				streamBytes = ByteUtils.intToTwoBytes(3);//流水号
				versionBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(App.getInstance().getResources().getString(R.string.app_version)));//版本号
				
				snBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(sn));//模块SN号
				insIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(insId));//设备编号
				btnIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(btnId));//按键编号
				general = concat(general, snBytes);
				general = concat(general, insIdBytes);
				general = concat(general, btnIdBytes);
				
				requestCodeBytes = ByteUtils.intToTwoBytes(0x86);
				totalLength = 113;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				body = concat(body,ByteUtils.intToBytes(values[1]));
				
				break;
			case 0x5:
				// From this case on, the stream number is 2 instead of the 3 used in cases 1 to 4.
				streamBytes = ByteUtils.intToTwoBytes(2);//流水号
				versionBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(App.getInstance().getResources().getString(R.string.app_version)));//版本号
				
				snBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(sn));//模块SN号
				insIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(insId));//设备编号
				btnIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(btnId));//按键编号
				general = concat(general, snBytes);
				general = concat(general, insIdBytes);
				general = concat(general, btnIdBytes);
				
				requestCodeBytes = ByteUtils.intToTwoBytes(0x8F);
				totalLength = 113;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				body = concat(body,ByteUtils.intToBytes(values[1]));
				
				break;
			case 0x6:
				streamBytes = ByteUtils.intToTwoBytes(2);//流水号
				versionBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(App.getInstance().getResources().getString(R.string.app_version)));//版本号
				
				snBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(sn));//模块SN号
				insIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(insId));//设备编号
				btnIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(btnId));//按键编号
				general = concat(general, snBytes);
				general = concat(general, insIdBytes);
				general = concat(general, btnIdBytes);
				
				requestCodeBytes = ByteUtils.intToTwoBytes(0x8E);
				totalLength = 113;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				body = concat(body,ByteUtils.intToBytes(values[1]));
				
				break;
			case 0x7:
				streamBytes = ByteUtils.intToTwoBytes(2);//流水号
				versionBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(App.getInstance().getResources().getString(R.string.app_version)));//版本号
				
				snBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(sn));//模块SN号
				insIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(insId));//设备编号
				btnIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(btnId));//按键编号
				general = concat(general, snBytes);
				general = concat(general, insIdBytes);
				general = concat(general, btnIdBytes);
				
				requestCodeBytes = ByteUtils.intToTwoBytes(0x91);
				totalLength = 113;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				body = concat(body,ByteUtils.intToBytes(values[1]));
				
				break;
			case 0x8:
				streamBytes = ByteUtils.intToTwoBytes(2);//流水号
				versionBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(App.getInstance().getResources().getString(R.string.app_version)));//版本号
				
				snBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(sn));//模块SN号
				insIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(insId));//设备编号
				btnIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(btnId));//按键编号
				general = concat(general, snBytes);
				general = concat(general, insIdBytes);
				general = concat(general, btnIdBytes);
				
				requestCodeBytes = ByteUtils.intToTwoBytes(0x90);
				totalLength = 113;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				body = concat(body,ByteUtils.intToBytes(values[1]));
				
				break;
			case 0x9:
				streamBytes = ByteUtils.intToTwoBytes(2);//流水号
				versionBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(App.getInstance().getResources().getString(R.string.app_version)));//版本号
				
				snBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(sn));//模块SN号
				insIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(insId));//设备编号
				btnIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(btnId));//按键编号
				general = concat(general, snBytes);
				general = concat(general, insIdBytes);
				general = concat(general, btnIdBytes);
				
				requestCodeBytes = ByteUtils.intToTwoBytes(0x94);
				// 133 leaves 116 body bytes. They are the id bytes, three
				// length-and-four-byte-value pairs for values[0], values[1] and values[3], and a
				// length field with the single byte of values[2]. Seven raw bytes from values[4]
				// to values[10] follow, so this case needs 11 ints.
				totalLength = 133;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(values[1]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToSingleByte(values[2]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(values[3]);
				body = concat(body, valueLengthBytes);
				
				for (int i = 4; i < 11; i++) {
					body = concat(body,ByteUtils.intToSingleByte(values[i]));
				}
				
				break;
			case 10:
				streamBytes = ByteUtils.intToTwoBytes(2);//流水号
				versionBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(App.getInstance().getResources().getString(R.string.app_version)));//版本号
				
				snBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(sn));//模块SN号
				insIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(insId));//设备编号
				btnIdBytes = ByteUtils.hexToBytes(ByteUtils.stringToHex(btnId));//按键编号
				general = concat(general, snBytes);
				general = concat(general, insIdBytes);
				general = concat(general, btnIdBytes);
				
				requestCodeBytes = ByteUtils.intToTwoBytes(0x95);
				// 128 leaves 111 body bytes: the id bytes, three length-and-four-byte-value pairs
				// (24), and 7 raw single bytes from values[3] to values[9]. This case reads ten
				// ints.
				totalLength = 128;
				lengthBytes = ByteUtils.intToBytes(totalLength);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(general, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(values[0]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(values[1]);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(4);
				body = concat(body, valueLengthBytes);
				
				valueLengthBytes = ByteUtils.intToBytes(values[2]);
				body = concat(body, valueLengthBytes);
				
				for (int i = 3; i < 10; i++) {
					body = concat(body,ByteUtils.intToSingleByte(values[i]));
				}
				
				break;
			default:
				break;
			}
			
			buffer = new byte[totalLength];
			buffer[0] = 0x11;// 固定值
			System.arraycopy(streamBytes, 0, buffer, 1, 2);
			
			int j=3;
			for(int i=0;i<8-versionBytes.length;i++){
				buffer[j] = 0x00;// 不足8字节时前面补0
				j++;
			}
			System.arraycopy(versionBytes, 0, buffer, j, versionBytes.length);
			j = j + versionBytes.length;
			System.arraycopy(lengthBytes, 0, buffer, j, 4);
			j = j + 4;
			System.arraycopy(requestCodeBytes, 0, buffer, j, 2);
			j=j+2;
			
			// The offsets here match the other builders: body from offset 17 when the version is
			// at most 8 bytes.
			System.arraycopy(body, 0, buffer, j, body.length);
		}catch (Exception e) {
			e.printStackTrace();
			// Of all the builders, only this one shows a toast on failure as well as printing the
			// stack trace. Any exception, including an unknown deviceCode, reaches the user this
			// way before null is returned.
			ToastUtil.show("添加预约失败");
			buffer = null;
		}
		return buffer;
	}
}
