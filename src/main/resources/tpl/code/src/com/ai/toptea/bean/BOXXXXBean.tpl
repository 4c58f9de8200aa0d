package ${packageCode}.bean;

import com.ai.toptea.itsm_helper.db.Column;
import com.ai.toptea.itsm_helper.db.DataContainer;
import com.ai.toptea.itsm_helper.db.Table;
import com.alibaba.fastjson.JSONObject;
#set($hasTime = false)
#foreach($col in $table.cols)
#if($col.javaType == "Timestamp")
#set($hasTime = true)
#end
#end
#if($hasTime)

import java.sql.Timestamp;
#end

// BO bean class for DB-Table, code = [${table.tableCode}]

public class BO${table.tableJavaName}Bean extends DataContainer
{
  private static String    m_boName   = "${packageCode}.bean.BO${table.tableJavaName}";
  private static Table     m_tableDef = null;

  public BO${table.tableJavaName}Bean ()
  {
    super();
  }
  public BO${table.tableJavaName}Bean ( JSONObject data )
  {
    super(data);
  }
#foreach($col in $table.cols)
  public BO${table.tableJavaName}Bean set${col.javaName} ( ${col.javaType} value )
  {
#if($col.javaType == "int")
    set("${col.javaName}",new Integer(value).intValue());
#elseif($col.javaType == "long")
    set("${col.javaName}",new Long(value).longValue());
#else
    set("${col.javaName}",value);
#end
    return this;
  }
  public ${col.javaType} get${col.javaName} ()
  {
#if($col.javaType == "int")
    return ((int)getAsInt("${col.javaName}"));
#elseif($col.javaType == "long")
    return ((long)getAsLong("${col.javaName}"));
#else
    return ((${col.javaType})getAs${col.javaType}("${col.javaName}"));
#end
  }
#end

  @Override
  public Table getTableDef ()
  {
    return BO${table.tableJavaName}Bean.getStaticTableDef ();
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
  static
  {
    m_boName = "${packageCode}.bean.BO${table.tableJavaName}";
    m_tableDef = null;
    m_tableDef = new Table()
        .setTableName("${table.tableName}")
        .setTableCode("${table.tableCode}")
        .setKeyField("${table.keyField}");
  m_tableDef.setOwner("${table.owner}");
#foreach($col in $table.cols)
  m_tableDef.addColumn(new Column())
    .setCode("${col.code}")
    .setName("${col.name}")
    .setJavaName("${col.javaName}")
    .setLength("${col.length}")
    .setDefaultValue("${col.defaultValue}")
    .setType("${col.type}")
    .setIsNull("${col.isNull}")
    .setRemark("${col.remark}#if($col.dbAttr.contains('AUTO_INCREMENT'))AUTO_INCREMENT#end");
#end

  }

}
