/*
 * Base for named field definitions built on commons-lang's Enum, which registers each instance by
 * name under its class. Each instance carries a display text, which toString returns, and optional
 * extra attributes held as JSON. Subclasses declare their instances as static constants.
 */
package com.ai.toptea.itsm_helper.enumdef;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.lang.StringUtils;

/**
 * 统一的枚举类,适用于添加业务相关的字段的枚举信息 <br>
 *         所有的Define需要继承于EnumDefine,才能作为add(key,value)的参数<br>
 *         扩展属性以JSON格式保存
 */
public class EnumDefine extends org.apache.commons.lang.enums.Enum {
	private static final long serialVersionUID = 1098079959654291801L;
	public static final String DEFAULT_KEY = "default";
	public static final String FIELD_TYPE = "type";
	public static final String FIELD_TYPE_ATTR = "attr";

	/**
	 * Creates the attribute object on first use and overwrites an existing key, so the later call
	 * wins.
	 */
	public EnumDefine add(String key, String value) {
		if (this.extAttr == null) {
			this.extAttr = new JSONObject();
		}
		this.extAttr.put(key, value);
		return this;
	}

	public String toString() {
		return this.getDesc();
	}

	private String desc;
	// 扩展属性，是一个JSON字符串，内容是名称：值的方式例如：{type:"text",defieVal:"GOCN"}
	private JSONObject extAttr = null;

	public EnumDefine(final String name, final String desc) {
		super(name);
		this.desc = desc;
	}

	/**
	 * An empty or null attr leaves no attributes; any other value is parsed as a JSON object.
	 */
	public EnumDefine(final String name, final String desc, final String attr) {
		super(name);
		this.desc = desc;
		if (StringUtils.isNotEmpty(attr)) {
			extAttr = JSON.parseObject(attr);
		}
	}

	public String getDesc() {
		return desc;
	}
	/**
	 * Returns null when there are no attributes or the key is absent.
	 */
	public String getExtAttrValue(String attrKey){
		if(this.extAttr==null){
			return null;
		}
		if(this.extAttr.containsKey(attrKey)){
			return this.extAttr.getString(attrKey);
		}else{
			return null;
		}
	}

	
	
}
