/*
 * Holds one table column as read from a definition sheet and derives its SQL attributes, Java type
 * and Java field name from the raw values. Setters return this so calls can be chained. Several
 * setters also change other fields, so the order of calls matters. getDefine turns the column into
 * an EnumDefine of display attributes keyed by table code and Java name.
 */
package com.ai.toptea.itsm_helper.db;

import com.ai.toptea.itsm_helper.enumdef.EnumDefine;
import com.ai.toptea.itsm_helper.util.Utils;

import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;

public class Column implements Cloneable{
	private String defaultValue = "";
	private String name = "";
	private String type = "";

	public String getJavaType() {
		return javaType;
	}

	public Column setJavaType(String javaType) {
		this.javaType = javaType;
		return this;
	}

	private String code = "";
	private String remark = "";
	private String length = "";
	private String indexName = "";
	private String queryMode = "";
	private String isNull = "";
	private String index = "";
	private String dbAttr = "";



	private String javaName = "";
	private String javaType;
	
	public String getJavaName() {
		return javaName;
	}

	public Column setJavaName(String javaName) {
		this.javaName = javaName;
		return this;
	}

	/**
	 * Order matters: setLength runs before setType, which parses the length of an "int" column,
	 * and setType before setDefaultValue, which quotes the default of a "varchar" column.
	 */
	public Column(String code,String name,String javaName,String type, String defaultValue,String length,String isNull){
		setName(name);
		setJavaName(javaName);
		setCode(code);
		setLength(length);
		setType(type);
		setDefaultValue(defaultValue);
		setIsNull(isNull);
	}
	public Column(){
		
	}
	public String getDbAttr() {
		return dbAttr;
	}

	public Column setDbAttr(String dbAttr) {
		this.dbAttr = dbAttr;
		return this;
	}

	public String getDefaultValue() {
		return defaultValue;
	}
	public Column setDefaultValue(String defaultValue) {		
		// Example: type varchar and value abc give " DEFAULT 'abc'"; any other type gives "
		// DEFAULT abc".
		if("varchar".equalsIgnoreCase(type)){
			defaultValue ="'"+ defaultValue + "'";
		}
		this.defaultValue = " DEFAULT "  + defaultValue;
		return this;
	}
	public String getName() {
		return name;
	}
	public Column setName(String name) {
		this.name = name;
		return this;
	}
	public String getType() {
		return type;
	}
	public Column setType(String type) {
		this.type = type;
		// For varchar, dbAttr is replaced as a whole, so an AUTO_INCREMENT added by an earlier
		// setRemark is lost; call setRemark after setType.
		if("varchar".equalsIgnoreCase(type)){
			this.dbAttr = "CHARACTER SET utf8 COLLATE utf8_general_ci";
			this.javaType = "String";
		}else if("timestamp".equalsIgnoreCase(type)){
			// Timestamp forces length to "0", which getDefine turns into a display length of 160.
			this.defaultValue = "DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP(0)";
			this.length = "0";
			this.javaType = "Timestamp";
		}else if("int".equalsIgnoreCase(type)){
			// Length must already hold a number, because an empty or non-numeric length throws
			// NumberFormatException. Lengths up to 10 map to int and longer ones to long; for
			// example, 11 gives long.
			int len = Integer.parseInt(length);
			if(len <= 10)
				this.javaType = "int";
			else
				this.javaType = "long";			
		}
		return this;
	}
	public String getRemark() {
		return remark;
	}
	public Column setRemark(String remark) {
		// The marker is removed from the remark text and appended to dbAttr; for example, remark
		// "id AUTO_INCREMENT" becomes "id " and dbAttr gains " AUTO_INCREMENT".
		if(remark.contains("AUTO_INCREMENT")){
			remark = remark.replaceAll("AUTO_INCREMENT", "");
			this.dbAttr = this.dbAttr + " AUTO_INCREMENT";
		}
		this.remark = remark;
		return this;
	}
	public String getCode() {
		return code;
	}
	public Column setCode(String code) {
		this.code = code;
		// javaName is recomputed from code and replaces any value set earlier.
		this.javaName = Utils.transferKey(code);
		return this;
	}
	public String getLength() {
		return length;
	}
	public Column setLength(String length) {
		this.length = length;
		return this;
	}
	public String getIsNull() {
		return isNull;
	}
	public Column setIsNull(String isNull) {
		// Throws NullPointerException when isNull is null.
		this.isNull = isNull.toLowerCase();
		return this;
	}
	public String getIndex() {
		return index;
	}
	public Column setIndex(String index) {
		this.index = index;
		return this;
	}
	

	public EnumDefine getDefine(String tableCode) {
		EnumDefine def = new EnumDefine(tableCode + "." + this.javaName, this.name);
		
		// Display length is the column length plus 80, capped at 400, or 160 when the length is
		// empty or "0". For example, 50 gives 130 and 350 gives 400. A non-numeric length throws.
		if(StringUtils.isEmpty(this.length)
		||  this.length.equalsIgnoreCase("0")){
			def.add("length", "160");
		}else{
			int len = Integer.parseInt(this.length);
			int resultLen = len + 80;
			if(resultLen  > 400){
				resultLen = 400;
			}
			def.add("length", resultLen+"");
		}
		def.add("indexName", this.indexName);
		def.add("index", this.index);
		def.add("isNull", this.isNull);
		def.add("code", this.code);
		def.add("javaType",this.javaType);
		def.add("type", this.type);
		def.add("remark", this.remark);
		
		
		if(!StringUtils.isEmpty(this.remark)) {
			// Each space-separated token that starts with enum: is added under needFilter.
			StringTokenizer tokens = new StringTokenizer(this.remark, " ");
	        int tokenLength = tokens.countTokens();
	        for(int i  = 0; i < tokenLength; i ++) {
	        	String token = tokens.nextToken();
	        	if(!StringUtils.isEmpty(token) &&  token.startsWith("enum:")) {
	        		def.add("needFilter", token);
	        	}
	        }	        
		}		
		return def;
	}
	public String getIndexName() {
		return indexName;
	}
	public Column setIndexName(String indexName) {
		this.indexName = indexName;
		return this;
	}
	public String getQueryMode() {
		return queryMode;
	}
	public Column setQueryMode(String queryMode) {
		this.queryMode = queryMode;
		return this;
	}
	
	@Override
	public String toString() {
		return "Column [name=" + name + ", code=" + code + ", remark=" + remark + ", javaType=" + javaType
				+ ", javaName=" + javaName + ", length=" + length + ", indexName=" + indexName + ", isNull=" + isNull
				+ ", index=" + index  + "]";
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
