/*
 * Gives query, count, insert, update, delete and new-id access to the SNMP server table, with
 * aliasTableName passed through on each call. Every method starts from BOSnmpServerBean's static
 * table definition, lets DBSqlBuilder write the SQL and runs it with named parameters on DBUtil's
 * shared templates. queryJSON is query plus a conversion of each bean, and the methods keep no
 * state of their own.
 */
package com.ai.toptea.itsm_helper.snmp.kernel.dao.impl;

import com.ai.toptea.itsm_helper.db.DBSqlBuilder;
import com.ai.toptea.itsm_helper.db.DBUtil;
import com.ai.toptea.itsm_helper.db.QueryConditonHolder;
import com.ai.toptea.itsm_helper.db.Table;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpServerBean;
import com.ai.toptea.itsm_helper.snmp.kernel.dao.interfaces.ISnmpServerDAO;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

/**
 * SNMP服务器表DAO实现
 */
public class SnmpServerDAOImpl implements ISnmpServerDAO {

  /**
   * Rows become beans through Spring's BeanPropertyRowMapper, which sets properties whose names
   * match the columns. The holder provides both the conditions and their parameter values.
   */
  @Override
  public List<BOSnmpServerBean> query(QueryConditonHolder holder, String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = BOSnmpServerBean.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成查询SQL语句
    String sql = sqlBuilder.buildQuerySql(holder);
    // 生成字段抓取器
    RowMapper<BOSnmpServerBean> rowMapper =
        new BeanPropertyRowMapper<BOSnmpServerBean>(BOSnmpServerBean.class);
    // 执行sql查询
    return DBUtil.getNamedParameterJdbcTemplate().query(sql, holder.getParamMap(), rowMapper);
  }

  @Override
  public List<JSONObject> queryJSON(QueryConditonHolder holder, String aliasTableName) throws Exception {
    // 查询BOSnmpServerBean对象
    List<BOSnmpServerBean> beans = query(holder, aliasTableName);
    // No matches give an empty list; otherwise there is one getData result per bean, in the order
    // query returned them.
    List<JSONObject> rtn = new ArrayList<JSONObject>();
    // 映射成JSONObject
    for (BOSnmpServerBean bean : beans) {
      rtn.add(bean.getData());
    }
    return rtn;
  }

  @Override
  public int getCount(QueryConditonHolder holder, String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = BOSnmpServerBean.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成查询记录数SQL语句
    String sql = sqlBuilder.buildQueryCountSql(holder);
    // queryForObject requires exactly one result row, and the Integer is unboxed to int, so the
    // count SQL must return a non-null number.
    int count =
        DBUtil.getNamedParameterJdbcTemplate().queryForObject(sql, holder.getParamMap(), Integer.class);
    return count;
  }

  @Override
  public void insert(List<BOSnmpServerBean> datas, String aliasTableName) throws Exception {
    // The early return guards datas.get(0) below against an empty list.
    if (datas == null || datas.isEmpty()) {
      return;
    }
    // 查询表字段定义
    Table table = BOSnmpServerBean.getStaticTableDef();
    // The statement is generated from the first bean and shared by all, so every bean must carry
    // the parameters that first statement uses.
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成登记表记录SQL语句
    String sql = sqlBuilder.buildInsertSql(datas.get(0));
    // 逐行登记表记录
    for (BOSnmpServerBean bean : datas) {
      // Rows are written with one update call each, not as a batch. If one fails, earlier rows
      // remain unless a surrounding transaction rolls them back.
      QueryConditonHolder holder = new QueryConditonHolder(bean);
      DBUtil.getNamedParameterJdbcTemplate().update(sql, holder.getParamMap());
    }
  }

  @Override
  public void insert(BOSnmpServerBean bean, String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = BOSnmpServerBean.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成登记表记录SQL语句
    String sql = sqlBuilder.buildInsertSql(bean);
    QueryConditonHolder holder = new QueryConditonHolder(bean);
    DBUtil.getNamedParameterJdbcTemplate().update(sql, holder.getParamMap());
  }

  @Override
  public void update(BOSnmpServerBean data, QueryConditonHolder holder, String aliasTableName)
      throws Exception {
    // 查询表字段定义
    Table table = BOSnmpServerBean.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // Filled by buildUpdateSql with the values to set and the conditions; only this map reaches
    // update, not holder.getParamMap().
    MapSqlParameterSource dataMap = new MapSqlParameterSource();
    // 生成更新指定查询条件的记录SQL语句
    String sql = sqlBuilder.buildUpdateSql(data, dataMap, holder);
    // 执行更新操作
    DBUtil.getNamedParameterJdbcTemplate().update(sql, dataMap);
  }

  @Override
  public void delete(QueryConditonHolder holder, String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = BOSnmpServerBean.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成删除指定查询条件的记录SQL语句
    String sql = sqlBuilder.buildDeleteSql(holder);
    // 执行删除指定查询条件的记录SQL语句
    DBUtil.getNamedParameterJdbcTemplate().update(sql, holder.getParamMap());
  }

  @Override
  public long getNewId(String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = BOSnmpServerBean.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成获取新ID的SQL语句
    String sql = sqlBuilder.buildNewIdSql();
    // No parameters are needed, so the plain JdbcTemplate runs the id SQL. The returned Long is
    // unboxed and must be a single non-null value.
    long newId = DBUtil.getJdbcTemplate().queryForObject(sql, Long.class);
    return newId;
  }

}
