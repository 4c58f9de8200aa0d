/*
 * Shared driver for generators that read table definitions from a spreadsheet. process turns every
 * sheet of the XlsHandler into a Table with one Column per row and hands the whole list to
 * processTable, which subclasses implement. packageCode and targetPath are plain fields that
 * subclasses read while generating, so their setters should be called before process. The
 * VelocityUtil built in the constructor is the template engine the subclasses use.
 */
package com.ai.toptea.itsm_helper.tableGenerate;

import com.ai.toptea.itsm_helper.db.Column;
import com.ai.toptea.itsm_helper.db.Table;
import com.ai.toptea.itsm_helper.enumdef.TableFieldEnum;
import com.ai.toptea.itsm_helper.util.VelocityUtil;
import com.ai.toptea.itsm_helper.util.XlsHandler;
import com.ai.toptea.itsm_helper.util.XlsSheetHandler;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 脚本生成器的父类
 */
public abstract class ScriptGenerator {

	public static final Log log = LogFactory.getLog(ScriptGenerator.class);
	XlsHandler handler = null;
	VelocityUtil veUtil = null;
	
	/**
	 * 数据包名
	 */
	String packageCode="";
	
	/**
	 * 输出路径
	 */
	String targetPath="";
	
	public String getPackageCode() {
		return packageCode;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}

	public String getTargetPath() {
		return targetPath;
	}

	public void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}
	
	/**
	 * If VelocityUtil construction fails the error is logged and thrown, so no generator is built
	 * without an engine.
	 */
	public ScriptGenerator(XlsHandler handler) {
		this.handler = handler;
		try {
			veUtil = new VelocityUtil();
		} catch (Exception e) {
			log.error("创建引擎失败");
			e.printStackTrace();
			throw new IllegalStateException("创建引擎失败", e);
		}
		
	}

	/**
	 * 处理
	 */
	public void process() throws Exception {
		// Each sheet name is a table id in the form code|name. The tokenizer below takes the first
		// two pieces, so a name without "|" makes the second nextToken throw
		// NoSuchElementException and aborts the whole run.
		List<String> tableCodeList = handler.getSheetNameList();
		List<Table> tableList= new ArrayList<Table>();
		
		for (String tableId : tableCodeList) {
			XlsSheetHandler sheetHandler = handler.getSheetHandler(tableId);
			List<JSONObject> dataFields = sheetHandler.read(null);
			
			StringTokenizer tokens=new StringTokenizer(tableId,"|");
			//建立JAVABean对象
			Table table = new Table();
			// Owner is the same fixed value for every table, and the current packageCode is stored
			// on each table as it is built.
			table.setOwner("toptea");
			table.setTableCode(tokens.nextToken());
			table.setTableName(tokens.nextToken());
			table.setPackageCode(packageCode);
			// Each row becomes one column, and a field is set only when its header key is present
			// in that row, so a missing cell leaves the Column's own default.
			for (int i=0;i<dataFields.size();i++){
				JSONObject data=dataFields.get(i);
				Column col = new Column();
				if (data.containsKey(TableFieldEnum.FIELD_ID.getDesc())){	
					col.setCode(data.getString(TableFieldEnum.FIELD_ID.getDesc()));
				} 
				if (data.containsKey(TableFieldEnum.LEGNTH.getDesc())){	
					col.setLength(data.getString(TableFieldEnum.LEGNTH.getDesc()));
				} 
				if (data.containsKey(TableFieldEnum.TYPE.getDesc())){	
					col.setType(data.getString(TableFieldEnum.TYPE.getDesc()));
				} 
				if (data.containsKey(TableFieldEnum.NAME.getDesc())){	
					col.setName(data.getString(TableFieldEnum.NAME.getDesc()));
				} 
				if (data.containsKey(TableFieldEnum.DEFAULT_VALUE.getDesc())){	
					col.setDefaultValue(data.getString(TableFieldEnum.DEFAULT_VALUE.getDesc()));
				} 
				if (data.containsKey(TableFieldEnum.REMARK.getDesc())){	
					col.setRemark(data.getString(TableFieldEnum.REMARK.getDesc()));
				} 
				if (data.containsKey(TableFieldEnum.ALLEMPTY.getDesc())){	
					col.setIsNull(data.getString(TableFieldEnum.ALLEMPTY.getDesc()));
				} 
				if (data.containsKey(TableFieldEnum.INDEX_NAME.getDesc())){			
					col.setIndexName(data.getString(TableFieldEnum.INDEX_NAME.getDesc()));
				} 
				if (data.containsKey(TableFieldEnum.INDEX.getDesc())){			
					// The index flag stores the row's position i as text, not the cell's content:
					// the third row gives "2".
					col.setIndex(i+"");
				} 
				if (data.containsKey(TableFieldEnum.QUERY_MODE.getDesc())){			
					col.setQueryMode(data.getString(TableFieldEnum.QUERY_MODE.getDesc()));
				} 
				table.addColumn(col);
			}
			tableList.add(table);
		}
		// All sheets are read first, then the tables reach processTable in the order of
		// getSheetNameList.
		processTable(tableList);
	}
	
	/**
	 * Called once per process run, with every table built from the workbook.
	 */
	abstract public void processTable(List<Table> tableList) throws Exception;
	
	

}
