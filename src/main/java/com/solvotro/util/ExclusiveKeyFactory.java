package com.solvotro.util;

import java.util.Random;

/**
 * Builds long ids from milliseconds times 10^6, plus a cycling sequence times 1000, plus a random
 * part.
 */
public class ExclusiveKeyFactory {

	private static int sequence = 1000;
	private static Random random = new Random();

	/**
	 * 生成唯一id
	 */
	public static synchronized Long getExclusiveKey() {
		return System.currentTimeMillis() * 1000 * 1000 + getNext() * 1000
				+ getRandom();
	}

	private static int getRandom() {
		// nextInt can be negative, so this ranges from -9999 to 9999 and can spill into the
		// sequence digits.
		return random.nextInt() % 10000;
	}

	private static int getNext() {
		// The sequence cycles 1000 to 9999, so ids from the same millisecond repeat after 9000
		// calls.
		if (sequence == 10000) {
			sequence = 1000;
		}
		return sequence++;
	}

	public static void main(String[] args) {
		System.out.println(ExclusiveKeyFactory.getNext());
		System.out.println(ExclusiveKeyFactory.getRandom());
		System.out.println(System.currentTimeMillis());
		System.out.println(ExclusiveKeyFactory.getExclusiveKey());
	}

}
