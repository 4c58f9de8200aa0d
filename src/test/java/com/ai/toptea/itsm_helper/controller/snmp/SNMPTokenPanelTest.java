/*
 * Exercises the config page through its import, refresh, filter and save events. It uses the
 * sample workbook and workbooks written during the test. Each test first imports snmp/SNMP.xls
 * again, which gives 11 metrics and 2 hosts, so it starts from known tables. Tests that change the
 * file name field, the default locale, the properties file or the temporary tables restore them in
 * finally. Failed imports are expected to throw and to leave both tables as they were.
 */
package com.ai.toptea.itsm_helper.controller.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.toptea.itsm_helper.TestEnv;
import com.ai.toptea.itsm_helper.db.DBUtil;
import com.ai.toptea.itsm_helper.prop.OrderedProperties;
import com.ai.toptea.itsm_helper.prop.PropUtil;
import com.ai.toptea.itsm_helper.util.ContextUtil;

import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 配置管理页: 导入指标、刷新、过滤、保存装载时间间隔
 */
public class SNMPTokenPanelTest {
	/**
	 * One panel is shared by all tests, and they rely on its file name field showing snmp/SNMP.xls
	 * between tests.
	 */
	static SNMPTokenPanel panel;

	@BeforeClass
	public static void init() throws Exception {
		TestEnv.importSample();
		panel = new SNMPTokenPanel();
		panel.init();
	}

	@Test
	public void importReplacesTablesAndCreatesGroupTables() throws Exception {
		// Dropping the WIN group table lets the test check that import creates it again.
		DBUtil.getJdbcTemplate().execute("DROP TABLE IF EXISTS toptea.SNMP_RESULT_WIN");
		// Adds an OLD row that the workbook lacks; import must remove it.
		DBUtil.getJdbcTemplate().update("INSERT INTO SNMP_TOKEN (OID, NAME, ALIAS_NAME, TOKEN_GROUP) VALUES ('.1', 'x', 'X', 'OLD')");

		assertEquals("导入数据成功", panel.handelEvent("import"));
		// Importing twice must give the same counts, which shows import replaces rows instead of
		// appending them.
		assertEquals("导入数据成功", panel.handelEvent("import"));

		assertEquals(11, panel.snmpTokenHolder.getModel().getRowCount());
		assertEquals(2, panel.snmpServerHolder.getModel().getRowCount());
		assertEquals(0, TestEnv.count("select count(0) from SNMP_TOKEN where TOKEN_GROUP = 'OLD'"));
		// Expected aliases for the two LINUX metrics whose names end in 利用率, sorted by alias.
		assertEquals("CPULYL,NCLYL", DBUtil.getJdbcTemplate().queryForObject(
				"select group_concat(ALIAS_NAME order by ALIAS_NAME) from SNMP_TOKEN where TOKEN_GROUP = 'LINUX' and NAME like '%利用率'", String.class));
		// Every stored OID must start with a dot.
		assertEquals(0, TestEnv.count("select count(0) from SNMP_TOKEN where OID not like '.%'"));
		assertEquals(0, TestEnv.count("select count(0) from toptea.SNMP_RESULT_WIN"));
		// The lowest stored version must be 1, the v2c code used by SnmpUtil.
		assertEquals(1, TestEnv.count("select min(SERVER_VERSION) from SNMP_SERVER"));

		DBUtil.getJdbcTemplate().update("DELETE FROM SNMP_TOKEN where TOKEN_GROUP = 'WIN'");
		panel.handelEvent("refresh");
		// Rows deleted straight from the database show up after refresh: 11 - 2 = 9.
		assertEquals(9, panel.snmpTokenHolder.getModel().getRowCount());
		// Importing again restores the WIN rows for later tests.
		panel.handelEvent("import");
	}

