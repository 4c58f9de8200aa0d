<?xml version="1.0" encoding="UTF-8"?>
<beans xmlns="http://www.springframework.org/schema/beans"
	xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
	xsi:schemaLocation="http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans.xsd">

#foreach($table in $tables)
	<!-- ${table.tableName} -->
	<bean id="${table.tableJavaName}DAO" class="${packageCode}.dao.impl.${table.tableJavaName}DAOImpl" />
#end
</beans>
