/*
 * Describes one row of the SNMP_BATCH_RESULT table as a DataContainer whose typed setters and
 * getters read and write values under Java-name keys such as Id, BatchId and ExtAttrA. The
 * class-wide Table built in the static block maps each of those keys to a database column code,
 * with its length, SQL type, nullability and default clause. getTableDef and getBoName hand that
 * shared metadata to DataContainer. The string key in each setter and getter must equal the
 * setJavaName of its column, or the value and the column no longer line up.
 */
package com.ai.toptea.itsm_helper.snmp.kernel.bean;

import com.ai.toptea.itsm_helper.db.Column;
import com.ai.toptea.itsm_helper.db.DataContainer;
import com.ai.toptea.itsm_helper.db.Table;
import com.alibaba.fastjson.JSONObject;

import java.sql.Timestamp;

// BO bean class for DB-Table, code = [SNMP_BATCH_RESULT]

public class BOSnmpBatchResultBean extends DataContainer
{
  /**
   * Set again to the same text in the static block; getBoName returns it through getStaticBoName.
   */
  private static String    m_boName   = "com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpBatchResult";
  /**
   * Stays null only until the static block below runs at class initialisation, so every instance
   * sees the finished definition.
   */
  private static Table     m_tableDef = null;

  public BOSnmpBatchResultBean ()
  {
    super();
  }
  public BOSnmpBatchResultBean ( JSONObject data )
  {
    super(data);
  }
  /**
   * Each setter returns this so calls chain, e.g. new
   * BOSnmpBatchResultBean().setBatchId(7).setIp(ip).setScore(90) fills three keys in one
   * expression.
   */
  public BOSnmpBatchResultBean setId ( long value )
  {
    set("Id",new Long(value).longValue());
    return this;
  }
  /**
   * Reads the value stored under "Id" through getAsLong. The column is declared int with length
   * 12, but the Java side handles it as a long.
   */
  public long getId ()
  {
    return ((long)getAsLong("Id"));
  }
  public BOSnmpBatchResultBean setBatchId ( long value )
  {
    set("BatchId",new Long(value).longValue());
    return this;
  }
  public long getBatchId ()
  {
    return ((long)getAsLong("BatchId"));
  }
  public BOSnmpBatchResultBean setIp ( String value )
  {
    set("Ip",value);
    return this;
  }
  public String getIp ()
  {
    return ((String)getAsString("Ip"));
  }
  /**
   * The STATE column carries the default clause DEFAULT 'OK', so a row written without a state can
   * take that value from the table definition.
   */
  public BOSnmpBatchResultBean setState ( String value )
  {
    set("State",value);
    return this;
  }
  public String getState ()
  {
    return ((String)getAsString("State"));
  }
  /**
   * BeginTime and EndTime are java.sql.Timestamp values stored under their own keys and read back
   * with getAsTimestamp.
   */
  public BOSnmpBatchResultBean setBeginTime ( Timestamp value )
  {
    set("BeginTime",value);
    return this;
  }
  public Timestamp getBeginTime ()
  {
    return ((Timestamp)getAsTimestamp("BeginTime"));
  }
  public BOSnmpBatchResultBean setEndTime ( Timestamp value )
  {
    set("EndTime",value);
    return this;
  }
  public Timestamp getEndTime ()
  {
    return ((Timestamp)getAsTimestamp("EndTime"));
  }
  public BOSnmpBatchResultBean setServerGroup ( String value )
  {
    set("ServerGroup",value);
    return this;
  }
  public String getServerGroup ()
  {
    return ((String)getAsString("ServerGroup"));
  }
  public BOSnmpBatchResultBean setScore ( long value )
  {
    set("Score",new Long(value).longValue());
    return this;
  }
  public long getScore ()
  {
    return ((long)getAsLong("Score"));
  }
  /**
   * The five ExtAttr columns A to E are the only columns this table declares nullable, so their
   * getters may return null where the other fields are required.
   */
  public BOSnmpBatchResultBean setExtAttrA ( String value )
  {
    set("ExtAttrA",value);
    return this;
  }
  public String getExtAttrA ()
  {
    return ((String)getAsString("ExtAttrA"));
  }
  public BOSnmpBatchResultBean setExtAttrB ( String value )
  {
    set("ExtAttrB",value);
    return this;
  }
  public String getExtAttrB ()
  {
    return ((String)getAsString("ExtAttrB"));
  }
  public BOSnmpBatchResultBean setExtAttrC ( String value )
  {
    set("ExtAttrC",value);
    return this;
  }
  public String getExtAttrC ()
  {
    return ((String)getAsString("ExtAttrC"));
  }
  public BOSnmpBatchResultBean setExtAttrD ( String value )
  {
    set("ExtAttrD",value);
    return this;
  }
  public String getExtAttrD ()
  {
    return ((String)getAsString("ExtAttrD"));
  }
  public BOSnmpBatchResultBean setExtAttrE ( String value )
  {
    set("ExtAttrE",value);
    return this;
  }
  public String getExtAttrE ()
  {
    return ((String)getAsString("ExtAttrE"));
  }

  /**
   * All instances return the same static Table, so changing it through any bean changes it for
   * every bean of this class.
   */
  @Override
  public Table getTableDef ()
  {
    return BOSnmpBatchResultBean.getStaticTableDef ();
  }