	@Test
	public void groupFilterShowsOneGroup() throws Exception {
		panel.handelEvent("import");
		Container tokens = panel.snmpTokenHolder.getPanel();
		List<JComboBox> combos = TestEnv.find(tokens, JComboBox.class);
		// The group filter is taken to be the last combo box in the token panel, and its button
		// the last button.
		JComboBox group = combos.get(combos.size() - 1);
		group.setSelectedItem("WIN");
		List<JButton> buttons = TestEnv.find(tokens, JButton.class);
		buttons.get(buttons.size() - 1).doClick();
		// The sample's WIN group holds two metrics, which matches the 11 - 9 above.
		assertEquals(2, panel.snmpTokenHolder.getActTable().getRowCount());
		// 刷新重填选项后仍选中原来的分组
		panel.handelEvent("refresh");
		// Refreshing must keep WIN selected even though the combo options are filled again.
		assertEquals("WIN", group.getSelectedItem());
	}

	@Test
	public void missingWorkbookLeavesTables() throws Exception {
		panel.handelEvent("import");
		// field finds the text box by its current text, so it must still show the sample path.
		JTextField fileName = TestEnv.field(panel.getTopPanel(), "snmp/SNMP.xls");
		fileName.setText("snmp/none.xls");
		try {
			panel.handelEvent("import");
			// fail throws AssertionError, which is an Error, so the catch (Exception) below does
			// not swallow it.
			fail();
		} catch (Exception e) {
			// The 11 sample metrics must survive the failed import.
			assertEquals(11, TestEnv.count("select count(0) from SNMP_TOKEN"));
		} finally {
			fileName.setText("snmp/SNMP.xls");
		}
	}

	/** 写入测试用的指标文件, 主机表单的第二行空缺(从未建立), 端口为数字 */
	static File workbook(String[][] tokens, String[][] servers) throws Exception {
		HSSFWorkbook workbook = new HSSFWorkbook();
		for (String[][] sheet : new String[][][] { tokens, servers }) {
			// The sheet name is chosen by array identity: tokens becomes 指标 and servers becomes
			// 主机.
			HSSFSheet target = workbook.createSheet(sheet == tokens ? "指标" : "主机");
			for (int i = 0; i < sheet.length; i++) {
				// Host data rows move down by one, so data row 1 lands on sheet row 2 and sheet
				// row 1 is never created.
				HSSFRow row = target.createRow(sheet == servers && i > 0 ? i + 1 : i);
				for (int j = 0; j < sheet[i].length; j++) {
					// Column 1 of a host data row, the port, is written as a numeric cell; every
					// other cell is a string.
					if (sheet == servers && i > 0 && j == 1) {
						row.createCell(j).setCellValue(Double.parseDouble(sheet[i][j]));
					} else {
						row.createCell(j).setCellValue(sheet[i][j]);
					}
				}
			}
		}
		// Written under the base path so the panel can open it by the relative name
		// snmp/test-import.xls.
		File file = new File(PropUtil.getBasePath("snmp/test-import.xls"));
		workbook.write(file);
		return file;
	}

	@Test
	public void importMapsVersionsAndFillsMissingAliases() throws Exception {
		// The OID has inner spaces and no leading dot; it is expected to be stored as .1.3.6.1.
		// The remark column is blank.
		String[][] tokens = { { "分类", "采集模式", "OID", "名称", "分组", "备注(*)" }, { "系统参数", "GET", " 1.3.6. 1", "内存利用率", "T", "" } };
		String[][] servers = { { "社区名称", "端口", "IP地址", "版本", "分组" }, { "public", "16161", "127.0.0.3", "version1", "T" },
				{ "public", "161", "127.0.0.4", "VERSION3", "T" }, { "public", "161", "127.0.0.5", "", "T" } };
		File file = workbook(tokens, servers);
		JTextField fileName = TestEnv.field(panel.getTopPanel(), "snmp/SNMP.xls");
		fileName.setText("snmp/test-import.xls");
		Locale locale = Locale.getDefault();
		try {
			// 小数点为逗号的区域设置下, 数字单元格照样读取
			Locale.setDefault(Locale.GERMANY);
			panel.handelEvent("import");
			assertEquals("NCLYL .1.3.6.1", DBUtil.getJdbcTemplate().queryForObject(
					"select concat(ALIAS_NAME, ' ', OID) from SNMP_TOKEN", String.class));
			// Ordered by IP: version1 on .3 gives 0, VERSION3 on .4 gives 3, and a blank version
			// on .5 gives 1.
			assertEquals("0,3,1", DBUtil.getJdbcTemplate().queryForObject(
					"select group_concat(SERVER_VERSION order by IP) from SNMP_SERVER", String.class));
			// The numeric port cell must read back as 16161 even with Locale.GERMANY as the
			// default.
			assertEquals(16161, TestEnv.count("select PORT from SNMP_SERVER where IP = '127.0.0.3'"));
			// Import must create an empty result table for the new group T.
			assertEquals(0, TestEnv.count("select count(0) from toptea.SNMP_RESULT_T"));
		} finally {
			Locale.setDefault(locale);
			fileName.setText("snmp/SNMP.xls");
			file.delete();
			// Drops the temporary group table and imports the sample again so later tests start
			// from known data.
			DBUtil.getJdbcTemplate().execute("DROP TABLE IF EXISTS toptea.SNMP_RESULT_T");
			panel.handelEvent("import");
		}
	}

