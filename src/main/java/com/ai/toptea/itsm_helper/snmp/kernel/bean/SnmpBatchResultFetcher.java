/*
 * Maps each row of the batch result table into a BOSnmpBatchResultBean for Spring JDBC, copying
 * every column into the bean under its property name. It also builds a TableHolder from that
 * bean's static table definition with chosen columns hidden. The two methods share no state, and
 * each call works on its own new object.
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
 * BOSnmpBatchResultBean对应的RowMapper类
 */
public class SnmpBatchResultFetcher implements RowMapper<BOSnmpBatchResultBean> {

  public static final Log log = LogFactory.getLog(SnmpBatchResultFetcher.class);

  @Override
  public BOSnmpBatchResultBean mapRow(ResultSet rs, int rowNum) throws SQLException {
    BOSnmpBatchResultBean bean = new BOSnmpBatchResultBean();
    // getLong returns 0 for SQL NULL, so Id, BatchId and Score are always set. A missing value
    // becomes 0, e.g. a NULL SCORE gives Score 0.
    long id = rs.getLong("ID");
    bean.set("Id", id);
    long batchId = rs.getLong("BATCH_ID");
    bean.set("BatchId", batchId);
    String ip = rs.getString("IP");
    // Object-typed columns are set only when non-null, so a NULL IP leaves Ip as the new bean has
    // it.
    if (ip != null) {
      bean.set("Ip", ip);
    }
    String state = rs.getString("STATE");
    if (state != null) {
      bean.set("State", state);
    }
    Timestamp beginTime = rs.getTimestamp("BEGIN_TIME");
    if (beginTime != null) {
      bean.set("BeginTime", beginTime);
    }
    Timestamp endTime = rs.getTimestamp("END_TIME");
    if (endTime != null) {
      bean.set("EndTime", endTime);
    }
    String serverGroup = rs.getString("SERVER_GROUP");
    if (serverGroup != null) {
      bean.set("ServerGroup", serverGroup);
    }
    long score = rs.getLong("SCORE");
    bean.set("Score", score);
    String extAttrA = rs.getString("EXT_ATTR_A");
    if (extAttrA != null) {
      bean.set("ExtAttrA", extAttrA);
    }
    String extAttrB = rs.getString("EXT_ATTR_B");
    if (extAttrB != null) {
      bean.set("ExtAttrB", extAttrB);
    }
    String extAttrC = rs.getString("EXT_ATTR_C");
    if (extAttrC != null) {
      bean.set("ExtAttrC", extAttrC);
    }
    String extAttrD = rs.getString("EXT_ATTR_D");
    if (extAttrD != null) {
      bean.set("ExtAttrD", extAttrD);
    }
    String extAttrE = rs.getString("EXT_ATTR_E");
    if (extAttrE != null) {
      bean.set("ExtAttrE", extAttrE);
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
    TableHolder tableHolder =
        new TableHolder().setTable(BOSnmpBatchResultBean.getStaticTableDef(), hideCols);
    // 返回查询结果
    return tableHolder;
  }

}
