/*
 * Turns a named period ("yesterday", "last7Days", "lastWeek", "thisMonth", "lastMonth", "allDate")
 * into start and end dates as yyyyMMdd strings. Both methods work from the current system time.
 * Any other name, including null, returns null.
 */
package com.solvotro.util;

import java.util.Calendar;

public class DateScaleHelper {
	/**
	 * The pattern shared by both methods, so start and end strings compare as plain text.
	 */
	private static String format="yyyyMMdd";
	/**
	 *	获取查询周期的开始日期
	 * @param dateScale 周期
	 * @return {@link String}
	 */
	public static String startDate(String dateScale){
		String dateStart = null;
		Calendar date = Calendar.getInstance();
		if("yesterday".equals(dateScale)){
			date.add(Calendar.DAY_OF_MONTH, -1);
			dateStart = DateUtils.formatDate(date.getTime(),format);
		}else if("last7Days".equals(dateScale)){
			// The range is seven days ending yesterday: one day back, then six more, so yesterday
			// is included.
			date.add(Calendar.DAY_OF_MONTH, -1);
			date.add(Calendar.DAY_OF_MONTH, -6);
			dateStart = DateUtils.formatDate(date.getTime(),format);
		}else if("lastWeek".equals(dateScale)){
			// Weeks here run Monday to Sunday, so on a Sunday the Monday of the previous week is 13
			// days back.
			int week = date.get(Calendar.DAY_OF_WEEK);
			// For any other day, going back seven days lands in last week, and setting MONDAY
			// moves to that week's Monday; on a Wednesday this gives the Monday nine days earlier.
			if(week == Calendar.SUNDAY){
				date.add(Calendar.DAY_OF_MONTH, -13);
			}else{
				date.add(Calendar.DAY_OF_MONTH, -7);
				date.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
			}
			dateStart = DateUtils.formatDate(date.getTime(),format);
		}else if("thisMonth".equals(dateScale)){
			// On the first of the month the start is today; otherwise it is day 1 of the current
			// month.
			if(date.get(Calendar.DAY_OF_MONTH)==1){
				dateStart = DateUtils.formatDate(date.getTime(),format);
			}else{
				date.set(Calendar.DAY_OF_MONTH, 1);
				dateStart = DateUtils.formatDate(date.getTime(),format);
			}
		}else if("lastMonth".equals(dateScale)){
			// Day 1, minus one day, gives the last day of the previous month; setting day 1 again
			// gives that month's first day.
			date.set(Calendar.DAY_OF_MONTH, 1);
			date.add(Calendar.DAY_OF_MONTH, -1);
			date.set(Calendar.DAY_OF_MONTH, 1);
			dateStart = DateUtils.formatDate(date.getTime(),format);
		}else if("allDate".equals(dateScale)){
			// A fixed start date that does not depend on the current date.
			dateStart = "20081113";
		}
		
		return dateStart;
	}
	/**
	 * 获取查询周期的结束日期
	 * @param dateScale 周期
	 * @return {@link String}
	 */
	public static String endDate(String dateScale){
		String dateEnd = null;
		Calendar date = Calendar.getInstance();
		if("yesterday".equals(dateScale)){
			date.add(Calendar.DAY_OF_MONTH, -1);
			dateEnd = DateUtils.formatDate(date.getTime(),format);
		}else if("last7Days".equals(dateScale)){
			date.add(Calendar.DAY_OF_MONTH, -1);
			dateEnd = DateUtils.formatDate(date.getTime(),format);
		}else if("lastWeek".equals(dateScale)){
			// Finds last week's Monday exactly as startDate does.
			int week = date.get(Calendar.DAY_OF_WEEK);
			if(week == Calendar.SUNDAY){
				date.add(Calendar.DAY_OF_MONTH, -13);
			}else{
				date.add(Calendar.DAY_OF_MONTH, -7);
				date.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
			}
			// Monday plus six days gives the Sunday that closes last week.
			date.add(Calendar.DAY_OF_MONTH, 6);
			dateEnd = DateUtils.formatDate(date.getTime(),format);
		}else if("thisMonth".equals(dateScale)){
			// The end is today only on the first of the month, the same day as the start;
			// otherwise it is yesterday.
			if(date.get(Calendar.DAY_OF_MONTH)==1){
				dateEnd = DateUtils.formatDate(date.getTime(),format);
			}else{
				date.add(Calendar.DAY_OF_MONTH, -1);
				dateEnd = DateUtils.formatDate(date.getTime(),format);
			}
		}else if("lastMonth".equals(dateScale)){
			// Going back one day from day 1 of this month gives the last day of the previous
			// month.
			date.set(Calendar.DAY_OF_MONTH, 1);
			date.add(Calendar.DAY_OF_MONTH, -1);
			dateEnd = DateUtils.formatDate(date.getTime(),format);
		}else if("allDate".equals(dateScale)){
			// The whole range ends yesterday, like "last7Days".
			date.add(Calendar.DAY_OF_MONTH, -1);
			dateEnd = DateUtils.formatDate(date.getTime(),format);
		}
		return dateEnd;
	}
	/**
	 * Prints start and end for five of the periods, using today's date.
	 */
	public static void main(String[] args) {
		System.out.println(DateScaleHelper.startDate("yesterday"));
		System.out.println(DateScaleHelper.endDate("yesterday"));
		System.out.println(DateScaleHelper.startDate("last7Days"));
		System.out.println(DateScaleHelper.endDate("last7Days"));
		System.out.println(DateScaleHelper.startDate("lastMonth"));
		System.out.println(DateScaleHelper.endDate("lastMonth"));
		System.out.println(DateScaleHelper.startDate("lastWeek"));
		System.out.println(DateScaleHelper.endDate("lastWeek"));
		System.out.println(DateScaleHelper.startDate("thisMonth"));
		System.out.println(DateScaleHelper.endDate("thisMonth"));
	}
}
