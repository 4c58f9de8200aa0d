/*
 * Reads and writes the rows of the table that BOSnmpTokenBean.getStaticTableDef() describes, using
 * Spring's JDBC templates from DBUtil. Each method builds a new DBSqlBuilder from that table
 * definition and the caller's aliasTableName, asks it for one SQL statement, and runs it with
 * named parameters. The values come from a QueryConditonHolder or a MapSqlParameterSource.
 * queryJSON reuses query. The class keeps no fields, so calls share no state and need no order.
 */
package com.ai.toptea.itsm_helper.snmp.kernel.dao.impl;

import com.ai.toptea.itsm_helper.db.DBSqlBuilder;
import com.ai.toptea.itsm_helper.db.DBUtil;
import com.ai.toptea.itsm_helper.db.QueryConditonHolder;
import com.ai.toptea.itsm_helper.db.Table;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpTokenBean;
import com.ai.toptea.itsm_helper.snmp.kernel.dao.interfaces.ISnmpTokenDAO;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public class SnmpTokenDAOImpl implements ISnmpTokenDAO {
	/**
	 * The SQL's named placeholders are filled from holder.getParamMap(), so the builder's names
	 * and the holder's keys must agree. BeanPropertyRowMapper copies each column to the bean
	 * property of matching name, and no matching rows gives an empty list.
	 */
	@Override
	public List<BOSnmpTokenBean> query(QueryConditonHolder holder, String aliasTableName) throws Exception {
		//创建数据库表对象
		Table table = BOSnmpTokenBean.getStaticTableDef();
		//创建sql拼装器
		DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
		//拼出查询数据的sql语句
		String sql = sqlBuilder.buildQuerySql(holder);
		//数据行映射到java的bean
		RowMapper<BOSnmpTokenBean> rowMapper = new BeanPropertyRowMapper<BOSnmpTokenBean>(BOSnmpTokenBean.class);
		//执行jdbc操作
		List<BOSnmpTokenBean> rtn = DBUtil.getNamedParameterJdbcTemplate().query(sql, holder.getParamMap(), rowMapper);
        return rtn;
	}

	/**
	 * The JSON objects are produced in the same order as the beans, one per row; an empty query
	 * result gives an empty list.
	 */
	@Override
	public List<JSONObject> queryJSON(QueryConditonHolder holder, String aliasTableName) throws Exception {
		//create bean list
		List<BOSnmpTokenBean> beans = query(holder, aliasTableName);
		List<JSONObject> rtn = new ArrayList<JSONObject>();
		for(BOSnmpTokenBean bean : beans){
			rtn.add(bean.getData());
		}
		return rtn;
	}

	/**
	 * queryForObject needs exactly one result row from the count SQL, otherwise Spring throws; the
	 * Integer result is unboxed into the returned int.
	 */
	@Override
	public int getCount(QueryConditonHolder holder, String aliasTableName) throws Exception {
		//创建数据库表对象
		Table table = BOSnmpTokenBean.getStaticTableDef();
		//创建sql拼装器
		DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
		//拼出查询数据的sql语句
		String sql = sqlBuilder.buildQueryCountSql(holder);
		//执行jdbc操作
		int count = DBUtil.getNamedParameterJdbcTemplate().queryForObject(sql, holder.getParamMap(), Integer.class);
		return count;
	}

	@Override
	public void insert(List<BOSnmpTokenBean> datas, String aliasTableName) throws Exception {
		// A null or empty list returns before any SQL is built, so nothing reaches the database.
		if(null==datas || datas.isEmpty()) return;
		//创建数据库表对象
		Table table = BOSnmpTokenBean.getStaticTableDef();
		//创建sql拼装器
		DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
		//拼出保存数据的sql语句
		String sql = sqlBuilder.buildInsertSql(datas.get(0));
		//执行保存
		for(BOSnmpTokenBean bean : datas){
			// The insert SQL was built from the first bean only and is reused for every bean, so
			// each bean must supply the same parameter names. Rows are written by separate
			// updates, one per bean; if one fails, the rows before it have already been sent.
			QueryConditonHolder holder = new QueryConditonHolder(bean);
			DBUtil.getNamedParameterJdbcTemplate().update(sql, holder.getParamMap());
		}
	}

	/**
	 * Same steps as the list insert, but the SQL is built from this bean itself.
	 */
	@Override
	public void insert(BOSnmpTokenBean bean, String aliasTableName) throws Exception {
		//创建数据库表对象
		Table table = BOSnmpTokenBean.getStaticTableDef();
		//创建sql拼装器
		DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
		//拼出保存数据的sql语句
		String sql = sqlBuilder.buildInsertSql(bean);
		//执行保存
		QueryConditonHolder holder = new QueryConditonHolder(bean);
		DBUtil.getNamedParameterJdbcTemplate().update(sql, holder.getParamMap());
	}

	/**
	 * dataMap starts empty and is filled by buildUpdateSql. It is the only parameter source given
	 * to the update, so it must carry both the new values from data and the condition values from
	 * holder.
	 */
	@Override
	public void update(BOSnmpTokenBean data, QueryConditonHolder holder, String aliasTableName) throws Exception {
		//创建数据库表对象
		Table table = BOSnmpTokenBean.getStaticTableDef();
		//创建sql拼装器
		DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
		//由要更新的数据创建参数和值的map
		MapSqlParameterSource dataMap = new MapSqlParameterSource();
		//拼出更新用的sql语句
		String sql = sqlBuilder.buildUpdateSql(data, dataMap, holder);
		//执行保存
		DBUtil.getNamedParameterJdbcTemplate().update(sql, dataMap);
	}

	/**
	 * Removes the rows selected by the conditions in holder, binding holder.getParamMap() into the
	 * SQL from buildDeleteSql.
	 */
	@Override
	public void delete(QueryConditonHolder holder, String aliasTableName) throws Exception {
		//创建数据库表对象
		Table table = BOSnmpTokenBean.getStaticTableDef();
		//创建sql拼装器
		DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
		//执行删除操作
		String sql = sqlBuilder.buildDeleteSql(holder);
		DBUtil.getNamedParameterJdbcTemplate().update(sql, holder.getParamMap());
	}

	/**
	 * Uses the plain JdbcTemplate with no parameters; the new-id SQL must return exactly one row,
	 * read as a Long.
	 */
	@Override
	public long getNewId(String aliasTableName) throws Exception {
		//创建数据库表对象
		Table table = BOSnmpTokenBean.getStaticTableDef();
		//创建sql拼装器
		DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
		//拼sql
		String sql = sqlBuilder.buildNewIdSql();
		//执行
		long newId = DBUtil.getJdbcTemplate().queryForObject(sql, Long.class);
		return newId;
	}
}
