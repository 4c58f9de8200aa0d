/*
 * Renders Velocity templates found under the tpl classpath directory into files. One engine is
 * created lazily and shared by every instance through a static field, while each instance keeps
 * its own context and target directory. Callers put values into the context, optionally set
 * targetPath, then call makeFile. makeFile creates the parent directory, merges the template and
 * writes the result through FileOperation.
 */
package com.ai.toptea.itsm_helper.util;

import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.io.StringWriter;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

public class VelocityUtil {
	public static final Log log = LogFactory.getLog(VelocityUtil.class);
	/**
	 * Set once by createEngine and reused afterwards, so the properties chosen at first creation
	 * apply for the rest of the process.
	 */
	private static VelocityEngine ve = null;
	String targetPath = "";
	VelocityContext context = new VelocityContext();

	public void put(String key, Object value) {
		context.put(key, value);
	}

	public String getTargetPath() {
		return targetPath;
	}

	public void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}

	public VelocityUtil() throws Exception {
		createEngine();
	}

	public static VelocityEngine createEngine() throws Exception {
		if (ve == null) {
			ve = new VelocityEngine();
			// Template names resolve against the filesystem path of the /tpl resource. If that
			// resource is missing, getResource returns null and getPath throws.
			String tplPath = VelocityUtil.class.getResource("/tpl").getPath();
			log.error(tplPath);
			Properties properties = new Properties();
			properties.setProperty("file.resource.loader.path", tplPath);
			properties.setProperty(VelocityEngine.ENCODING_DEFAULT, "UTF-8");
			properties.setProperty(VelocityEngine.INPUT_ENCODING, "UTF-8");
			properties.setProperty(VelocityEngine.OUTPUT_ENCODING, "UTF-8");
			properties.setProperty(VelocityEngine.FILE_RESOURCE_LOADER_CACHE, "true");
			properties.setProperty(VelocityEngine.RESOURCE_MANAGER_DEFAULTCACHE_SIZE, "0");
			ve.addProperty("resource.manager.logwhenfound", true);
			ve.init(properties);
		}
		return ve;
	}

	private StringWriter getTemplateContent(String tplFile, VelocityContext context) throws Exception {
		StringWriter sw = new StringWriter();
		VelocityEngine ve = createEngine();
		log.debug(tplFile);
		Template t = ve.getTemplate(tplFile);
		t.merge(context, sw);
		return sw;
	}

	public void makeLocalPath(String fileName) {
		// Uses the last '/' or '\' so both separator styles work. A name without a separator needs
		// no directory, and any exception while creating one is ignored.
		int pos = Math.max(fileName.lastIndexOf("\\"), fileName.lastIndexOf("/"));
		if (pos < 0) {
			return;
		}
		String path = fileName.substring(0, pos);
		try {
			File file = new File(path);
			// 判断目录或文件是否存在
			if (!file.exists()) { // 不存在则
									// 创建目录
				log.debug("新建目录" + path);
				file.mkdirs();
			}
		} catch (Exception e) {
		}
	}

	public String makeFile(String tplFile, String targetFile, VelocityContext context) throws Exception {
		StringWriter sw =null;
		try {
			// Slashes become '_', so 'a/b.java' is written as 'a_b.java' directly in targetPath,
			// or in the working directory when targetPath is empty.
			String fileName = targetFile.replaceAll("/", "_");
			String operFileName = fileName;
			
			if (StringUtils.isNotEmpty(targetPath)) {
				operFileName = this.targetPath + "/" + fileName;
			}
			log.info(operFileName.replaceAll("/", "\\\\"));

			makeLocalPath(operFileName);

			File file = new File(operFileName);
			// The rendered text is both written and returned. The writer is closed in finally even
			// when rendering or writing throws.
			sw = getTemplateContent(tplFile, context);

			FileOperation.writeFile(sw.toString(), file);
			return sw.toString();
		} finally {
			if (sw!=null) {
				sw.close();
			}
		}

	}

	public String makeFile(String templateFile, String targetFile) throws Exception {
		return this.makeFile(templateFile, targetFile, this.context);
	}

	public static void main(String[] args) throws Exception {
		VelocityEngine engine = createEngine();
		engine.getTemplate("tpl/bo.tpl");
		log.error("sucesss!");
	}

	public void addFields(VelocityContext context, String key, JSONArray arr) {
		// Null or empty arrays are not put, so the key stays unset in the context.
		if (arr != null && !arr.isEmpty()) {
			context.put(key, arr);
		}
	}
}
