/*
 * Declares the fields of SNMP scan results, each with a display text. emptyFunc runs from the
 * static block in EnumsUtils and adds "length" attributes and needFilter values after
 * construction.
 */
package com.ai.toptea.itsm_helper.enumdef;

/**
 * @description:
 * SNMP字段定义
 */
public class SNMPEnum extends EnumDefine {
	private static final long serialVersionUID = 4580506194541437271L;

	public SNMPEnum(final String name, final String desc) {
		super(name, desc);
	}

	public SNMPEnum(final String name, final String desc, final String attr) {
		super(name, desc, attr);
	}
	
	
	// 默认字段值定义
	public static final SNMPEnum BATCH_ID = new SNMPEnum("BATCH_ID", "编码", "");
	public static final SNMPEnum IP = new SNMPEnum("ip", "IP地址", "");
	public static final SNMPEnum OID = new SNMPEnum("oid", "OID编码", "");
	public static final SNMPEnum NAME = new SNMPEnum("name", "名称", "{needFilter:\"TRUE\"}");
	public static final SNMPEnum VALUE = new SNMPEnum("value", "结果", "");
	/**
	 * Has no attributes, because the two-argument constructor sets none.
	 */
	public static final SNMPEnum ALIAS_NAME = new SNMPEnum("ALIAS_NAME", "别名");
	public static final SNMPEnum TYPE = new SNMPEnum("type", "分类", "{needFilter:\"TRUE\"}");
	public static final SNMPEnum CONTENT_ID = new SNMPEnum("content_id", "结果编码", "");
	public static final SNMPEnum COL_TIME = new SNMPEnum("colTime", "扫描时间", "");
	
	public static void emptyFunc() {
		OID.add("length", "240");
		CONTENT_ID.add("length", "240");
		// These overwrite the needFilter "TRUE" given at construction: NAME becomes "text" and
		// TYPE becomes "list". TableHolder.refresh builds value lists only for "list".
		NAME.add("length", "200").add("needFilter", "text");
		VALUE.add("length", "600");
		TYPE.add("length", "120").add("needFilter", "list");
	}
}
