package com.solvotro.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers shared by the reporting-period ranges and the Excel export.
 */
public class DateUtils {
	/**
	 * 按指定格式格式化日期
	 * @param date 日期
	 * @param pattern 格式，以SimpleDateFormat的为准
	 * @return 格式化后的字符串
	 */
	public static String formatDate(Date date, String pattern) {
		// A new formatter per call, because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(pattern).format(date);
	}
}
