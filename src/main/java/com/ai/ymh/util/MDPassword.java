/*
 * Hashes a string's UTF-8 bytes with MD5 into lowercase hex; null input throws.
 */
package com.ai.ymh.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码MD5加密
 */
public class MDPassword {

	/** 返回32位小写十六进制MD5 */
	public static String MD5(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// %02x pads and treats each byte as unsigned, so 10 becomes 0a and -1 becomes ff,
				// giving 32 characters for 16 bytes.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
