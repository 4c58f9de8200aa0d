/*
 * Immutable tree node that links to its parent only by id string and carries a payload; it holds
 * no child list.
 */
package com.ai.toptea.itsm_helper.util;

/**
 * 概述:树节点,按id与parentId组成树,携带节点对象
 */
public class TreeNode<T> {
	private String id;
	private String parentId;
	private T data;

	public TreeNode(String id, String parentId, T data) {
		this.id = id;
		this.parentId = parentId;
		this.data = data;
	}

	public String getId() {
		return id;
	}

	public String getParentId() {
		return parentId;
	}

	public T getData() {
		return data;
	}

	@Override
	public String toString() {
		// A null payload shows as the text null; otherwise the payload's own toString is used.
		return String.valueOf(data);
	}
}
