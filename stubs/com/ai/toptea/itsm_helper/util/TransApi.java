// 替身(stand-in):外部翻译服务在此不可用,本类不联网,按服务的JSON格式原样返回所给文本。
package com.ai.toptea.itsm_helper.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 翻译服务客户端的替身
 */
public class TransApi {

	public TransApi(String appId, String securityKey) {
	}

	/**
	 * 返回 {"from":..,"to":..,"trans_result":[{"src":query,"dst":query}]}
	 */
	public String getTransResult(String query, String from, String to) {
		JSONObject item = new JSONObject();
		item.put("src", query);
		// The translation always equals the source text, unlike a real service, which translates
		// it.
		item.put("dst", query);
		JSONArray results = new JSONArray();
		results.add(item);
		JSONObject rtn = new JSONObject();
		rtn.put("from", from);
		rtn.put("to", to);
		rtn.put("trans_result", results);
		return rtn.toJSONString();
	}
}
