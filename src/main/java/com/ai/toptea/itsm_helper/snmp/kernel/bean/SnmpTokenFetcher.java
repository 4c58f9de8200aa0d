/*
 * Maps each row of the token table into a BOSnmpTokenBean for Spring JDBC. It also builds a
 * TableHolder from that bean's static table definition with the given columns hidden.
 */
package com.ai.toptea.itsm_helper.snmp.kernel.bean;

import com.ai.toptea.itsm_helper.db.TableHolder;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.RowMapper;

/**
 * BOSnmpTokenBean对应的RowMapper类
 */
public class SnmpTokenFetcher implements RowMapper<BOSnmpTokenBean> {

  public static final Log log = LogFactory.getLog(SnmpTokenFetcher.class);

  /**
   * Spring calls this once per row and passes the row index, which is not read; each call creates
   * a new bean.
   */
  @Override
  public BOSnmpTokenBean mapRow(ResultSet rs, int rowNum) throws SQLException {
    BOSnmpTokenBean bean = new BOSnmpTokenBean();
    // ID is the only primitive column, so it is always set, as 0 when NULL. The six string columns
    // after it are set only when non-null.
    long id = rs.getLong("ID");
    bean.set("Id", id);
    String oid = rs.getString("OID");
    if (oid != null) {
      bean.set("Oid", oid);
    }
    String name = rs.getString("NAME");
    if (name != null) {
      bean.set("Name", name);
    }
    String aliasName = rs.getString("ALIAS_NAME");
    if (aliasName != null) {
      bean.set("AliasName", aliasName);
    }
    String mode = rs.getString("MODE");
    if (mode != null) {
      bean.set("Mode", mode);
    }
    String type = rs.getString("TYPE");
    if (type != null) {
      bean.set("Type", type);
    }
    String tokenGroup = rs.getString("TOKEN_GROUP");
    if (tokenGroup != null) {
      bean.set("TokenGroup", tokenGroup);
    }
    return bean;
  }

  /**
   * 根据自定义布局构造TableHolder
   * 
   * @param hideCols
   *              需隐藏的字段
   */
  public static TableHolder build(String[] hideCols) throws Exception {
    // 查询表字段定义（无数据）
    TableHolder tableHolder = new TableHolder().setTable(BOSnmpTokenBean.getStaticTableDef(), hideCols);
    // 返回查询结果
    return tableHolder;
  }

}
