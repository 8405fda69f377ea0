/*
 * Runs ExcelUtils.exportMultiDataAsExcel end to end and reads the result back with JXL, both as a
 * file written when the response is null and as a servlet download. Each ExportedExcelDataInfo
 * becomes at least one sheet: row 0 holds the labels of its field map, then one row per item, read
 * from map keys or bean getters named by the field keys.
 */
package com.solvotro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletResponse;

public class ExcelUtilsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Bean row whose getters are reached through the field keys name and born; fixed values keep
	 * the assertions stable.
	 */
	public static class Person {
		public String getName() {
			return "王五";
		}

		public Date getBorn() {
			return new Date(0);
		}
	}

	/**
	 * Builds the key-to-label map from alternating arguments; LinkedHashMap keeps their order,
	 * which becomes the column order.
	 */
	private static LinkedHashMap<String, String> fields(String... pairs) {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	/**
	 * Writes into the rule's temporary folder, which is deleted after each test, then reopens the
	 * file as a workbook.
	 */
	private Workbook export(ExportedExcelDataInfo... infos) throws Exception {
		File file = new File(folder.getRoot(), "export.xls");
		ExcelUtils.exportMultiDataAsExcel(null, Arrays.asList(infos), file.getPath(), true);
		return Workbook.getWorkbook(file);
	}

	@Test
	public void exportsMapsAndBeansToAFile() throws Exception {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("id", 7);
		// A null value must come out as an empty cell.
		row.put("note", null);
		ExportedExcelDataInfo maps = new ExportedExcelDataInfo(Collections.singletonList(row),
				fields("note", "备注", "id", "编号"));
		ExportedExcelDataInfo beans = new ExportedExcelDataInfo(Collections.singletonList(new Person()),
				fields("name", "姓名", "born", "生日"));
		beans.setDateFormat("yyyy");
		// an empty label is no label
		maps.setLabel("");
		beans.setLabel("");

		Workbook workbook = export(maps, beans);
		// Empty labels still give the two data sets distinct sheet names.
		assertNotEquals(workbook.getSheet(0).getName(), workbook.getSheet(1).getName());
		Sheet sheet = workbook.getSheet(0);
		assertEquals("备注", sheet.getCell(0, 0).getContents());
		assertEquals("编号", sheet.getCell(1, 0).getContents());
		assertEquals("", sheet.getCell(0, 1).getContents());
		assertEquals("7", sheet.getCell(1, 1).getContents());
		sheet = workbook.getSheet(1);
		assertEquals("姓名", sheet.getCell(0, 0).getContents());
		assertEquals("王五", sheet.getCell(0, 1).getContents());
		// Both sides format Date(0) in the default time zone with the same year pattern, so the
		// check holds in any zone.
		assertEquals(DateUtils.formatDate(new Date(0), "yyyy"), sheet.getCell(1, 1).getContents());
	}

	@Test
	public void splitsLargeSetsAndKeepsEmptyOnes() throws Exception {
		List<Map<String, Integer>> rows = new ArrayList<Map<String, Integer>>();
		// 60001 items: the first sheet holds the header plus 60000 rows, and the last item spills
		// to a second sheet that repeats the header.
		for (int i = 0; i < 60001; i++) {
			rows.add(Collections.singletonMap("n", i));
		}
		ExportedExcelDataInfo empty = new ExportedExcelDataInfo(new ArrayList(), fields("n", "空"));
		Workbook workbook = export(new ExportedExcelDataInfo(rows, fields("n", "序号")), empty);
		assertEquals(Arrays.asList("sheet1", "sheet2", "sheet3"), Arrays.asList(workbook.getSheetNames()));
		assertEquals(60001, workbook.getSheet(0).getRows());
		Sheet second = workbook.getSheet(1);
		assertEquals(2, second.getRows());
		assertEquals("序号", second.getCell(0, 0).getContents());
		assertEquals("60000", second.getCell(0, 1).getContents());
		// An empty data set still gets its own sheet, holding only the header.
		assertEquals(1, workbook.getSheet(2).getRows());
		assertEquals("空", workbook.getSheet(2).getCell(0, 0).getContents());
	}

	@Test
	public void refusesMissingDataOrFields() throws Exception {
		for (ExportedExcelDataInfo info : new ExportedExcelDataInfo[] {
				new ExportedExcelDataInfo(null, fields("n", "序号")),
				new ExportedExcelDataInfo(new ArrayList(), fields()) }) {
			try {
				export(info);
				// fail throws AssertionError, an Error rather than an Exception, so the catch
				// below does not swallow it.
				fail();
			} catch (Exception e) {
				assertEquals("出错：导出Excel类型的数据时，指定的数据源信息为空！", e.getMessage());
			}
		}
	}

	@Test
	public void exportsAsDownload() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		ExportedExcelDataInfo info = new ExportedExcelDataInfo(
				Collections.singletonList(Collections.singletonMap("n", "1")), fields("n", "序号"));
		ExcelUtils.exportMultiDataAsExcel(response, Collections.singletonList(info), "月报", true);
		assertEquals("application/vnd.ms-excel", response.getContentType());
		// The download name is URL-encoded in UTF-8 and given the .xls suffix.
		assertEquals("attachment; filename=" + URLEncoder.encode("月报", "utf-8") + ".xls",
				response.getHeader("Content-Disposition"));
		Workbook workbook = Workbook.getWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()));
		assertEquals("1", workbook.getSheet(0).getCell(0, 1).getContents());
	}
}
