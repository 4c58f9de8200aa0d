/*
 * Swing cell editor that hands all of its work to its own TopteaCellHolder, which is built from
 * the table config and the field definition. The holder builds the edit component, either a combo
 * box or a text field, and later reads the edited value back from it.
 */
package com.ai.toptea.itsm_helper.controller.editor.table;

import com.ai.toptea.itsm_helper.enumdef.EnumDefine;
import com.alibaba.fastjson.JSONObject;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/*******************************************************************************
 * CellEditor for editing the table.
 ******************************************************************************/
public class TopteaCellEditor extends AbstractCellEditor
		implements TableCellEditor {
	private static final long serialVersionUID = 1L;
	private TopteaCellHolder holder = null;

	public TopteaCellEditor(JSONObject tableCfg, EnumDefine define) {
		holder = new TopteaCellHolder(tableCfg, define);
	}

	JComponent editComponent = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.
	 * JTable, java.lang.Object, boolean, int, int)
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// The value is turned into a string before the holder picks a combo or text field, so a
		// null value becomes the text "null".
		return holder.getField("" + value);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.CellEditor#getCellEditorValue()
	 */
	@Override
	public Object getCellEditorValue() {
		// This reads from whichever component the last getField call built, so
		// getTableCellEditorComponent must have run first.
		return holder.getValue();
	}
}
