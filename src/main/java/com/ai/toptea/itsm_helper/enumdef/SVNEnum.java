/*
 * Declares the columns of a repository listing (name, size, last changed revision, author, time
 * and kind), each with a display text and no extra attributes.
 */
package com.ai.toptea.itsm_helper.enumdef;

public class SVNEnum extends EnumDefine {
private static final long serialVersionUID = 1897075162325785155L;
	

	public static final SVNEnum NAME = new SVNEnum("name", "名称", "");
	public static final SVNEnum SIZE = new SVNEnum("size", "大小", "");
	public static final SVNEnum LASTREV = new SVNEnum("lastchangedrev", "最后修改版本", "");
	public static final SVNEnum LASTAUTHOR = new SVNEnum("lastauthor", "最后修改人", "");
	public static final SVNEnum LASTTIME = new SVNEnum("lasttime", "最后修改时间", "");
	public static final SVNEnum KIND = new SVNEnum("kind", "类别", "");

	public SVNEnum(final String name, final String desc) {
		super(name, desc);
	}

	public SVNEnum(final String name, final String desc, final String attr) {
		super(name, desc, attr);
	}
	
	/**
	 * Has no body. The static block in EnumsUtils does not put this class in cfgMap, but the
	 * Class-based lookups still find its constants once the class is initialized.
	 */
	public static void emptyFunc() {
		
	}

}
