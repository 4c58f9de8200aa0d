package com.ai.toptea.itsm_helper.controller.editor.table;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * The same combo instance is returned for every cell, selecting the cell value and coloring it red
 * when it is not one of the items.
 */
public class TopteaComboCellRender extends JComboBox implements TableCellRenderer{

	private static final long serialVersionUID = 6843684661920064621L;
	List<String> tokens=new ArrayList<String>();
	public TopteaComboCellRender(List<String> items) {
		       tokens.clear();
		       tokens.addAll(items);
		       for(String token:items){
		    	   this.addItem(token);
		       }
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
	     // Uses equals, so a non-string value never matches a string item and is drawn red.
	     int pos = tokens.indexOf(value);
	     setSelectedItem(value);
	     if(pos<0){
	    	 this.setForeground(Color.RED);
	     }else{
			setForeground(Color.BLACK);
	     }
		return this;
	}

}
