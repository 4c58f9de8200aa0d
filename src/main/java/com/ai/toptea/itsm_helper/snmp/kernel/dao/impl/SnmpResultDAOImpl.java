/*
 * Reads and writes the monitoring result table through DBSqlBuilder and DBUtil, with the table
 * name passed to every method as aliasTableName. Each call rebuilds the builder from
 * BOSnmpResultBean's static table definition, turns a QueryConditonHolder or bean into SQL plus
 * named parameters and runs it. queryJSON runs query and converts the beans, and no state is
 * shared between calls.
 */
package com.ai.toptea.itsm_helper.snmp.kernel.dao.impl;

import com.ai.toptea.itsm_helper.db.DBSqlBuilder;
import com.ai.toptea.itsm_helper.db.DBUtil;
import com.ai.toptea.itsm_helper.db.QueryConditonHolder;
import com.ai.toptea.itsm_helper.db.Table;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpResultBean;
import com.ai.toptea.itsm_helper.snmp.kernel.dao.interfaces.ISnmpResultDAO;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

/**
 * 监控结果表DAO实现
 */
public class SnmpResultDAOImpl implements ISnmpResultDAO {

  /**
   * BeanPropertyRowMapper fills BOSnmpResultBean through its setters by matching column names. The
   * same holder feeds the builder's WHERE clause and the parameter map.
   */
  @Override
  public List<BOSnmpResultBean> query(QueryConditonHolder holder, String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = BOSnmpResultBean.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成查询SQL语句
    String sql = sqlBuilder.buildQuerySql(holder);
    // 生成字段抓取器
    RowMapper<BOSnmpResultBean> rowMapper =
        new BeanPropertyRowMapper<BOSnmpResultBean>(BOSnmpResultBean.class);
    // 执行sql查询
    return DBUtil.getNamedParameterJdbcTemplate().query(sql, holder.getParamMap(), rowMapper);
  }

  @Override
  public List<JSONObject> queryJSON(QueryConditonHolder holder, String aliasTableName) throws Exception {
    // 查询BOSnmpResultBean对象
    List<BOSnmpResultBean> beans = query(holder, aliasTableName);
    // If nothing matches, this stays empty; otherwise it holds one getData result per bean, in
    // query order.
    List<JSONObject> rtn = new ArrayList<JSONObject>();
    // 映射成JSONObject
    for (BOSnmpResultBean bean : beans) {
      rtn.add(bean.getData());
    }
    return rtn;
  }

  @Override
  public int getCount(QueryConditonHolder holder, String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = BOSnmpResultBean.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成查询记录数SQL语句
    String sql = sqlBuilder.buildQueryCountSql(holder);
    // The count statement has to yield exactly one non-null number: queryForObject rejects any
    // other row count, and unboxing to int would fail on null.
    int count =
        DBUtil.getNamedParameterJdbcTemplate().queryForObject(sql, holder.getParamMap(), Integer.class);
    return count;
  }

  @Override
  public void insert(List<BOSnmpResultBean> datas, String aliasTableName) throws Exception {
    // Returning on null or empty comes before datas.get(0), which would fail on an empty list.
    if (datas == null || datas.isEmpty()) {
      return;
    }
    // 查询表字段定义
    Table table = BOSnmpResultBean.getStaticTableDef();
    // The insert SQL is derived from the first bean only and then reused, so later beans must
    // supply the parameters that statement names.
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成登记表记录SQL语句
    String sql = sqlBuilder.buildInsertSql(datas.get(0));
    // 逐行登记表记录
    for (BOSnmpResultBean bean : datas) {
      // One update per bean, not a JDBC batch; if one insert throws, the rows before it stay
      // written unless an enclosing transaction undoes them.
      QueryConditonHolder holder = new QueryConditonHolder(bean);
      DBUtil.getNamedParameterJdbcTemplate().update(sql, holder.getParamMap());
    }
  }

  @Override
  public void insert(BOSnmpResultBean bean, String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = BOSnmpResultBean.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成登记表记录SQL语句
    String sql = sqlBuilder.buildInsertSql(bean);
    // The single bean both shapes the insert SQL and supplies its values.
    QueryConditonHolder holder = new QueryConditonHolder(bean);
    DBUtil.getNamedParameterJdbcTemplate().update(sql, holder.getParamMap());
  }

  @Override
  public void update(BOSnmpResultBean data, QueryConditonHolder holder, String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = BOSnmpResultBean.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // buildUpdateSql fills this map with both the new values and the condition values. Holder's
    // own parameter map is not passed to update.
    MapSqlParameterSource dataMap = new MapSqlParameterSource();
    // 生成更新指定查询条件的记录SQL语句
    String sql = sqlBuilder.buildUpdateSql(data, dataMap, holder);
    // 执行更新操作
    DBUtil.getNamedParameterJdbcTemplate().update(sql, dataMap);
  }

  @Override
  public void delete(QueryConditonHolder holder, String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = BOSnmpResultBean.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成删除指定查询条件的记录SQL语句
    String sql = sqlBuilder.buildDeleteSql(holder);
    // 执行删除指定查询条件的记录SQL语句
    DBUtil.getNamedParameterJdbcTemplate().update(sql, holder.getParamMap());
  }

  @Override
  public long getNewId(String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = BOSnmpResultBean.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成获取新ID的SQL语句
    String sql = sqlBuilder.buildNewIdSql();
    // getJdbcTemplate is used because the id SQL has no parameters. The result is unboxed to long,
    // so it must not be null.
    long newId = DBUtil.getJdbcTemplate().queryForObject(sql, Long.class);
    return newId;
  }

}
