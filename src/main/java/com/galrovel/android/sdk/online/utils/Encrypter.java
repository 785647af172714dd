package com.galrovel.android.sdk.online.utils;

import java.security.MessageDigest;

/**
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 upper-case hex
 * digits.
 */
public class Encrypter {

	// MD5，32位大写十六进制
	public static String doMD5EncodeWithUppercase(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure, including a null input, gives the empty string instead of an exception.
			e.printStackTrace();
			return "";
		}
	}
}
