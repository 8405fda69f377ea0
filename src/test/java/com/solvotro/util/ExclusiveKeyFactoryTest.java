package com.solvotro.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExclusiveKeyFactoryTest {
	@Test
	public void keyStartsWithTheClock() {
		long before = System.currentTimeMillis();
		// Dividing by 1,000,000 drops the six low decimal digits, leaving the milliseconds.
		long millis = ExclusiveKeyFactory.getExclusiveKey() / 1000000;
		long after = System.currentTimeMillis();
		// the sequence and random parts stay below the millisecond digits
		assertTrue(millis >= before && millis <= after);
	}
}
