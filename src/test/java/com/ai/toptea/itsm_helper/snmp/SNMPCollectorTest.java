package com.ai.toptea.itsm_helper.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpResultBean;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpServerBean;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpTokenBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * WALK指标按分类汇总, 与snmpwalk读到的各行对照
 */
public class SNMPCollectorTest {
	/**
	 * The IF-MIB interface MTU column; its values are numbers, so they can be summed.
	 */
	static final String IF_MTU = ".1.3.6.1.2.1.2.2.1.4";
	/**
	 * The IF-MIB interface description column; it is text, so it is used only for counting.
	 */
	static final String IF_DESCR = ".1.3.6.1.2.1.2.2.1.2";

	static List<String> walk(String oid) throws Exception {
		// -Oqv prints values only, one per line, so each line is one walked row.
		Process p = new ProcessBuilder("snmpwalk", "-v2c", "-c", "public", "-Oqv", "127.0.0.1:16161", oid).start();
		List<String> rows = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			rows.add(line);
		}
		p.waitFor();
		return rows;
	}

	static List<BOSnmpResultBean> collect(String type, String oid) throws Exception {
		return collect(type, oid, "WALK");
	}

	static List<BOSnmpResultBean> collect(String type, String oid, String mode) throws Exception {
		// Version 1 matches the -v2c that snmpwalk uses.
		BOSnmpServerBean server = new BOSnmpServerBean().setIp("127.0.0.1").setPort(16161).setCommunity("public")
				.setServerVersion(1);
		// Type selects the aggregate; name and alias reuse it.
		BOSnmpTokenBean token = new BOSnmpTokenBean().setOid(oid).setMode(mode).setType(type).setName(type)
				.setAliasName(type);
		SNMPCollector collector = new SNMPCollector();
		try {
			return collector.collect(server, token);
		} finally {
			// Closed in finally so the session ends even when collect throws.
			collector.close();
		}
	}

	@Test
	public void walkAggregatesRows() throws Exception {
		List<String> mtus = walk(IF_MTU);
		assertTrue(mtus.size() > 1);
		// min starts at Long.MAX_VALUE and max at 0, which suits MTUs since they are never
		// negative.
		long sum = 0, max = 0, min = Long.MAX_VALUE;
		for (String mtu : mtus) {
			long val = Long.parseLong(mtu);
			sum += val;
			max = Math.max(max, val);
			min = Math.min(min, val);
		}
		assertEquals(sum + "", collect("SUM", IF_MTU).get(0).getValue());
		// 采集模式不区分大小写
		assertEquals(sum + "", collect("SUM", IF_MTU, "walk").get(0).getValue());
		// Average uses integer division; for example, MTUs 1500 and 65536 give 67036 / 2 = 33518.
		assertEquals(sum / mtus.size() + "", collect("AVER", IF_MTU).get(0).getValue());
		assertEquals(max + "", collect("MAX", IF_MTU).get(0).getValue());
		assertEquals(min + "", collect("MIN", IF_MTU).get(0).getValue());
		BOSnmpResultBean count = collect("COUNT", IF_DESCR).get(0);
		assertEquals(walk(IF_DESCR).size() + "", count.getValue());
		// COUNT keeps the walked OID as its content id.
		assertEquals(IF_DESCR, count.getContentId());
		// A SINGLE type on a WALK token gives no result.
		assertEquals(0, collect("SINGLE", IF_MTU).size());
	}
}
