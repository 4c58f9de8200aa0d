/*
 * Static helpers over fastjson objects: null-tolerant field checks, reading and writing one level
 * of nesting, appending to string and array fields in place, and copying chosen or index-matched
 * fields. The mutating helpers change the object passed in rather than returning a new one.
 */
package com.ai.toptea.itsm_helper.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class JSONUtil {
    /**
     * 判断Json某字段内容是否为空
     *
     * @return true : 空 false : 非空
     */
    public static boolean isEmpty(JSONObject obj, String field) {
        if (obj == null) {
            return true;
        }
        if (!obj.containsKey(field)) {
            return true;
        }
        // Returns true when obj is null, when the key is absent, or when the value reads as a null
        // or empty string.
        return StringUtils.isEmpty(obj.getString(field));
    }

    /**
     * 返回多层json结构的某字段
     */
    public static String getChildField(JSONObject obj, String id, String fieldKey) {
        // obj must not be null, and a missing key at either level yields null.
        if (!obj.containsKey(id)) {
            return null;
        }
        JSONObject child = obj.getJSONObject(id);
        if (!child.containsKey(fieldKey)) {
            return null;
        }
        return child.getString(fieldKey);
    }

    /**
     * 设置Json中子Json某字段内容
     * json.get(id).put(fieldKey,val);
     *
     * @param splitor 拼接字段
     */
    public static void setChildField(JSONObject obj, String id, String fieldKey, String val, String splitor) {
    	JSONObject child = null;
        if (obj.containsKey(id)) {
            child = obj.getJSONObject(id);
        } else {
            child = new JSONObject();
        }
        String oldVal = "";
        if (child.containsKey(fieldKey)) {
            // The separator is added whenever the key exists, even if its value is empty: existing
            // "a" with splitor "," and val "b" gives "a,b", but existing "" gives ",b".
            oldVal = child.getString(fieldKey) + splitor;
        }
        oldVal += val;
        child.put(fieldKey, oldVal);
        // This put is what stores a newly created child; for an existing child it rewrites the
        // same entry.
        obj.put(id, child);
    }

    /**
     * 拼接Json某字段内容
     *
     * @param splitor 拼接字段
     */
    public static void appendField(JSONObject obj, String key, String val, String splitor) {
        String target = "";
        if (obj.containsKey(key)) {
            target = obj.getString(key);
        }
        // Unlike setChildField, the separator is skipped when the current value is missing or
        // empty: "" becomes "b", while "a" becomes "a,b".
        if (StringUtils.isNotEmpty(target)) {
            target += splitor;
        }
        target += val;
        obj.put(key, target);
    }

    /**
     * 复制JSONArray数组的个别字段
     */
    public static JSONArray copyFields(JSONArray arr, String[] fields) {
    	JSONArray dataArr = new JSONArray();
        for (int i = 0; i < arr.size(); i++) {
        	JSONObject src = arr.getJSONObject(i);
        	JSONObject data = new JSONObject();
            for (String field : fields) {
                // Fields absent from the source are left out rather than set to null, and the
                // result keeps the input's length and order.
                if (src.containsKey(field)) {
                    data.put(field, src.get(field));
                }
            }
            dataArr.add(data);
        }
        return dataArr;
    }

    /**
     * 复制两个JSONObject之间的数组类型的字段值
     */
    public static void copyArrayField(JSONObject srcObject,JSONObject targetObject,String key){
        if(!srcObject.containsKey(key)) return;
        JSONArray srcField = srcObject.getJSONArray(key);
        JSONArray targetField = null;
        if(targetObject.containsKey(key)){
            targetField = targetObject.getJSONArray(key);
        }else{
            targetField = new JSONArray();
        }
        // An existing target array is extended in place with the source elements, so the put only
        // matters when the array was just created.
        targetField.addAll(srcField);
        targetObject.put(key,targetField);
    }


    /**
     * 将Excel读取的消息字段列表数据(srcFields)转换成能最终生成可解析的Json结构(有字段名称列表targetFields决定)
     * @param srcObj 存放excel读取后数据
     * @param srcFields 需要的excel列
     * @param targetObj 存放转换后的Json数据
     * @param targetFields 需要写入到targetObj中的字段名称
     * @throws Exception
     */
    public static void copyNode(JSONObject srcObj, List<XlsField> srcFields, JSONObject targetObj, String[] targetFields) throws Exception {
        // 1.如果获取Excel解析后并没有配置的字段列表,直接返回
        if (srcFields.isEmpty() && ArrayUtils.isEmpty(targetFields)) {
            return;
        }

        // 2.将获取Excel解析后具体数值放置到targetNode当中
        for (int i = 0; i < targetFields.length; i++) {
            // Fields pair by position: targetFields[i] takes the srcObj value named by
            // srcFields.get(i). With targets {"a","b","c"} and two srcFields, "c" is set to "".
            String targetKey = targetFields[i];

            // 2.1.如果配置列表数据中没有列表index与消息参数配置的对应字段，则直接设置为空字符串
            if (srcFields.size() <= i) {
                targetObj.put(targetKey, "");
            } else {
                String srcKey = srcFields.get(i).getFieldName();
                // 2.2.从excel解析后数据获取参数对应的数值
                if (srcObj.containsKey(srcKey)) {
                    // If srcObj lacks the key, the target field is left untouched rather than set
                    // to "".
                    targetObj.put(targetKey, srcObj.get(srcKey));
                }
            }
        }
    }

    /**
     * 将一个Json添加到父Json的指定字段中
     */
    public static void addChildArray(JSONObject parent, JSONObject child, String key) {
    	// Appends child under key and creates the array on first use; an existing array is
    	// modified in place.
    	JSONArray childs = null;
        if (parent.containsKey(key)) {
            childs = parent.getJSONArray(key);
        } else {
            childs = new JSONArray();
        }
        childs.add(child);
        parent.put(key, childs);
    }
}
