/*
 * Spring service whose collector method logs a start message, looks up the collectorManager bean,
 * and runs its collect, logging and printing any exception rather than rethrowing it.
 */
package com.ai.toptea.itsm_helper.snmp.task;

import com.ai.toptea.itsm_helper.snmp.CollectorManager;
import com.ai.toptea.itsm_helper.util.ContextUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

@Service
public class SnmpCollectTask {
	public static final Log logger = LogFactory.getLog(SnmpCollectTask.class);
	public void collector(){
		logger.info("开始数据采集");
		CollectorManager collectorManager = (CollectorManager) ContextUtil.getBean("collectorManager");//spring方式获取资源
		try {
			collectorManager.collect();
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		}
	}
}
