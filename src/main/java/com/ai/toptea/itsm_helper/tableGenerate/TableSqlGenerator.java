/*
 * Writes SQL and DAO configuration for all tables into conf\snmp under the working directory. It
 * produces one combined create-table script and one DAO XML, both named after a module taken from
 * packageCode, then one script per table.
 */
package com.ai.toptea.itsm_helper.tableGenerate;

import com.ai.toptea.itsm_helper.db.Table;
import com.ai.toptea.itsm_helper.util.XlsHandler;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.velocity.VelocityContext;

/**
 * 脚本生成器
 */
public class TableSqlGenerator extends ScriptGenerator{

	private static String basePath = "";
	static{
		// Fixed once at class load from user.dir; targetPath plays no part here.
		basePath = System.getProperty("user.dir")+"\\conf\\snmp";
		log.debug(basePath);
	}
	
	public TableSqlGenerator(XlsHandler handler) {
		super(handler);
	}

	/**
	 * 根据表定义生成建表脚本和DAO配置
	 * 
	 * @param tableList
	 * @throws Exception 
	 */
	@Override
	public void processTable(List<Table> tableList) throws Exception{
		//处理建表模板
		VelocityContext context = new VelocityContext();
		log.debug(tableList);
		context.put("tables", tableList);
		context.put("packageCode", packageCode);
		String[] tokens=StringUtils.split(packageCode, "\\.");
		if (tokens.length<2) throw new Exception("包名错误");
		//默认取最后一个,除非最后一个值是kernel
		//如果最后一个值是kernel，那么取倒数第二个值，第2层包名
		//如果不是kernel，说明可能是3层关系，取最后一个值，第3层包名
		String lastToken =tokens[tokens.length-1];
		String lastSecodToken =tokens[tokens.length-2];
		String moduleName = lastToken;
		// Example: com.ai.toptea.kernel gives module toptea, while com.ai.toptea.order gives
		// order.
		if ("kernel".equalsIgnoreCase(lastToken)){
			moduleName=lastSecodToken;
		}
		veUtil.makeFile("code/sql/create_table.tpl", basePath+File.separator+"create_"+moduleName+"_table.sql", context);
		//根据包名，确定带包名的ID
		veUtil.makeFile("code/sql/service.tpl", basePath+File.separator+"dao_"+moduleName+".xml", context);
		
		for(Table singleTable:tableList){
			String tableCode = singleTable.getTableCode();
			// The per-table template sees a copy whose code carries the _XXXX suffix, while the
			// file name uses the code read before the copy was made.
			Table copyTable = (Table)singleTable.clone();
			copyTable.setTableCode(tableCode+"_XXXX");
			context.put("table", copyTable);
			String targetFileName = basePath+File.separator+tableCode+".sql";
			veUtil.makeFile("code/sql/create_single_table.tpl", targetFileName, context);
		}
	}

}
