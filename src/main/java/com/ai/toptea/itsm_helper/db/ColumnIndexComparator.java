/*
 * Sorts JSON rows by their numeric columnIndex in ascending order, with null rows placed last. An
 * argument that is not a JSONObject throws ClassCastException.
 */
package com.ai.toptea.itsm_helper.db;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

public class ColumnIndexComparator implements Comparator{

	@Override
	public int compare(Object o1, Object o2) {
		if(o1  == null)
			return 1;
		if(o2 == null)
			return -1;
		JSONObject obj1 = (JSONObject) o1;
		JSONObject obj2 = (JSONObject) o2;
		// Rows without "columnIndex" come first and are equal to each other.
		if(!obj1.containsKey("columnIndex")
		|| !obj2.containsKey("columnIndex")){
			return Boolean.compare(obj1.containsKey("columnIndex"), obj2.containsKey("columnIndex"));
		}
		// Values are compared as longs, so 3 sorts before 10, where string order would put "10"
		// first.
		long index1 = obj1.getLong("columnIndex");
		long index2 = obj2.getLong("columnIndex");
		if(index1 < index2){
			return -1;
		}
		if(index1 == index2){
			return 0;
		}		
		return 1;
	}

}
