/*
 * Keeps all default Swing tree cell rendering and adds nothing beyond a fixed serial version id.
 */
package com.ai.toptea.itsm_helper.controller.editor.tree;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * 树节点的显示,节点文本取自TreeNode携带的对象
 */
public class TopteaTreeRender extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = 1L;
}
