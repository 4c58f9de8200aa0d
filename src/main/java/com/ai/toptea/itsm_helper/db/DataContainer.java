/*
 * Pairs a fastjson object of values with a set of field names that records which values were
 * explicitly set. The SQL builders read that set to choose columns and conditions. Typed setters
 * write to both, typed getters return 0 or null for absent keys, and subclasses supply the table
 * definition through getTableDef.
 */
package com.ai.toptea.itsm_helper.db;

import com.alibaba.fastjson.JSONObject;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

/**
 * 数据容器<br/>
 * 该容器集成字段与数据
 */
public class DataContainer implements Cloneable {

    public JSONObject data = new JSONObject();

    /**
     * Only names in this set take part in INSERT, UPDATE and query conditions; writing to the
     * public data object directly does not update it.
     */
    public Set<String> fields = new HashSet<String>();

    public String toString() {
        return this.data.toJSONString();
    }

    public Set<String> getFields() {
        return this.fields;
    }

    public void setFields(Set<String> fields) {
        this.fields = fields;
    }

    public DataContainer() {
    }

    // The field set starts as a copy of the JSON object's keys; later set and setData calls add to
    // both.
    public DataContainer(JSONObject data) {
        this.data = data;
        this.fields = new HashSet<String>(data.keySet());
    }

    public JSONObject getData() {
        return this.data;
    }

    public void setData(JSONObject data) {
        // Merges into the current values rather than replacing them; keys already present stay in
        // the field set.
        this.data.putAll(data);
        this.fields.addAll(data.keySet());
    }

    public void setNull(String name) {
        // Stores an explicit null so the field is still listed; an UPDATE built from this
        // container then sets the column to NULL.
        this.data.put(name, null);
        this.fields.add(name);
    }

    public void set(String name, String value) {
        this.fields.add(name);
        this.data.put(name, value);
    }

    public String getAsString(String name) {
        if (this.data.containsKey(name)) {
            return this.data.getString(name);
        }
        return null;
    }

    public void set(String name, int value) {
        this.fields.add(name);
        this.data.put(name, Integer.valueOf(value));
    }

    public int getAsInt(String name) {
        // Returns 0 both for an absent key and for a stored 0, so this getter cannot tell them
        // apart.
        if (this.data.containsKey(name)) {
            return this.data.getIntValue(name);
        }
        return 0;
    }

    public void set(String name, long value) {
        this.fields.add(name);
        this.data.put(name, Long.valueOf(value));
    }

    public long getAsLong(String name) {
        if (this.data.containsKey(name)) {
            return this.data.getLongValue(name);
        }
        return 0L;
    }

    public void set(String name, Timestamp value) {
        this.fields.add(name);
        this.data.put(name, value);
    }

    public Timestamp getAsTimestamp(String name) {
        if (this.data.containsKey(name)) {
            return this.data.getTimestamp(name);
        }
        return null;
    }

    public Object get(String name) {
        return this.data.get(name);
    }

    /**
     * 获取表结构定义, 虚函数
     *
     * @return
     */
    public Table getTableDef() {
        // Returns null here; subclasses override it, and getColumn and buildQueryCond treat null
        // as having no table.
        return null;
    }

    /**
     * java属性命名规则产生的Java类名
     *
     * @return
     */
    public String getBoName() {
        return null;
    }

    @Override
    public DataContainer clone() throws CloneNotSupportedException {
        // Copies only the keys in the field set into a new JSON object, so keys held in data but
        // not in fields are dropped; the values themselves are shared with the original.
        DataContainer rtn = (DataContainer) super.clone();
        rtn.data = new JSONObject();
        rtn.fields = new HashSet<String>(fields);
        for (String obj : fields) {
            rtn.data.put(obj, data.get(obj));
        }
        return rtn;
    }

    public Column getColumn(String name) {
        Table table = getTableDef();
        if (table == null) {
            return null;
        }
        return table.getColumnByJavaName(name);
    }

}
