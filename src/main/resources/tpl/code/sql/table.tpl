## 单表建表语句, 由create_table.tpl与create_single_table.tpl引用
CREATE TABLE IF NOT EXISTS ${table.owner}.${table.tableCode} (
#foreach($col in $table.cols)
#if($col.type == "varchar")
#set($sqlType = "varchar(" + $col.length + ")")
#elseif($col.javaType == "long")
#set($sqlType = "bigint(" + $col.length + ")")
#elseif($col.type == "int")
#set($sqlType = "int(" + $col.length + ")")
#else
#set($sqlType = $col.type)
#end
#if($col.isNull == "true")
#set($nullable = "NULL")
#else
#set($nullable = "NOT NULL")
#end
  ${col.code} ${sqlType} ${col.dbAttr.trim()} ${nullable} ${col.defaultValue.trim()} COMMENT '${col.name}',
#end
  PRIMARY KEY (${table.keyField})
) ENGINE=InnoDB DEFAULT CHARSET=utf8 COMMENT='${table.tableName}';
