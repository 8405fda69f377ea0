/*
 * Paging defaults: ten rows per page, and pages counted from 1.
 */
package com.solvotro.util;

public class Constants {
	public static final Long PAGESIZE_DEFAULT = 10L;
	public static final Long FIRST_PAGE_NUMBER = 1l;
}
