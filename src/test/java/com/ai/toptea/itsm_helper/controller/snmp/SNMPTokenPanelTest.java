package com.ai.toptea.itsm_helper.controller.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.toptea.itsm_helper.TestEnv;
import com.ai.toptea.itsm_helper.db.DBUtil;
import com.ai.toptea.itsm_helper.prop.PropUtil;

import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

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
	static SNMPTokenPanel panel;

	@BeforeClass
	public static void init() throws Exception {
		TestEnv.importSample();
		panel = new SNMPTokenPanel();
		panel.init();
	}

	@Test
	public void importReplacesTablesAndCreatesGroupTables() throws Exception {
		DBUtil.getJdbcTemplate().execute("DROP TABLE IF EXISTS toptea.SNMP_RESULT_WIN");
		DBUtil.getJdbcTemplate().update("INSERT INTO SNMP_TOKEN (OID, NAME, ALIAS_NAME, TOKEN_GROUP) VALUES ('.1', 'x', 'X', 'OLD')");

		assertEquals("导入数据成功", panel.handelEvent("import"));
		assertEquals("导入数据成功", panel.handelEvent("import"));

		assertEquals(11, panel.snmpTokenHolder.getModel().getRowCount());
		assertEquals(2, panel.snmpServerHolder.getModel().getRowCount());
		assertEquals(0, TestEnv.count("select count(0) from SNMP_TOKEN where TOKEN_GROUP = 'OLD'"));
		assertEquals("CPULYL,NCLYL", DBUtil.getJdbcTemplate().queryForObject(
				"select group_concat(ALIAS_NAME order by ALIAS_NAME) from SNMP_TOKEN where TOKEN_GROUP = 'LINUX' and NAME like '%利用率'", String.class));
		assertEquals(0, TestEnv.count("select count(0) from SNMP_TOKEN where OID not like '.%'"));
		assertEquals(0, TestEnv.count("select count(0) from toptea.SNMP_RESULT_WIN"));
		assertEquals(1, TestEnv.count("select min(SERVER_VERSION) from SNMP_SERVER"));

		DBUtil.getJdbcTemplate().update("DELETE FROM SNMP_TOKEN where TOKEN_GROUP = 'WIN'");
		panel.handelEvent("refresh");
		assertEquals(9, panel.snmpTokenHolder.getModel().getRowCount());
		panel.handelEvent("import");
	}

	@Test
	public void groupFilterShowsOneGroup() throws Exception {
		panel.handelEvent("import");
		Container tokens = panel.snmpTokenHolder.getPanel();
		List<JComboBox> combos = TestEnv.find(tokens, JComboBox.class);
		JComboBox group = combos.get(combos.size() - 1);
		group.setSelectedItem("WIN");
		List<JButton> buttons = TestEnv.find(tokens, JButton.class);
		buttons.get(buttons.size() - 1).doClick();
		assertEquals(2, panel.snmpTokenHolder.getActTable().getRowCount());
	}

	@Test
	public void missingWorkbookLeavesTables() throws Exception {
		panel.handelEvent("import");
		JTextField fileName = TestEnv.field(panel.getTopPanel(), "snmp/SNMP.xls");
		fileName.setText("snmp/none.xls");
		try {
			panel.handelEvent("import");
			fail();
		} catch (Exception e) {
			assertEquals(11, TestEnv.count("select count(0) from SNMP_TOKEN"));
		} finally {
			fileName.setText("snmp/SNMP.xls");
		}
	}

	@Test
	public void importMapsVersionsAndFillsMissingAliases() throws Exception {
		HSSFWorkbook workbook = new HSSFWorkbook();
		String[][] tokens = { { "分类", "采集模式", "OID", "名称", "分组" }, { "系统参数", "GET", " 1.3.6. 1", "内存利用率", "T" } };
		String[][] servers = { { "社区名称", "端口", "IP地址", "版本", "分组" }, { "public", "161", "127.0.0.3", "version1", "T" },
				{ "public", "161", "127.0.0.4", "VERSION3", "T" }, { "public", "161", "127.0.0.5", "", "T" } };
		for (String[][] sheet : new String[][][] { tokens, servers }) {
			HSSFSheet target = workbook.createSheet(sheet == tokens ? "指标" : "主机");
			for (int i = 0; i < sheet.length; i++) {
				HSSFRow row = target.createRow(i);
				for (int j = 0; j < sheet[i].length; j++) {
					row.createCell(j).setCellValue(sheet[i][j]);
				}
			}
		}
		File file = new File(PropUtil.getBasePath("snmp/test-import.xls"));
		workbook.write(file);
		JTextField fileName = TestEnv.field(panel.getTopPanel(), "snmp/SNMP.xls");
		fileName.setText("snmp/test-import.xls");
		try {
			panel.handelEvent("import");
			assertEquals("NCLYL .1.3.6.1", DBUtil.getJdbcTemplate().queryForObject(
					"select concat(ALIAS_NAME, ' ', OID) from SNMP_TOKEN", String.class));
			assertEquals("0,3,1", DBUtil.getJdbcTemplate().queryForObject(
					"select group_concat(SERVER_VERSION order by IP) from SNMP_SERVER", String.class));
			assertEquals(0, TestEnv.count("select count(0) from toptea.SNMP_RESULT_T"));
		} finally {
			fileName.setText("snmp/SNMP.xls");
			file.delete();
			DBUtil.getJdbcTemplate().execute("DROP TABLE IF EXISTS toptea.SNMP_RESULT_T");
			panel.handelEvent("import");
		}
	}

	@Test
	public void saveStoresChangedInterval() throws Exception {
		String file = PropUtil.getBasePath("META-INF/spring/snmp.properties");
		String before = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
		assertEquals("没有数据变化", panel.handelEvent("save"));
		try {
			TestEnv.field(panel.getTopPanel(), "300").setText("120");
			assertEquals("保存数据成功", panel.handelEvent("save"));
			String after = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
			assertTrue(after.contains("snmp.load.times=120\n"));
			assertTrue(after.contains("snmp.server.ext_attr.0.alias_name=设备名称\n"));
		} finally {
			Files.write(Paths.get(file), before.getBytes(StandardCharsets.UTF_8));
		}
	}
}
