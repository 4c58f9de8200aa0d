/*
 * Accumulates WHERE-clause text together with the matching named parameters in a
 * MapSqlParameterSource. Conditions come from SQLCon helpers, from raw SQL fragments or from a
 * DataContainer. DBUtil and DBSqlBuilder read both the text and the parameters back when they run
 * the statement. The text starts as 1=1 unless a non-empty condition is given, so it stays valid
 * after WHERE even when nothing else is added.
 */
package com.ai.toptea.itsm_helper.db;

import com.alibaba.fastjson.JSONObject;

import java.sql.Timestamp;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

/**
 * 使用:name方式时对应的参数满足
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class QueryConditonHolder {
    /**
     * 空参构造
     */
    public QueryConditonHolder() {
        // 1=1 keeps the clause valid when no further condition follows.
        queryCond.append("1=1");
    }

    public QueryConditonHolder(String cond) {
        if (StringUtils.isEmpty(cond)) {
            queryCond.append("1=1");
        } else {
            queryCond.append(cond);
        }
    }

    public QueryConditonHolder(DataContainer data) {
        queryCond.append("1=1");

        data.getTableDef();
        Set<String> keys = data.getFields();
        // Every field key needs a column in the container's table definition. A null value binds a
        // null parameter under the column code but adds no condition text.
        for (String key : keys) {
            Object val = data.getData().get(key);
            Column col = data.getColumn(key);
            if (val == null) {
                this.paramMap.addValue(col.getCode(), null);
            } else if (col.getType().equalsIgnoreCase("int") || col.getType().equalsIgnoreCase("long")) {
                // int and long columns accept either an Integer, which is widened to long, or a
                // Long.
                if (val instanceof Integer) {
                    Integer valInt = (Integer) val;
                    appendSQLLong(col.getCode(), valInt);
                } else {
                    appendSQLLong(col.getCode(), (Long) val);
                }
            } else if (col.getType().equalsIgnoreCase("varchar")) {
                boolean isLike = false;
                // LIKE matching is used only when the column's query mode equals LIKE, ignoring
                // case.
                if (col.getQueryMode().equalsIgnoreCase("LIKE")) {
                    isLike = true;
                }

                appendSQLStr(col.getCode(), (String) val, isLike);

            } else if (col.getType().equalsIgnoreCase("timestamp")) {
                // Timestamps are passed with endDate false; columns of any other type add nothing.
                appendSQLDate(col.getCode(), (Timestamp) val, false);
            }
        }

    }

    // Declared after the constructors, but initialised before their bodies run, so the
    // constructors can append to it.
    private StringBuffer queryCond = new StringBuffer();
    private MapSqlParameterSource paramMap = new MapSqlParameterSource();
    // Both indices start at 1; their setters take strings and throw NumberFormatException on
    // non-numeric input.
    private int beginIdx = 1;
    private int endIdx = 1;

    public String getQueryCond() {
        return queryCond.toString();
    }

    public MapSqlParameterSource getParamMap() {
        return paramMap;
    }

    public void setParamMap(MapSqlParameterSource paramMap) {
        // Replaces the map; parameters added earlier remain only in the old map.
        this.paramMap = paramMap;
    }

    public int getBeginIdx() {
        return beginIdx;
    }

    public void setBeginIdx(String beginIdx) {
        this.beginIdx = Integer.parseInt(beginIdx);
    }

    public int getEndIdx() {
        return endIdx;
    }

    public void setEndIdx(String endIdx) {
        this.endIdx = Integer.parseInt(endIdx);
    }

    /**
     * 增加一个查询条件
     *
     * @param cond       , 查询的所有条件
     * @param queryField ,查询字段
     * @param queryType  , 查询方式
     */
    public void addQueryCond(JSONObject cond, String queryField, String queryType) {

        // SQLCon writes straight into this holder's condition text and parameter map.
        SQLCon.appendSQLStr(cond, this.paramMap, this.queryCond, queryField, queryType);

    }

    /**
     * 增加日期查询
     *
     * @param colStr  字段名
     * @param conStr  具体的日期
     * @param endDate 是否结束日期
     */
    public void appendSQLDate(String colStr, Timestamp conStr, boolean endDate) {
        // SQLCon receives paramMap along with the value and returns the fragment appended here.
        queryCond.append(SQLCon.appendSQLDate(colStr, conStr, paramMap, endDate));

    }


    /**
     * 增加字符串查询
     *
     * @param colStr
     * @param conStr
     */
    public void appendSQLStr(String colStr, String conStr, boolean likeStr) {

        queryCond.append(SQLCon.appendSQLStr(colStr, conStr, paramMap, likeStr));

    }

    /**
     * 增加类型查询
     *
     * @param colStr
     * @param val
     */
    public void appendSQLLong(String colStr, long val) {

        queryCond.append(SQLCon.appendSQLLong(colStr, val, paramMap));


    }

    /**
     * 添加IN 条件查询
     *
     * @param conStr
     * @param queryField
     */
    public void addInCond(String[] conStr, String queryField) {

        queryCond.append(SQLCon.appendSQLInStr(queryField, conStr, paramMap));

    }

    /***
     * 增加查询条件
     *
     * @param extendSql , 查询后基于相对简单SQL的查询条件
     */
    public void addQueryCond(String extendSql) {
        // Appended with a leading space and no parameters, which suits order-by text; any
        // placeholder in it is left unbound.
        if (StringUtils.isEmpty(extendSql)) {
            return;
        }
        queryCond.append(" " + extendSql);
    }

    /**
     * 增加查询条件
     *
     * @param cond
     * @param extendSql
     */
    public void addQueryCond(JSONObject cond, String extendSql) {
        if (StringUtils.isEmpty(extendSql)) {
            return;
        }
        queryCond.append(" " + extendSql);
        // 同时处理参数配置项，保证值与配置项对应。
        this.putFactors(cond, extendSql);
    }

    /**
     * 根据SQL,从数据中获取对应的JSON值，放置到MAP中
     *
     * @param cond
     * @param queryCond
     */
    public void putFactors(JSONObject cond, String queryCond) {
        /*
         * 获取SQL中所有配置项, :后对应表字段名为字母、数字或者下划线
         */
        Pattern p = Pattern.compile("(\\:[\\w_]+)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
        Matcher m = p.matcher(queryCond);
        // 查找符合这样规则的字段名
        while (m.find()) {
            // Strips the colon; only names present in cond are bound, always as strings. For
            // example, 'a = :a AND b = :b' with cond {a: 5} binds a to "5" and leaves b unbound.
            String factorName = m.group(1).substring(1);
            if (cond.containsKey(factorName)) {
                paramMap.addValue(factorName, cond.getString(factorName));
            }
        }
    }
}
