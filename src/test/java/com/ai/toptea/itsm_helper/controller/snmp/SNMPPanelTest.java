/*
 * Drives the data collection page through its event names. The scan in setup stores a batch for
 * both sample hosts. The tests then check that selecting a batch row loads that host's results,
 * that the IP field filters batches, and that stop, start and exit control the auto-refresh task.
 * Helpers find a host's row in the batch model, look for live SNMP listener threads, and count
 * pending refresh tasks by reading the DynamicTask's private scheduler through reflection.
 */
package com.ai.toptea.itsm_helper.controller.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ai.toptea.itsm_helper.TestEnv;
import com.ai.toptea.itsm_helper.controller.db.SingleDBTableModel;
import com.ai.toptea.itsm_helper.db.DBUtil;
import com.ai.toptea.itsm_helper.db.DataContainer;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpBatchResultBean;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Future;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;

/**
 * 数据采集页: 扫描、批次与明细联动、自动刷新的停止与继续
 */
public class SNMPPanelTest {
	/**
	 * Shared by all tests, so each test must leave it with an empty IP filter, no sort keys and
	 * refresh running.
	 */
	static SNMPPanel panel;

	@BeforeClass
	public static void scan() throws Exception {
		TestEnv.importSample();
		panel = new SNMPPanel();
		panel.init();
		panel.handelEvent("scan");
	}

	/**
	 * Gives the model row index, not the view row, of the IP; -1 when the IP is not present.
	 */
	static int row(String ip) {
		List<DataContainer> rows = panel.batchResultHolder.getModel().getData();
		for (int i = 0; i < rows.size(); i++) {
			if (ip.equals(((BOSnmpBatchResultBean) rows.get(i)).getIp())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void scanStoresBatchOfBothHosts() throws Exception {
		SingleDBTableModel model = panel.batchResultHolder.getModel();
		assertEquals(2, model.getRowCount());
		BOSnmpBatchResultBean up = (BOSnmpBatchResultBean) model.getData().get(row("127.0.0.1"));
		BOSnmpBatchResultBean down = (BOSnmpBatchResultBean) model.getData().get(row("127.0.0.2"));
		// The scanned batch must carry the latest id in SNMP_BATCH_RESULT.
		assertEquals(DBUtil.getCurrentId("SNMP_BATCH_RESULT"), up.getBatchId());
		assertEquals("在线", up.getState());
		assertEquals("toptea-snmpd", up.getExtAttrA());
		// An answering host scores above 0 and at most 100, while the host that does not answer
		// scores exactly 0.
		assertTrue(up.getScore() > 0 && up.getScore() <= 100);
		assertEquals("宕机", down.getState());
		assertEquals(0, down.getScore());
		// The last column is the extra attribute, titled by its alias 设备名称.
		assertEquals("设备名称", model.getColumnName(model.getColumnCount() - 1));
		// Host states are also written back to SNMP_SERVER, listed here in IP order.
		assertEquals("在线,宕机", DBUtil.getJdbcTemplate().queryForObject(
				"select group_concat(STATE order by IP) from SNMP_SERVER", String.class));
		// 无应答的主机采集失败后也关闭SNMP会话, 不留下监听线程
		long end = System.currentTimeMillis() + 5000;
		// Polls for up to five seconds, since a listener thread may end a little after its session
		// is closed.
		while (listening() && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		assertFalse(listening());
	}

	static boolean listening() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Any thread whose name starts with this prefix is counted as an open SNMP4J UDP
			// listener.
			if (thread.getName().startsWith("DefaultUDPTransportMapping")) {
				return true;
			}
		}
		return false;
	}

	/** 自动刷新仍在排队的定时任务数 */
	static int scheduled() throws Exception {
		// Reads the private field by reflection, so renaming that field in DynamicTask breaks this
		// helper.
		Field field = DynamicTask.class.getDeclaredField("threadPoolTaskScheduler");
		field.setAccessible(true);
		int count = 0;
		for (Runnable task : ((ThreadPoolTaskScheduler) field.get(panel.refreshTask)).getScheduledThreadPoolExecutor().getQueue()) {
			// A cancelled future can stay in the executor queue until it is purged, so only
			// futures that are not cancelled are counted.
			count += ((Future<?>) task).isCancelled() ? 0 : 1;
		}
		return count;
	}

	@Test
	public void selectingRowShowsHostResults() throws Exception {
		// isCellEditable on a batch row is what the test uses to select that row; resultHolder is
		// then expected to hold that host's results.
		panel.batchResultHolder.getModel().isCellEditable(row("127.0.0.1"), 0);
		Set<Object> names = new TreeSet<Object>();
		for (DataContainer result : panel.resultHolder.getModel().getData()) {
			names.add(result.get("Name"));
		}
		// TreeSet sorts the names, so result order does not matter; the answering host should give
		// these eight metrics.
		assertEquals("[CPU利用率, 内存利用率, 接口数, 接收字节数, 最大MTU, 最小接口索引, 设备名称, 进程平均内存]", names.toString());

		panel.batchResultHolder.getModel().isCellEditable(row("127.0.0.2"), 0);
		// The host that does not answer should have no result rows.
		assertEquals(0, panel.resultHolder.getModel().getRowCount());
	}

	@Test
	public void ipQueryShowsOnlyThatHost() throws Exception {
		List<JTextField> fields = TestEnv.find(panel.getTopPanel(), JTextField.class);
		// The IP filter is taken to be the last text field on the top panel.
		JTextField ip = fields.get(fields.size() - 1);
		JTable table = panel.batchResultHolder.getActTable();
		// 点击列头排序后, 表格按排序器的行数显示
		table.getRowSorter().toggleSortOrder(0);
		try {
			ip.setText("127.0.0.1");
			panel.handelEvent("refresh");
			// Filtering by the known IP shows one row; an unknown IP shows none.
			assertEquals(1, table.getRowCount());
			ip.setText("127.0.0.9");
			panel.handelEvent("refresh");
			assertEquals(0, table.getRowCount());
		} finally {
			// Clearing the filter and sort keys returns the shared panel to its default for other
			// tests.
			ip.setText("");
			panel.handelEvent("refresh");
			table.getRowSorter().setSortKeys(null);
		}
	}

	@Test
	public void stopAndResumeAutoRefresh() throws Exception {
		panel.handelEvent("stop");
		// stop only pauses the task; it does not end it.
		assertTrue(panel.refreshTask.isPaused());
		panel.handelEvent("start");
		assertFalse(panel.refreshTask.isPaused());
		// A second start must not queue another refresh, so exactly one live task remains.
		panel.handelEvent("start");
		assertEquals(1, scheduled());
		// exit pauses the task and cancels what is queued; init then resumes it.
		panel.exit();
		assertTrue(panel.refreshTask.isPaused());
		assertEquals(0, scheduled());
		panel.init();
		assertFalse(panel.refreshTask.isPaused());
	}
}
