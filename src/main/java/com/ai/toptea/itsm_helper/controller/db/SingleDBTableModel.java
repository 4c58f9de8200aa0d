/*
 * Swing table model that shows a list of DataContainer rows through a chosen subset of a Table's
 * columns. Cells are read by each column's Java name. Headers come from an alias map keyed by
 * column code, with the column name as fallback. Editability is asked of an optional CellHandler.
 */
package com.ai.toptea.itsm_helper.controller.db;

import com.ai.toptea.itsm_helper.controller.CellHandler;
import com.ai.toptea.itsm_helper.db.Column;
import com.ai.toptea.itsm_helper.db.DataContainer;
import com.ai.toptea.itsm_helper.db.Table;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @Description: SingleDBTableModel
 */
public class SingleDBTableModel extends AbstractTableModel {
	CellHandler handler = null;
	/**
	 * Keyed by column code; each entry's alias_name replaces that column's header.
	 */
	Map<String, JSONObject> aliasMap = new HashMap<String, JSONObject>();

	public CellHandler getHandler() {
		return handler;
	}

	public void setHandler(CellHandler handler) {
		this.handler = handler;
	}

	/**
	 * @Description: 构造函数，隐藏掉传递进来的列
	 * @param table
	 * @param hideCols
	 */
	public SingleDBTableModel(Table table, String[] hideCols) {
		// 隐藏掉入参传递的列
		cols.clear();
		// Field initialisers have already run, so cols is an empty list here. Columns whose code
		// is in hideCols are skipped and the rest keep their order, e.g. codes ID, NAME, PWD with
		// hideCols {PWD} give two columns, with NAME at index 1.
		for (Column col : table.getCols()) {
			if (hideCols != null && ArrayUtils.contains(hideCols, col.getCode())) {
				continue;
			}
			cols.add(col);
		}
	}

	private static final long serialVersionUID = -1134174691050355322L;
	public static final Log logger = LogFactory.getLog(SingleDBTableModel.class);
	List<Column> cols = new ArrayList<Column>();
	List<DataContainer> data = new ArrayList<DataContainer>();

	/**
	 * get data 得到值
	 * 
	 * @Description:
	 * @return
	 */
	public List<DataContainer> getData() {
		return data;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
	 */

	public boolean isCellEditable(int row, int column) {
		// Without a handler every cell is editable; a handler that throws is logged and the cell
		// is treated as editable too.
		if (handler != null) {
			try {
				return handler.selectCell(row, column, getValueAt(row, column));
			} catch (Exception e) {
				e.printStackTrace();
				logger.error(e);
				return true;
			}
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {
		return data.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount() {
		return cols.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int columnIndex) {
		Column col = cols.get(columnIndex);
		String code = col.getCode();
		if (aliasMap.containsKey(code)) {
			return aliasMap.get(code).getString("alias_name");
		}
		return col.getName();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Indexes at or past the end yield null rather than throwing.
		if (rowIndex >= data.size()) {
			return null;
		}
		if (columnIndex >= cols.size()) {
			return null;
		}
		DataContainer inst = data.get(rowIndex);
		Column col = cols.get(columnIndex);
		// Values are fetched by the column's Java name, not by the code used for hiding and
		// aliases.
		String fieldName = col.getJavaName();
		return inst.get(fieldName);
	}

	/**
	 * 设置表格数据
	 * 
	 * @Description:
	 * @param data
	 */
	public void setData(List<? extends DataContainer> data) {
		// The rows are copied into the model's own list, so later changes to the argument list do
		// not show in the table.
		this.data.clear();
		this.data.addAll(data);
	}

	/**
	 * @Description: 设置其他列信息
	 * @param aliasMap
	 */
	public void setExtendField(Map<String, JSONObject> aliasMap) {
		// The map is kept by reference, so later changes in the caller's map change the headers
		// returned.
		this.aliasMap = aliasMap;

	}

}
