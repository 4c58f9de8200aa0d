/*
 * Translates a Chinese query into traditional Chinese and English through TransApi and returns
 * both results with '|' separators. Callers set the flag with setNeedTranslate, load text with
 * setQueryString, call translate(), then read getChtResult and getEnResult. Each step reads or
 * writes the shared instance fields, so the order matters. setQueryString turns '|' into ';' and
 * tokenises the text. translate(String) sends English in batches of ten tokens, and _translate
 * reads the translation from the JSON reply.
 */
package com.ai.toptea.itsm_helper.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TranslateUtil {
	// 在平台申请的APP_ID
		private static final String APP_ID = "YOUR_APP_ID";
		private static final String SECURITY_KEY = "YOUR_SECURITY_KEY";
		public static final Log log = LogFactory.getLog(TranslateUtil.class);
		/**
		 * queryString keeps the ';' form of the input, and tokens holds its pieces from
		 * Utils.splitString, which decide how English is batched.
		 */
		private String queryString = "";
		private String enResult = "";
		private String chtResult = "";
		private List<String> tokens = new ArrayList<String>();
		private boolean needTranslate = false;

		public String getQueryString() {
			return this.queryString;
		}
		
		public TranslateUtil() {
			
		}

		public TranslateUtil setNeedTranslate(boolean needTranslate) {
			this.needTranslate = needTranslate;
			return this;
		}

		/**
		 * Both results are cleared on every call, so a new query never returns an old translation.
		 * An empty or null argument returns early and leaves tokens as they were.
		 */
		public TranslateUtil setQueryString(String queryString) throws Exception {
			if (StringUtils.isEmpty(queryString)) {
				this.queryString = "";
				this.chtResult = "";
				this.enResult = "";
				return this;
			} else {
				this.chtResult = "";
				this.enResult = "";
			}
			if (StringUtils.isEmpty(queryString)) {
				this.queryString = "";
			} else {
				this.queryString = queryString.replace('|', ';');
			}
			// Tokens come from the unreplaced argument, but splitString also splits on '|', so the
			// count matches the ';' form.
			tokens = Utils.splitString(queryString);

			return this;
		}

		public String getEnResult() {
			// E.g. 'user name;main account' is camel-cased to 'userName;mainAccount', then becomes
			// 'userName|mainAccount'.
			return getCamal(this.enResult).replace(';', '|');
		}

		public String getChtResult() {
			return this.chtResult.replace('；', '|');
		}

		/**
		 * Removes each run of whitespace before a letter or digit and upper-cases that character,
		 * so 'Main Account NameOf 4A System' gives 'MainAccountNameOf4ASystem'. The first
		 * character keeps its case.
		 */
		public String getCamal(String str) {
			Pattern pattern = Pattern.compile("\\s+([a-zA-Z0-9])");
			Matcher matcher = pattern.matcher(str);
			StringBuffer outStr = new StringBuffer();
			while (matcher.find()) {
				String tmpStr = matcher.group(1);
				matcher.appendReplacement(outStr, tmpStr.toUpperCase());
			}
			matcher.appendTail(outStr);

			return outStr.toString();
		}

		public static void main(String[] args) throws Exception {
			TranslateUtil translate = new TranslateUtil();
			translate.setNeedTranslate(true);
			log.debug(translate.getCamal("User Departments Company"));
			log.debug(translate.getCamal("Account TermOf UseToUuuuuuuuuuuu"));
			log.debug(translate.getCamal("Main Account NameOf 4A System"));
			
			translate
					.setQueryString("两级接口自动协查|两级接口异常协查|业务探测自动协查|业务探测异常协查|平台共管自动协查|平台共管异常协查|CAPES自动协查|CAPES异常协查|网厅自动协查|网厅异常协查|短厅自动协查|短厅异常协查|WAP厅自动协查|WAP厅异常协查|IVR探测自动协查|IVR探测异常协查|仿真终端探测自动协查|仿真终端探测异常协查|业务流量监测自动协查|业务流量监测异常协查|BOMC直采自动协查|BOMC直采异常协查|全网重点业务自动协查|全网重点业务异常协查|故障报告协查|集团直采协查|一级枢纽协查|省公司事件协查|侧|不");
			translate.translate();
			Utils.splitString(translate.getEnResult());
			List<String> srcResults = Utils.splitString(translate.getQueryString());
			log.debug("\t" + srcResults.size() + " \t英语:" + translate.getEnResult() + " \t繁体:" + translate.getChtResult());

			System.exit(0);
		}

		private String translate(String to) throws Exception {
			if (StringUtils.isEmpty(queryString)) {
				return "";
			}
			// 英文翻译按每10个词分批请求
			if (to.equals("en") && tokens.size() > 10) {
				int size = tokens.size();
				int count = size / 10;

				if (size > count * 10)
					count++;
				String totalResult = "";
				for (int i = 0; i < count; i++) {
					int begin = 10 * i;
					int end = begin + 10;
					if (end >= size) {
						end = size;
					}
					if (i > 0) {
						totalResult += ";";
					}
					String childSrc = StringUtils.join(tokens.subList(begin, end).toArray(new String[0]), ";");
					List<String> childTokens = Utils.splitString(childSrc);
					log.debug(childTokens.size() + ":" + childSrc);
					totalResult += this._translate(childSrc, to);
				}
				return totalResult;
			}
			return this._translate(this.queryString, to);
		}

		private String _translate(String src, String to) throws Exception {
			// The guard checks the loaded query, not src.
			if (StringUtils.isEmpty(queryString)) {
				return "";
			}
			TransApi api = new TransApi(APP_ID, SECURITY_KEY);

			JSONObject result = JSON.parseObject(api.getTransResult(src, "zh", to));

			// Only the first entry of trans_result is read as the translation.
			JSONObject dst = result.getJSONArray("trans_result").getJSONObject(0);
			return dst.getString("dst");

		}

		/**
		 * Traditional Chinese is requested before English. With the flag off, both results are
		 * cleared and no request is made.
		 */
		public void translate() throws Exception {
			if (this.needTranslate) {
				this.chtResult = translate("cht");
				this.enResult = translate("en");
			} else {
				this.chtResult = "";
				this.enResult = "";
			}
		}
}
