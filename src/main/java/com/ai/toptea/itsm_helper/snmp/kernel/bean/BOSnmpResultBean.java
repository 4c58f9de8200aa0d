/*
 * Describes one row of the SNMP_RESULT table, one stored value per row keyed by batch, IP and OID,
 * as a DataContainer with chained typed setters and getters. The static block builds one shared
 * Table whose columns map the Java-name keys used by the accessors to column codes, lengths, types
 * and defaults. getTableDef and getBoName pass this metadata to DataContainer. Every accessor key
 * must match its column's setJavaName.
 */
package com.ai.toptea.itsm_helper.snmp.kernel.bean;

import com.ai.toptea.itsm_helper.db.Column;
import com.ai.toptea.itsm_helper.db.DataContainer;
import com.ai.toptea.itsm_helper.db.Table;
import com.alibaba.fastjson.JSONObject;

import java.sql.Timestamp;

// BO bean class for DB-Table, code = [SNMP_RESULT]

public class BOSnmpResultBean extends DataContainer
{
  /**
   * Reassigned to the same value in the static block and returned by getBoName.
   */
  private static String    m_boName   = "com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpResult";
  /**
   * Built once in the static block when the class initialises and shared by all instances.
   */
  private static Table     m_tableDef = null;

  public BOSnmpResultBean ()
  {
    super();
  }
  public BOSnmpResultBean ( JSONObject data )
  {
    super(data);
  }
  /**
   * Setters return this for chaining. The long is stored as-is under "Id", and getId reads it back
   * with getAsLong.
   */
  public BOSnmpResultBean setId ( long value )
  {
    set("Id",new Long(value).longValue());
    return this;
  }
  public long getId ()
  {
    return ((long)getAsLong("Id"));
  }
  /**
   * BatchId is the same kind of batch number as the BATCH_ID column in the batch result table;
   * both are declared int with length 12.
   */
  public BOSnmpResultBean setBatchId ( long value )
  {
    set("BatchId",new Long(value).longValue());
    return this;
  }
  public long getBatchId ()
  {
    return ((long)getAsLong("BatchId"));
  }
  public BOSnmpResultBean setIp ( String value )
  {
    set("Ip",value);
    return this;
  }
  public String getIp ()
  {
    return ((String)getAsString("Ip"));
  }
  /**
   * Oid holds the code of the queried item, and ContentId holds a second OID-style code for the
   * returned result. Both are varchar columns of length 40.
   */
  public BOSnmpResultBean setOid ( String value )
  {
    set("Oid",value);
    return this;
  }
  public String getOid ()
  {
    return ((String)getAsString("Oid"));
  }
  public BOSnmpResultBean setName ( String value )
  {
    set("Name",value);
    return this;
  }
  public String getName ()
  {
    return ((String)getAsString("Name"));
  }
  public BOSnmpResultBean setAliasName ( String value )
  {
    set("AliasName",value);
    return this;
  }
  public String getAliasName ()
  {
    return ((String)getAsString("AliasName"));
  }
  public BOSnmpResultBean setContentId ( String value )
  {
    set("ContentId",value);
    return this;
  }
  public String getContentId ()
  {
    return ((String)getAsString("ContentId"));
  }
  public BOSnmpResultBean setType ( String value )
  {
    set("Type",value);
    return this;
  }
  public String getType ()
  {
    return ((String)getAsString("Type"));
  }
  /**
   * VALUE allows up to 2000 characters, the widest column here, and stores the result as text
   * whatever its original type.
   */
  public BOSnmpResultBean setValue ( String value )
  {
    set("Value",value);
    return this;
  }
  public String getValue ()
  {
    return ((String)getAsString("Value"));
  }
  /**
   * ColTime is read back through getAsTimestamp. Its column uses the CURRENT_TIMESTAMP default and
   * on-update clause.
   */
  public BOSnmpResultBean setColTime ( Timestamp value )
  {
    set("ColTime",value);
    return this;
  }
  public Timestamp getColTime ()
  {
    return ((Timestamp)getAsTimestamp("ColTime"));
  }

  /**
   * Returns the class-wide Table, so the metadata is the same for every instance.
   */
  @Override
  public Table getTableDef ()
  {
    return BOSnmpResultBean.getStaticTableDef ();
  }

  @Override
  public String getBoName ()
  {
    return getStaticBoName();
  }

  public static Table getStaticTableDef ()
  {
    return m_tableDef;
  }
  /**
   * Instance method, so it is called through an object even though it returns a static field.
   */
  public String getStaticBoName ()
  {
    return m_boName;
  }
  /**
   * Field initialisers run first, then this block overwrites both static fields.
   */
  static
  {
    m_boName = "com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpResult";
    m_tableDef = null;
    // The key field is the column code ID. The ID column remark AUTO_INCREMENT is stored only as
    // text metadata.
    m_tableDef = new Table()
        .setTableName("采集结果明细表")
        .setTableCode("SNMP_RESULT")
        .setKeyField("ID");
  m_tableDef.setOwner("toptea");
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
  // OID, ALIAS_NAME, CONTENT_ID and TYPE are each declared varchar(40) and not nullable with no
  // default clause, so inserts must supply them.
  m_tableDef.addColumn(new Column())
    .setCode("OID")
    .setName("编码")
    .setJavaName("Oid")
    .setLength("40")
    .setDefaultValue("")
    .setType("varchar")
    .setIsNull("false")
    .setRemark("");
  m_tableDef.addColumn(new Column())
    .setCode("NAME")
    .setName("名称")
    .setJavaName("Name")
    .setLength("80")
    .setDefaultValue("")
    .setType("varchar")
    .setIsNull("false")
    .setRemark("");
  m_tableDef.addColumn(new Column())
    .setCode("ALIAS_NAME")
    .setName("别名")
    .setJavaName("AliasName")
    .setLength("40")
    .setDefaultValue("")
    .setType("varchar")
    .setIsNull("false")
    .setRemark("");
  m_tableDef.addColumn(new Column())
    .setCode("CONTENT_ID")
    .setName("结果OID编码")
    .setJavaName("ContentId")
    .setLength("40")
    .setDefaultValue("")
    .setType("varchar")
    .setIsNull("false")
    .setRemark("");
  m_tableDef.addColumn(new Column())
    .setCode("TYPE")
    .setName("类别")
    .setJavaName("Type")
    .setLength("40")
    .setDefaultValue("")
    .setType("varchar")
    .setIsNull("false")
    .setRemark("");
  m_tableDef.addColumn(new Column())
    .setCode("VALUE")
    .setName("采集结果")
    .setJavaName("Value")
    .setLength("2000")
    .setDefaultValue("")
    .setType("varchar")
    .setIsNull("false")
    .setRemark("");
  m_tableDef.addColumn(new Column())
    .setCode("COL_TIME")
    .setName("采集时间")
    .setJavaName("ColTime")
    .setLength("0")
    .setDefaultValue("DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP(0)")
    .setType("timestamp")
    .setIsNull("false")
    .setRemark("");

  }

}
