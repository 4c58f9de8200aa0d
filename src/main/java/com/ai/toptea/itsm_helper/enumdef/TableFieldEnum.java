/*
 * Declares the attributes shown for each column of a table definition, each with a display text
 * and no extra attributes. They run from position and code through type, length, nullability, key
 * or index name, remark, default value and query mode. EnumsUtils registers them under TABLE.
 */
package com.ai.toptea.itsm_helper.enumdef;

public class TableFieldEnum extends EnumDefine {
	private static final long serialVersionUID = 4913861236396165675L;

	public TableFieldEnum(final String name, final String desc) {
		super(name, desc);
	}

	public TableFieldEnum(final String name, final String desc, final String attr) {
		super(name, desc, attr);
	}
	
	// 默认字段值定义
		public static final TableFieldEnum INDEX = new TableFieldEnum("index", "序号", "");
		public static final TableFieldEnum FIELD_ID = new TableFieldEnum("code", "字段ID", "");
		public static final TableFieldEnum NAME = new TableFieldEnum("name", "名称", "");
		public static final TableFieldEnum TYPE = new TableFieldEnum("type", "字段类型", "");
		public static final TableFieldEnum LEGNTH = new TableFieldEnum("length", "长度", "");
		public static final TableFieldEnum ALLEMPTY = new TableFieldEnum("isNull", "是否允许为空", "");
		/**
		 * Unlike the other names this one is upper case, and commons-lang Enum matches names
		 * exactly, so getEnum needs it as written.
		 */
		public static final TableFieldEnum INDEX_NAME = new TableFieldEnum("INDEX_NAME", "主键/索引", "");
		public static final TableFieldEnum REMARK = new TableFieldEnum("remark", "备注", "");
		public static final TableFieldEnum DEFAULT_VALUE = new TableFieldEnum("defaultValue", "缺省值", "");
		public static final TableFieldEnum QUERY_MODE = new TableFieldEnum("queryMode", "查询模式", "");
		
		/**
		 * Empty. Calling it from EnumsUtils initializes the class, so these ten constants are
		 * registered before the TABLE list is read.
		 */
		public static void emptyFunc(){
			//doNothing
		}
}
