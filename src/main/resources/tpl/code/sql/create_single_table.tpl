-- ${table.tableName}分表,XXXX为分组
#parse("code/sql/table.tpl")
