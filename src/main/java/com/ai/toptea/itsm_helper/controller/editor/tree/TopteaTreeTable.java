/*
 * Wraps a JXTreeTable as a controller. The constructor builds the table on the given model,
 * registers it through addControler, installs a TopteaTreeRender for tree cells and subscribes
 * this object to selection changes. Each selection change is forwarded as its new lead path to
 * handlePath, which subclasses implement.
 */
package com.ai.toptea.itsm_helper.controller.editor.tree;

import com.ai.toptea.itsm_helper.controller.editor.TopteaContoller;
import com.ai.toptea.itsm_helper.util.TreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.TreeTableModel;

public abstract class TopteaTreeTable<T> extends TopteaContoller implements TreeSelectionListener {
	private List<TreeNode<T>> nodes = new ArrayList<TreeNode<T>>();
	private Map<String,DefaultMutableTreeNode> parentMap = new HashMap<String,DefaultMutableTreeNode>();
	
	JXTreeTable tree = null;
	
	/**
	 * Constructor function:
	 * @param name
	 * @param value
	 * @param desc
	 * @param model
	 * @throws Exception
	 */
	public TopteaTreeTable(String name,String value,String desc,TreeTableModel model) throws Exception {
		super(name,value,desc);
		nodes.clear();
		nodes.addAll(nodes);
		parentMap.clear();
		tree = new JXTreeTable(model);
		this.addControler(tree);
		
		tree.addTreeSelectionListener(this);
		tree.setTreeCellRenderer(new TopteaTreeRender());
		tree.putClientProperty("JTree.lineStyle", "None");
		tree.setRootVisible(true);
	}

	
	/**
	 * Updates the UI of the tree table.
	 */
	public void updateUI(){
		// Asks the table to reload its look and feel, for example after the UI defaults change.
		tree.updateUI();
	}
	
	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// The new lead path is null when the selection is cleared, so handlePath implementations
		// must accept null.
		TreePath path = e.getNewLeadSelectionPath();
		handlePath(path);
	}
	public abstract void handlePath(TreePath path);
}
