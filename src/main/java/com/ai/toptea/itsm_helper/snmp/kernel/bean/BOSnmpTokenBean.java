/*
 * Describes one row of the SNMP_TOKEN table, one item to collect defined by OID, name, alias,
 * mode, type and group, as a DataContainer with chained setters and getters keyed by Java names.
 * The static block builds the shared Table that maps those keys to column codes with their types
 * and default clauses, keyed by ID. getTableDef and getBoName expose that metadata to
 * DataContainer.
 */
package com.ai.toptea.itsm_helper.snmp.kernel.bean;

import com.ai.toptea.itsm_helper.db.Column;
import com.ai.toptea.itsm_helper.db.DataContainer;
import com.ai.toptea.itsm_helper.db.Table;
import com.alibaba.fastjson.JSONObject;

// BO bean class for DB-Table, code = [SNMP_TOKEN]

public class BOSnmpTokenBean extends DataContainer
{
  private static String    m_boName   = "com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpToken";
  private static Table     m_tableDef = null;

  public BOSnmpTokenBean ()
  {
    super();
  }
  public BOSnmpTokenBean ( JSONObject data )
  {
    super(data);
  }
  /**
   * Id is stored as a long under "Id" even though the column is declared int of length 12.
   */
  public BOSnmpTokenBean setId ( long value )
  {
    set("Id",new Long(value).longValue());
    return this;
  }
  public long getId ()
  {
    return ((long)getAsLong("Id"));
  }
  public BOSnmpTokenBean setOid ( String value )
  {
    set("Oid",value);
    return this;
  }
  public String getOid ()
  {
    return ((String)getAsString("Oid"));
  }
  public BOSnmpTokenBean setName ( String value )
  {
    set("Name",value);
    return this;
  }
  public String getName ()
  {
    return ((String)getAsString("Name"));
  }
  public BOSnmpTokenBean setAliasName ( String value )
  {
    set("AliasName",value);
    return this;
  }
  public String getAliasName ()
  {
    return ((String)getAsString("AliasName"));
  }
  /**
   * Mode defaults to 'GET' in the column definition when no value is written.
   */
  public BOSnmpTokenBean setMode ( String value )
  {
    set("Mode",value);
    return this;
  }
  public String getMode ()
  {
    return ((String)getAsString("Mode"));
  }
  /**
   * Type defaults to the Chinese label 系统参数 ("system parameter") in the column definition.
   */
  public BOSnmpTokenBean setType ( String value )
  {
    set("Type",value);
    return this;
  }
  public String getType ()
  {
    return ((String)getAsString("Type"));
  }
  /**
   * TokenGroup shares the DEFAULT 'g1' clause used by SERVER_GROUP in the server and batch result
   * tables.
   */
  public BOSnmpTokenBean setTokenGroup ( String value )
  {
    set("TokenGroup",value);
    return this;
  }
  public String getTokenGroup ()
  {
    return ((String)getAsString("TokenGroup"));
  }

  /**
   * Returns the one static Table shared by all token beans.
   */
  @Override
  public Table getTableDef ()
  {
    return BOSnmpTokenBean.getStaticTableDef ();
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
   * An instance method returning the static BO name, so it needs an object to be called.
   */
  public String getStaticBoName ()
  {
    return m_boName;
  }
  /**
   * Field initialisers run before this block, so the values assigned here are the ones that stay.
   */
  static
  {
    m_boName = "com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpToken";
    m_tableDef = null;
    // Keyed by the column code ID. The remark AUTO_INCREMENT on that column is only stored as
    // metadata text.
    m_tableDef = new Table()
        .setTableName("指标表")
        .setTableCode("SNMP_TOKEN")
        .setKeyField("ID");
  m_tableDef.setOwner("toptea");
  m_tableDef.addColumn(new Column())
    .setCode("ID")
    .setName("编码")
    .setJavaName("Id")
    .setLength("12")
    .setDefaultValue("")
    .setType("int")
    .setIsNull("false")
    .setRemark("AUTO_INCREMENT");
  // Declared varchar(40) and not nullable, the same as the OID column in the result table.
  m_tableDef.addColumn(new Column())
    .setCode("OID")
    .setName("MIB编码")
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
  // ALIAS_NAME allows 200 characters here, while the result table's ALIAS_NAME allows 40.
  m_tableDef.addColumn(new Column())
    .setCode("ALIAS_NAME")
    .setName("别名")
    .setJavaName("AliasName")
    .setLength("200")
    .setDefaultValue("")
    .setType("varchar")
    .setIsNull("false")
    .setRemark("");
  m_tableDef.addColumn(new Column())
    .setCode("MODE")
    .setName("模式")
    .setJavaName("Mode")
    .setLength("40")
    .setDefaultValue(" DEFAULT 'GET'")
    .setType("varchar")
    .setIsNull("false")
    .setRemark("");
  m_tableDef.addColumn(new Column())
    .setCode("TYPE")
    .setName("类别")
    .setJavaName("Type")
    .setLength("40")
    .setDefaultValue(" DEFAULT '系统参数'")
    .setType("varchar")
    .setIsNull("false")
    .setRemark("");
  m_tableDef.addColumn(new Column())
    .setCode("TOKEN_GROUP")
    .setName("分组")
    .setJavaName("TokenGroup")
    .setLength("80")
    .setDefaultValue(" DEFAULT 'g1'")
    .setType("varchar")
    .setIsNull("false")
    .setRemark("");

  }

}
