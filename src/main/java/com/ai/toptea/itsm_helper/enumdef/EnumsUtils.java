/*
 * Looks up field definitions either by class, through commons-lang EnumUtils, or by category
 * label, through cfgMap. The static block first calls each class's emptyFunc. Invoking a static
 * method initializes that class, so its constants exist and have their extra attributes before
 * getEnumList reads them. The block fills four categories: LOG, SNMP, SNMP_SERVER and TABLE.
 */
package com.ai.toptea.itsm_helper.enumdef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.enums.EnumUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 枚举定义的辅助方法
 */
public class EnumsUtils {
	public static Map<String, List<EnumDefine>> cfgMap = new HashMap<String, List<EnumDefine>>();
	public static final String FIELD_TYPE = "字段类型";
	public static final String ACTION = "动作";
	public static final String STEP = "步骤";
	public static final String PROCESS = "流程";
	public static final String REFRESH_KEY = "刷新步骤";
	public static final String FIELD = "字段";
	public static final String I18N = "多语言变量";
	public static final String FORMFIELD = "表单字段";
	public static final String SVN = "SVN列表";
	public static final String LOG = "调用日志";
	public static final String SNMP = "SNMP";
	public static final String SNMP_SERVER = "SNMP_SERVER";
	public static final String TABLE = "TABLE";
    static{
		LogFieldEnum.emptyFunc();
		cfgMap.put(LOG, getEnumList(LogFieldEnum.class));
		SNMPEnum.emptyFunc();
		cfgMap.put(SNMP, getEnumList(SNMPEnum.class));
		SNMPServerEnum.emptyFunc();
		cfgMap.put(SNMP_SERVER, getEnumList(SNMPServerEnum.class));
		TableFieldEnum.emptyFunc();
		cfgMap.put(TABLE, getEnumList(TableFieldEnum.class));
    }
    

	/**
	 * 根据class和枚举的字符串，获取枚举定义
	 */
	public static EnumDefine getEnum(final Class enumClass, final String enumValue) {
		// Returns null when enumClass has no constant with that name.
		return (EnumDefine) EnumUtils.getEnum(enumClass, enumValue);
	}

	/**
	 * 根据class获取所有枚举值的数组
	 */
	public static String[] getEnumKey(final Class enumClass) {
		// getEnumKey and getEnumDesc walk the same list, so their arrays line up index by index.
		List<String> rtn = new ArrayList<String>();
		for (EnumDefine obj : EnumsUtils.getEnumList(enumClass)) {
			rtn.add(obj.getName());
		}
		return rtn.toArray(new String[0]);
	}

	/**
	 * 获取枚举的文本信息
	 */
	public static String[] getEnumDesc(final Class enumClass) {
		List<String> rtn = new ArrayList<String>();
		for (EnumDefine obj : EnumsUtils.getEnumList(enumClass)) {
			rtn.add(obj.getDesc());
		}
		return rtn.toArray(new String[0]);
	}

	public static List<EnumDefine> getEnumList(String className) {
		// The argument is a cfgMap key such as SNMP, not a class name; an unknown key gives null.
		return cfgMap.get(className);
	}
	public static List<EnumDefine> getEnumList(Class enumClass) {
		return EnumUtils.getEnumList(enumClass);
	}
	public static List<EnumDefine> getEnumList(String className,String childAttrType,String value){
		
		// Keeps the definitions whose attribute childAttrType equals value, ignoring case. value
		// must not be null. An unknown category, or no match, gives an empty list.
		List<EnumDefine> arr = getEnumList(className);
		List<EnumDefine> rtn = new ArrayList<EnumDefine>();
		if(arr!=null){
			for(EnumDefine def : arr){
				if(value.equalsIgnoreCase(def.getExtAttrValue(childAttrType))){
					rtn.add(def);
				}
			}
		}
		
		return rtn;
	}
	@SuppressWarnings("unchecked")
	public static void toMap(final Class enumClass, final Map<String, String> map) {
		// Maps name to desc; existing keys are overwritten.
		for (EnumDefine obj : EnumsUtils.getEnumList(enumClass)) {
			map.put(obj.getName(), obj.getDesc());
		}
	}
    public static void main(String[] args) {
		List<EnumDefine> names = EnumsUtils.getEnumList(SNMP,"snmpType","CPU");
		for(EnumDefine ent : names){
			logger.debug(ent.getName());
		}
		
	}
	public static final Log logger = LogFactory.getLog(EnumsUtils.class);
	public static EnumDefine getEnumByDesc(Class enumClass, String fieldType){
		// Returns the first definition whose desc equals fieldType exactly, case included, or
		// null.
		for (EnumDefine obj : EnumsUtils.getEnumList(enumClass)) {
			if(obj.getDesc().equals(fieldType)){
				return obj;
			}
		}
		return null;
	}
}
