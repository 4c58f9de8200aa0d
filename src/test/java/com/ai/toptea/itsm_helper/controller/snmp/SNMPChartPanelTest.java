/*
 * Fills the chart page with data from two collection runs and checks its dataset against the
 * result tables. Setup imports the sample and collects twice, so each series has at least two
 * points, then builds the panel. The second test changes the IP field and refreshes, then restores
 * the field in finally, because the panel is shared and other tests expect 127.0.0.1.
 */
package com.ai.toptea.itsm_helper.controller.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ai.toptea.itsm_helper.TestEnv;
import com.ai.toptea.itsm_helper.snmp.CollectorManager;

import org.jfree.chart.ChartPanel;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 图表统计页: 指标汇总值与评分的时间序列
 */
public class SNMPChartPanelTest {
	/**
	 * Built once in setup and shared by both tests.
	 */
	static SNMPChartPanel panel;

	@BeforeClass
	public static void collectTwice() throws Exception {
		CollectorManager manager = TestEnv.importSample();
		manager.collect();
		manager.collect();
		panel = new SNMPChartPanel();
		panel.init();
	}

	@Test
	public void chartHoldsItemSeriesAndScores() throws Exception {
		TimeSeriesCollection dataset = panel.createDataset();
		// Three series are expected: CPU利用率, 内存利用率 and the 评分 score series.
		assertEquals(3, dataset.getSeriesCount());
		for (String name : new String[] { "CPU利用率", "内存利用率" }) {
			int points = dataset.getSeries(name).getItemCount();
			assertTrue(points >= 2);
			// Each distinct collection time for the metric name in SNMP_RESULT_LINUX should give
			// exactly one point.
			assertEquals(TestEnv.count("select count(distinct COL_TIME) from SNMP_RESULT_LINUX where NAME = '" + name + "'"),
					points);
		}
		// The score series should have one point per batch collected for 127.0.0.1.
		assertEquals(TestEnv.count("select count(distinct BATCH_ID) from SNMP_BATCH_RESULT where IP = '127.0.0.1'"),
				dataset.getSeries("评分").getItemCount());
	}

	@Test
	public void unknownIpGivesEmptyChart() throws Exception {
		TestEnv.field(panel.getTopPanel(), "127.0.0.1").setText("127.0.0.9");
		try {
			panel.handelEvent("refresh");
			// For an IP with no data, the plot is left with no dataset at all rather than with
			// empty series.
			assertNull(TestEnv.find(panel.getTopPanel(), ChartPanel.class).get(0).getChart().getXYPlot().getDataset());
		} finally {
			TestEnv.field(panel.getTopPanel(), "127.0.0.9").setText("127.0.0.1");
		}
	}
}
