/*
 * Checks building a DataContainer from JSON, cloning it, and the WHERE text DBSqlBuilder builds
 * from a bean. A clone gets its own fields: changing or adding fields on the copy leaves the
 * original alone. A field set to null adds no condition.
 */
package com.ai.toptea.itsm_helper.db;

import static org.junit.Assert.assertEquals;

import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpResultBean;
import com.alibaba.fastjson.JSONObject;

import java.util.TreeSet;

import org.junit.Test;

/**
 * 数据容器: 由JSON建立、复制, 以及按容器生成的查询条件
 */
public class DataContainerTest {

	@Test
	public void copyAndJsonContainerKeepTheirOwnFields() throws Exception {
		JSONObject json = new JSONObject();
		json.put("Ip", "127.0.0.1");
		DataContainer container = new DataContainer(json);
		container.set("Name", "设备名称");
		DataContainer copy = container.clone();
		copy.set("Ip", "127.0.0.2");
		copy.set("Value", "toptea-snmpd");
		assertEquals("127.0.0.1", container.get("Ip"));
		// TreeSet sorts the field names, so the order returned by getFields does not matter.
		assertEquals("[Ip, Name]", new TreeSet<String>(container.getFields()).toString());
		assertEquals("[Ip, Name, Value]", new TreeSet<String>(copy.getFields()).toString());
	}

	@Test
	public void nullValueAddsNoCondition() {
		BOSnmpResultBean cond = new BOSnmpResultBean();
		cond.setBatchId(5);
		cond.setIp(null);
		// Only BatchId is set, so one condition follows 1=1; runs of whitespace are collapsed
		// before comparing.
		assertEquals("1=1 AND BATCH_ID = :BatchId ORDER BY CONTENT_ID",
				DBSqlBuilder.buildQueryCond(cond, "ORDER BY CONTENT_ID").getQueryCond().replaceAll("\\s+", " ").trim());
	}
}
