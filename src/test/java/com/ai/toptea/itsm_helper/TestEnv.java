/*
 * Helpers shared by the tests. importSample prepares the environment and loads the sample metrics
 * and hosts. count runs a single-value SQL query, and find and field walk a Swing component tree.
 * Tests call importSample first, because the lookup helpers need ContextUtil to hold a context and
 * the database to hold sample rows.
 */
package com.ai.toptea.itsm_helper;

import com.ai.toptea.itsm_helper.controller.HelperView;
import com.ai.toptea.itsm_helper.db.DBUtil;
import com.ai.toptea.itsm_helper.snmp.CollectorManager;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpServerBean;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpTokenBean;
import com.ai.toptea.itsm_helper.util.ContextUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

/**
 * 测试环境: 启动Spring上下文并导入示例指标文件 snmp/SNMP.xls
 */
public class TestEnv {

	public static CollectorManager importSample() throws Exception {
		// Must run before the bean lookup below, which needs ContextUtil to hold a context.
		HelperView.initEnv();
		CollectorManager manager = (CollectorManager) ContextUtil.getBean("collectorManager");
		manager.loadTokensToDb("snmp/SNMP.xls", new ArrayList<BOSnmpTokenBean>(), new ArrayList<BOSnmpServerBean>());
		return manager;
	}

	public static long count(String sql) {
		// The query must return exactly one row with one numeric column; otherwise Spring throws.
		return DBUtil.getJdbcTemplate().queryForObject(sql, Long.class);
	}

	/** 界面中某类控件, 按出现顺序 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> find(Container root, Class<T> type) {
		// Walks depth-first in pre-order, so a component comes before its children and get(0) is
		// the first match from the top.
		List<T> rtn = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				rtn.add((T) c);
			}
			// Every Swing JComponent is a Container, so the walk also descends into buttons and
			// fields.
			if (c instanceof Container) {
				rtn.addAll(find((Container) c, type));
			}
		}
		return rtn;
	}

	/** 界面中显示该文本的输入框 */
	public static JTextField field(Container root, String text) {
		for (JTextField field : find(root, JTextField.class)) {
			if (text.equals(field.getText())) {
				return field;
			}
		}
		// Returns null when no field shows exactly that text.
		return null;
	}
}
