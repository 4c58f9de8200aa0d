/*
 * Loads SNMP server and token definitions from a spreadsheet into the database, builds an
 * in-memory map of group collectors from those tables, and runs a collection batch that hands each
 * group to ThreadUtil as a task before reading back that batch's results. init() must run before
 * collect(), because collect() only iterates groupMap. loadTokensToDb(String, ...) rewrites both
 * tables, requests per-group result tables and then calls init() itself. The remaining methods
 * query the server, token, batch result and per-group result tables. Each of them fetches its DAO
 * from ContextUtil on every call.
 */
package com.ai.toptea.itsm_helper.snmp;

import com.ai.toptea.itsm_helper.controller.HelperView;
import com.ai.toptea.itsm_helper.db.DBSqlBuilder;
import com.ai.toptea.itsm_helper.db.DBUtil;
import com.ai.toptea.itsm_helper.db.QueryConditonHolder;
import com.ai.toptea.itsm_helper.prop.PropUtil;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpBatchResultBean;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpResultBean;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpServerBean;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpTokenBean;
import com.ai.toptea.itsm_helper.snmp.kernel.dao.interfaces.ISnmpBatchResultDAO;
import com.ai.toptea.itsm_helper.snmp.kernel.dao.interfaces.ISnmpResultDAO;
import com.ai.toptea.itsm_helper.snmp.kernel.dao.interfaces.ISnmpServerDAO;
import com.ai.toptea.itsm_helper.snmp.kernel.dao.interfaces.ISnmpTokenDAO;
import com.ai.toptea.itsm_helper.util.ContextUtil;
import com.ai.toptea.itsm_helper.util.PinyinUtil;
import com.ai.toptea.itsm_helper.util.ThreadUtil;
import com.ai.toptea.itsm_helper.util.XlsField;
import com.ai.toptea.itsm_helper.util.XlsHandler;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class CollectorManager {
	public static final Log logger = LogFactory.getLog(CollectorManager.class);

	/**
	 * Group code to collector, filled by init() and read by collect(); a group with only tokens or
	 * only servers still gets an entry.
	 */
	Map<String, GroupCollector> groupMap = new HashMap<String, GroupCollector>();
	/**
	 * Server IP to group code, rebuilt by init(); a repeated IP keeps the group of the last row
	 * read.
	 */
	Map<String, String> serverGroup = new HashMap<String, String>();

	public CollectorManager() {

	}

	/**
	 * Both maps are cleared first, so calling this again after a reload drops groups that no
	 * longer exist instead of appending duplicate servers and tokens to the old collectors.
	 */
	public void init() throws Exception {
		serverGroup.clear();
		groupMap.clear();

		List<BOSnmpServerBean> servers = this.getServers();
		for (BOSnmpServerBean server : servers) {
			// getGroupCollector creates the collector on first use, so servers and tokens sharing
			// a group code end up in the same collector whichever is read first.
			GroupCollector collector = this.getGroupCollector(server
					.getServerGroup());
			collector.addServer(server);

			serverGroup.put(server.getIp(), server.getServerGroup());

		}

		// 读取指标
		List<BOSnmpTokenBean> tokens = this.getTokens();
		for (BOSnmpTokenBean token : tokens) {
			GroupCollector collector = this.getGroupCollector(token
					.getTokenGroup());
			collector.addToken(token);
		}

	}

	/**
	 * Lazily creates and registers one collector per group code; HashMap accepts a null key, so
	 * rows with a null group share one collector.
	 */
	public GroupCollector getGroupCollector(String groupCode) {
		GroupCollector collector = this.groupMap.get(groupCode);
		if (collector == null) {
			collector = new GroupCollector(groupCode);
			this.groupMap.put(groupCode, collector);
		}
		return collector;
	}

	public List<BOSnmpServerBean> getServers() throws Exception {
		ISnmpServerDAO dao = (ISnmpServerDAO) ContextUtil
				.getBean("SnmpServerDAO");
		return dao.query(new QueryConditonHolder(), "");
	}

	public List<BOSnmpTokenBean> getTokens() throws Exception {
		ISnmpTokenDAO dao = (ISnmpTokenDAO) ContextUtil.getBean("SnmpTokenDAO");
		return dao.query(new QueryConditonHolder(), "");

	}

	/**
	 * Allocates a fresh batch id, queues one GroupCollectorCommand per group carrying that id,
	 * runs the queued tasks through threadUtil, and then reads back the batch result rows tagged
	 * with that id.
	 */
	public List<BOSnmpBatchResultBean> collect() throws Exception {
		ISnmpBatchResultDAO dao = (ISnmpBatchResultDAO) ContextUtil
				.getBean("SnmpBatchResultDAO");
		long batchId = (int) dao.getNewId("");

		ThreadUtil threadUtil = (ThreadUtil) ContextUtil
				.getBean("threadUtil");

		// 循环每组，每组新开线程
		for (GroupCollector groupCollector : this.groupMap.values()) {
			threadUtil.addChildTask(new GroupCollectorCommand(groupCollector,
					batchId));
		}

		// 运行命令模式
		threadUtil.process();

		// 收集完成，把结果返回
		// 失败的放到前面显示
		return this.queryResult(batchId);
	}

	public List<BOSnmpBatchResultBean> queryResult(long batchId)
			throws Exception {
		logger.debug("batchID:" + batchId);
		ISnmpBatchResultDAO batchResultDao = (ISnmpBatchResultDAO) ContextUtil
				.getBean("SnmpBatchResultDAO");

		BOSnmpBatchResultBean queryBean = new BOSnmpBatchResultBean();
		queryBean.setBatchId(batchId);

		QueryConditonHolder queryCond = new QueryConditonHolder(queryBean);
		// The bean supplies the batch id filter; rows are ordered by STATE descending, then SCORE
		// ascending, then IP.
		queryCond.addQueryCond("ORDER BY STATE DESC, SCORE ,IP ");

		List<BOSnmpBatchResultBean> results = batchResultDao.query(
				queryCond, "");

		return results;
	}

	/**
	 * Both filters are optional: an empty IP, or a batch id of zero or less, leaves that field
	 * unset on the query bean. For example, ("", 0) sets neither field.
	 */
	public List<BOSnmpBatchResultBean> queryResult(String ip, long currentBatchId)
			throws Exception {
		ISnmpBatchResultDAO batchResultDao = (ISnmpBatchResultDAO) ContextUtil
				.getBean("SnmpBatchResultDAO");

		BOSnmpBatchResultBean bean = new BOSnmpBatchResultBean();
		if (StringUtils.isNotEmpty(ip)) {
			bean.setIp(ip);
		}

		if (currentBatchId > 0) {
			bean.setBatchId(currentBatchId);
		}

		QueryConditonHolder queryCond = new QueryConditonHolder(bean);
		queryCond.addQueryCond("ORDER BY STATE DESC, SCORE,IP ");

		return batchResultDao.query(queryCond, "");

	}

	/**
	 * Empties the token table before inserting, and the caller's list also receives the new beans.
	 * Exceptions are printed and passed on, so the transaction rolls the delete back, and the
	 * handler is closed either way.
	 */
	public void loadTokensToDb(XlsHandler handler, List<BOSnmpTokenBean> tokens)
			throws Exception {
		try {

			List<JSONObject> dataList = new ArrayList<JSONObject>();
			List<XlsField> fields = new ArrayList<XlsField>();
			// Rows from the sheet named 指标 arrive in dataList as JSONObjects, read below by their
			// column keys.
			handler.readFileBySelfKey(dataList, fields, "指标", null);

			// 把原始的表清空
			ISnmpTokenDAO dao = (ISnmpTokenDAO) ContextUtil
					.getBean("SnmpTokenDAO");
			// The delete comes before any row is converted, so the table is replaced rather than
			// merged.
			dao.delete(new QueryConditonHolder(), "");

			//循环字段，转化为BO
			for (int i = 0; i < dataList.size(); i++) {
				JSONObject data = dataList.get(i);
				BOSnmpTokenBean token = new BOSnmpTokenBean();

				token.setType(data.getString("分类"));
				token.setMode(data.getString("采集模式"));
				String oid = data.getString("OID");
				oid = oid.replaceAll(" ", "");
				if (!oid.startsWith(".")) {
					oid = "." + oid;
				}
				token.setOid(oid);
				token.setName(data.getString("名称"));
				// An alias column that exists but is blank falls back to the same value as a
				// missing column: PinyinUtil.getChinesSpell applied to the 名称 value.
				if (data.containsKey("别名")) {
					String aliasName = data.getString("别名");
					if (StringUtils.isEmpty(aliasName)) {
						aliasName = PinyinUtil.getChinesSpell(
								data.getString("名称"), true);
					}
					token.setAliasName(aliasName);
				} else {
					String aliasName = PinyinUtil.getChinesSpell(
							data.getString("名称"), true);
					token.setAliasName(aliasName);
				}

				token.setTokenGroup(data.getString("分组"));

				// Beans go into the caller's list and are inserted in one call after the loop, so
				// nothing is inserted unless every row converts.
				tokens.add(token);
			}

			dao.insert(tokens, "");

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			handler.close();
		}
	}

	/**
	 * Same delete-then-insert pattern as the token load, with exceptions passed on. The
	 * serverGroups set built here is never read outside this method.
	 */
	private void loadServersToDb(XlsHandler handler,
			List<BOSnmpServerBean> servers) throws Exception {

		try {

			List<JSONObject> dataList = new ArrayList<JSONObject>();
			List<XlsField> fields = new ArrayList<XlsField>();
			// Rows come from the sheet named 主机 this time.
			handler.readFileBySelfKey(dataList, fields, "主机", null);

			// 把原始的表清空
			ISnmpServerDAO dao = (ISnmpServerDAO) ContextUtil
					.getBean("SnmpServerDAO");
			dao.delete(new QueryConditonHolder(), "");

			Set<String> serverGroups = new HashSet<String>();

			for (JSONObject data : dataList) {
				BOSnmpServerBean server = new BOSnmpServerBean();
				server.setCommunity(data.getString("社区名称"));
				server.setPort(data.getInteger("端口"));
				server.setIp(data.getString("IP地址"));

				// SNMP版本编码：0 为 v1，1 为 v2c，3 为 v3
				String version = data.getString("版本");
				// The default of 1 covers a blank cell and any text other than version1 or
				// version3. For example, "version2c" gives 1, and "VERSION1" gives 0 because the
				// match ignores case.
				int serverVersion = 1;
				if (StringUtils.isEmpty(version)) {
					serverVersion = 1;
				} else if (version.equalsIgnoreCase("version1")) {
					serverVersion = 0;
				} else if (version.equalsIgnoreCase("version3")) {
					serverVersion = 3;
				}
				server.setServerVersion(serverVersion);

				String serverGroup = data.getString("分组");
				server.setServerGroup(data.getString("分组"));

				servers.add(server);

				if (!StringUtils.isEmpty(serverGroup)) {
					serverGroups.add(serverGroup);
				}
			}

			dao.insert(servers, "");

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			handler.close();
		}
	}

	public String getSNMPFile(String fileName) {

		// Resolves the name against PropUtil's base path; the result is only logged and returned.
		String targetPath = PropUtil.getBasePath(fileName);
		logger.debug(targetPath);

		return targetPath;
	}

	/**
	 * Order matters here: tokens are loaded first, then servers, then one child table per distinct
	 * server group is requested under the SNMP_RESULT prefix, and finally init() rebuilds the
	 * in-memory collectors from the new rows. The same handler is passed to both loads, and both
	 * lists are filled for the caller as a side effect.
	 */
	public void loadTokensToDb(String fileName, List<BOSnmpTokenBean> tokens,
			List<BOSnmpServerBean> servers) throws Exception {
		XlsHandler handler = new XlsHandler(getSNMPFile(fileName));
		this.loadTokensToDb(handler, tokens);
		this.loadServersToDb(handler, servers);

		// 根据server的分组信息，生成子表

		Set<String> serverGroups = new HashSet<String>();
		// The Set collapses repeated group codes, so ten servers spread over two groups yield two
		// child-table names.
		for (BOSnmpServerBean server : servers) {
			serverGroups.add(server.getServerGroup());
		}

		DBUtil dbUtil = (DBUtil) ContextUtil.getBean("dbUtil");
		dbUtil.createChildTable("SNMP_RESULT", serverGroups);

		this.init();

	}

	/**
	 * 按批次查询某主机的采集结果
	 * 
	 * @param batchId
	 * @param prop
	 * @return
	 * @throws Exception
	 */
	public List<BOSnmpResultBean> getLastResult(int batchId,
			BOSnmpServerBean prop) throws Exception {
		// Filters only by batch id and the server's IP; other fields of prop are ignored. Rows
		// come back ordered by CONTENT_ID.
		BOSnmpResultBean bean = new BOSnmpResultBean();
		bean.setBatchId(batchId);
		bean.setIp(prop.getIp());

		QueryConditonHolder holder = DBSqlBuilder.buildQueryCond(bean,
				"ORDER BY CONTENT_ID");
		ISnmpResultDAO dao = (ISnmpResultDAO) ContextUtil
				.getBean("SnmpResultDAO");
		return dao.query(holder, "");
	}

	public List<BOSnmpResultBean> queryResultByBatch(BOSnmpBatchResultBean batchResult)
			throws Exception {
		BOSnmpResultBean queryResultCond = new BOSnmpResultBean();
		queryResultCond.setIp(batchResult.getIp());
		queryResultCond.setBatchId(batchResult.getBatchId());
	
		ISnmpResultDAO resultDao = (ISnmpResultDAO) ContextUtil
				.getBean("SnmpResultDAO");
		// Unlike getLastResult, this passes the batch row's server group as the DAO's second
		// argument instead of an empty string.
		return resultDao.query(
				DBSqlBuilder.buildQueryCond(queryResultCond, "ORDER BY CONTENT_ID"),
				batchResult.getServerGroup());
	}

	/**
	 * Sums VALUE per NAME and COL_TIME for one IP and a '|'-separated list of alias names. It
	 * reads the result table whose name ends with the server's group code: group "G1" gives
	 * TOPTEA.SNMP_RESULT_G1, and tokens "cpu|mem" give an IN list of two aliases. Returns null
	 * when the IP matches no server.
	 */
	public List<BOSnmpResultBean> querySumResult(String ip, String tokens) throws Exception {
		BOSnmpServerBean serverBean = this.getServerByIp(ip);
		if (serverBean == null) {
			return null;
		}
		String querySql = "SELECT NAME, COL_TIME, SUM(VALUE) VALUE FROM TOPTEA.SNMP_RESULT_"
				+ serverBean.getServerGroup();
		QueryConditonHolder holder = new QueryConditonHolder();
		holder.addInCond(tokens.split("\\|"), "ALIAS_NAME");
		holder.appendSQLStr("IP", ip, false);
		holder.addQueryCond(" GROUP BY NAME, COL_TIME");

		// BeanPropertyRowMapper copies the NAME, COL_TIME and VALUE columns onto the matching bean
		// properties; VALUE is the alias given to the sum.
		RowMapper<BOSnmpResultBean> rowMapper = new BeanPropertyRowMapper<BOSnmpResultBean>(
				BOSnmpResultBean.class);
		return DBUtil.directSelect(querySql, holder, rowMapper);
	}

	/**
	 * Returns the first server with this IP, or null when none matches.
	 */
	public BOSnmpServerBean getServerByIp(String ip) throws Exception {
		BOSnmpServerBean queryServer = new BOSnmpServerBean();
		queryServer.setIp(ip);
		QueryConditonHolder holder = new QueryConditonHolder(queryServer);
		ISnmpServerDAO dao = (ISnmpServerDAO) ContextUtil
				.getBean("SnmpServerDAO");
		List<BOSnmpServerBean> result = dao.query(holder, "");
		if (result == null || result.size() == 0) {
			return null;
		}

		return result.get(0);
	}

	public List<BOSnmpTokenBean> getTokensByGroup(String groupCode)
			throws Exception {
		ISnmpTokenDAO dao = (ISnmpTokenDAO) ContextUtil.getBean("SnmpTokenDAO");
		BOSnmpTokenBean queryToken = new BOSnmpTokenBean();
		queryToken.setTokenGroup(groupCode);
		QueryConditonHolder holder = new QueryConditonHolder(queryToken);
		return dao.query(holder, "");
	}

	public List<BOSnmpServerBean> getServersByGroup(String groupCode)
			throws Exception {
		ISnmpServerDAO dao = (ISnmpServerDAO) ContextUtil
				.getBean("SnmpServerDAO");
		BOSnmpServerBean queryServer = new BOSnmpServerBean();
		queryServer.setServerGroup(groupCode);
		QueryConditonHolder holder = new QueryConditonHolder(queryServer);
		return dao.query(holder, "");
	}
	
	
	/**
	 * 按OID查询指标，并按指标分组归类
	 * @param tokens
	 * @return
	 * @throws Exception
	 */
	public Map<String, List<BOSnmpTokenBean>> getSplitToken(String tokens)
			throws Exception {
		ISnmpTokenDAO dao = (ISnmpTokenDAO) ContextUtil.getBean("SnmpTokenDAO");
		QueryConditonHolder holder = new QueryConditonHolder();
		// The argument is split on '|', so ".1.3|.1.4" yields two OIDs for the IN condition. The
		// tokens found are bucketed by token group in query order, and a group with no match has
		// no key.
		holder.addInCond(tokens.split("\\|"), "OID");
		List<BOSnmpTokenBean> beans = dao.query(holder, "");

		Map<String, List<BOSnmpTokenBean>> tokenMap = new HashMap<String, List<BOSnmpTokenBean>>();
		for (BOSnmpTokenBean token : beans) {
			String groupId = token.getTokenGroup();
			List<BOSnmpTokenBean> childList = tokenMap.get(groupId);
			if (childList == null) {
				childList = new ArrayList<BOSnmpTokenBean>();
				tokenMap.put(groupId, childList);
			}
			childList.add(token);
		}

		return tokenMap;
	}
	
	/**
	 * 读取分组好的IP
	 * @param ips
	 * @return
	 * @throws Exception
	 */
	public Map<String, List<BOSnmpServerBean>> getSplitServers(String ips)
			throws Exception {
		ISnmpServerDAO dao = (ISnmpServerDAO) ContextUtil.getBean("SnmpServerDAO");
		QueryConditonHolder holder = new QueryConditonHolder();
		// Same bucketing as getSplitToken, but by server group over the '|'-separated IP list.
		holder.addInCond(ips.split("\\|"), "IP");
		List<BOSnmpServerBean> beans = dao.query(holder, "");

		Map<String, List<BOSnmpServerBean>> serverMap = new HashMap<String, List<BOSnmpServerBean>>();
		for (BOSnmpServerBean server : beans) {
			String groupId = server.getServerGroup();
			List<BOSnmpServerBean> childList = serverMap.get(groupId);
			if (childList == null) {
				childList = new ArrayList<BOSnmpServerBean>();
				serverMap.put(groupId, childList);
			}
			childList.add(server);
		}

		return serverMap;
	}	

	/**
	 * Standalone entry point that initialises the environment through HelperView, takes the
	 * Spring-managed bean, runs collect() and logs each result row's data as JSON.
	 */
	public static void main(String[] args) throws Exception {

		HelperView.initEnv();

		CollectorManager coll = (CollectorManager) ContextUtil
				.getBean("collectorManager");
		List<BOSnmpBatchResultBean> beans = coll.collect();
		if (beans == null) {
			logger.debug("查询没有结果");
		}
		for (BOSnmpBatchResultBean bean : beans) {
			logger.debug(bean.getData().toJSONString());
		}
	}

}
