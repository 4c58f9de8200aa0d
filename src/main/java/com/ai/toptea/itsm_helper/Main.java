/*
 * Command-line entry point that picks a mode from the first argument. No arguments opens the Swing
 * window, and "scan" hands off to StartTask. "generateTable" builds the Spring context, creates
 * one SNMP_RESULT child table per distinct server group, then runs a count query on each table to
 * report whether it exists. Any other first argument matches no branch, and the method returns
 * after the two diagnostic prints.
 */
package com.ai.toptea.itsm_helper;

import com.ai.toptea.itsm_helper.controller.HelperView;
import com.ai.toptea.itsm_helper.db.DBUtil;
import com.ai.toptea.itsm_helper.db.DataContainer;
import com.ai.toptea.itsm_helper.snmp.CollectorManager;
import com.ai.toptea.itsm_helper.snmp.StartTask;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpServerBean;
import com.ai.toptea.itsm_helper.util.ContextUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @Description: 功能启动类
 *               根据配置<br>
 *               1、单机启动采集程序<br>
 *               2、单机模式启动配置模式<br>
 */
public class Main {

	public static void main(String[] args) throws Exception {
		System.out.println(System.getProperty("user.dir"));
		// The properties file must be on the classpath, since getResource yields null otherwise
		// and getPath would throw before any mode starts.
		System.out.println(Main.class.getClassLoader().getResource("META-INF/spring/itsmHelper.properties").getPath());
		if (args == null || args.length == 0) {
			// 默认打开页面
			HelperView.main(args);
		} else {
			String command = args[0];
			if (command.equalsIgnoreCase("scan")) {
				// 立即启动数据采集
				StartTask.main(args);
			} else if (command.equalsIgnoreCase("generateTable")) {
				// The context is started here so the bean lookups through ContextUtil below can
				// find collectorManager and dbUtil.
				HelperView.initEnv();
				CollectorManager collectorManager = (CollectorManager) ContextUtil.getBean("collectorManager");
				// 重新刷新数据库表
				List<BOSnmpServerBean> servers = collectorManager.getServers();
				// 获取所有的地市标识
				Set<String> serverGroups = new HashSet<String>();
				// A set collapses servers that share a group, e.g. groups A, A, B give tables for
				// A and B only.
				for (BOSnmpServerBean server : servers)
					serverGroups.add(server.getServerGroup());
				DBUtil dbUtil = (DBUtil) ContextUtil.getBean("dbUtil");
				// 生成数据库表
				dbUtil.createChildTable("SNMP_RESULT", serverGroups);
				// 测试查询
				String baseSql = "select count(0) CA from SNMP_RESULT_";
				for (String group : serverGroups) {
					// Each table name is SNMP_RESULT_ plus the group, so group B is checked with
					// select count(0) CA from SNMP_RESULT_B.
					List<DataContainer> results = DBUtil.directSelect(baseSql + group, null);
					if (results == null || results.isEmpty()) {
						System.out.println(group + "创建失败");
						continue;
					}
					DataContainer result = results.get(0);
					if (result == null || result.getData() == null) {
						System.out.println(group + "创建失败");
						continue;
					}
					System.out.println(result.getData().toJSONString());
				}
			}

		}
	}

}
