/*
 * Checks the period names DateScaleHelper accepts against ranges computed here from
 * LocalDate.now(), compared as yyyyMMdd strings; each range ends by yesterday, and an unknown name
 * yields null for both ends.
 */
package com.solvotro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

import org.junit.Test;

public class DateScaleHelperTest {
	private static void assertRange(String period, LocalDate start, LocalDate end) {
		DateTimeFormatter format = DateTimeFormatter.BASIC_ISO_DATE;
		// The period name is the assertion message, so a failure names the period.
		assertEquals(period, start.format(format), DateScaleHelper.startDate(period));
		assertEquals(period, end.format(format), DateScaleHelper.endDate(period));
	}

	@Test
	public void periodsEndBeforeToday() {
		LocalDate today = LocalDate.now();
		LocalDate yesterday = today.minusDays(1);
		assertRange("yesterday", yesterday, yesterday);
		assertRange("last7Days", today.minusDays(7), yesterday);
		// From a Wednesday, one week back is the previous Wednesday, and previousOrSame moves to
		// the Monday before it, giving that Monday through Sunday.
		LocalDate lastMonday = today.minusWeeks(1).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		assertRange("lastWeek", lastMonday, lastMonday.plusDays(6));
		// On the first of the month yesterday falls in the previous month, so the range shrinks to
		// today alone.
		if (today.getDayOfMonth() == 1) {
			assertRange("thisMonth", today, today);
		} else {
			assertRange("thisMonth", today.withDayOfMonth(1), yesterday);
		}
		LocalDate lastMonth = today.minusMonths(1);
		assertRange("lastMonth", lastMonth.withDayOfMonth(1), lastMonth.with(TemporalAdjusters.lastDayOfMonth()));
		assertRange("allDate", LocalDate.of(2008, 11, 13), yesterday);
		assertNull(DateScaleHelper.startDate("nextYear"));
		assertNull(DateScaleHelper.endDate("nextYear"));
	}
}
