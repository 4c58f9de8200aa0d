/*
 * Turns each parsed table definition into four Java source files by filling Velocity templates
 * found under a fixed template root. processTable walks the tables and calls processSingleFile
 * once per template. processSingleFile builds a context holding the table and the package name.
 * getTargetFile and getTargetDir map the template's relative path to an output path under
 * targetPath: the folders follow the package name and the placeholder becomes the table's Java
 * name.
 */
package com.ai.toptea.itsm_helper.tableGenerate;

import com.ai.toptea.itsm_helper.db.Table;
import com.ai.toptea.itsm_helper.util.XlsHandler;

import java.io.File;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.velocity.VelocityContext;

public class JavaCodeGenerator extends ScriptGenerator {
	/**
	 * 代码模板根路径
	 */
	private final static String tplBastPath="code/src/com/ai/toptea/";

	public JavaCodeGenerator(XlsHandler handler) {
		super(handler);
	}

	@Override
	public void processTable(List<Table> tableList) throws Exception {
		for (Table table:tableList){
			log.debug(table);
			processSingleFile(targetPath,"bean\\BOXXXXBean.tpl",table);
			processSingleFile(targetPath,"bean\\XXXXFetcher.tpl",table);
			processSingleFile(targetPath,"dao\\interfaces\\IXXXXDAO.tpl",table);
			processSingleFile(targetPath,"dao\\impl\\XXXXDAOImpl.tpl",table);
		}
	}
	
	
	/**
	 * 处理单个模板文件，得到代码
	 * @param tplBasePath 未使用，输出路径取自targetPath
	 * @param codePath 动态资源文件相对于代码模本路径
	 * @param table
	 * @throws Exception
	 */
	public void processSingleFile(String tplBasePath,String codePath,Table table) throws Exception{
		VelocityContext context = new VelocityContext();
			context.put("table", table);
			context.put("packageCode", packageCode);
			// The output path is targetPath, a separator, then the source path from getTargetFile,
			// so targetPath and packageCode should be set before process runs.
			String targetFileName = targetPath+File.separator+this.getTargetFile(codePath,table.getTableJavaName());
			log.debug(targetFileName);
			veUtil.makeFile(tplBastPath+codePath, targetFileName, context);
	}
	
	/**
	 * 根据当前的包名，得到我们需要调整的路径
	 * @return
	 */
	public String getTargetDir() {
		// The dot is a regex, so every dot becomes one backslash: "com.ai.demo" gives
		// src\com\ai\demo\.
		String targetDir =  "src\\"+this.packageCode.replaceAll("\\.", "\\\\")+"\\";
		log.debug("生成代码路径:"+targetDir);
		return targetDir;
	}
	
	/**
	 * 调整输出文件名
	 * @param tplName
	 * @param tableAlasName
	 * @return
	 */
	public String getTargetFile(String tplName,String tableAlasName){
		// Example: "bean\BOXXXXBean.tpl" with name "Staff" yields the tokens "bean" and
		// "BOXXXXBean.tpl". Folder tokens are kept with a trailing backslash, and only the last
		// token has XXXX and "tpl" replaced, ending in bean\BOStaffBean.java.
		StringTokenizer tokens=new StringTokenizer(tplName,"\\");
		StringBuffer sb=new StringBuffer();
		sb.append(this.getTargetDir());
		int size=tokens.countTokens();
		for (int i=0;i<size;i++){
			String token=tokens.nextToken();
			if (i==size-1) {
				sb.append(token.replaceAll("XXXX", tableAlasName).replaceAll("tpl", "java"));
			}else{
				sb.append(token).append("\\");
			}
		}
		return sb.toString();
	}

}
