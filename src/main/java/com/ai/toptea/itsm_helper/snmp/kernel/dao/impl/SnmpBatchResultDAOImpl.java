/*
 * Runs query, count, insert, update, delete and new-id SQL against the batch result table, with
 * the table name given per call. Each method takes the static definition of BOSnmpBatchResultBean,
 * has DBSqlBuilder produce the SQL and runs it through DBUtil's shared templates. Named parameters
 * come from a QueryConditonHolder. No state is kept between calls.
 */
package com.ai.toptea.itsm_helper.snmp.kernel.dao.impl;

import com.ai.toptea.itsm_helper.db.DBSqlBuilder;
import com.ai.toptea.itsm_helper.db.DBUtil;
import com.ai.toptea.itsm_helper.db.QueryConditonHolder;
import com.ai.toptea.itsm_helper.db.Table;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpBatchResultBean;
import com.ai.toptea.itsm_helper.snmp.kernel.dao.interfaces.ISnmpBatchResultDAO;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

/**
 * 批处理结果表DAO实现
 */
public class SnmpBatchResultDAOImpl implements ISnmpBatchResultDAO {

  /**
   * Rows are mapped by Spring's BeanPropertyRowMapper, which matches column names to bean setter
   * properties. The holder supplies both the conditions for the builder and the parameter values.
   */
  @Override
  public List<BOSnmpBatchResultBean> query(QueryConditonHolder holder, String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = BOSnmpBatchResultBean.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成查询SQL语句
    String sql = sqlBuilder.buildQuerySql(holder);
    // 生成字段抓取器
    RowMapper<BOSnmpBatchResultBean> rowMapper =
        new BeanPropertyRowMapper<BOSnmpBatchResultBean>(BOSnmpBatchResultBean.class);
    // 执行sql查询
    return DBUtil.getNamedParameterJdbcTemplate().query(sql, holder.getParamMap(), rowMapper);
  }

  @Override
  public List<JSONObject> queryJSON(QueryConditonHolder holder, String aliasTableName) throws Exception {
    // 查询BOSnmpBatchResultBean对象
    List<BOSnmpBatchResultBean> beans = query(holder, aliasTableName);
    // An empty query result gives an empty list, one getData result per bean in query order.
    List<JSONObject> rtn = new ArrayList<JSONObject>();
    // 映射成JSONObject
    for (BOSnmpBatchResultBean bean : beans) {
      rtn.add(bean.getData());
    }
    return rtn;
  }

  @Override
  public int getCount(QueryConditonHolder holder, String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = BOSnmpBatchResultBean.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成查询记录数SQL语句
    String sql = sqlBuilder.buildQueryCountSql(holder);
    // queryForObject expects exactly one row with one column, and the Integer is unboxed to int,
    // so the count SQL must return a non-null number.
    int count =
        DBUtil.getNamedParameterJdbcTemplate().queryForObject(sql, holder.getParamMap(), Integer.class);
    return count;
  }

  @Override
  public void insert(List<BOSnmpBatchResultBean> datas, String aliasTableName) throws Exception {
    // This return must come before datas.get(0), which would fail on an empty list.
    if (datas == null || datas.isEmpty()) {
      return;
    }
    // 查询表字段定义
    Table table = BOSnmpBatchResultBean.getStaticTableDef();
    // The statement is built once from the first bean and reused for every bean, so each bean's
    // parameters must fit what the first bean produced.
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成登记表记录SQL语句
    String sql = sqlBuilder.buildInsertSql(datas.get(0));
    // 逐行登记表记录
    for (BOSnmpBatchResultBean bean : datas) {
      // Each bean gets its own update call rather than a JDBC batch. A failure part way leaves
      // earlier rows written unless an outer transaction rolls them back.
      QueryConditonHolder holder = new QueryConditonHolder(bean);
      DBUtil.getNamedParameterJdbcTemplate().update(sql, holder.getParamMap());
    }
  }

  @Override
  public void insert(BOSnmpBatchResultBean bean, String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = BOSnmpBatchResultBean.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成登记表记录SQL语句
    String sql = sqlBuilder.buildInsertSql(bean);
    QueryConditonHolder holder = new QueryConditonHolder(bean);
    DBUtil.getNamedParameterJdbcTemplate().update(sql, holder.getParamMap());
  }

  @Override
  public void update(BOSnmpBatchResultBean data, QueryConditonHolder holder, String aliasTableName)
      throws Exception {
    // 查询表字段定义
    Table table = BOSnmpBatchResultBean.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // dataMap starts empty and is filled by buildUpdateSql. The holder's values reach the
    // statement only through it, since holder.getParamMap() is not passed here.
    MapSqlParameterSource dataMap = new MapSqlParameterSource();
    // 生成更新指定查询条件的记录SQL语句
    String sql = sqlBuilder.buildUpdateSql(data, dataMap, holder);
    // 执行更新操作
    DBUtil.getNamedParameterJdbcTemplate().update(sql, dataMap);
  }

  @Override
  public void delete(QueryConditonHolder holder, String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = BOSnmpBatchResultBean.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成删除指定查询条件的记录SQL语句
    String sql = sqlBuilder.buildDeleteSql(holder);
    // 执行删除指定查询条件的记录SQL语句
    DBUtil.getNamedParameterJdbcTemplate().update(sql, holder.getParamMap());
  }

  @Override
  public long getNewId(String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = BOSnmpBatchResultBean.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成获取新ID的SQL语句
    String sql = sqlBuilder.buildNewIdSql();
    // The new-id SQL takes no parameters, so the plain JdbcTemplate is used. The Long is unboxed,
    // so the SQL must return one non-null number.
    long newId = DBUtil.getJdbcTemplate().queryForObject(sql, Long.class);
    return newId;
  }

}
