/*
 * Describes one data set to export: the rows, the ordered field-to-title map, a sheet label, the
 * date pattern, and the cell format code. ExcelUtils reads it.
 */
package com.solvotro.util;

import java.util.LinkedHashMap;
import java.util.List;

public class ExportedExcelDataInfo {

	/** Excel某页的标签页名字 */
	private String label;
	/** 集合对象 */
	private List data;
	/**
	 * key为数据对象的相关字段名，value为其在excel文件中第1行的标题,<br />
	 * 各字段的值从第2行起写入对应列
	 */
	private LinkedHashMap map;
	/** 当cell内容表现形式为date时的格式，以DateFormat的为准 */
	private String dateFormat = "yyyyMMdd HH:mm:ss";
	/** 表格中单元格的插入格式,2表示文本格式,其他为默认格式 */
	private int cellFormat = 1;

	/**
	 * Leaves data and map null; both must be set before export, or setExcelSheetData throws.
	 */
	public ExportedExcelDataInfo() {
	}

	/**
	 * 初始化导入excel的数据与 映射关系
	 * 
	 * @param data
	 *            导入excel的数据
	 * @param map
	 *            数据映射关系
	 */
	public ExportedExcelDataInfo(List data, LinkedHashMap map) {
		this.data = data;
		this.map = map;
	}

	public List getData() {
		return data;
	}

	public void setData(List data) {
		this.data = data;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public LinkedHashMap getMap() {
		return map;
	}

	public void setMap(LinkedHashMap map) {
		this.map = map;
	}

	public int getCellFormat() {
		return cellFormat;
	}

	public void setCellFormat(int cellFormat) {
		this.cellFormat = cellFormat;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}
}
