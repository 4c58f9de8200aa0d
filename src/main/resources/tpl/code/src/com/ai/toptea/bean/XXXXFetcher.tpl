package ${packageCode}.bean;

import com.ai.toptea.itsm_helper.db.TableHolder;

import java.sql.ResultSet;
import java.sql.SQLException;
#set($hasTime = false)
#foreach($col in $table.cols)
#if($col.javaType == "Timestamp")
#set($hasTime = true)
#end
#end
#if($hasTime)
import java.sql.Timestamp;
#end

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.RowMapper;

/**
 * BO${table.tableJavaName}Bean对应的RowMapper类
 */
public class ${table.tableJavaName}Fetcher implements RowMapper<BO${table.tableJavaName}Bean> {

  public static final Log log = LogFactory.getLog(${table.tableJavaName}Fetcher.class);

  @Override
  public BO${table.tableJavaName}Bean mapRow(ResultSet rs, int rowNum) throws SQLException {
    BO${table.tableJavaName}Bean bean = new BO${table.tableJavaName}Bean();
#foreach($col in $table.cols)
#set($var = $col.javaName.substring(0,1).toLowerCase() + $col.javaName.substring(1))
#if($col.javaType == "int" || $col.javaType == "long")
    ${col.javaType} ${var} = rs.get${col.javaType.substring(0,1).toUpperCase()}${col.javaType.substring(1)}("${col.code}");
    bean.set("${col.javaName}", ${var});
#else
    ${col.javaType} ${var} = rs.get${col.javaType}("${col.code}");
    if (${var} != null) {
      bean.set("${col.javaName}", ${var});
    }
#end
#end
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
    TableHolder tableHolder = new TableHolder().setTable(BO${table.tableJavaName}Bean.getStaticTableDef(), hideCols);
    // 返回查询结果
    return tableHolder;
  }

}
