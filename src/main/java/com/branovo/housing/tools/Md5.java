package com.branovo.housing.tools;

import java.security.MessageDigest;

/** Hex digest of a string (used for the 乐享卡 pay URL check value). */
public class Md5 {

	public static String encode(String src, String algorithm, String charset) {
		try {
			byte[] digest = MessageDigest.getInstance(algorithm).digest(src.getBytes(charset));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