	@Test
	public void failedImportKeepsTables() throws Exception {
		panel.handelEvent("import");
		String[][] servers = { { "社区名称", "端口", "IP地址", "版本", "分组" }, { "public", "161", "127.0.0.3", "version1", "T" } };
		String[][] noOid = { { "分类", "采集模式", "OID", "名称", "分组" }, { "系统参数", "GET", "", "内存利用率", "T" } };
		String[][] tokens = { { "分类", "采集模式", "OID", "名称", "分组" }, { "系统参数", "GET", "1.3.6.1", "内存利用率", "T" } };
		String[][] noIp = { { "社区名称", "端口", "IP地址", "版本", "分组" }, { "public", "161", "", "version1", "T" } };
		JTextField fileName = TestEnv.field(panel.getTopPanel(), "snmp/SNMP.xls");
		fileName.setText("snmp/test-import.xls");
		// 缺OID的指标或缺IP的主机使导入失败, 两个表都回到导入前
		File file = null;
		try {
			// Each pair is one bad sheet and one good sheet: first a metric with an empty OID,
			// then a host with an empty IP.
			for (String[][][] sheets : new String[][][][] { { noOid, servers }, { tokens, noIp } }) {
				file = workbook(sheets[0], sheets[1]);
				try {
					panel.handelEvent("import");
					fail();
				} catch (Exception e) {
					// Both counts must match the sample import at the start of the test, so no
					// partial import may remain.
					assertEquals(11, TestEnv.count("select count(0) from SNMP_TOKEN"));
					assertEquals(2, TestEnv.count("select count(0) from SNMP_SERVER"));
				}
			}
		} finally {
			fileName.setText("snmp/SNMP.xls");
			// Both workbooks are written to the same path, so deleting the last one removes the
			// file.
			file.delete();
		}
	}

	@Test
	public void saveStoresChangedInterval() throws Exception {
		String file = PropUtil.getBasePath("META-INF/spring/snmp.properties");
		// The file's text is kept so finally can write back the original interval.
		String before = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
		// Saving with nothing changed must report that there is no change.
		assertEquals("没有数据变化", panel.handelEvent("save"));
		// 含反斜杠的值保存后原样读回
		OrderedProperties prop = (OrderedProperties) ContextUtil.getBean("snmpProp");
		try {
			// The interval field is found by its current value, 300.
			TestEnv.field(panel.getTopPanel(), "300").setText("120");
			// A value holding backslashes checks that save escapes them so that loading reads back
			// the same string.
			prop.put("snmp.test.path", "d:\\work\\tpl");
			assertEquals("保存数据成功", panel.handelEvent("save"));
			String after = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
			assertTrue(after.contains("snmp.load.times=120\n"));
			assertTrue(after.contains("snmp.server.ext_attr.0.alias_name=设备名称\n"));
			OrderedProperties stored = new OrderedProperties();
			stored.load(file);
			assertEquals(prop.getProperty("snmp.test.path"), stored.getProperty("snmp.test.path"));
		} finally {
			// Removes the extra key from the shared bean and writes back the original bytes.
			prop.remove("snmp.test.path");
			Files.write(Paths.get(file), before.getBytes(StandardCharsets.UTF_8));
		}
	}
}
