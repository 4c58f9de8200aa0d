/*
 * Sheet panel that shows only the first data row of its sheet, through a JSONObjctModel that is
 * built on the first read and refilled with that row on later reads.
 */
package com.ai.toptea.itsm_helper.controller.xls;

import com.ai.toptea.itsm_helper.controller.editor.table.JSONObjctModel;
import com.ai.toptea.itsm_helper.util.XlsSheetHandler;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.util.List;

public class SingleXlsPanel extends  XlsSheetPanel{
	public SingleXlsPanel(XlsSheetHandler handler,String title) {
		super(handler,title);
		addTableColor("名称", Color.yellow);
	}
	
	public void readSheet(){
		try{
			super.readSheet();
			List<JSONObject> dataList = handler.getDataList();
			// An empty sheet throws, and the catch below turns that into a logged error that
			// leaves the model as it was.
			if(dataList.isEmpty()) throw new Exception("流程表单 没有基本信息定义");
			if(dataModel == null){
				JSONObjctModel model = new JSONObjctModel(dataList.get(0), 2);
				setModel(model);
			}else{
				JSONObjctModel model = (JSONObjctModel)dataModel;
				model.setData(dataList.get(0));
			}
		}catch(Exception e){
			log.error("读取表单错误 " + title);
		}
	}
}
