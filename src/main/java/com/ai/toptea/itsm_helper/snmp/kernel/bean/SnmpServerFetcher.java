/*
 * Maps each row of the SNMP server table into a BOSnmpServerBean for Spring JDBC. It also builds a
 * TableHolder for that table with chosen columns hidden.
 */
package com.ai.toptea.itsm_helper.snmp.kernel.bean;

import com.ai.toptea.itsm_helper.db.TableHolder;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.RowMapper;

/**
 * BOSnmpServerBean对应的RowMapper类
 */
public class SnmpServerFetcher implements RowMapper<BOSnmpServerBean> {

  public static final Log log = LogFactory.getLog(SnmpServerFetcher.class);

  @Override
  public BOSnmpServerBean mapRow(ResultSet rs, int rowNum) throws SQLException {
    BOSnmpServerBean bean = new BOSnmpServerBean();
    // No ID column is read for this table; IP, COMMUNITY, SERVER_GROUP and STATE are set only when
    // non-null.
    String ip = rs.getString("IP");
    if (ip != null) {
      bean.set("Ip", ip);
    }
    String community = rs.getString("COMMUNITY");
    if (community != null) {
      bean.set("Community", community);
    }
    // getInt returns 0 for SQL NULL, so ServerVersion and Port are always set. A missing port
    // shows up as 0 rather than being left out.
    int serverVersion = rs.getInt("SERVER_VERSION");
    bean.set("ServerVersion", serverVersion);
    int port = rs.getInt("PORT");
    bean.set("Port", port);
    String serverGroup = rs.getString("SERVER_GROUP");
    if (serverGroup != null) {
      bean.set("ServerGroup", serverGroup);
    }
    String state = rs.getString("STATE");
    if (state != null) {
      bean.set("State", state);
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
    TableHolder tableHolder = new TableHolder().setTable(BOSnmpServerBean.getStaticTableDef(), hideCols);
    // 返回查询结果
    return tableHolder;
  }

}
