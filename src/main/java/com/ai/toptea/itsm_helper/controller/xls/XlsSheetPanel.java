/*
 * Base panel that reads one spreadsheet sheet through an XlsSheetHandler into rows and fields for
 * display. The sheet is read in the constructor, again in init and again in reset. Subclasses
 * override readSheet to load the rows into a table model.
 */
package com.ai.toptea.itsm_helper.controller.xls;

import com.ai.toptea.itsm_helper.controller.editor.panel.TopteaPanel;
import com.ai.toptea.itsm_helper.controller.editor.panel.TopteaTablePanel;
import com.ai.toptea.itsm_helper.util.XlsField;
import com.ai.toptea.itsm_helper.util.XlsSheetHandler;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class XlsSheetPanel extends  TopteaTablePanel{

	XlsSheetHandler handler=null;
	List<JSONObject> dataList=null;
	List<XlsField>    fields=null;

	public XlsSheetPanel(XlsSheetHandler handler,String title) {
		super(title);
		this.handler = handler;
		// Java dispatches this to a subclass's overriding readSheet before that subclass's own
		// constructor body runs.
		readSheet();
	}
	
	public void readSheet(){
		try{
			handler.read(null);
			dataList = handler.getDataList();
			fields = handler.getFields();
		}catch(Exception e){
			log.error("读取表单错误 " + title);
		}
	}
	
	@Override
	public void init() throws Exception {
		readSheet();
		log.debug("读取:" + title);
		super.init();
	}

		
	public void reset() throws Exception{
		readSheet();
		super.reset();
		
	}

	public TopteaPanel setHandler(XlsSheetHandler handler) {
		this.handler = handler;
		return this;
	}
}
