/*
 * Rebuilds a table's row filter each time an action fires, using the controllers of a TopteaPanel.
 * Every controller with a non-empty value adds one filter on the column whose index is the
 * controller's name. All these filters are joined with AND, and when none apply the sorter shows
 * every row again.
 */
package com.ai.toptea.itsm_helper.controller.editor.table;

import com.ai.toptea.itsm_helper.controller.editor.TopteaContoller;
import com.ai.toptea.itsm_helper.controller.editor.panel.TopteaPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

import org.apache.commons.lang3.StringUtils;

public class TopteaTableFilter implements ActionListener{

	TopteaPanel panel ;
	TableRowSorter sorter = null;
	public TopteaTableFilter(TopteaPanel filterPanel,TableRowSorter sorter){
		this.panel =  filterPanel;
		this.sorter =  sorter;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		 List<RowFilter<Object,Object>> filters = new ArrayList<RowFilter<Object,Object>>();
		 for(TopteaContoller controller:panel.getControllers()){
			 
			 String val = controller.getValue();
			 String extAttr = controller.getExtAttr("isScore");
			 if(StringUtils.isNotEmpty(val)){
				 if(StringUtils.isNotEmpty(extAttr)){
					 // Score fields keep rows whose number in that column is strictly less than
					 // the entered value. The value and the name must both parse as numbers, or a
					 // NumberFormatException is thrown.
					 @SuppressWarnings("unchecked")
					 RowFilter filter = RowFilter.numberFilter(RowFilter.ComparisonType.BEFORE, Long.parseLong(val), Integer.parseInt(controller.getName()) );  
					 filters.add(filter) ;
				 }else{
					 // The entered text is used as a regular expression that may match anywhere in
					 // the cell's text.
					 @SuppressWarnings("unchecked")
					 RowFilter filter =RowFilter.regexFilter(val,Integer.parseInt(controller.getName()));
					 filters.add(filter) ;
				 }
			 }
		 }
		// Passing null removes any earlier filter, so an empty panel shows every row.
		if(filters.isEmpty()){
	        sorter.setRowFilter(null);
		}else{
			@SuppressWarnings("unchecked")
			RowFilter   filter = RowFilter.andFilter(filters);
			sorter.setRowFilter(filter);
		}
		 
	}

}
