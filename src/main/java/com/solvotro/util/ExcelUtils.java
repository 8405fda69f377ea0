/*
 * Writes lists of beans or maps to an Excel workbook through jxl, sending it either as a download
 * on an HTTP response or to a file. exportMultiDataAsExcel first prepares the response headers,
 * then opens the workbook. It fills sheets once per ExportedExcelDataInfo through
 * setExcelSheetData, then writes and closes. Each info's map gives the columns in insertion order:
 * its keys pick the fields to read and its values become the bold titles in row 0. Data sets
 * longer than 60000 rows spill onto further sheets. On any failure the workbook is closed quietly
 * and the exception is thrown again.
 */
package com.solvotro.util;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.NumberFormats;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

public class ExcelUtils {
	private static final Logger log = Logger.getLogger(ExcelUtils.class);

	/**
	 * 导出Excel：有response时写入响应（文件下载），否则写入指定文件
	 * 
	 * @param response
	 *            HttpServletResponse对象
	 * @param xlsInfoList
	 *            需要导出为Excel的数据集中的所有对象的信息<br />
	 *            对应于Excel的某页
	 * @param fileName
	 *            默认文件名
	 * @param hasTitle
	 *            是否生成标题行
	 * @throws Exception
	 *             执行过程中，可能发生异常
	 */
	public static void exportMultiDataAsExcel(HttpServletResponse response,
			List<ExportedExcelDataInfo> xlsInfoList, String fileName,
			boolean hasTitle) throws Exception {
		// Headers must be set before the output stream is handed to jxl, because setReponse resets
		// the response.
		if (response != null) {
			setReponse(response, fileName);
		}
		WritableWorkbook workbook = null;
		try {
			if (response != null) {
				workbook = Workbook.createWorkbook(response.getOutputStream());
			} else {
				// Without a response, fileName is used as the file path exactly as given, with no
				// ".xls" added.
				File file = new File(fileName);
				workbook = Workbook.createWorkbook(file);
			}
		} catch (IOException e) {
			releaseRes(workbook, response);
			throw e;
		}

		WritableSheet sheet = null;
		try {
			for (int i = 0; i < xlsInfoList.size(); i++) {
				ExportedExcelDataInfo info = xlsInfoList.get(i);
				// setExcelSheetData names and creates the sheets of each data set.
				setExcelSheetData(workbook, info, sheet, hasTitle);
			}
		} catch (Exception e) {
			releaseRes(workbook, response);
			throw e;
		}

		try {
			workbook.write();
			// The data reaches the file or response only on close, so its errors go to the caller.
			workbook.close();
			// Clearing the reference after a successful close makes the finally block skip a
			// second close.
			workbook = null;
		} finally {
			// After a failed write or close the workbook is closed here; releaseRes ignores errors
			// from close.
			releaseRes(workbook, response);
		}
	}

