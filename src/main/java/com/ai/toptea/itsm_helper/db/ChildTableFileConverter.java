/*
 * Replaces every match of the data's key in the source text with the data's value.
 */
package com.ai.toptea.itsm_helper.db;

import com.ai.toptea.itsm_helper.util.FileConverter;
import com.alibaba.fastjson.JSONObject;

public class ChildTableFileConverter extends FileConverter{
	
	@Override
	public String doConvert(String src,JSONObject data){
		String key = data.getString("key");
		String value = data.getString("value");
		// replaceAll treats key as a regular expression and value as a replacement pattern, so
		// characters such as . or $ have special meaning.
		src = src.replaceAll(key, value);
		return src;
	}	
}
