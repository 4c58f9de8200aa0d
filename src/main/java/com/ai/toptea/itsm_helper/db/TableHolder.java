/*
 * Connects a Table to a Swing table panel. setTable must run first. It builds the model, a panel
 * titled with the table name, and the EnumDefine for each column not in hideCols, then hands those
 * defines to the panel. refresh later loads rows into the model and rebuilds the list filters.
 */
package com.ai.toptea.itsm_helper.db;

import com.ai.toptea.itsm_helper.controller.db.SingleDBTableModel;
import com.ai.toptea.itsm_helper.controller.editor.panel.TopteaTablePanel;
import com.ai.toptea.itsm_helper.enumdef.EnumDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTable;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class TableHolder {

	private Table table;
	private SingleDBTableModel model;
	TopteaTablePanel panel;
	List<EnumDefine> colDefines = new ArrayList<EnumDefine>();
	Map<String, EnumDefine> defineMap = new HashMap<String, EnumDefine>();
	private boolean inited = false;

	public Table getTable() {
		return this.table;
	}

	public JTable getActTable() {
		return this.panel.getTable();
	}

	public TableHolder setTable(Table table, String[] hideCols) throws Exception {
		this.table = table;
		this.model = new SingleDBTableModel(table, hideCols);
		this.panel = new TopteaTablePanel(table.getTableName());
		this.panel.setModel(model);
		for (Column col : table.getCols()) {
			EnumDefine define = col.getDefine(table.getTableJavaName());

			// hideCols is matched against column codes exactly. Hidden columns get no define, so
			// getDefine returns null for them.
			if (hideCols != null && ArrayUtils.contains(hideCols, col.getCode())) {
				// 隐藏的列不显示

			} else {
				
				this.defineMap.put(col.getCode(), define);
				this.colDefines.add(define);
			}
		}
		this.panel.setDefines(this.colDefines);
		this.panel.init();
		return this;
	}

	public EnumDefine getDefine(String columnCode) {
		return defineMap.get(columnCode);
	}

	public SingleDBTableModel getModel() {
		return model;
	}
	public JPanel getPanel(){
		return this.panel.getContextPanel();
	}
	public void refresh(List<? extends DataContainer> datas) throws Exception {
		this.model.setData(datas);
		// The first refresh calls panel.init; later calls skip it.
		if (!inited) {
			this.panel.init();
			inited = true;
		}

		this.panel.reset();
		// i is a position among the visible columns in table order. Only a needFilter value of
		// "list", ignoring case, has its filter values recomputed from the model's current data.
		for(int i=0;i<this.colDefines.size();i++){
			EnumDefine define = this.colDefines.get(i);
			String filterString = define.getExtAttrValue("needFilter");//过滤条件
			if(!StringUtils.isEmpty(filterString)){
				//只有下拉列表的需要设置过滤器
				if(filterString.equalsIgnoreCase("list")){
					String[] values =	this.panel.getValues(model, i);
					this.panel.resetFilterValues(values, i);
				}
				
			}
		}
		
	}



	

}
