/*
 * Turns each row of the monitoring result table into a BOSnmpResultBean for Spring JDBC. It also
 * builds a TableHolder from that bean's static table definition with the given columns hidden.
 */
package com.ai.toptea.itsm_helper.snmp.kernel.bean;

import com.ai.toptea.itsm_helper.db.TableHolder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.RowMapper;

/**
 * BOSnmpResultBean对应的RowMapper类
 */
public class SnmpResultFetcher implements RowMapper<BOSnmpResultBean> {

  public static final Log log = LogFactory.getLog(SnmpResultFetcher.class);

  /**
   * Spring calls this once per row; the row index is not read, and the returned bean carries only
   * the non-null text and time columns.
   */
  @Override
  public BOSnmpResultBean mapRow(ResultSet rs, int rowNum) throws SQLException {
    BOSnmpResultBean bean = new BOSnmpResultBean();
    // Only ID and BATCH_ID are read as primitives, so a NULL in either becomes 0 and is still set.
    // Every other column is set only when non-null.
    long id = rs.getLong("ID");
    bean.set("Id", id);
    long batchId = rs.getLong("BATCH_ID");
    bean.set("BatchId", batchId);
    String ip = rs.getString("IP");
    if (ip != null) {
      bean.set("Ip", ip);
    }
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
    String contentId = rs.getString("CONTENT_ID");
    if (contentId != null) {
      bean.set("ContentId", contentId);
    }
    String type = rs.getString("TYPE");
    if (type != null) {
      bean.set("Type", type);
    }
    String value = rs.getString("VALUE");
    if (value != null) {
      bean.set("Value", value);
    }
    // COL_TIME is read as a Timestamp, so date and time stay together; a NULL leaves ColTime as
    // the new bean has it.
    Timestamp colTime = rs.getTimestamp("COL_TIME");
    if (colTime != null) {
      bean.set("ColTime", colTime);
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
    TableHolder tableHolder = new TableHolder().setTable(BOSnmpResultBean.getStaticTableDef(), hideCols);
    // 返回查询结果
    return tableHolder;
  }

}
