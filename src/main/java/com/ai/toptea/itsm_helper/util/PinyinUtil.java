/*
 * Converts Chinese characters to pinyin with pinyin4j. Each routine walks the string one character
 * at a time and copies printable ASCII (space through '~') unchanged. Every other character is
 * looked up, only the first reading returned is used, and the character itself is kept when there
 * is no reading. A fixed table also maps a few whole terms to explicit initials and full
 * spellings, found by exact text through getMutiConfig.
 */
package com.ai.toptea.itsm_helper.util;

import java.util.HashMap;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 概述:将汉子转成拼音的工具类
 */
public class PinyinUtil {
    public static final Log log = LogFactory.getLog(PinyinUtil.class);
    /**
     * Public and mutable, this map is filled once by the static block and keyed by the same
     * Chinese text stored in each MultiConfig.
     */
    public static Map<String, MultiConfig> multiList = new HashMap<>();

    static {
        multiList.put("行业", new MultiConfig("行业", "HY", "HANGYE"));
        multiList.put("银行", new MultiConfig("银行", "YH", "YINHANG"));
        multiList.put("人民银行", new MultiConfig("人民银行", "RMYH", "RENMINYINHANG"));
        multiList.put("招商银行", new MultiConfig("招商银行", "ZSYH", "ZHAOSHANGYINHANG"));
    }

    /**
     * Lookup is by exact match only, so any other string, including a longer one that contains a
     * listed term, returns null.
     */
    public static MultiConfig getMutiConfig(String str) {
        if (multiList.containsKey(str)) {
            return multiList.get(str);
        }
        return null;
    }

    /**
     * Returns uppercase pinyin without tones. With onlyFirst, each Chinese character contributes
     * only its first letter, so "中A" gives "ZA" instead of "ZHONGA". Null or empty input comes
     * back as is.
     */
    public static String getChinesSpell(String src, boolean onlyFirst) {
        if (StringUtils.isEmpty(src)) return src;
        final char space=' ';
        StringBuilder s = new StringBuilder();
        int len = src.length();

        HanyuPinyinOutputFormat outFormat = new HanyuPinyinOutputFormat();
        outFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        outFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        outFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        for (int i = 0; i < len; i++) {
            char c = src.charAt(i);
            // Characters 32 to 126 are copied directly, while control characters such as tab fall
            // through to the lookup.
            if (c >= space && c < 127) {
                s.append(c);
                continue;
            }

            String[] pingyin = null;
            try {
                pingyin = PinyinHelper.toHanyuPinyinStringArray(c, outFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // If the configured format is rejected, the lookup falls back to the library's
                // default output format.
                pingyin = PinyinHelper.toHanyuPinyinStringArray(c);
            }

            // A null or empty result, or the "none0" marker, counts as no reading, so the original
            // character is kept.
            if (null == pingyin || pingyin.length <= 0 || "none0".equals(pingyin[0])) {
                s.append(c);
            } else {
                // Only the first reading is used, so for characters with several readings the one
                // chosen depends on the library's order.
                if (onlyFirst && pingyin[0] != null) {
                    s.append(pingyin[0].substring(0, 1));
                } else {
                    s.append(pingyin[0]);
                }
            }
        }

        return s.toString();
    }

    /**
     * 将串中的汉字转成带声调数字的小写拼音，汉字前后以空格分隔
     *
     * @param src 源串
     * @return 结果
     */
    private static String translatePinyin(String src) {
        if (StringUtils.isEmpty(src)) return src;
        final char space=' ';
        StringBuilder s = new StringBuilder();
        int len = src.length();
        HanyuPinyinOutputFormat outFormat = new HanyuPinyinOutputFormat();
        outFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outFormat.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
        outFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        for (int i = 0; i < len; i++) {
            char c = src.charAt(i);
            if (c >= space && c < 127) {
                s.append(c);
                continue;
            }

            // A space goes before a Chinese character unless the output already ends with one, and
            // another follows it. So "ab中c" becomes "ab zhong1 c", and consecutive characters
            // share one space.
            if (s.length() > 0 && space != s.charAt(s.length() - 1))
                s.append(space);
            String[] pingyin = null;
            try {
                pingyin = PinyinHelper.toHanyuPinyinStringArray(c, outFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                pingyin = PinyinHelper.toHanyuPinyinStringArray(c);
            }

            if (null == pingyin || pingyin.length <= 0 || "none0".equals(pingyin[0])) {
                s.append(c);
            } else {
                s.append(pingyin[0]);
            }
            s.append(space);
        }

        return s.toString();
    }

    /**
     * 将str串中汉字以空格分隔开
     */
    static public String splitChinese(String src) {
        if (StringUtils.isEmpty(src)) return src;
        final char space=' ';
        StringBuilder s = new StringBuilder();
        int len = src.length();
        HanyuPinyinOutputFormat outFormat = new HanyuPinyinOutputFormat();
        outFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outFormat.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
        outFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        for (int i = 0; i < len; i++) {
            char c = src.charAt(i);
            if (c >= space && c < 127) {
                s.append(c);
                continue;
            }

            // Uses the same spacing rule as translatePinyin but keeps the character itself:
            // "ab中国c" gives "ab 中 国 c", and a trailing Chinese character leaves a trailing space.
            if (s.length() > 0 && space != s.charAt(s.length() - 1))
                s.append(space);
            s.append(c);
            s.append(space);
        }

        return s.toString();
    }

    public static String hanziToPinyin(String hanzi, String separator) {
        // 用来设置转换格式
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        // UPPERCASE：大写 (ZHONG)
        // LOWERCASE：小写 (zhong)
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        // WITHOUT_TONE：无音标 (zhong)
        // WITH_TONE_NUMBER：1-4数字表示英标 (zhong4)
        // WITH_TONE_MARK：直接用音标符(必须WITH_U_UNICODE否则异常) (zhòng)
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V：用v表示ü (nv)
        // WITH_U_AND_COLON：用"u:"表示ü (nu:)
        // WITH_U_UNICODE：直接用ü (nü)
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        String pinyingStr = "";
        try {
            // Converts the whole string in one call and joins each character's reading with
            // separator.
            pinyingStr = PinyinHelper.toHanYuPinyinString(hanzi, defaultFormat, separator, true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // If the format is rejected, the error is logged with the input and an empty string is
            // returned.
            log.error("\u704f\u55d8\u773d\u701b\u6944\u6d46\u93b9\u3221\u579a\u93b7\u5978\u7176\u93c3\u8dfa\u56ad\u95bf\ufffd,\u59f9\u590a\u74e7\u6d93\ufffd:" + hanzi, e);
        }

        return pinyingStr;

    }

    public static void main(String[] args) throws Exception {
        String str = "\u93c2\u677f\u53c6\u7f03\u621c\u7b22\u93c2\u5f52\u7df3\u6d93\u6c2c\u59df1\u9356\u546e\u6e4015\u934f\u51a9\u59cc\u93b5\uff44\u73af14\u934f\u50db\u935f\u55d7\u6427]";
        // Logs the initials form of the sample string at error level.
        log.error(getChinesSpell(str,true));

    }
}
