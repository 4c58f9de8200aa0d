/*
 * Shows a table model in a sortable JTable, optionally with a filter form above it. During init,
 * each column is matched to the enum definition whose description equals the column name. That
 * definition, together with tableCfg, drives the column's renderer, editor, preferred width and
 * filter. setModel, and setTableCfg or setDefines if needed, must come before init. reset and
 * resetFilterValues only work once init has created the table and the filter controls.
 */
package com.ai.toptea.itsm_helper.controller.editor.panel;

import com.ai.toptea.itsm_helper.controller.editor.TopteaCombo;
import com.ai.toptea.itsm_helper.controller.editor.table.TopteaCellEditor;
import com.ai.toptea.itsm_helper.controller.editor.table.TopteaCellRender;
import com.ai.toptea.itsm_helper.controller.editor.table.TopteaTableFilter;
import com.ai.toptea.itsm_helper.enumdef.EnumDefine;
import com.ai.toptea.itsm_helper.enumdef.EnumsUtils;
import com.ai.toptea.itsm_helper.util.JSONUtil;
import com.alibaba.fastjson.JSONObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

import org.apache.commons.lang.StringUtils;

public class TopteaTablePanel extends TopteaPanel{

	/**
	 * Filter controls are named by the column index as text, e.g. "2", which is how
	 * resetFilterValues finds them.
	 */
	TopteaPanel filterPanel = new TopteaPanel("过滤区");
	
	public TopteaTablePanel(String title) {
		super(title);
		// The title doubles as the key for the column definitions.
		defines = EnumsUtils.getEnumList(title);
	}
	
	public void setDefines(List<EnumDefine> defines) {
		this.defines = defines;
	}
	
	public JTable getTable(){
		return table;
	}
	
	protected AbstractTableModel dataModel = null;
	
	
	JTable table = null;
	public TopteaTablePanel setModel(AbstractTableModel model) throws Exception{
		dataModel = model;
		return this;
	}
	
	JSONObject tableCfg = new JSONObject();
	
	List<EnumDefine> defines = null;
	public void setTableCfg(JSONObject tableCfg) {
		this.tableCfg = tableCfg;
	}
	
	private EnumDefine getColDefine(String columnName,List<EnumDefine> defines){
		// Returns the first definition whose description equals the column header, or null when
		// none matches or no definitions are set.
		if (defines==null) return null;
		for(EnumDefine enumDefine:defines){
			if (enumDefine.getDesc().equals(columnName)){
				return enumDefine;
			}
		}
		return null;
	}
	
