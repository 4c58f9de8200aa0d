#set($bo = "BO" + $table.tableJavaName + "Bean")
package ${packageCode}.dao.impl;

import com.ai.toptea.itsm_helper.db.DBSqlBuilder;
import com.ai.toptea.itsm_helper.db.DBUtil;
import com.ai.toptea.itsm_helper.db.QueryConditonHolder;
import com.ai.toptea.itsm_helper.db.Table;
import ${packageCode}.bean.${bo};
import ${packageCode}.dao.interfaces.I${table.tableJavaName}DAO;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

/**
 * ${table.tableName}DAO实现
 */
public class ${table.tableJavaName}DAOImpl implements I${table.tableJavaName}DAO {

  @Override
  public List<${bo}> query(QueryConditonHolder holder, String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = ${bo}.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成查询SQL语句
    String sql = sqlBuilder.buildQuerySql(holder);
    // 生成字段抓取器
    RowMapper<${bo}> rowMapper =
        new BeanPropertyRowMapper<${bo}>(${bo}.class);
    // 执行sql查询
    return DBUtil.getNamedParameterJdbcTemplate().query(sql, holder.getParamMap(), rowMapper);
  }

  @Override
  public List<JSONObject> queryJSON(QueryConditonHolder holder, String aliasTableName) throws Exception {
    // 查询${bo}对象
    List<${bo}> beans = query(holder, aliasTableName);
    List<JSONObject> rtn = new ArrayList<JSONObject>();
    // 映射成JSONObject
    for (${bo} bean : beans) {
      rtn.add(bean.getData());
    }
    return rtn;
  }

  @Override
  public int getCount(QueryConditonHolder holder, String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = ${bo}.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成查询记录数SQL语句
    String sql = sqlBuilder.buildQueryCountSql(holder);
    int count =
        DBUtil.getNamedParameterJdbcTemplate().queryForObject(sql, holder.getParamMap(), Integer.class);
    return count;
  }

  @Override
  public void insert(List<${bo}> datas, String aliasTableName) throws Exception {
    if (datas == null || datas.isEmpty()) {
      return;
    }
    // 查询表字段定义
    Table table = ${bo}.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成登记表记录SQL语句
    String sql = sqlBuilder.buildInsertSql(datas.get(0));
    // 逐行登记表记录
    for (${bo} bean : datas) {
      QueryConditonHolder holder = new QueryConditonHolder(bean);
      DBUtil.getNamedParameterJdbcTemplate().update(sql, holder.getParamMap());
    }
  }

  @Override
  public void insert(${bo} bean, String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = ${bo}.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成登记表记录SQL语句
    String sql = sqlBuilder.buildInsertSql(bean);
    QueryConditonHolder holder = new QueryConditonHolder(bean);
    DBUtil.getNamedParameterJdbcTemplate().update(sql, holder.getParamMap());
  }

  @Override
  public void update(${bo} data, QueryConditonHolder holder, String aliasTableName)
      throws Exception {
    // 查询表字段定义
    Table table = ${bo}.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    MapSqlParameterSource dataMap = new MapSqlParameterSource();
    // 生成更新指定查询条件的记录SQL语句
    String sql = sqlBuilder.buildUpdateSql(data, dataMap, holder);
    // 执行更新操作
    DBUtil.getNamedParameterJdbcTemplate().update(sql, dataMap);
  }

  @Override
  public void delete(QueryConditonHolder holder, String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = ${bo}.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成删除指定查询条件的记录SQL语句
    String sql = sqlBuilder.buildDeleteSql(holder);
    // 执行删除指定查询条件的记录SQL语句
    DBUtil.getNamedParameterJdbcTemplate().update(sql, holder.getParamMap());
  }

  @Override
  public long getNewId(String aliasTableName) throws Exception {
    // 查询表字段定义
    Table table = ${bo}.getStaticTableDef();
    DBSqlBuilder sqlBuilder = new DBSqlBuilder(table, aliasTableName);
    // 生成获取新ID的SQL语句
    String sql = sqlBuilder.buildNewIdSql();
    long newId = DBUtil.getJdbcTemplate().queryForObject(sql, Long.class);
    return newId;
  }

}
