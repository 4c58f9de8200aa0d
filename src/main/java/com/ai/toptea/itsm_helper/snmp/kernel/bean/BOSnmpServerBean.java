/*
 * Describes one row of the SNMP_SERVER table: a host's IP, community name, version, port, group
 * and last scan state. Values sit under Java-name keys and are read back with getAsString or
 * getAsInt. The static block builds the shared Table, keyed by IP, that DataContainer receives
 * through getTableDef and getBoName.
 */
package com.ai.toptea.itsm_helper.snmp.kernel.bean;

import com.ai.toptea.itsm_helper.db.Column;
import com.ai.toptea.itsm_helper.db.DataContainer;
import com.ai.toptea.itsm_helper.db.Table;
import com.alibaba.fastjson.JSONObject;

// BO bean class for DB-Table, code = [SNMP_SERVER]

public class BOSnmpServerBean extends DataContainer
{
  private static String    m_boName   = "com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpServer";
  private static Table     m_tableDef = null;

  public BOSnmpServerBean ()
  {
    super();
  }
  public BOSnmpServerBean ( JSONObject data )
  {
    super(data);
  }
  /**
   * Ip is both the key field and a not-null varchar of length 80, so each IP identifies one row.
   */
  public BOSnmpServerBean setIp ( String value )
  {
    set("Ip",value);
    return this;
  }
  public String getIp ()
  {
    return ((String)getAsString("Ip"));
  }
  public BOSnmpServerBean setCommunity ( String value )
  {
    set("Community",value);
    return this;
  }
  public String getCommunity ()
  {
    return ((String)getAsString("Community"));
  }
  /**
   * Version and port are ints stored under "ServerVersion" and "Port" and read back with getAsInt.
   */
  public BOSnmpServerBean setServerVersion ( int value )
  {
    set("ServerVersion",new Integer(value).intValue());
    return this;
  }
  public int getServerVersion ()
  {
    return ((int)getAsInt("ServerVersion"));
  }
  public BOSnmpServerBean setPort ( int value )
  {
    set("Port",new Integer(value).intValue());
    return this;
  }
  public int getPort ()
  {
    return ((int)getAsInt("Port"));
  }
  public BOSnmpServerBean setServerGroup ( String value )
  {
    set("ServerGroup",value);
    return this;
  }
  public String getServerGroup ()
  {
    return ((String)getAsString("ServerGroup"));
  }
  public BOSnmpServerBean setState ( String value )
  {
    set("State",value);
    return this;
  }
  public String getState ()
  {
    return ((String)getAsString("State"));
  }

  /**
   * Every instance shares the one Table built in the static block.
   */
  @Override
  public Table getTableDef ()
  {
    return BOSnmpServerBean.getStaticTableDef ();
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
  public String getStaticBoName ()
  {
    return m_boName;
  }
  /**
   * Runs after the field initialisers and replaces both static values.
   */
  static
  {
    m_boName = "com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpServer";
    m_tableDef = null;
    m_tableDef = new Table()
        .setTableName("采集主机表")
        .setTableCode("SNMP_SERVER")
        .setKeyField("IP");
  m_tableDef.setOwner("toptea");
  m_tableDef.addColumn(new Column())
    .setCode("IP")
    .setName("IP地址")
    .setJavaName("Ip")
    .setLength("80")
    .setDefaultValue("")
    .setType("varchar")
    .setIsNull("false")
    .setRemark("");
  m_tableDef.addColumn(new Column())
    .setCode("COMMUNITY")
    .setName("社区名")
    .setJavaName("Community")
    .setLength("20")
    .setDefaultValue("")
    .setType("varchar")
    .setIsNull("false")
    .setRemark("");
  // Defaults to 1 when the column default is applied, and is declared with length 2.
  m_tableDef.addColumn(new Column())
    .setCode("SERVER_VERSION")
    .setName("SNMP版本")
    .setJavaName("ServerVersion")
    .setLength("2")
    .setDefaultValue(" DEFAULT 1")
    .setType("int")
    .setIsNull("false")
    .setRemark("");
  // The default of 161 matches the standard SNMP agent port; length 5 fits port numbers up to
  // 65535.
  m_tableDef.addColumn(new Column())
    .setCode("PORT")
    .setName("端口")
    .setJavaName("Port")
    .setLength("5")
    .setDefaultValue(" DEFAULT 161")
    .setType("int")
    .setIsNull("false")
    .setRemark("");
  m_tableDef.addColumn(new Column())
    .setCode("SERVER_GROUP")
    .setName("分组")
    .setJavaName("ServerGroup")
    .setLength("80")
    .setDefaultValue(" DEFAULT 'g1'")
    .setType("varchar")
    .setIsNull("false")
    .setRemark("");
  // Has the same DEFAULT 'OK' clause and remark as the STATE column in the batch result table.
  m_tableDef.addColumn(new Column())
    .setCode("STATE")
    .setName("上次扫描状态")
    .setJavaName("State")
    .setLength("50")
    .setDefaultValue(" DEFAULT 'OK'")
    .setType("varchar")
    .setIsNull("false")
    .setRemark("上次指定TOKEN扫描状态");

  }

}
