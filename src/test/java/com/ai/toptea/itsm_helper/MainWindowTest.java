/*
 * Starts the application with no arguments and checks the shown window. It reads the SNMP menu
 * items, the two tabs of the config page, and the row counts of the host and metric tables. All
 * component reads run on the event thread through invokeAndWait. The expected text is built from
 * live database counts, so the test does not depend on how large the sample is.
 */
package com.ai.toptea.itsm_helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.EventQueue;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.Test;

/**
 * 无参数启动: 窗口“采集管理”,SNMP菜单三个页面,首页配置管理显示数据库中的指标与主机
 */
public class MainWindowTest {

	@Test(timeout = 120000)
	public void windowShowsConfigPageFromDatabase() throws Exception {
		TestEnv.importSample();
		Main.main(new String[0]);
		JFrame frame = null;
		// Polls all frames until a visible one titled 采集管理 appears; the test timeout bounds the
		// wait.
		while (frame == null) {
			Thread.sleep(500);
			for (Frame f : Frame.getFrames()) {
				if (f.isShowing() && "采集管理".equals(f.getTitle())) {
					frame = (JFrame) f;
				}
			}
		}
		final JFrame shown = frame;
		final List<Object> found = new ArrayList<Object>();
		// Swing components should be read on the event dispatch thread, and invokeAndWait makes
		// sure the list is complete before the assert runs.
		EventQueue.invokeAndWait(() -> {
			JMenu menu = TestEnv.find(shown, JMenu.class).get(0);
			found.add(menu.getText());
			for (int i = 0; i < menu.getItemCount(); i++) {
				found.add(menu.getItem(i).getText());
			}
			for (JTabbedPane tabs : TestEnv.find(shown, JTabbedPane.class)) {
				// Only the visible tabbed pane with exactly two tabs is taken as the config page,
				// so hidden pages are skipped.
				if (tabs.isShowing() && tabs.getTabCount() == 2) {
					found.add(tabs.getTitleAt(0));
					found.add(tabs.getTitleAt(1));
				}
			}
			Map<String, Integer> rows = new TreeMap<String, Integer>();
			for (JTable table : TestEnv.find(shown, JTable.class)) {
				// Tables are keyed by their first column name; a later table with the same name
				// overwrites an earlier one.
				rows.put(table.getColumnName(0), table.getRowCount());
			}
			found.add(rows.get("IP地址"));
			found.add(rows.get("MIB编码"));
		});
		assertEquals("[SNMP, 配置管理, 数据采集, 图表统计, 采集指标, 采集主机, "
				+ TestEnv.count("select count(0) from SNMP_SERVER") + ", "
				+ TestEnv.count("select count(0) from SNMP_TOKEN") + "]", found.toString());
		assertNotNull(shown.getContentPane());
	}
}
