/*
 * Builds WHERE-clause fragments for Spring named-parameter SQL and converts names between
 * camelCase and upper snake case. Each appender writes text that refers to ":name" and registers
 * the value under that same name in the given MapSqlParameterSource, so the text and the map must
 * reach the query together. Non-empty fragments start with " and" or " AND", so they can only
 * follow an existing condition.
 */
package com.ai.toptea.itsm_helper.db;

import com.alibaba.fastjson.JSONObject;

import java.sql.Timestamp;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public class SQLCon{
	/**
	 * 字段名转变量名 例如：ulpTypeId-->ULP_TYPE_ID
	 */
	public static String toBeanField(String fieldName){
		// Each uppercase letter gets an underscore before it, then everything is uppercased:
		// "UserId" becomes "_User_Id", then "_USER_ID", and dropping the leading underscore gives
		// "USER_ID".
		Pattern ptn = Pattern.compile("[A-Z]");
		Matcher m = ptn.matcher(fieldName);
		int start = 0;
		StringBuffer sb = new StringBuffer();
		while(m.find()){
			sb.append(fieldName.substring(start, m.start())).append("_").append(m.group());
			start = m.end();
		}
		sb.append(fieldName.substring(start));
		String rtn = sb.toString().toUpperCase();
		rtn = rtn.replaceAll("^_", "");
		return rtn;
	}
	/**
	 * 变量名转字段名 例如：ULP_TYPE_ID--》ulpTypeId
	 */
	public static String toJsonField(String fieldName) {
		// After lowercasing, only underscores mark word breaks: "ORDER_NO" becomes "orderNo", and
		// a leading underscore leaves an empty first piece, so "_ID" gives "Id".
		fieldName = fieldName.toLowerCase();
		String[] fileds = fieldName.split("_");
		StringBuffer sb = new StringBuffer();
		for(int i = 0;i<fileds.length;i++){
			String str = fileds[i];
			if(i>0){
				sb.append(StringUtils.capitalize(str));
			}else{
				sb.append(str);
			}
		}
		return sb.toString();
	}
	public static void appendSQLStr(JSONObject cond,MapSqlParameterSource paramMap, StringBuffer sb,
			String queryField,String queryType) {
		if (cond.containsKey(queryField)) {
			// A null value, like an empty text, adds no condition.
			if(StringUtils.isEmpty(cond.getString(queryField))){
				return;
			}
			sb.append(" AND ").append(toBeanField(queryField));
			// queryType is matched ignoring case. BEFORE gives <= and AFTER gives >=, both against
			// the text parsed with MySQL str_to_date as year-month-day hour:minute:second. Any
			// value other than these and LIKE, null included, gives equality.
			if ("BEFORE".equalsIgnoreCase(queryType)) {
				sb.append(" <= date_format(str_to_date( :").append(queryField)
						.append(" ,'%Y-%m-%d %H:%i:%s'),'%Y-%m-%d %H:%i:%s') ");
			} else if ("AFTER".equalsIgnoreCase(queryType)) {
				sb.append(" >= date_format(str_to_date( :").append(queryField)
						.append(" ,'%Y-%m-%d %H:%i:%s'),'%Y-%m-%d %H:%i:%s') ");
			} else if ("LIKE".equalsIgnoreCase(queryType)){
				sb.append(" like :").append(queryField);
			}else {
				sb.append(" = :").append(queryField);
			}
			// LIKE wraps the value in %, so "ab" binds as "%ab%", which is a substring match.
			if ("LIKE".equalsIgnoreCase(queryType)){
				paramMap .addValue(queryField, "%"+cond.get(queryField)+"%");
			}else{
				paramMap .addValue(queryField, cond.get(queryField));
			}
		}
	}
	public static String appendSQLStr(String colStr, String conStr, MapSqlParameterSource map) {
	
		return appendSQLStr(colStr, conStr, map, true);
	}

	public static String appendSQLStr(String colStr, String conStr, MapSqlParameterSource map, boolean likeStr) {
		if (conStr != null && conStr.length() > 0) {
			String res = " and " + colStr;
            
			if (likeStr) {
				map.addValue(colStr, "%" + conStr + "%");
				res += " like :" + colStr;
			} else {
				map.addValue(colStr, conStr);
				res += " = :" + colStr;
			}

			return res;
		} else {
            
			// An empty or null value is still bound under colStr, even though no text is returned.
			map.addValue(colStr, conStr);
			return "";
		}

	}

	/**
	 * A null timestamp adds no text and no parameter.
	 */
	public static String appendSQLDate(String colStr, Timestamp conStr, MapSqlParameterSource map, boolean endDate) {
		if (conStr != null) {
			

			map.addValue(colStr, conStr);
			String res = " and ";
			if (endDate)
				res += " " + colStr + " <= :" + colStr;
			else
				res += " " + colStr + " >= :" + colStr;

			return res;
		}
		return "";
	}

	public static String appendSQLLong(String colStr, long val, MapSqlParameterSource map) {
		
		map.addValue(colStr, val);
		String res = " and " + colStr + " = :" + colStr;
		return res;

	}

	/**
	 * A non-empty builder needs three or more characters. A trailing "and" in any case is cut, so
	 * "a = :a and" becomes "a = :a ".
	 */
	public static String regSQLStr(StringBuilder sql) {
		String reSql = "";
		if (sql != null && sql.length() > 0) {
			if ("AND".equals(sql.substring(sql.length() - 3, sql.length()).toUpperCase())) {
				reSql = sql.substring(0, sql.length() - 3);
			} else {
				reSql = sql.toString();
			}
		}
		return reSql;
	}

	/**
	 * Parameters are named by position and then colStr: "status" with {"A","B"} gives " and status
	 * in( :0status,:1status)", binding "A" and "B".
	 */
	public static String appendSQLInStr(String colStr, String[] conStr, MapSqlParameterSource map) {
		if (conStr != null && conStr.length > 0) {
			String res = " and " + colStr + " in( ";
			int idx = 0;
			for (String str : conStr) {
				if (idx > 0) {
					res += ",";
				}
				res = res + ":" + idx + colStr;
				map.addValue(idx + colStr, str);
				idx++;
			}
			res += ")";
			return res;
		}
		return "";
	}
}
