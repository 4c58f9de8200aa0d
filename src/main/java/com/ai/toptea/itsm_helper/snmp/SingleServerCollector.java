/*
 * Runs one SNMP collection for a single host and stores the outcome: the collected rows, a batch
 * record with timing, state and score, and the host's online state. Static setup reads, from the
 * "snmpProp" bean, the extra batch fields keyed by alias name, the score used on failure and a
 * score expression. collect gathers the results and hands them to loadResultToDb, which picks the
 * online or down state by whether any result came back. For a host with results, each result's
 * value is exposed to the expression under its alias name, and the expression's result times 100
 * becomes the batch score.
 */
package com.ai.toptea.itsm_helper.snmp;

import com.ai.toptea.itsm_helper.db.QueryConditonHolder;
import com.ai.toptea.itsm_helper.prop.OrderedProperties;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpBatchResultBean;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpResultBean;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpServerBean;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpTokenBean;
import com.ai.toptea.itsm_helper.snmp.kernel.dao.interfaces.ISnmpBatchResultDAO;
import com.ai.toptea.itsm_helper.snmp.kernel.dao.interfaces.ISnmpResultDAO;
import com.ai.toptea.itsm_helper.snmp.kernel.dao.interfaces.ISnmpServerDAO;
import com.ai.toptea.itsm_helper.util.ContextUtil;
import com.ai.toptea.itsm_helper.util.ExpressUtil;
import com.ai.toptea.itsm_helper.util.Utils;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.jexl3.JexlContext;
import org.apache.commons.jexl3.MapContext;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * 单个主机数据采集
 * 
 */
@Transactional(rollbackFor = Exception.class)
public class SingleServerCollector {
	public static final Log log = LogFactory.getLog(SingleServerCollector.class);
	public static String STATE_OK = "在线";

	public static String STATE_FAIL = "宕机";

	/**
	 * Maps a result name to a JSON entry whose field_name is the batch field that receives that
	 * result's value.
	 */
	public static Map<String, JSONObject> extFieldMap = null;

	public static final String[] ALIAS_FIELDS = { "alias_name", "field_name" };
	private static long FAIL_SCORE = 0;
	private static String express = "";
	BOSnmpServerBean server = null;

	static {
		OrderedProperties snmpProp = (OrderedProperties) ContextUtil.getBean("snmpProp");
		extFieldMap = snmpProp.getPropMap("snmp.server.ext_attr", ALIAS_FIELDS, "alias_name");
		// Long.parseLong throws if the property is missing or not a number, which fails class
		// initialization.
		FAIL_SCORE = Long.parseLong(snmpProp.getProperty("snmp.server.fail_score"));
		express = snmpProp.getProperty("snmp.server.score");
	}

	public SingleServerCollector(BOSnmpServerBean server) {
		this.server = server;
	}

	/**
	 * 采集数据
	 * 
	 * @param batchId
	 * @param tokenMap
	 */
	public void collect(long batchId, Map<String, BOSnmpTokenBean> tokenMap) {

		BOSnmpBatchResultBean batchBean = new BOSnmpBatchResultBean();
		batchBean.setBatchId(batchId);
		batchBean.setBeginTime(Utils.getDate(0));
		batchBean.setIp(server.getIp());
		batchBean.setServerGroup(server.getServerGroup());

		List<BOSnmpResultBean> beans = new ArrayList<BOSnmpResultBean>();
		SNMPCollector collector = new SNMPCollector();
		try {
			// Any failure here, including a timeout, leaves beans empty, so the host is recorded
			// below as STATE_FAIL. The session is closed either way.
			collector.initSnmp();
			beans = collector.collect(server, tokenMap);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				collector.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			// Errors while saving are logged and not thrown, so a caller running many hosts goes
			// on to the next one.
			this.loadResultToDb(batchBean, beans);
		} catch (Exception e) {
			log.error(e);
		}

	}

	/**
	 * 数据保存到数据库
	 * @param batchBean
	 * @param beans
	 * @throws Exception
	 */
	public void loadResultToDb(BOSnmpBatchResultBean batchBean, List<BOSnmpResultBean> beans) throws Exception {
		ISnmpServerDAO daoSnmpServer = (ISnmpServerDAO) ContextUtil.getBean("SnmpServerDAO");
		try {
			ISnmpBatchResultDAO batchDao = (ISnmpBatchResultDAO) ContextUtil.getBean("SnmpBatchResultDAO");

			batchBean.setEndTime(Utils.getDate(0));
			
			BOSnmpServerBean serverInfo = new BOSnmpServerBean();
			// The score defaults to FAIL_SCORE, which covers a failed host, an empty expression and
			// an expression error.
			double score = FAIL_SCORE;

			// An empty list means the collection failed or returned nothing, so no result rows are
			// written and the host is marked down.
			if (beans == null || beans.isEmpty()) {
				batchBean.setState("没有获取数据");
				batchBean.setState(STATE_FAIL);

				serverInfo.setState(STATE_FAIL);
				
			} else {
				batchBean.setState(STATE_OK);
				serverInfo.setState(STATE_OK);
				//由于在批次表设置了score字段，此处需要进行分数计算
				JexlContext context = new MapContext();

				ISnmpResultDAO dao = (ISnmpResultDAO) ContextUtil.getBean("SnmpResultDAO");
				for (BOSnmpResultBean bean : beans) {

					bean.setBatchId(batchBean.getBatchId());
					bean.setIp(server.getIp());

					String name = bean.getName();
					JSONObject extField = extFieldMap.get(name);
					if (extField != null) {
						batchBean.set(extField.getString("field_name"), bean.getValue());
					}
					// Each value is bound under its alias name as a string, so the expression
					// refers to results by alias.
					context.set(bean.getAliasName(), bean.getValue());
				}
				
				//此处需要通过脚本计算具体的分值
				if(StringUtils.isNotEmpty(express)) {
					try {
						// The cast requires the expression to return a Double; an expression
						// result of 0.875 gives 87.5, which the cast to long below truncates to
						// 87.
						score = (Double)ExpressUtil.getCalResult(express, context)*100;
					}catch(Exception e) {
						log.error(e);
					}
				}
				
				dao.insert(beans, server.getServerGroup());

				
			}

			// 数据保存到数据库
			batchBean.setScore((long)score);
			// The batch row is written in both branches, so every call leaves one batch record for
			// the host.
			batchDao.insert(batchBean, "");
			
			//serverInfo更新数据库
			BOSnmpServerBean condBean = new BOSnmpServerBean();
			condBean.setIp(server.getIp());
			QueryConditonHolder query = new QueryConditonHolder(condBean);
			
			// Matches the server row by IP and writes only the state, the one field set on
			// serverInfo.
			daoSnmpServer.update(serverInfo, query, "");

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
}
