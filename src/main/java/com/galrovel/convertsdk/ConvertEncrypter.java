package com.galrovel.convertsdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes the UTF-8 bytes with MD5 into lower-case hex; unlike Encrypter, a failure throws instead
 * of returning "".
 */
public class ConvertEncrypter {

	// MD5 of the UTF-8 bytes, 32 lower-case hex digits
	public static String doMD5EncodeWithLowercase(String str) {
		byte[] digest;
		try {
			digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// %02x with b & 0xff gives exactly two digits per byte, e.g. 0x0A gives "0a" and -1
			// gives "ff".
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

}
