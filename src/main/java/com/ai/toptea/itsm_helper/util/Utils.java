/*
 * Static helpers that split delimited text into lists, maps or key/value JSON objects. They also
 * convert between UPPER_SNAKE and CamelCase names, format timestamps, slice long messages and
 * offset the current time.
 */
package com.ai.toptea.itsm_helper.util;

import com.alibaba.fastjson.JSONObject;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Utils {
	public static final Log log = LogFactory.getLog(Utils.class);

	/**
	 * Splits on '|', whitespace, ',', full-width '，', ';', '/', '=' and '&', then trims the pieces
	 * and drops empty ones, so 'a| b;;c' gives [a, b, c]. Empty or null input returns null, not an
	 * empty list.
	 */
	public static List<String> splitString(String str) {
		if (StringUtils.isEmpty(str)) {
			return null;
		}
		List<String> rtn = new ArrayList<String>();
		String[] childs = str.split("[|\\s,，;/=&]");
		for (String child : childs) {
			child = child.trim();
			if (StringUtils.isNotEmpty(child)) {
				rtn.add(child);
			}
		}
		return rtn;
	}

	/**
	 * first and second are regular expressions passed to String.split. Pairs with fewer than two
	 * parts are skipped, extra parts are ignored, and a repeated key keeps its last value. E.g.
	 * 'a=1;b=2' with ';' and '=' gives {a=1, b=2}.
	 */
	public static Map<String, String> splitTwoStr(String str, String first, String second) {
		if (StringUtils.isEmpty(str)) {
			return null;
		}
		Map<String, String> rtn = new HashMap<String, String>();
		String[] childs = str.split(first);
		for (String child : childs) {
			child = child.trim();
			if (StringUtils.isEmpty(child))
				continue;
			String[] secondAttrs = child.split(second);
			if (secondAttrs.length >= 2) {
				rtn.put(secondAttrs[0], secondAttrs[1]);
			}

		}
		return rtn;
	}

	/**
	 * Same parsing as splitTwoStr, but order and duplicate keys are kept as a list of {key, value}
	 * objects.
	 */
	public static List<JSONObject> splitTwoStrList(String str, String first, String second) {
		if (StringUtils.isEmpty(str)) {
			return null;
		}
		List<JSONObject> rtn = new ArrayList<JSONObject>();
		String[] childs = str.split(first);
		for (String child : childs) {
			child = child.trim();
			if (StringUtils.isEmpty(child))
				continue;
			String[] secondAttrs = child.split(second);
			if (secondAttrs.length >= 2) {
				JSONObject obj = new JSONObject();
				obj.put("key", secondAttrs[0]);
				obj.put("value", secondAttrs[1]);
				rtn.add(obj);
			}

		}
		return rtn;
	}

	/**
	 * Example: 'EXT_ATTR_A' is lower-cased to 'ext_attr_a', each '_x' becomes 'X' to give
	 * 'extAttrA', then the first letter is upper-cased to give 'ExtAttrA'. An empty key throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String transferKey(String key) {
		String result = key.toLowerCase();
		Pattern p = Pattern.compile("_([a-z])", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
		Matcher matcher = p.matcher(result);
		int beginIndex = 0;
		String end;

		String temp = "";
		while (matcher.find()) {
			end = result.substring(beginIndex, matcher.start());
			temp += end;
			beginIndex = matcher.end();
			if (matcher.groupCount() > 0) {
				temp += matcher.group(1).toUpperCase();
			}
		}
		end = result.substring(beginIndex);
		temp += end;
		return temp.substring(0, 1).toUpperCase() + temp.substring(1);
	}

	/**
	 * Reverses transferKey for names like 'ExtAttrA'. That name becomes '_Ext_Attr_A', is
	 * upper-cased to '_EXT_ATTR_A', and the leading '_' is removed to give 'EXT_ATTR_A'.
	 */
	public static String toDBField(String key) {
		Pattern p = Pattern.compile("([A-Z])", Pattern.MULTILINE);
		Matcher matcher = p.matcher(key);
		int beginIndex = 0;
		String end;

		String temp = "";
		while (matcher.find()) {
			end = key.substring(beginIndex, matcher.start());
			temp += end;
			beginIndex = matcher.end();
			if (matcher.groupCount() > 0) {
				temp += "_" + matcher.group(1).toUpperCase();
			}
		}
		end = key.substring(beginIndex);
		temp += end;
		return temp.toUpperCase().replaceAll("^_", "");
	}

	/**
	 * Formats as 'yyyy-MM-dd HH:mm:ss' in the default time zone. A new SimpleDateFormat per call
	 * avoids sharing one between threads.
	 */
	public static String dateToStamp(long stamp) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Timestamp(stamp);
		String res = simpleDateFormat.format(date);
		return res;
	}

	public static String dateToStamp(Timestamp stamp) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String res = simpleDateFormat.format(stamp);
		return res;
	}

	/**
	 * Breaks the message into 200-character slices, each followed by a newline and a tab, so 450
	 * characters give slices of 200, 200 and 50. A null message is caught and yields an empty
	 * string.
	 */
	public static String handle(String message) {
		StringBuffer sb = new StringBuffer();
		try {
			int length = message.length();
			for (int i = 0; i * 200 < length; i++) {
				int end = i * 200 + 200;
				if (end > length)
					end = length;
				sb.append(message.substring(i * 200, end)).append("\n\t");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * 对时间进行偏移
	 */
	public static Timestamp getDate(long period) {
		return new Timestamp(System.currentTimeMillis() + period);
	}
	
	public static Timestamp getDateByDay(long period) {
		// period counts days, at 86,400,000 ms each. The product is computed in long because
		// period is long.
		return new Timestamp(System.currentTimeMillis() + period*3600*24*1000);
	}
	

	public static void main(String[] args) {
		String src = "ExtAttrA";
		log.debug(toDBField(src));
	}
}
