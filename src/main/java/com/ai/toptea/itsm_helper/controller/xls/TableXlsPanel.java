/*
 * Sheet panel that shows every row of its sheet in a TopteaSheetModel, which is built on the first
 * read and refilled with fresh rows after that.
 */
package com.ai.toptea.itsm_helper.controller.xls;

import com.ai.toptea.itsm_helper.util.XlsSheetHandler;

public class TableXlsPanel extends  XlsSheetPanel{
	public TableXlsPanel(XlsSheetHandler handler,String title) {
		super(handler,title);
	}
	public void readSheet(){
		try{
			super.readSheet();
			if(dataModel == null){
				TopteaSheetModel model = new TopteaSheetModel();
				model.setDataList(dataList);
				model.setFields(fields);
				setModel(model);
			}else{
				// Only the rows are refreshed here; the column fields set when the model was built
				// are kept.
				TopteaSheetModel model = (TopteaSheetModel)dataModel;
				model.setDataList(handler.getDataList());
			}
		}catch(Exception e){
			log.error("读取表单错误 " + title);
		}
	}
	
}