	public void addFilter(Map<Integer,EnumDefine> filterDeines,TableRowSorter sorter) throws Exception{
		if (filterDeines.isEmpty()) return;
		for(Entry<Integer,EnumDefine> ent:filterDeines.entrySet()){
			int i = ent.getKey();
			EnumDefine  define = ent.getValue();
			// The "needFilter" value picks the control: "list" gives a combo of the column's
			// distinct values, "enum:" and "score:" give combos of pipe-separated options, and
			// anything else gives a text field.
			String filterString = define.getExtAttrValue("needFilter");
			if (filterString.equalsIgnoreCase("list")){
				String[] values = getValues(dataModel, i);
				filterPanel.addComboControl(i+"", "",define.getDesc(), values);
			}else if (filterString.startsWith("enum:")){
				// For example, "enum:open|closed" becomes "open|closed" after the five-character
				// prefix, and the escaped pipe splits it into two options.
				filterPanel.addComboControl(i+"", "",define.getDesc(), filterString.substring(5).split("\\|"));
			}else if (filterString.startsWith("score:")){
				// The combo is tagged isScore=1 so the filter can tell it apart from a plain enum
				// combo.
				filterPanel.addComboControl(i+"", "",define.getDesc(), filterString.substring(6).split("\\|")).addExtAttr("isScore","1");
			}else{
				filterPanel.addTextControl(i+"", "",define.getDesc());
			}
		}
		filterPanel.getContextPanel().setLayout(new GridLayout(0,4,10,0));
		// The filter button uses the same sorter as the table, so filtering acts on the rows
		// shown.
		filterPanel.addButton("过滤").addActionListener(new TopteaTableFilter(filterPanel,sorter));
		this.getContextPanel().add(filterPanel.getContextPanel(),BorderLayout.NORTH);
	}
	
	
	@Override
	public void init() throws Exception {
		// Notifies listeners before the table exists, and again whenever init is re-run on the
		// same model.
		dataModel.fireTableDataChanged();
		table = new JTable(dataModel);
		JScrollPane sp = new JScrollPane(table);
		TableRowSorter sorter = new TableRowSorter(dataModel);    
		table.setRowSorter(sorter); 
		table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		// This Swing client property stops cell editing when focus leaves the table, so a typed
		// value is not left in the editor.
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		List<TopteaCellRender> renders = new ArrayList<TopteaCellRender>();
		boolean isSetWidth = false;
		Map<Integer,EnumDefine> filterDeines = new HashMap<Integer, EnumDefine>();
		for (int i = 0; i < dataModel.getColumnCount(); i++) {
			String columnName = dataModel.getColumnName(i);
			EnumDefine define = getColDefine(columnName, defines);
			TopteaCellRender render = new TopteaCellRender(tableCfg, define);
			TopteaCellEditor editor = new TopteaCellEditor(tableCfg, define);
			renders.add(render);
			table.getColumnModel().getColumn(i).setCellEditor( editor );  
			table.getColumnModel().getColumn(i).setCellRenderer( render );
		    if (define!=null){
		    	String length = define.getExtAttrValue("length");
		    	if (StringUtils.isNotEmpty(length)){
		    		isSetWidth = true;
		    		// A non-numeric "length" throws NumberFormatException and aborts init.
		    		table.getColumnModel().getColumn(i).setPreferredWidth(Integer.parseInt(length));
		    	}
		    	String needFilter = define.getExtAttrValue("needFilter");
		    	if (StringUtils.isNotEmpty(needFilter)){
		    		filterDeines.put(i,define);
		    	}
		    }

		}
		if (isSetWidth){
			// A single column with a set length turns auto-resize off for the whole table, so the
			// preferred widths are kept and a scroll bar appears instead.
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		this.getContextPanel().setLayout(new BorderLayout());
		this.getContextPanel().add(sp,BorderLayout.CENTER);
		// The filter comes after the table is built, so "list" filters read the loaded rows.
		addFilter(filterDeines,sorter);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
		table.updateUI();

		// collect and show the errors reported by the renderers
		List<String> errorInfo = new ArrayList<String>();
		for(TopteaCellRender render:renders){
			errorInfo.addAll(render.getError());
			// Clearing the errors stops the same errors from being reported again on a later init.
			render.clearError();
		}

		if (errorInfo.size()>0){
			JOptionPane.showMessageDialog(null,StringUtils.join(errorInfo.toArray(new String[0]), "\n"));
		}
	}

	public String[] getValues(AbstractTableModel dataModel, int i) {
		int rowCount = dataModel.getRowCount();
		Set<String> values = new HashSet<String>();
		// The empty string is added first so the combo offers a "no filter" option; duplicate
		// values collapse, and the order is not fixed.
		values.add("");
		for (int j=0;j<rowCount;j++){
			// Cells must be String or null, otherwise the cast throws ClassCastException.
			values.add((String)dataModel.getValueAt(j, i));
		}
		return values.toArray(new String[0]);
	}

	public void addTableColor(String id,Color color){
		// A null colour falls back to yellow, which is stored as its RGB int in text, "-256".
		JSONUtil.setChildField(tableCfg, id, "COLOR", (color != null ? color : Color.yellow).getRGB()+"", "");
	}

	public void reset() throws Exception {
		dataModel.fireTableDataChanged();
		table.updateUI();
	}

	public void resetFilterValues(String[] values,int i) {
		// Column i must have a combo filter ("list", "enum:" or "score:"); a text filter fails the
		// cast, and a missing filter ends in a NullPointerException.
		TopteaCombo controller = (TopteaCombo)filterPanel.getController(i+"");
		controller.setItems(values);
	}
}
