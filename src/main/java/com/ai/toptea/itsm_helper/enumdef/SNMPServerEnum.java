/*
 * Declares the connection fields of an SNMP server (address, port, community, version and group),
 * each with a display text and no extra attributes.
 */
package com.ai.toptea.itsm_helper.enumdef;

public class SNMPServerEnum extends EnumDefine {
private static final long serialVersionUID = 1897075162325785155L;
	

	public static final SNMPServerEnum IP = new SNMPServerEnum("ip", "地址", "");
	public static final SNMPServerEnum PORT = new SNMPServerEnum("port", "端口", "");
	public static final SNMPServerEnum COMMUNITY = new SNMPServerEnum("community", "社区名", "");
	public static final SNMPServerEnum VERSION = new SNMPServerEnum("version", "版本", "");
	public static final SNMPServerEnum GROUP = new SNMPServerEnum("group", "分组", "");

	public SNMPServerEnum(final String name, final String desc) {
		super(name, desc);
	}

	public SNMPServerEnum(final String name, final String desc, final String attr) {
		super(name, desc, attr);
	}
	/**
	 * Does nothing itself. Calling it initializes the class, so the constants above exist before
	 * EnumsUtils lists them.
	 */
	public static void emptyFunc() {
		
	}
}
