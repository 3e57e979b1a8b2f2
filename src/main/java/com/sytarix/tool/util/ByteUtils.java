package com.sytarix.tool.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 字节数组操作,HEX相关工具类
 */
public class ByteUtils {

	/**
	 * 字节转无符号整数
	 *
	 * @param bt 字节
	 * @return	 无符号整数
	 */
	public static int toUnsignedInt(byte bt) {
		int btInt = bt;
		if (btInt < 0) {
			// Adding 256 maps -128..-1 to 128..255; for example -1 becomes 255.
			return btInt + 128 + 128;
		} else {
			return btInt;
		}
	}

	/**
	 * 4字节数组转Int
	 *
	 * @param b 字节数组
	 * @return 整数
	 */
	public static int bytesToInt(byte[] b) {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			int shift = (3 - i) * 8;
			// Big-endian: b[0] is the most significant byte. {0x00,0x00,0x01,0x02} gives 258. Only
			// the first four bytes are read.
			value += (b[i] & 0x000000FF) << shift;// 往高位游
		}
		return value;
	}

	/**
	 * 字符转HEX
	 *
	 * @param str 字符
	 * @return 16进制
	 */
	public static String stringToHex(String str) {
		char[] chars = "0123456789ABCDEF".toCharArray();
		StringBuilder sb = new StringBuilder("");
		// Uses the platform default charset. Masking below keeps only the low byte of the
		// sign-extended value.
		byte[] bs = str.getBytes();
		int bit;
		for (int aBs : bs) {
			bit = (aBs & 0x0f0) >> 4;
			sb.append(chars[bit]);
			bit = aBs & 0x0f;
			sb.append(chars[bit]);
		}
		return sb.toString();
	}

	/**
	 * Int转字节数组
	 *
	 * @param src Int
	 * @return    字节数组
	 */
	public static byte[] intToBytes(int src) {
		byte[] b = new byte[4];
		for (int i = 0; i < 4; i++) {
			// Big-endian, the reverse of bytesToInt: 258 gives {0x00,0x00,0x01,0x02}.
			int offset = (4 - (i + 1)) * 8;
			b[i] = (byte) ((src >> offset) & 0xff);
		}
		return b;
	}

	/**
	 * 16进制转字符
	 *
	 * @param bytes 16进制
	 * @return 字符串
	 */
	public static String hexToString(String bytes) {
		char[] dest = bytes.toCharArray();
		byte[] src = new byte[bytes.length() / 2];
		for (int n = 0; n < src.length; n++) {
			// Only uppercase hex digits are matched. With odd length, the last character is
			// dropped.
			src[n] = (byte) ("0123456789ABCDEF".indexOf(dest[n * 2]) * 16 + "0123456789ABCDEF".indexOf(dest[n * 2 + 1]));
		}
		return new String(src);
	}

	/**
	 * 字节数组转16进制字符串
	 *
	 * @param bytes 字节数组
	 * @return 16进制字符串
	 */
	public static String bytesToHex(byte[] bytes) {
		String result = "";
		for (int i = 0; i < bytes.length; i++) {
			String hexString = Integer.toHexString(bytes[i] & 0xFF);
			if (hexString.length() == 1) {
				// Pads to two digits, so 0x0A becomes "0A" after upper-casing.
				hexString = 0 + hexString;
			}
			result += hexString;
		}
		return result.toUpperCase();
	}

	/**
	 * Int转双字节数组
	 *
	 * @param src Int
	 * @return 字节数组
	 */
	public static byte[] intToTwoBytes(int src) {
		byte[] b = new byte[2];
		for (int i = 0; i < 2; i++) {
			int offset = (2 - (i + 1)) * 8;
			// Keeps only the low 16 bits, big-endian: 0x12345 gives {0x23,0x45}.
			b[i] = (byte) ((src >> offset) & 0xff);
		}
		return b;
	}

	/**
	 * Int转单字节数组
	 *
	 * @param src Int
	 * @return 字节数组
	 */
	public static byte[] intToSingleByte(int src) {
		byte[] b = new byte[1];
		// Keeps only the low 8 bits of src.
		b[0] = (byte) src;
		return b;
	}

	/**
	 * 16进制转字节数组
	 *
	 * @param string 16进制字符串
	 * @return 字节数组
	 */
	public static byte[] hexToBytes(String string) {
		int length = string.length();
		byte[] bytes = new byte[length / 2];
		// 两位一组，表示一个字节,把这样表示的16进制字符串，还原成一个进制字节
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = hexPairToByte(string.substring(i * 2, i * 2 + 1), string.substring(i * 2 + 1, i * 2 + 2));
		}
		return bytes;
	}

	/**
	 * 两个16进制字符转字节
	 *
	 * @param highDigit 高位16进制字符
	 * @param lowDigit 低位16进制字符
	 * @return 字节
	 */
	private static byte hexPairToByte(String highDigit, String lowDigit) {
		// Each digit decodes to 0..15. "A" and "3" give 0xA3, which is -93 as a signed byte.
		return (byte) (Byte.decode("0x" + highDigit).byteValue() << 4 | Byte.decode("0x" + lowDigit).byteValue());
	}

	/**
	 * 字节数组反转
	 *
	 * @param bytes 字节数组
	 * @return 字节数组反转
	 */
	public static byte[] reverseBytes(byte[] bytes) {
		List<Byte> byteList = new ArrayList<>();
		// Builds a new array. Reassigning the parameter leaves the caller's array untouched.
		for (int i = bytes.length - 1; i >= 0; i--) {
			byteList.add(bytes[i]);
		}
		bytes = new byte[byteList.size()];
		for (int j = 0; j <= bytes.length - 1; j++) {
			bytes[j] = byteList.get(j).byteValue();
		}
		return bytes;
	}

	/**
	 * 小端序4字节数组转float
	 *
	 * @param bytes 字节数组
	 * @return 浮点数
	 */
	public static float bytesToFloat(byte[] bytes) {
		// Little-endian: bytes[0] is the least significant byte, the opposite of bytesToInt.
		int intBits = bytes[0] & 0xFF | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
		return Float.intBitsToFloat(intBits);
	}
}
