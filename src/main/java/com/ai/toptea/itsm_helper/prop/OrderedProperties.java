/*
 * Extends Properties so that keys are also tracked in keyList, which put and remove keep free of
 * duplicates and which is sorted in string order on load and in getKeyList. keys and toString walk
 * keyList, so enumeration and saved output follow that order. load remembers the file path, and
 * store writes toString's key=value lines back to it. getPropMap reads indexed groups of
 * properties into JSON objects.
 */
package com.ai.toptea.itsm_helper.prop;

import com.ai.toptea.itsm_helper.util.ContextUtil;
import com.ai.toptea.itsm_helper.util.FileOperation;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OrderedProperties extends Properties implements Comparator<Object> {

	public static final Log log = LogFactory.getLog(OrderedProperties.class);
	/**
	 * serial version uid
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * configuration key list
	 */
	private List<Object> keyList = new ArrayList<Object>();

	/**
	 * property file path
	 */
	private String pathName = "";

	public void init() {
		load(PropUtil.getBasePath("META-INF/spring/snmp.properties"));
	}

	/**
	 * Loads the given properties file as UTF-8 and sorts the keys.
	 */
	public void load(String path) {
		pathName = path;
		InputStream is = null;
		InputStreamReader reader = null;
		try {
			is = new FileInputStream(path);
			reader = new InputStreamReader(is, "utf-8");

			// properties file load
			load(reader);

			// sort
			keyList.sort(this);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A missing file becomes an unchecked exception, while other read errors are only
			// printed and leave whatever was already loaded in place.
			throw new RuntimeException("指定文件不存在！");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != is) {
					is.close();
					is = null;
				}

				if (null != reader) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	public Map<String,JSONObject> getPropMap(String basePropName,String[] childProps,String keyProp)
	{
	  Map<String,JSONObject> rtn=new HashMap<String,JSONObject>();
	  // Expects a count property, and a missing or non-numeric one makes parseInt throw. For
	  // example, take basePropName "a", keyProp "name", a.count=1, a.0.name=x and a.0.type=y; the
	  // result maps "x" to {"name":"x","type":"y"}.
	  String countVal=this.getProperty(basePropName+".count");
	  int propCount=Integer.parseInt(countVal);
	  for (int i=0;i<propCount;i++)
	  {
	    JSONObject obj=new JSONObject();
	    String keyVal="";
	    for (int j=0;j<childProps.length;j++)
	    {
	      String childProp=childProps[j];
	      String propName=basePropName+"."+i+"."+childProp;
	      String val=this.getProperty(propName);
	      if (!StringUtils.isEmpty(val))
	      {
	        obj.put(childProp, val);
	        if (keyProp.equals(childProp))
	        {
	          keyVal=val;                         
	        }
	        
	      }
	    }
	    // Groups without a non-empty keyProp value are skipped, and a later group with the same
	    // key value replaces an earlier one.
	    if (!StringUtils.isEmpty(keyVal))
	    {
	      rtn.put(keyVal, obj);
	    }
	  }
	  return rtn;
	}
	
	@Override
	public synchronized Object put(Object key, Object value) {
		// Dropping any earlier copy before appending keeps one entry per key; a re-put key moves
		// to the end until the next sort.
		removeKeyIfExists(key);
		keyList.add(key);
		return super.put(key, value);
	}

	@Override
	public synchronized Object remove(Object key) {
		removeKeyIfExists(key);
		return super.remove(key);
	}

	private void removeKeyIfExists(Object key) {
		keyList.remove(key);
	}

	/**
	 * get key list
	 * 
	 * @return
	 * 		key list
	 */
	public List<Object> getKeyList() {
		// Sorts and returns the live list, so a caller's changes to it alter this object's key
		// order and key set.
		keyList.sort(this);
		return keyList;
	}

	public void store() throws Exception {
		store(pathName, "UTF-8");
	}
	
	public void store(String path, String charset) throws Exception {
		File file = new File(path);
		FileOperation.writeFile(this.toString(), file);
	}

	@Override
	public synchronized Enumeration<Object> keys() {
		return new EnumerationAdapter<Object>(keyList);
	}

	private static class EnumerationAdapter<T> implements Enumeration<T> {
		private int index = 0;

		private final List<T> list;
		/**
		 * Captured at construction, so an adapter made over an empty list reports no elements even
		 * if keys are added later.
		 */
		private final boolean isEmpty;

		public EnumerationAdapter(List<T> list) {
			this.list = list;
			this.isEmpty = list.isEmpty();
		}

		public boolean hasMoreElements() {
			return !isEmpty && index < list.size();
		}

		public T nextElement() {
			if (hasMoreElements()) {
				return list.get(index++);
			}
			return null;
		}
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Every key must be a String, since any other type makes the cast throw
		// ClassCastException.
		String str1 = (String) o1;
		String str2 = (String) o2;
		return str1.compareTo(str2);
	}

	/**
	 * out properties, with each backslash in a value escaped so that load reads it back
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for(Object key : this.keyList){
		  // Doubling backslashes lets load read the value back unchanged: a value C:\dir is
		  // written as C:\\dir.
		  sb.append(key).append("=").append(this.getProperty((String)key).replace("\\", "\\\\")).append("\n");
		}
		return sb.toString();
	}

  //测试
  public static void main(String[] args)
  {
    String[] ALIAS_FIELDS = {"alias_name","field_name"};
    OrderedProperties prop=(OrderedProperties)ContextUtil.getBean("snmpProp");
    Map<String,JSONObject> extFieldMap=prop.getPropMap("snmp.server.ext_attr", ALIAS_FIELDS,ALIAS_FIELDS[0]);
    for (Map.Entry<String,JSONObject> ent:extFieldMap.entrySet())
    {
      log.debug(ent.getKey()+ent.getValue().toJSONString());
    }
    
  }}
