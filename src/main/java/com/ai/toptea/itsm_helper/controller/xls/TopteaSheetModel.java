/*
 * Swing table model over a list of JSON rows, with one column per XlsField. Each field's name is
 * both the column header and the key looked up in every row. Both setters copy into the model's
 * own lists, so later changes to the caller's lists do not reach the table.
 */
package com.ai.toptea.itsm_helper.controller.xls;

import com.ai.toptea.itsm_helper.util.XlsField;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TopteaSheetModel extends AbstractTableModel{

	private static final long serialVersionUID = 6468609368665691726L;
	List<JSONObject> dataList = new ArrayList<JSONObject>();
	List<XlsField> fields = new ArrayList<XlsField>();
	public List<JSONObject> getDataList() {
		return dataList;
	}
	public void setDataList(List<JSONObject> dataList) {
		this.dataList.clear();
		this.dataList.addAll(dataList);
	}
	public List<XlsField> getFields() {
		return fields;
	}
	public void setFields(List<XlsField> fields) {
		this.fields.clear();
		this.fields.addAll(fields);
	}
	@Override
	public int getRowCount() {
		return dataList.size();
	}

	@Override
	public int getColumnCount() {
		return fields.size();
	}
	
	@Override
    public String getColumnName(int columnIndex) {
        return this.fields.get(columnIndex).getFieldName();
    }
	
	@Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Every cell is editable, and each edit goes through setValueAt.
		return true;
    }

	/**
	 * An edit is stored in the row under the column's field name.
	 */
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		dataList.get(rowIndex).put(getColumnName(columnIndex), aValue);
		fireTableCellUpdated(rowIndex, columnIndex);
	}
	
	/**
	 * Returns an empty string for a column past the last field or for a row that lacks that key,
	 * so missing values show as blank cells.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		if(columnIndex >= fields.size())
			return "";
		JSONObject obj = dataList.get(rowIndex);
		String colName = getColumnName(columnIndex);
		if(obj.containsKey(colName)){
			return obj.get(colName);
		}
        return "";
    }
}
