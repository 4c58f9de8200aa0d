/*
 * Models one database table: its names, package, owner, ordered columns, indexes and a
 * comma-joined primary-key list. addColumn keeps keys and indexes in step with the columns. It
 * reads each column's index name, appends "PK" columns to keyField, and adds the others to a
 * TableIndex found or created by getIndex. setCols and setInds replace the lists without that
 * analysis, and the setters return this for chaining.
 */
package com.ai.toptea.itsm_helper.db;

import com.ai.toptea.itsm_helper.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Table implements Cloneable{
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("Table =========================================\n");
		sb.append("tableName=" + this.tableName+", tableCode=" + this.tableCode+", packageCode=" + this.packageCode+", javaTableName=" + this.tableJavaName+", keyField=" + this.keyField);
		sb.append("\n----------------\n");
		for (Column column : cols) {
			sb.append(column.toString()).append("\n");
		}
		for (TableIndex ind : inds) {
			sb.append(ind.toString()).append("\n");
		}
		return sb.toString();
	}
	private String owner = "";
	
	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}
	private String tableName = "";
	private String tableCode = "";
	private String tableJavaName = "";
	private String packageCode = "";
	/**
	 * Columns keep insertion order; toString prints them in this order and then the indexes.
	 */
	private List<Column> cols = new ArrayList<Column>();
	private List<TableIndex> inds = new ArrayList<TableIndex>();
	
	private String keyField = "";
	public String getTableName() {
		return tableName;
	}
	public Table setTableName(String tableName) {
		this.tableName = tableName;
		return this;
	}
	public List<TableIndex> getInds() {
		return inds;
	}
	public void setInds(List<TableIndex> inds) {
		this.inds = inds;
	}

	public String getTableJavaName() {
		
		return tableJavaName;
	}
	public Table setTableJavaName(String tableJavaName) {
		this.tableJavaName = tableJavaName;
		return this;
	}
	public String getTableCode() {
		return this.tableCode;
	}
	public Table setTableCode(String tableCode) {
		this.tableCode = tableCode;
		// The Java name is derived from the code, so a setTableJavaName call made before
		// setTableCode is overwritten.
		this.tableJavaName = Utils.transferKey(tableCode);
		return this;
	}
	public Table setCols(List<Column> cols) {
		this.cols = cols;
		return this;
	}
	public List<Column> getCols() {
		return cols;
	}
	public String getKeyField() {
		return keyField;
	}
	public Table setKeyField(String keyField) {
		this.keyField = keyField;
		return this;
	}
	
	public String getPackageCode() {
		return packageCode;
	}
	public Table setPackageCode(String packageCode) {
		this.packageCode = packageCode;
		return this;
	}
	/**
	 * 添加一个字段，此字段加入前，先进行索引分析，如果是主键，则生成主键字符串 非主键、则检查索引是否存在，如果不存在则生成索引，否则添加字段到索引列表中
	 */
	public Column addColumn(Column col) {
		this.addIndex(col);
		this.cols.add(col);
		return col;
	}
	/**
	 * 添加索引字段
	 */
	private void addIndex(Column col) {
		String indexName = col.getIndexName();
		if (StringUtils.isEmpty(indexName)) {
			return;
		}
		// PK is matched ignoring case, and keys join in the order added: columns "a" and "b" both
		// marked pk give keyField "a,b".
		if ("PK".equalsIgnoreCase(indexName)) {
			if (!StringUtils.isEmpty(this.keyField)) {
				this.keyField += ",";
			}
			this.keyField += col.getCode();
			return;
		}

		TableIndex ind = this.getIndex(indexName);
		ind.addField(col.getCode());
	}

	/**
	 * 根据字段名获取字段定义
	 */
	public Column getColumnByName(String name) {
		// These lookups return the first case-insensitive match, or null when nothing matches.
		for (Column column : this.cols) {
			if (column.getName().equalsIgnoreCase(name)) {
				return column;
			}
		}
		return null;
	}
	public Column getColumnByJavaName(String name) {
		for (Column column : this.cols) {
			if (column.getJavaName().equalsIgnoreCase(name)) {
				return column;
			}
		}
		return null;
	}
	/**
	 * 根据字段代号获取字段对象
	 */
	public Column getColumnByCode(String name) {
		for (Column column : this.cols) {
			if (column.getCode().equalsIgnoreCase(name)) {
				return column;
			}
		}
		return null;
	}
	/**
	 * 获取索引定义，如果索引不存在，则创建一个索引并返回
	 */
	public TableIndex getIndex(String indexName) {
		// Lookup ignores case, and a miss adds a new empty index to inds, so even a query changes
		// the table.
		for (int i = 0; i < this.inds.size(); i++) {
			TableIndex ind = this.inds.get(i);
			if (ind.getIndexName().equalsIgnoreCase(indexName)) {
				return ind;
			}
		}
		TableIndex ind = new TableIndex();
		ind.setIndexName(indexName);
		this.inds.add(ind);
		return ind;
	}
	
	/**
	 * Object.clone copies fields only, so the clone shares the cols and inds lists with this
	 * table.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
}
