/*
 * Declares data access for SNMP batch-result rows. It covers query by condition holder, a JSON
 * form of the same query, count, single and list insert, update and delete by condition, and
 * new-id retrieval. Every method takes an aliasTableName alongside its data and may throw
 * Exception.
 */
package com.ai.toptea.itsm_helper.snmp.kernel.dao.interfaces;

import com.ai.toptea.itsm_helper.db.QueryConditonHolder;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpBatchResultBean;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public interface ISnmpBatchResultDAO {

	/**
	 * 通用的查询方法
	 */
	public List<BOSnmpBatchResultBean> query(QueryConditonHolder holder, String aliasTableName) throws Exception;

	public List<JSONObject> queryJSON(QueryConditonHolder holder, String aliasTableName) throws Exception;//返回json格式

	public int getCount(QueryConditonHolder holder, String aliasTableName) throws Exception;
	
	/////////////////////////////////////////////////////////
	/////////////////增加、更新、删除、获取新ID///////////
	/////////////////////////////////////////////////////////
	public void insert(BOSnmpBatchResultBean bean, String aliasTableName) throws Exception;
	public void insert(List<BOSnmpBatchResultBean> datas, String aliasTableName) throws Exception;
	/**
	 * data carries the new column values, and holder chooses which rows receive them.
	 */
	public void update(BOSnmpBatchResultBean data, QueryConditonHolder holder, String aliasTableName) throws Exception;
	public void delete(QueryConditonHolder holder, String aliasTableName) throws Exception;
	/**
	 * The id is obtained per aliasTableName, so callers ask for it with the same alias they insert
	 * into.
	 */
	public long getNewId(String aliasTableName) throws Exception;// 返回新生成的id
}
