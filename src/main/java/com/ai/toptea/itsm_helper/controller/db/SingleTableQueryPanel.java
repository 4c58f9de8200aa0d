package com.ai.toptea.itsm_helper.controller.db;

import com.ai.toptea.itsm_helper.controller.editor.panel.TopteaTablePanel;

/**
 * @Description: 单表查询模块
 */
public class SingleTableQueryPanel extends TopteaTablePanel {

	/**
	 * 入口方法
	 * 
	 * @Description:
	 * @param title
	 *            标题
	 */
	public SingleTableQueryPanel(String title) {
		// All behaviour comes from TopteaTablePanel; this class only supplies the title.
		super(title);
	}

}
