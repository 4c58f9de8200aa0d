/*
 * Holds one index's name and the codes of its columns in the order added. addField appends without
 * checking for duplicates, and Table.getIndex finds indexes by name ignoring case.
 */
package com.ai.toptea.itsm_helper.db;

import java.util.ArrayList;
import java.util.List;

public class TableIndex {
	String indexName = "";
	
	public String getIndexName() {
		return indexName;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public List<String> getCols() {
		return cols;
	}
	public String toString(){
		return "Index [indexName=" +indexName+", cols=" +cols+"]";
	}

	public void setCols(List<String> cols) {
		this.cols = cols;
	}

	List<String> cols = new ArrayList<String>();
	public void addField(String code) {
		this.cols.add(code);
		
	}
}
