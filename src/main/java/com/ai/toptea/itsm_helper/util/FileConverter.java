/*
 * Base for text converters that keep an ordered list of {key, value} token objects. convert passes
 * a string through doConvert once per token, and each step's output feeds the next.
 */
package com.ai.toptea.itsm_helper.util;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class FileConverter {
    public List<JSONObject> datas = new ArrayList<JSONObject>();

    public String convert(String content) {
        String src = content;
        // Null or empty input is returned unchanged, and doConvert is never called for it.
        if(StringUtils.isEmpty(src)) return content;

        for(JSONObject data : datas){
            src = this.doConvert(src,data);
        }
        return src;
    }

    public abstract String doConvert(String content, JSONObject data);

    /**
     * 添加一个替换关键字及数值
     */
    public FileConverter add(String key, String value) {
        JSONObject obj = new JSONObject();
        obj.put("key", key);
        obj.put("value", value);
        // Returns this so that several add calls can be chained.
        datas.add(obj);
        return this;
    }

    /**
     * 添加多个关键字替换
     */
    public void addAllTokens(List<JSONObject> tokens) {
        // Tokens are appended exactly as given, with no check for key or value fields.
        datas.addAll(tokens);
    }
}
