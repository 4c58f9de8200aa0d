-- com.ai.toptea.itsm_helper.snmp.kernel 建表脚本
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

-- 采集主机表
CREATE TABLE IF NOT EXISTS toptea.SNMP_SERVER (
  IP varchar(80) CHARACTER SET utf8 COLLATE utf8_general_ci NOT NULL  COMMENT 'IP地址',
  COMMUNITY varchar(20) CHARACTER SET utf8 COLLATE utf8_general_ci NOT NULL  COMMENT '社区名',
  SERVER_VERSION int(2)  NOT NULL DEFAULT 1 COMMENT 'SNMP版本',
  PORT int(5)  NOT NULL DEFAULT 161 COMMENT '端口',
  SERVER_GROUP varchar(80) CHARACTER SET utf8 COLLATE utf8_general_ci NOT NULL DEFAULT 'g1' COMMENT '分组',
  STATE varchar(50) CHARACTER SET utf8 COLLATE utf8_general_ci NOT NULL DEFAULT 'OK' COMMENT '上次扫描状态',
  PRIMARY KEY (IP)
) ENGINE=InnoDB DEFAULT CHARSET=utf8 COMMENT='采集主机表';
INSERT IGNORE INTO toptea.sequence (name, current_value) VALUES ('SNMP_SERVER', 0);

-- 指标表
CREATE TABLE IF NOT EXISTS toptea.SNMP_TOKEN (
  ID bigint(12) AUTO_INCREMENT NOT NULL  COMMENT '编码',
  OID varchar(40) CHARACTER SET utf8 COLLATE utf8_general_ci NOT NULL  COMMENT 'MIB编码',
  NAME varchar(80) CHARACTER SET utf8 COLLATE utf8_general_ci NOT NULL  COMMENT '名称',
  ALIAS_NAME varchar(200) CHARACTER SET utf8 COLLATE utf8_general_ci NOT NULL  COMMENT '别名',
  MODE varchar(40) CHARACTER SET utf8 COLLATE utf8_general_ci NOT NULL DEFAULT 'GET' COMMENT '模式',
  TYPE varchar(40) CHARACTER SET utf8 COLLATE utf8_general_ci NOT NULL DEFAULT '系统参数' COMMENT '类别',
  TOKEN_GROUP varchar(80) CHARACTER SET utf8 COLLATE utf8_general_ci NOT NULL DEFAULT 'g1' COMMENT '分组',
  PRIMARY KEY (ID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8 COMMENT='指标表';
INSERT IGNORE INTO toptea.sequence (name, current_value) VALUES ('SNMP_TOKEN', 0);

-- 采集批次表
CREATE TABLE IF NOT EXISTS toptea.SNMP_BATCH_RESULT (
  ID bigint(12) AUTO_INCREMENT NOT NULL  COMMENT '主键ID',
  BATCH_ID bigint(12)  NOT NULL  COMMENT '批次号',
  IP varchar(200) CHARACTER SET utf8 COLLATE utf8_general_ci NOT NULL  COMMENT '采集IP',
  STATE varchar(50) CHARACTER SET utf8 COLLATE utf8_general_ci NOT NULL DEFAULT 'OK' COMMENT '上次扫描状态',
  BEGIN_TIME timestamp  NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP(0) COMMENT '开始时间',
  END_TIME timestamp  NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP(0) COMMENT '结束时间',
  SERVER_GROUP varchar(80) CHARACTER SET utf8 COLLATE utf8_general_ci NOT NULL DEFAULT 'g1' COMMENT '分组',
  SCORE bigint(12)  NOT NULL  COMMENT '评分',
  EXT_ATTR_A varchar(200) CHARACTER SET utf8 COLLATE utf8_general_ci NULL  COMMENT '扩展属性A',
  EXT_ATTR_B varchar(200) CHARACTER SET utf8 COLLATE utf8_general_ci NULL  COMMENT '扩展属性B',
  EXT_ATTR_C varchar(200) CHARACTER SET utf8 COLLATE utf8_general_ci NULL  COMMENT '扩展属性C',
  EXT_ATTR_D varchar(200) CHARACTER SET utf8 COLLATE utf8_general_ci NULL  COMMENT '扩展属性D',
  EXT_ATTR_E varchar(200) CHARACTER SET utf8 COLLATE utf8_general_ci NULL  COMMENT '扩展属性E',
  PRIMARY KEY (ID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8 COMMENT='采集批次表';
INSERT IGNORE INTO toptea.sequence (name, current_value) VALUES ('SNMP_BATCH_RESULT', 0);

-- 采集结果明细表
CREATE TABLE IF NOT EXISTS toptea.SNMP_RESULT (
  ID bigint(12) AUTO_INCREMENT NOT NULL  COMMENT '主键ID',
  BATCH_ID bigint(12)  NOT NULL  COMMENT '批次号',
  IP varchar(200) CHARACTER SET utf8 COLLATE utf8_general_ci NOT NULL  COMMENT '采集IP',
  OID varchar(40) CHARACTER SET utf8 COLLATE utf8_general_ci NOT NULL  COMMENT '编码',
  NAME varchar(80) CHARACTER SET utf8 COLLATE utf8_general_ci NOT NULL  COMMENT '名称',
  ALIAS_NAME varchar(40) CHARACTER SET utf8 COLLATE utf8_general_ci NOT NULL  COMMENT '别名',
  CONTENT_ID varchar(40) CHARACTER SET utf8 COLLATE utf8_general_ci NOT NULL  COMMENT '结果OID编码',
  TYPE varchar(40) CHARACTER SET utf8 COLLATE utf8_general_ci NOT NULL  COMMENT '类别',
  VALUE varchar(2000) CHARACTER SET utf8 COLLATE utf8_general_ci NOT NULL  COMMENT '采集结果',
  COL_TIME timestamp  NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP(0) COMMENT '采集时间',
  PRIMARY KEY (ID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8 COMMENT='采集结果明细表';
INSERT IGNORE INTO toptea.sequence (name, current_value) VALUES ('SNMP_RESULT', 0);
