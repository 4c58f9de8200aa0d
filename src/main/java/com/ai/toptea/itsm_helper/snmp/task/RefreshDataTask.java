/*
 * Runnable that reloads the results of the current SNMP batch for one ip and shows them in two
 * linked tables. Unless paused, each run gets collectorManager from the Spring context, reads the
 * current SNMP_BATCH_RESULT id and loads that batch's rows for ip. It then refreshes the batch
 * table, selects its first row and drives the selector to refill the result table. The holders and
 * selector are set in the constructor; ip comes from a chained setter before running.
 */
package com.ai.toptea.itsm_helper.snmp.task;

import com.ai.toptea.itsm_helper.controller.snmp.BatchResultSelector;
import com.ai.toptea.itsm_helper.db.DBUtil;
import com.ai.toptea.itsm_helper.db.TableHolder;
import com.ai.toptea.itsm_helper.snmp.CollectorManager;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpBatchResultBean;
import com.ai.toptea.itsm_helper.util.ContextUtil;
import com.ai.toptea.itsm_helper.util.RunStatInfo;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RefreshDataTask implements Runnable {
	public static final Log log = LogFactory.getLog(RefreshDataTask.class);
	/**
	 * Defaults to an empty string and is passed unchanged to queryResult.
	 */
	String ip = "";
	String beginInter = "";
	TableHolder batchResultHolder = null;
	TableHolder resultHolder = null;
	/**
	 * Created in the constructor over the same two holders, so row selection in one table updates
	 * the other.
	 */
	BatchResultSelector selector = null;

	public String getIp() {
		return ip;
	}
	/**
	 * Returns this so setters can be chained after construction.
	 */
	public RefreshDataTask setIp(String ip) {
		this.ip = ip;
		return this;
	}
	public String getBeginInter() {
		return beginInter;
	}
	public RefreshDataTask setBeginInter(String beginInter) {
		this.beginInter = beginInter;
		return this;
	}

	@Override
	public void run() {
		try {
			RunStatInfo stat = new RunStatInfo("刷新数据");
			// The pause check comes after stat is created, so a paused run returns without logging
			// its timing at debug level.
			if(paused) {
				log.info("暂停刷新");
				return;
			}
			//刷新数据
			this.refreshData();
			//显示执行的情况
			log.debug(stat.end().toString());
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so run always returns normally.
			e.printStackTrace();
		}
	}

	public void refreshData() throws Exception{
		CollectorManager collectorManager = (CollectorManager) ContextUtil.getBean("collectorManager");//spring方式获取资源
		long currentBatchId = DBUtil.getCurrentId("SNMP_BATCH_RESULT");
		List<BOSnmpBatchResultBean> data = collectorManager.queryResult(ip, currentBatchId);
		// The holder is refreshed before the empty check, so it also receives null or empty lists.
		batchResultHolder.refresh(data);
		//有数据时默认选中第一行
		if(data!=null && !data.isEmpty()) {
			batchResultHolder.getActTable().setRowSelectionInterval(0, 0);
			selector.selectCell(0, 0, null);//左边的选中和右边的刷新联动
		}
	}

	public RefreshDataTask(TableHolder batchResultHolder, TableHolder resultHolder) {
		super();
		this.batchResultHolder = batchResultHolder;
		this.resultHolder = resultHolder;
		this.selector = new BatchResultSelector(resultHolder, batchResultHolder);
	}

	/**
	 * Read only at the start of run, so a run already past the check finishes its refresh.
	 */
	public void setPaused(boolean b) {
		this.paused  = b;
	}
	boolean paused = false;
}
