package com.solvotro.util;

import java.util.Random;

/**
 * Builds long ids from milliseconds times 10^6, plus a sequence cycling 0 to 999 times 1000, plus a
 * random part from 0 to 999, so each part keeps to its own digits.
 */
public class ExclusiveKeyFactory {

	private static int sequence = 0;
	private static Random random = new Random();

	/**
	 * 生成唯一id
	 */
	public static synchronized Long getExclusiveKey() {
		return System.currentTimeMillis() * 1000 * 1000 + getNext() * 1000
				+ getRandom();
	}

	private static int getRandom() {
		return random.nextInt(1000);
	}

	private static int getNext() {
		if (sequence == 1000) {
			sequence = 0;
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