  @Override
  public String getBoName ()
  {
    return getStaticBoName();
  }

  /**
   * Static so callers can reach the column metadata without creating a bean.
   */
  public static Table getStaticTableDef ()
  {
    return m_tableDef;
  }
  /**
   * An instance method despite the static-style name, so it needs an object to be called.
   */
  public String getStaticBoName ()
  {
    return m_boName;
  }
  /**
   * Runs after the field initialisers above, so m_boName and m_tableDef end with the values
   * assigned here.
   */
  static
  {
    m_boName = "com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpBatchResult";
    m_tableDef = null;
    // The key field is the column code ID, not the Java name Id; setKeyField and setCode use
    // column codes.
    m_tableDef = new Table()
        .setTableName("采集批次表")
        .setTableCode("SNMP_BATCH_RESULT")
        .setKeyField("ID");
  m_tableDef.setOwner("toptea");
  // The ID remark AUTO_INCREMENT is kept as plain metadata text. The column is declared not
  // nullable with no default clause.
  m_tableDef.addColumn(new Column())
    .setCode("ID")
    .setName("主键ID")
    .setJavaName("Id")
    .setLength("12")
    .setDefaultValue("")
    .setType("int")
    .setIsNull("false")
    .setRemark("AUTO_INCREMENT");
  m_tableDef.addColumn(new Column())
    .setCode("BATCH_ID")
    .setName("批次号")
    .setJavaName("BatchId")
    .setLength("12")
    .setDefaultValue("")
    .setType("int")
    .setIsNull("false")
    .setRemark("");
  m_tableDef.addColumn(new Column())
    .setCode("IP")
    .setName("采集IP")
    .setJavaName("Ip")
    .setLength("200")
    .setDefaultValue("")
    .setType("varchar")
    .setIsNull("false")
    .setRemark("");
  m_tableDef.addColumn(new Column())
    .setCode("STATE")
    .setName("上次扫描状态")
    .setJavaName("State")
    .setLength("50")
    .setDefaultValue(" DEFAULT 'OK'")
    .setType("varchar")
    .setIsNull("false")
    .setRemark("上次指定TOKEN扫描状态");
  // Timestamp columns use length "0". Their default is a MySQL-style fragment: applied as DDL, it
  // fills the column on insert and refreshes it on each row update.
  m_tableDef.addColumn(new Column())
    .setCode("BEGIN_TIME")
    .setName("开始时间")
    .setJavaName("BeginTime")
    .setLength("0")
    .setDefaultValue("DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP(0)")
    .setType("timestamp")
    .setIsNull("false")
    .setRemark("");
  m_tableDef.addColumn(new Column())
    .setCode("END_TIME")
    .setName("结束时间")
    .setJavaName("EndTime")
    .setLength("0")
    .setDefaultValue("DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP(0)")
    .setType("timestamp")
    .setIsNull("false")
    .setRemark("");
  // Same DEFAULT 'g1' clause as SERVER_GROUP in the server table and TOKEN_GROUP in the token
  // table.
  m_tableDef.addColumn(new Column())
    .setCode("SERVER_GROUP")
    .setName("分组")
    .setJavaName("ServerGroup")
    .setLength("80")
    .setDefaultValue(" DEFAULT 'g1'")
    .setType("varchar")
    .setIsNull("false")
    .setRemark("");
  // SCORE is a not-null int column with no default clause, so inserts must supply it.
  m_tableDef.addColumn(new Column())
    .setCode("SCORE")
    .setName("评分")
    .setJavaName("Score")
    .setLength("12")
    .setDefaultValue("")
    .setType("int")
    .setIsNull("false")
    .setRemark("");
  m_tableDef.addColumn(new Column())
    .setCode("EXT_ATTR_A")
    .setName("扩展属性A")
    .setJavaName("ExtAttrA")
    .setLength("200")
    .setDefaultValue("")
    .setType("varchar")
    .setIsNull("true")
    .setRemark("");
  m_tableDef.addColumn(new Column())
    .setCode("EXT_ATTR_B")
    .setName("扩展属性B")
    .setJavaName("ExtAttrB")
    .setLength("200")
    .setDefaultValue("")
    .setType("varchar")
    .setIsNull("true")
    .setRemark("");
  m_tableDef.addColumn(new Column())
    .setCode("EXT_ATTR_C")
    .setName("扩展属性C")
    .setJavaName("ExtAttrC")
    .setLength("200")
    .setDefaultValue("")
    .setType("varchar")
    .setIsNull("true")
    .setRemark("");
  m_tableDef.addColumn(new Column())
    .setCode("EXT_ATTR_D")
    .setName("扩展属性D")
    .setJavaName("ExtAttrD")
    .setLength("200")
    .setDefaultValue("")
    .setType("varchar")
    .setIsNull("true")
    .setRemark("");
  m_tableDef.addColumn(new Column())
    .setCode("EXT_ATTR_E")
    .setName("扩展属性E")
    .setJavaName("ExtAttrE")
    .setLength("200")
    .setDefaultValue("")
    .setType("varchar")
    .setIsNull("true")
    .setRemark("");

  }

}
