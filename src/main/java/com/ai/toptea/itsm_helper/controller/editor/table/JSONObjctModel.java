/*
 * Shows a JSON object's entries as a read-only Swing table, laying out count key/value pairs side
 * by side on each row as alternating name and value columns. The constructor takes the key order
 * once into keys and works out the row count from the entry count. getValueAt maps each cell back
 * to an index in that key array.
 */
package com.ai.toptea.itsm_helper.controller.editor.table;

import com.alibaba.fastjson.JSONObject;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JSONObjctModel extends AbstractTableModel {
	private static final long	serialVersionUID	= -6093744427735518143L;
	public JSONObject getData() {
		return data;
	}
	public void setData(JSONObject data) {
		this.data = data;
	}
	public static final Log	log					= LogFactory.getLog(JSONObjctModel.class);
	JSONObject data = new JSONObject();
	int count = 1;
	int rowSize=1;
	String[] keys = new String[0];
	
	public JSONObjctModel(JSONObject data,int count){
		this.data=data;
		this.count=count;
		// The row count is rounded up, and count must be positive. For example, 7 entries with
		// count 3 give 7/3=2, and since 2*3<7 the table gets 3 rows.
		rowSize = data.size()/count;
		if(rowSize*count<data.size()){
			rowSize++;
		}
		keys = data.keySet().toArray(new String[0]);
	}

	@Override
	public int getRowCount() {
		
		return rowSize;
	}

	@Override
	public int getColumnCount() {
		return count * 2;
	}
	@Override
	public String getColumnName(int columnIndex){
		if(columnIndex%2==0){
			return"名称";
		}else{
			return "值";
		}
	}
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex){
		return false;
	}
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// each key occupies a name/value column pair
		int idx = rowIndex*count+columnIndex/2;
		// The last row can have empty slots. With 7 keys and count 3, row 2 column 3 gives idx
		// 2*3+1=7, which is past the last key, so the cell shows blank.
		if(idx>=keys.length){
			return "";
		}
		String key = keys[idx];
		if(columnIndex%2==0){
			return key;
		}else{
			return data.getString(key);
		}
	}

}
