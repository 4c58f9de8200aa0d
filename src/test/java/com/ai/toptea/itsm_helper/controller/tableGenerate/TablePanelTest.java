/*
 * Runs the table code generator once and compares what it wrote with files kept in the project.
 * Generated SQL scripts and DAO config must match the classpath resources exactly. Generated Java
 * sources must match the kernel classes once comment lines and whitespace are removed. Output is
 * read from fixed paths joined with backslashes.
 */
package com.ai.toptea.itsm_helper.controller.tableGenerate;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 代码生成器: 由表结构定义文件生成SNMP表的代码、建表脚本与DAO配置
 */
public class TablePanelTest {
	/**
	 * Folder the generated Java is read from; sub-paths are joined with backslashes.
	 */
	static final String CODE = "d:\\work\\bomc\\snmpcollector\\result_src\\com\\ai\\toptea\\itsm_helper\\snmp\\kernel\\";
	/**
	 * Appends \conf\snmp/ to the working directory, then turns every / into _; for example,
	 * /home/a gives _home_a\conf\snmp_, so the script names follow that prefix.
	 */
	static final String SQL = (System.getProperty("user.dir") + "\\conf\\snmp/").replace("/", "_");

	@BeforeClass
	public static void generate() throws Exception {
		TablePanel.main(new String[0]);
	}

	static String read(String file) throws Exception {
		return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
	}

	static String resource(String name) throws Exception {
		// The resource is looked up from the classpath root and read as UTF-8.
		return read(new File(TablePanelTest.class.getResource("/" + name).toURI()).getPath());
	}

	/** 去掉注释、空白后比较代码 */
	static String code(String text) {
		return text.replaceAll("(?m)^\\s*(//|/\\*|\\*).*$", "").replaceAll("\\s+", "");
	}

	@Test
	public void scriptsAreTheShippedSchema() throws Exception {
		// An exact string compare, so line endings must match too.
		assertEquals(resource("snmp/create_snmp_table.sql"), read(SQL + "create_snmp_table.sql"));
		assertEquals(resource("snmp/SNMP_RESULT.sql"), read(SQL + "SNMP_RESULT.sql"));
		assertEquals(resource("META-INF/spring/dao_snmp.xml"), read(SQL + "dao_snmp.xml"));
	}

	@Test
	public void codeIsTheKernelClasses() throws Exception {
		// Kernel sources are located two folders above the working directory.
		String src = new File(System.getProperty("user.dir"), "../../src/main/java/com/ai/toptea/itsm_helper/snmp/kernel/").getPath() + "/";
		for (String table : new String[] { "SnmpServer", "SnmpBatchResult" }) {
			// Compares the bean and fetcher of both tables; the DAO classes are compared only for
			// SnmpServer.
			assertEquals(code(read(src + "bean/BO" + table + "Bean.java")), code(read(CODE + "bean\\BO" + table + "Bean.java")));
			assertEquals(code(read(src + "bean/" + table + "Fetcher.java")), code(read(CODE + "bean\\" + table + "Fetcher.java")));
		}
		assertEquals(code(read(src + "dao/impl/SnmpServerDAOImpl.java")), code(read(CODE + "dao\\impl\\SnmpServerDAOImpl.java")));
		assertEquals(code(read(src + "dao/interfaces/ISnmpServerDAO.java")),
				code(read(CODE + "dao\\interfaces\\ISnmpServerDAO.java")));
	}
}
