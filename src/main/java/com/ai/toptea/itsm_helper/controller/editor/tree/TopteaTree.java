package com.ai.toptea.itsm_helper.controller.editor.tree;

import com.ai.toptea.itsm_helper.controller.editor.TopteaContoller;
import com.ai.toptea.itsm_helper.util.TreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.apache.commons.lang3.StringUtils;

/**
 * Base for tree editors; subclasses decide what a selection does by implementing handlePath.
 */
public abstract class TopteaTree<T> extends TopteaContoller implements TreeSelectionListener {
	private List<TreeNode<T>> nodes = new ArrayList<TreeNode<T>>();
	private Map<String,DefaultMutableTreeNode> parentMap = new HashMap<String,DefaultMutableTreeNode>();
	
	JTree tree = null;
	
	/**
	 * Constructor function:
	 * @param name
	 * @param value
	 * @param desc
	 * @param model
	 * @throws Exception
	 */
	public TopteaTree(String name,String value,String desc,TreeModel model) throws Exception {
		super(name,value,desc);
		nodes.clear();
		nodes.addAll(nodes);
		parentMap.clear();
		// The model passed here is shown until init replaces it with a tree built from nodes.
		tree = new JTree(model);
		this.addControler(tree);
		
		tree.addTreeSelectionListener(this);
		tree.setCellRenderer(new TopteaTreeRender());
		tree.putClientProperty("JTree.lineStyle", "None");
		tree.setRootVisible(true);
	}

	
	/**
	 * Replaces the model of the tree.
	 */
	public void setModel(TreeModel model){
		tree.setModel(model);
	}
	/**
	 * Builds the tree from the given nodes, linking each node to its parent by parentId.
	 * @param nodes
	 * @throws Exception if a node refers to an unknown parent
	 */
	public void init(List<TreeNode<T>> nodes) throws Exception {
		// A null or empty list leaves the current model unchanged.
		if(null==nodes||nodes.size()==0) return;
		// Parents are looked up among these nodes only, not those of an earlier init.
		parentMap.clear();
		// Only ids that some node names as parent are kept in parentMap, so leaves are never
		// registered.
		Set<String> parentSet = new HashSet<String>();
		for(TreeNode node:nodes){
			parentSet.add(node.getParentId());
		}
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		for(TreeNode treeNode:nodes){
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(treeNode);
			String parentId = treeNode.getParentId();
			// An empty parent id, "-1" or "root" (any case) attaches the node directly under the
			// synthetic root.
			if(StringUtils.isEmpty(parentId)||"-1".equalsIgnoreCase(parentId)||"root".equalsIgnoreCase(parentId))
				root.add(node);
			else {
				// Parents must come before their children in the list; a child met first throws
				// here.
				if(!parentMap.containsKey(parentId)){
					throw new Exception("错误的parentId" + node.toString());
				}
				DefaultMutableTreeNode parent = parentMap.get(parentId);
				parent.add(node);
			}
			
			String id = treeNode.getId();
			if(parentSet.contains(id))
				parentMap.put(id, node);
		}
		tree.setModel(new DefaultTreeModel(root)); 
	}
	
	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// Null when the selection is cleared, and handlePath receives that null.
		TreePath path = e.getNewLeadSelectionPath();
		handlePath(path);
	}
	public abstract void handlePath(TreePath path);
}
