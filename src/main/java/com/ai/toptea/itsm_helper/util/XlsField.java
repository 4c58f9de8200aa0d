/*
 * Holds one spreadsheet column's validation rules: position, maximum length, description, whether
 * blanks are allowed and an optional comma-separated list of allowed values. validateField returns
 * an error message for a cell value, or an empty string when the value passes.
 */
package com.ai.toptea.itsm_helper.util;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class XlsField {

	public int getFieldIndex() {
		return fieldIndex;
	}

	public void setFieldIndex(int fieldIndex) {
		this.fieldIndex = fieldIndex;
	}

	public int getFieldLength() {
		return fieldLength;
	}

	public void setFieldLength(int fieldLength) {
		this.fieldLength = fieldLength;
	}

	public String getFieldDesc() {
		return fieldDesc;
	}

	public void setFieldDesc(String fieldDesc) {
		this.fieldDesc = fieldDesc;
	}

	public boolean isAllowNull() {
		return allowNull;
	}

	public void setAllowNull(boolean allowNull) {
		this.allowNull = allowNull;
	}

	public String getCheckKeyList() {
		return checkKeyList;
	}

	public void setCheckKeyList(String checkKeyList) {
		this.checkKeyList = checkKeyList;
	}

	public String[] getArrCheckKey() {
		return arrCheckKey;
	}

	public void setArrCheckKey(String[] arrCheckKey) {
		this.arrCheckKey = arrCheckKey;
	}

	/**
	 * arrCheckKey is split from checkKeyList only in the constructor. setCheckKeyList leaves it
	 * unchanged, so the two setters must be changed together.
	 */
	private int fieldIndex;
	private int fieldLength;
	private String fieldName;
	private String fieldDesc = "";
	private boolean allowNull = false;
	private String  checkKeyList = "";
	private String[]  arrCheckKey = null; 

	public XlsField(int fieldIndex, int fieldLength, String fieldName, 
			String fieldDesc, boolean allowNull, String checkKeyList) {
		this.fieldIndex = fieldIndex;
		this.fieldLength = fieldLength;
		this.fieldName = fieldName;
		this.fieldDesc = fieldDesc;
		this.allowNull = allowNull;
		this.checkKeyList = checkKeyList;
		if (!StringUtils.isEmpty(checkKeyList)) {
			// No trimming is done, so 'Y, N' gives 'Y' and ' N', and a cell holding 'N' does not
			// match.
			arrCheckKey = checkKeyList.split(",");
		}
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	// 返回验证错误的结果
	public String validateField(String content) {

		// The first failing check is returned, in this order: blank (an error only when nulls are
		// not allowed), length above fieldLength when fieldLength is positive, then membership in
		// arrCheckKey. E.g. with fieldLength 4, 'abcde' gets the length message.
		String baseErrorName ="第" + fieldIndex + "列[" + fieldDesc + "]值为" + content;
		if (allowNull && StringUtils.isEmpty(content)) {
			return "";
		} else  if (!allowNull && StringUtils.isEmpty(content)){
			
			return  baseErrorName + " 没有输入";
		} else if (fieldLength > 0 && content.length() > fieldLength) {
			// 长度
			return baseErrorName + " 长度大于" + fieldLength;
		}  else if (arrCheckKey != null && arrCheckKey.length>0 ) {
			//判断关键字
			if(!ArrayUtils.contains(arrCheckKey, content)) {
				return baseErrorName + " 值的范围为"+checkKeyList;
			}
			
		}
		return "";
	}
}
