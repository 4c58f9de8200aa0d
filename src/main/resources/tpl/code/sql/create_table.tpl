-- ${packageCode} 建表脚本
CREATE DATABASE IF NOT EXISTS toptea DEFAULT CHARACTER SET utf8;

-- 序列表及取新ID的函数
CREATE TABLE IF NOT EXISTS toptea.sequence (
  name varchar(80) NOT NULL,
  current_value bigint NOT NULL DEFAULT 0,
  PRIMARY KEY (name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

DELIMITER $$
CREATE FUNCTION IF NOT EXISTS toptea.nextval(seq_name varchar(80)) RETURNS bigint
  MODIFIES SQL DATA
BEGIN
  UPDATE toptea.sequence SET current_value = current_value + 1 WHERE name = seq_name;
  RETURN (SELECT current_value FROM toptea.sequence WHERE name = seq_name);
END$$
DELIMITER ;
#foreach($table in $tables)

-- ${table.tableName}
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
INSERT IGNORE INTO toptea.sequence (name, current_value) VALUES ('${table.tableCode}', 0);
#end
