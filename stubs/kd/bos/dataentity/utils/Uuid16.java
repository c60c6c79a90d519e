/* Stand-in for the host platform's API (kd.bos), which no registry serves: only what this module calls. */
package kd.bos.dataentity.utils;

import java.security.SecureRandom;

public class Uuid16 {

	private static final SecureRandom RANDOM = new SecureRandom();
	private static final char[] DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();

	private final String value;

	private Uuid16(String value) {
		this.value = value;
	}

	public static Uuid16 create() {
		char[] chars = new char[16];
		for (int i = 0; i < chars.length; i++) {
			chars[i] = DIGITS[RANDOM.nextInt(DIGITS.length)];
		}
		return new Uuid16(new String(chars));
	}

	@Override
	public String toString() {
		return value;
	}
}
