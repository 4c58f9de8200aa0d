/*
 * Holds the tokens and servers that share one group code and collects every token for each server
 * of the group under a given batch id. CollectorManager.init() fills it through addServer and
 * addToken before collect() runs.
 */
package com.ai.toptea.itsm_helper.snmp;

import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpServerBean;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpTokenBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupCollector  {
	String groupCode = "";
	List<BOSnmpTokenBean> tokens = new ArrayList<BOSnmpTokenBean>();
	List<BOSnmpServerBean> servers = new ArrayList<BOSnmpServerBean>();

	public GroupCollector() {
		
	}
	
	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public List<BOSnmpTokenBean> getTokens() {
		return tokens;
	}

	public void setTokens(List<BOSnmpTokenBean> tokens) {
		this.tokens = tokens;
	}

	public List<BOSnmpServerBean> getServers() {
		return servers;
	}

	public void setServers(List<BOSnmpServerBean> servers) {
		this.servers = servers;
	}

	public GroupCollector(String groupCode) {
		this.groupCode = groupCode;
	}

	public void addServer(BOSnmpServerBean server) {
		servers.add(server);
	}

	public void addToken(BOSnmpTokenBean token) {
		tokens.add(token);
	}

	/**
	 * Indexes tokens by OID, so two tokens with the same OID leave only the last one. Each server
	 * then gets its own SingleServerCollector, run one after another on the calling thread, and
	 * all of them share the same map.
	 */
	public void collect(long batchId) {
		// 把tokens转为MAP结构

		Map<String, BOSnmpTokenBean> tokenMap = new HashMap<String, BOSnmpTokenBean>();
		for (BOSnmpTokenBean token : tokens) {
			tokenMap.put(token.getOid(), token);
		}

		for (BOSnmpServerBean server : servers) {
			SingleServerCollector serverCollector = new SingleServerCollector(
					server);

			serverCollector.collect(batchId, tokenMap);

		}
	}

}
