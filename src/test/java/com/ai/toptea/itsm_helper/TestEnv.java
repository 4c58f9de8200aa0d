package com.ai.toptea.itsm_helper;

import com.ai.toptea.itsm_helper.controller.HelperView;
import com.ai.toptea.itsm_helper.db.DBUtil;
import com.ai.toptea.itsm_helper.snmp.CollectorManager;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpServerBean;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpTokenBean;
import com.ai.toptea.itsm_helper.util.ContextUtil;

import java.util.ArrayList;

/**
 * 测试环境: 启动Spring上下文并导入示例指标文件 snmp/SNMP.xls
 */
public class TestEnv {

	public static CollectorManager importSample() throws Exception {
		HelperView.initEnv();
		CollectorManager manager = (CollectorManager) ContextUtil.getBean("collectorManager");
		manager.loadTokensToDb("snmp/SNMP.xls", new ArrayList<BOSnmpTokenBean>(), new ArrayList<BOSnmpServerBean>());
		return manager;
	}

	public static long count(String sql) {
		return DBUtil.getJdbcTemplate().queryForObject(sql, Long.class);
	}
}
