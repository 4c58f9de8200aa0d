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
#parse("code/sql/table.tpl")
INSERT IGNORE INTO toptea.sequence (name, current_value) VALUES ('${table.tableCode}', 0);
#end