	/**
	 * Adds one or more sheets to the workbook for a single data set. An empty list still gets one
	 * sheet, with titles only. Otherwise rows are written from the first sheet row after the
	 * optional title, and a new sheet starts every 60000 data rows.
	 */
	protected static void setExcelSheetData(WritableWorkbook workbook,
			ExportedExcelDataInfo info, WritableSheet sheet, boolean hasTitle)
			throws Exception {
		List data = info.getData();
		LinkedHashMap map = info.getMap();
		// A null list or a null or empty column map is rejected, so the no-argument
		// ExportedExcelDataInfo cannot be exported until both are set.
		if (data == null || map == null || map.size() == 0) {
			throw new Exception("出错：导出Excel类型的数据时，指定的数据源信息为空！");
		}

		WritableCellFormat contentFormat = new WritableCellFormat();
		/* 指定插入sheet的单元格的格式：2为文本格式，其他为默认格式 */
		if (info.getCellFormat() == 2) {
			contentFormat = new WritableCellFormat(NumberFormats.TEXT);
		}

		/* 指定写入的Date类型数据的格式 */
		String dateFormat = "yyyyMMdd HH:mm:ss";
		if (info.getDateFormat() != null && info.getDateFormat().length() > 0) {
			dateFormat = info.getDateFormat();
		}

		if (data.isEmpty()) {
			String label = info.getLabel();
			if (label == null || label.length() == 0) {
				label = "sheet" + (workbook.getSheets().length + 1);
			} else {
				// A labelled empty data set gets suffix 1, matching the first sheet name of a
				// non-empty set: "Orders" becomes "Orders1".
				label += 1;
			}
			sheet = workbook.createSheet(label, workbook.getSheets().length);
			if (hasTitle) {
				writeTitle(workbook, sheet, map);
			}
			return;
		}

		try {
			int point = 0;
			int index = 0;
			int loop = 0; // 多少页Sheet，每页最多60000行数据
			Iterator it = data.iterator();
			while (it.hasNext()) {
				// index counts data rows across sheets, and loop counts sheets created so far. At
				// index 0 the sheet count is 0, so the first sheet opens, and at index 60000 the
				// second one opens.
				if (index >= 60000 * loop) {
					loop++;
					point = 0;
					String label = info.getLabel();
					if (label == null || label.length() == 0) {
						// Unlabelled sheets are numbered across the workbook, so their names differ.
						label = "sheet" + (workbook.getSheets().length + 1);
					} else {
						// Labelled sheets are numbered by their position within this data set:
						// "Orders1", "Orders2", and so on.
						label += loop;
					}
					sheet = workbook.createSheet(label,
							workbook.getSheets().length);
					if (hasTitle) {
						writeTitle(workbook, sheet, map);
						// With a title row, data starts at row 1 of each sheet; without one it
						// starts at row 0.
						point++;
					}
				}
				Object bean = it.next();
				Iterator keyIter = map.keySet().iterator();
				int i = 0;// store colIndex
				while (keyIter.hasNext()) {
					String field = (String) keyIter.next();

					Object value = null;
					// Map rows are read by key, and any other bean through its getter named by the
					// field, so a missing getter ends the export.
					if (bean instanceof Map) {
						value = ((Map) bean).get(field);
					} else {
						value = PropertyUtils.getSimpleProperty(bean, field);
					}

					Label label;
					// Dates use the data set's format, null becomes an empty cell, and every other
					// value is written as its toString() text.
					if (value instanceof Date) {
						label = new Label(i, point, DateUtils.formatDate(
								(Date) value, dateFormat), contentFormat);
					} else {
						label = new Label(i, point, value == null ? ""
								: value.toString(), contentFormat);
					}
					sheet.addCell(label);
					i++;
				}
				point++;
				index++;
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new Exception("导出excel数据时发生异常！", e);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			throw new Exception("导出excel数据时发生异常！", e);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new Exception("导出excel数据时发生异常！", e);
		}
	}

	/**
	 * Closes the workbook and swallows any error, so the exception that is already on its way out
	 * stays the one the caller sees.
	 */
	private static void releaseRes(WritableWorkbook workbook,
			HttpServletResponse response) {

		if (workbook == null)
			return;
		try {
			workbook.close();
		} catch (Exception e) {
		}

	}

	/**
	 * 在sheet的第一行，写入Excel的标题字符
	 * 
	 * @param workbook
	 * @param sheet
	 * @param map
	 * @throws RowsExceededException
	 * @throws WriteException
	 */
	private static void writeTitle(WritableWorkbook workbook,
			WritableSheet sheet, LinkedHashMap map)
			throws RowsExceededException, WriteException {
		// Column order comes from the map's key order, the same order used for the data cells, so
		// each title sits above its field.
		Iterator keyIt = map.keySet().iterator();
		int i = 0;
		while (keyIt.hasNext()) {
			String caption = (String) map.get(keyIt.next());
			WritableFont titleFont = new WritableFont(WritableFont.TIMES, 12,
					WritableFont.BOLD, false);
			WritableCellFormat titleFormat = new WritableCellFormat(titleFont);
			sheet.addCell(new Label(i, 0, caption, titleFormat));
			i++;
		}
	}

	/**
	 * 在导出为excel之前，初始化HttpServletResponse对象
	 * 
	 * @param response
	 *            HttpServletResponse对象
	 * @param fileName
	 *            指定的文件名
	 * @throws Exception
	 *             执行过程中，可能发生异常
	 */
	protected static void setReponse(HttpServletResponse response,
			String fileName) throws Exception {
		// reset clears any headers or buffered output already on the response before the Excel
		// content type is set.
		response.reset();
		response.setContentType("application/vnd.ms-excel");
		try {
			fileName = URLEncoder.encode(fileName, "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new Exception("", e);
		}

		// Long encoded names are sent instead as the name's gb2312 bytes read as ISO8859-1.
		if (fileName.length() > 150) {
			fileName = new String(URLDecoder.decode(fileName, "utf-8")
					.getBytes("gb2312"), "ISO8859-1");
		}
		// The filename is sent unquoted with ".xls" added; a name of two Chinese characters
		// URL-encodes to 18 characters, well under the 150 limit.
		response.setHeader("Content-Disposition", "attachment; filename="
				+ fileName + ".xls");
	}

}
