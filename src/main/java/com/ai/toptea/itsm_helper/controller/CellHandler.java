package com.ai.toptea.itsm_helper.controller;

/**
 * Lets a table model ask whether a cell may be edited; returning false blocks editing of that
 * cell.
 */
public interface CellHandler {
	/**
	 *@Description: 是否可以选中某一单元格进行编辑
	 *@param rowIndex 行号
	 *@param columnIndex 列号
	 *@param value 单元格的值
	 */
	public boolean selectCell(int rowIndex, int columnIndex, Object value) throws Exception;
}
