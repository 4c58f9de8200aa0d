#!/bin/bash
# 启动本项目需要的服务(需root): MariaDB(lower_case_table_names=1)并载入表结构, 本机SNMP代理
set -e
cd "$(dirname "$0")/.."

# MariaDB: 代码中库名写作toptea与TOPTEA, 表名大小写不敏感
if ! mysqladmin ping --silent 2>/dev/null; then
	printf '[mysqld]\nlower_case_table_names=1\n' > /etc/mysql/mariadb.conf.d/99-toptea.cnf
	service mariadb start
fi
mysql -uroot < src/main/resources/snmp/create_snmp_table.sql
mysql -uroot -e "CREATE USER IF NOT EXISTS 'toptea'@'localhost' IDENTIFIED BY 'toptea';
	CREATE USER IF NOT EXISTS 'toptea'@'127.0.0.1' IDENTIFIED BY 'toptea';
	GRANT ALL ON toptea.* TO 'toptea'@'localhost';
	GRANT ALL ON toptea.* TO 'toptea'@'127.0.0.1';"

# SNMP代理, 示例主机127.0.0.1:16161
if ! snmpget -v2c -c public -t 1 -r 0 127.0.0.1:16161 .1.3.6.1.2.1.1.5.0 >/dev/null 2>&1; then
	snmpd -C -c conf/snmpd.conf -p /tmp/toptea-snmpd.pid -Lf /tmp/toptea-snmpd.log udp:127.0.0.1:16161
fi
