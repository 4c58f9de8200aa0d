/*
 * Declares the five log-view fields, each with a display text and a "length" attribute. emptyFunc,
 * called from EnumsUtils, adds a "fieldColor" attribute to LOG_LEVEL that pairs each level with a
 * code.
 */
package com.ai.toptea.itsm_helper.enumdef;

/**
 * @description:
 * 日志字段定义
 */
public class LogFieldEnum extends EnumDefine {
	private static final long serialVersionUID = 1L;

	/**
	 * Passes an empty attr, so fields built this way have no attributes.
	 */
	public LogFieldEnum(final String name, final String desc) {
		super(name, desc, "");
	}

	public LogFieldEnum(final String name, final String desc, final String attr) {
		super(name, desc, attr);
	}
	
	
	// 默认字段值定义
	public static final LogFieldEnum LOG_TIME = new LogFieldEnum("logTime", "时间", "{length:\"120\"}");
	public static final LogFieldEnum USED_TIME = new LogFieldEnum("usedTime", "耗时", "{length:\"80\"}");
	public static final LogFieldEnum LOG_LEVEL = new LogFieldEnum("logLevel", "日志级别", "{length:\"80\"}");
	public static final LogFieldEnum FILE_NAME = new LogFieldEnum("fileName", "文件名", "{length:\"240\"}");
	public static final LogFieldEnum MESSAGE = new LogFieldEnum("message", "消息内容", "{length:\"1000\"}");
	
	
	public static void emptyFunc() {
		// Running this again overwrites the same key with the same text.
		LOG_LEVEL.add("fieldColor","DEBUG|6026FF;ERROR|FF0000;INFO|00FFFF");

	}
}
