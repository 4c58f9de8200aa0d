/*
 * Shows every sheet of a table-definition workbook as an editable tab and, on a button press,
 * generates Java code or table-creation SQL from the same workbook. Three text controls hold the
 * package name, the output directory and the workbook path. getHandler reads the path control
 * again on every call, so an edit to it applies to the next action. contentPanelMap keys each
 * tab's panel by sheet name and must stay in step with tabbedPane, which init fills and
 * refreshTable brings back in line with the workbook.
 */
package com.ai.toptea.itsm_helper.controller.tableGenerate;

import com.ai.toptea.itsm_helper.controller.editor.panel.TopteaMenuItemPanel;
import com.ai.toptea.itsm_helper.controller.xls.TableXlsPanel;
import com.ai.toptea.itsm_helper.controller.xls.XlsSheetPanel;
import com.ai.toptea.itsm_helper.log.TopteaLogPanel;
import com.ai.toptea.itsm_helper.prop.PropUtil;
import com.ai.toptea.itsm_helper.tableGenerate.JavaCodeGenerator;
import com.ai.toptea.itsm_helper.tableGenerate.TableSqlGenerator;
import com.ai.toptea.itsm_helper.util.XlsHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TablePanel extends TopteaMenuItemPanel{

	@Override
	public void init() throws Exception {		
		// Repeat calls return early, so controls, tabs and buttons are not added twice.
		if(this.isInit())
			return;
		
		controlPanel.addTextControl("packageName", "com.ai.toptea.itsm_helper.snmp.kernel", "生成代码包名");
		controlPanel.addTextControl("targetDir", "d:\\work\\bomc\\snmpcollector\\result", "生成代码路径");
		
		// Must be registered before getHandler, which reads this control's value to find the
		// workbook.
		controlPanel.addTextControl("tableDefine", "snmp/SNMP表结构定义.xls", "表结构定义文件");
		XlsHandler handler = getHandler();
		List<String> tableList = handler.getSheetNameList();
		for(String tableName:tableList){
			TableXlsPanel tablePanel = new TableXlsPanel(handler.getSheetHandler(tableName),"SNMP表结构定义");
			tablePanel.init();
			tabbedPane.addTab(tableName, null, tablePanel.getContextPanel(), null);
			contentPanelMap.put(tableName, tablePanel);
		}		
		handler.close();
		addButton("refresh", "刷新");
		addButton("generateCode", "生成代码");
		addButton("generateTable", "生成建表脚本");
		super.init();
	}
	
	private XlsHandler getHandler(){
		// The control value goes through PropUtil.getBasePath, so the default path is relative to
		// that base.
		String xlsFileName = PropUtil.getBasePath(controlPanel.getControllerValue("tableDefine"));
		XlsHandler handler = new XlsHandler(xlsFileName);
		return handler;
	}

	/**
	 * Maps sheet name to its tab panel; refreshTable uses it to find the tabs to drop, update or
	 * add.
	 */
	Map<String,XlsSheetPanel> contentPanelMap = new HashMap<String,XlsSheetPanel>();

	
	@Override
	protected String handelEvent(String buttonId) throws Exception {
		if("refresh".equalsIgnoreCase(buttonId)){
			refreshTable();
		}		
		if("generateTable".equalsIgnoreCase(buttonId)){
			createTableSql();
		}	
		if("generateCode".equalsIgnoreCase(buttonId)){
			createTableCode();
		}	
		return "操作成功";
	}
	
	private void createTableCode() throws Exception{
		XlsHandler handler = getHandler();
		JavaCodeGenerator generator = new JavaCodeGenerator(handler);
		generator.setPackageCode(controlPanel.getControllerValue("packageName"));
		generator.setTargetPath(controlPanel.getControllerValue("targetDir"));
		generator.process();
	}
	
	private void createTableSql() throws Exception{
		XlsHandler handler = getHandler();
		TableSqlGenerator generator = new TableSqlGenerator(handler);
		generator.setPackageCode(controlPanel.getControllerValue("packageName"));
		generator.setTargetPath(controlPanel.getControllerValue("targetDir"));
		generator.process();
	}
	
	public void refreshTable() throws Exception{
		TopteaLogPanel.instance().reset();
		XlsHandler handler = getHandler();
		
		List<String> sheetNameList = handler.getSheetNameList();
		List<String> needRemove = new ArrayList<String>();
		for(Map.Entry<String, XlsSheetPanel> ent:this.contentPanelMap.entrySet()){
			String key = ent.getKey();
			if(sheetNameList.contains(key)){				
				continue;
			}			
			XlsSheetPanel panel = ent.getValue();
			this.tabbedPane.remove(panel.getContextPanel());
			needRemove.add(key);
		}
		// Keys are removed after the loop because removing from a HashMap while iterating its
		// entrySet throws ConcurrentModificationException.
		for(String key:needRemove){
			this.contentPanelMap.remove(key);
		}
		
		// Sheets are skipped only until the first one whose name differs from the literal below;
		// after that isSheet stays true, so every later sheet is shown whatever its name.
		boolean isSheet = false;
		for(String sheetName:sheetNameList){
			if(!"调用日志".equalsIgnoreCase(sheetName)){
				isSheet = true;
			}
			if(isSheet){
				if(this.contentPanelMap.containsKey(sheetName))
				{
					XlsSheetPanel panel = contentPanelMap.get(sheetName);
					// The panel is given a sheet handler from the newly opened workbook before
					// reset rereads it.
					panel.setHandler(handler.getSheetHandler(sheetName)).setTitle(sheetName);
					panel.reset();
					continue;
				}
				addTableXlsHandler(handler,sheetName);
			}
		}
		handler.close();
		TopteaLogPanel.instance().getTable().updateUI();
	}
	
	public void addTableXlsHandler(XlsHandler handler,String title) throws Exception{
		TableXlsPanel panel = new TableXlsPanel(handler.getSheetHandler(title),title);
		panel.init();
		tabbedPane.addTab(title, null, panel.getContextPanel(), null);
		this.contentPanelMap.put(title, panel);
	}
	
	/**
	 * Runs init and both generators with the default control values, without showing the panel.
	 */
	public static void main(String[] args)throws Exception {
		TablePanel panel = new TablePanel();
		panel.init();
		panel.createTableSql();
		panel.createTableCode();
	}

}
