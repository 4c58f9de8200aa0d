/*
 * Runs the command-line entry point with the scan and generateTable arguments against the imported
 * sample data. The scan test notes the last batch id, waits until the next batch holds two rows,
 * then reads the snmpScheduler queue to check when the next run is due. The generateTable test
 * drops both group result tables, captures standard output, and expects the tables to exist again
 * with no rows.
 */
package com.ai.toptea.itsm_helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.toptea.itsm_helper.db.DBUtil;
import com.ai.toptea.itsm_helper.util.ContextUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;

/**
 * 命令行模式: scan 定时采集, generateTable 生成分组结果表
 */
public class MainCommandTest {

	@BeforeClass
	public static void importSample() throws Exception {
		TestEnv.importSample();
	}

	@Test(timeout = 120000)
	public void scanCollectsOnSchedule() throws Exception {
		// The test expects the batch written by this scan to get id before + 1.
		long before = DBUtil.getCurrentId("SNMP_BATCH_RESULT");
		Main.main(new String[] { "scan" });
		String batchRows = "select count(0) from SNMP_BATCH_RESULT where BATCH_ID = " + (before + 1);
		// Polls until the batch has a row for each of the two sample hosts; the 120-second timeout
		// ends the test if they never arrive.
		while (TestEnv.count(batchRows) < 2) {
			Thread.sleep(500);
		}
		ThreadPoolTaskScheduler scheduler = (ThreadPoolTaskScheduler) ContextUtil.getBean("snmpScheduler");
		// The head of the executor's delay queue is the task due soonest; it can be briefly absent
		// while the next run is being queued, hence the poll.
		ScheduledFuture<?> next = (ScheduledFuture<?>) scheduler.getScheduledThreadPoolExecutor().getQueue().peek();
		while (next == null) {
			Thread.sleep(200);
			next = (ScheduledFuture<?>) scheduler.getScheduledThreadPoolExecutor().getQueue().peek();
		}
		long delay = next.getDelay(TimeUnit.SECONDS);
		// The next run must be due in more than 250 and at most 300 seconds, for example a
		// 300-second interval less the time already spent.
		assertTrue(delay > 250 && delay <= 300);
		// Shutting the scheduler down keeps further runs from firing during later tests.
		scheduler.shutdown();
	}

	@Test
	public void generateTableCreatesGroupTables() throws Exception {
		DBUtil.getJdbcTemplate().execute("DROP TABLE IF EXISTS toptea.SNMP_RESULT_LINUX, toptea.SNMP_RESULT_WIN");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Main.main(new String[] { "generateTable" });
		} finally {
			System.setOut(out);
		}
		String text = printed.toString("UTF-8");
		// With limit -1, split keeps trailing empty parts, so parts minus one is the number of
		// times {"Ca":"0"} was printed; the printed text doubles as the failure message.
		assertEquals(text, 2, text.split("\\{\"Ca\":\"0\"\\}", -1).length - 1);
		// Both tables must exist, or the counts throw, and together they must hold zero rows.
		assertEquals(0, TestEnv.count("select count(0) from toptea.SNMP_RESULT_LINUX")
				+ TestEnv.count("select count(0) from toptea.SNMP_RESULT_WIN"));
	}
}
