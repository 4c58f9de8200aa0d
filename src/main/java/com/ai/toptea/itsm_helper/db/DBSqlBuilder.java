/*
 * Builds SQL text for one table: SELECT, COUNT, INSERT, UPDATE, DELETE and a sequence call. Each
 * statement starts from the qualified name that getOwnerAndName produces. Column lists come from
 * the Table definition, filtered by a DataContainer's field set so that only fields which were set
 * appear. WHERE text is taken from a QueryConditonHolder, which buildQueryCond fills from a
 * container's fields and each column's type or query mode. INSERT and UPDATE placeholders are
 * named after column codes, so their parameter sources must be keyed by code, not by Java name.
 */
package com.ai.toptea.itsm_helper.db;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public class DBSqlBuilder {

    public static final Log log = LogFactory.getLog(DBSqlBuilder.class);

    /**
     * Supplies the columns and name for every builder method; buildUpdateSql can replace it.
     */
    Table table = null;

    public DBSqlBuilder(Table table, String aliasTableName) {
        this.table = table;
        this.aliasTableName = aliasTableName;
    }

    /**
     * Declared after the constructor, but field initialisers run before the constructor body, so
     * the constructor's value is kept; an empty value leaves the table name without a suffix.
     */
    private String aliasTableName = "";

    /**
     * Appends the owner, a dot, the table code and, when an alias is set, an underscore and the
     * alias: owner s, code t, alias a gives s.t_a.
     */
    public void getOwnerAndName(StringBuffer sb) {
        sb.append(table.getOwner() + ".");

        String tableName = table.getTableCode();
        sb.append(tableName);

        if (!StringUtils.isEmpty(aliasTableName)) {
            sb.append("_").append(aliasTableName);
        }
    }

    /**
     * 获取表字段清单
     *
     * @param sb
     * @param data
     * @throws Exception
     */
    public void getAllColumns(StringBuffer sb, DataContainer data) throws Exception {

        // A null container leaves this null, which lists every column; otherwise only columns
        // whose Java name is in the field set are listed.
        Set<String> fields = null;

        if (data != null) {
            fields = data.getFields();
        }

        boolean hasFields = false;
        for (Column col : table.getCols()) {

            if (fields != null && !fields.contains(col.getJavaName())) {
                continue;
            }
            hasFields = true;
            sb.append(col.getCode()).append(",");
        }

        // Removes the trailing comma; if no column matched, it throws instead of emitting an empty
        // list.
        if (hasFields) {
            sb.deleteCharAt(sb.length() - 1);
        } else {
            throw new Exception("没有设置对应的字段");
        }
    }

    /**
     * 获取插入字段清单
     *
     * @param sb
     * @param data
     * @throws Exception
     */
    public void getInsertColumns(StringBuffer sb, DataContainer data) throws Exception {
        Set<String> fields = null;
        if (data != null) {
            fields = data.getFields();
        }

        boolean hasFields = false;
        // Uses the same filter and column order as getAllColumns, so the n-th placeholder lines up
        // with the n-th listed column; each placeholder is a colon plus the column code.
        for (Column col : table.getCols()) {

            if (fields != null && !fields.contains(col.getJavaName())) {
                continue;
            }

            sb.append(":").append(col.getCode()).append(",");
            hasFields = true;
        }

        if (hasFields) {
            sb.deleteCharAt(sb.length() - 1);
        } else {
            throw new Exception("没有设置对应的字段");
        }
    }

    /**
     * 生成查询语句
     *
     * @param holder
     * @return
     * @throws Exception
     */
    public String buildQuerySql(QueryConditonHolder holder) throws Exception {
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT ");
        // Passing null selects every column, whatever fields the holder was built from.
        getAllColumns(sb, null);
        sb.append(" FROM ");
        getOwnerAndName(sb);

        // The holder's text follows WHERE directly; holders from the no-argument or container
        // constructor begin with 1=1, and an order-by added by buildQueryCond ends up after the
        // conditions.
        if (holder != null) {
            sb.append(" WHERE ");
            sb.append(holder.getQueryCond());
        }
        if (log.isDebugEnabled()) {
            log.debug(sb.toString());
        }

        return sb.toString();
    }

    /**
     * 生成统计SQL(先不考虑其他SQL)
     *
     * @param holder
     * @return
     */
    public String buildQueryCountSql(QueryConditonHolder holder) {
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT COUNT(0) FROM ");
        getOwnerAndName(sb);

        // Uses the same condition text as buildQuerySql, so the count and the row query filter
        // identically.
        if (holder != null) {
            sb.append(" WHERE ");
            sb.append(holder.getQueryCond());
        }
        if (log.isDebugEnabled()) {
            log.debug(sb.toString());
        }
        return sb.toString();
    }

    /**
     * 生成插入语句
     *
     * @return
     * @throws Exception
     */
    public String buildInsertSql(DataContainer data) throws Exception {
        StringBuffer sb = new StringBuffer();
        sb.append("INSERT INTO ");
        getOwnerAndName(sb);
        sb.append(" ( ");
        // Both lists are filtered by the same container, so their lengths match; a container with
        // no matching field throws here.
        getAllColumns(sb, data);
        sb.append(" ) VALUES( ");
        getInsertColumns(sb, data);
        sb.append(" ) ");
        if (log.isDebugEnabled()) {
            log.debug(sb.toString());
        }

        return sb.toString();
    }

    /**
     * 生成更新语句
     *
     * @param data
     * @param dataMap
     * @param holder
     * @return
     * @throws Exception
     */
    public String buildUpdateSql(DataContainer data, MapSqlParameterSource dataMap, QueryConditonHolder holder) throws Exception {

        // Condition parameters go in first, and getUpdateColumns adds the SET values afterwards,
        // so a condition parameter named like an updated column code is overwritten by the new
        // value.
        if (holder != null) {
            dataMap.addValues(holder.getParamMap().getValues());
        }

        // The container must supply its own table definition; it replaces the builder's table for
        // this call and for any later call on the same builder.
        table = data.getTableDef();
        StringBuffer sb = new StringBuffer();
        sb.append("UPDATE  ");
        getOwnerAndName(sb);
        sb.append(" SET ");

        getUpdateColumns(sb, dataMap, data);

        if (holder != null) {
            sb.append(" WHERE ");
            sb.append(holder.getQueryCond());
        }
        log.debug(sb.toString());
        return sb.toString();

    }

    private void getUpdateColumns(StringBuffer sb, MapSqlParameterSource dataMap, DataContainer data) throws Exception {
        Set<String> fields = data.getFields();
        boolean hasData = false;

        // Each set field becomes code=:code, and its value, read from the container by Java name,
        // is bound under the code. A field stored through setNull binds null. For example, Java
        // name hostName with code HOST_NAME gives HOST_NAME=:HOST_NAME bound to the container's
        // hostName.
        for (Column field : table.getCols()) {
            String colName = field.getJavaName();

            if (fields.contains(colName)) {
                String fieldName = field.getJavaName();
                sb.append(field.getCode()).append("=:").append(field.getCode()).append(",");
                dataMap.addValue(field.getCode(), data.get(fieldName));
                hasData = true;
            }
        }

        if (hasData) {
            sb.deleteCharAt(sb.length() - 1);
        } else {
            throw new Exception("没有要修改的字段");
        }
    }

    /**
     * 生成删除语句
     *
     * @return
     */
    public String buildDeleteSql(QueryConditonHolder holder) {

        StringBuffer sb = new StringBuffer();
        sb.append("DELETE FROM  ");
        getOwnerAndName(sb);

        // With no holder, no WHERE clause is added, so the statement matches every row.
        if (holder != null) {
            sb.append(" WHERE ");
            sb.append(holder.getQueryCond());
        }
        log.debug(sb.toString());
        return sb.toString();
    }

    /**
     * 查询的条件都基于同一个表的字段。
     *
     * @param bean
     * @param orderBySql
     * @return
     */
    public static QueryConditonHolder buildQueryCond(DataContainer bean, String orderBySql) {

        QueryConditonHolder holder = new QueryConditonHolder();

        // The base DataContainer returns no definition; in that case the holder keeps only 1=1
        // plus any order-by text.
        if (bean.getTableDef() != null) {
            List<Column> cols = bean.getTableDef().getCols();
            Set<String> fields = bean.getFields();

            for (Column column : cols) {
                String javaName = column.getJavaName();

                if (!fields.contains(javaName)) {// 如果对象中没有对应的属性，则不加入查询条件
                    continue;
                }

                // Timestamp columns add two conditions, BEFORE and AFTER, from the same field
                // value.
                if ("Timestamp".equalsIgnoreCase(column.getType())) {
                    holder.addQueryCond(bean.getData(), javaName, "BEFORE");
                    holder.addQueryCond(bean.getData(), javaName, "AFTER");
                    continue;
                }

                // int and long columns ignore the column's query mode and pass an empty query
                // type.
                if ("int".equalsIgnoreCase(column.getType()) || "long".equalsIgnoreCase(column.getType())) {// 对于long与int型执行等号查询。
                    holder.addQueryCond(bean.getData(), javaName, "");
                    continue;
                }

                String queryMode = column.getQueryMode();
                holder.addQueryCond(bean.getData(), javaName, queryMode);

            }
        }

        // The order-by text is appended with no parameters, so any placeholder inside it stays
        // unbound.
        if (!StringUtils.isEmpty(orderBySql)) {
            holder.addQueryCond(orderBySql);// 匹配一个排序SQL,默认为NULL
        }
        return holder;
    }

    /*
     * 从序列生成新ID
     */
    public String buildNewIdSql() {
        // Calls nextval in the owner's schema with the table code as its argument: owner s, code t
        // gives select s.nextval('t'). The alias is not used.
        return "select " + table.getOwner() + ".nextval('" + table.getTableCode() + "')";
    }

}
