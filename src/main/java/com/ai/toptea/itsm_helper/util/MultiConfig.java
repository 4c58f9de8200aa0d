/*
 * Value holder for one Chinese term and two uppercase spellings, its initials and its full pinyin,
 * as PinyinUtil's table shows with 银行, YH and YINHANG. The fields start as empty strings, but the
 * constructor overwrites them with whatever is passed, including null.
 */
package com.ai.toptea.itsm_helper.util;

public class MultiConfig {
    private String chinese = "";
    private String alphaName = "";
    private String allAlphaName = "";

    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public String getAlphaName() {
        return alphaName;
    }

    public void setAlphaName(String alphaName) {
        this.alphaName = alphaName;
    }

    public String getAllAlphaName() {
        return allAlphaName;
    }

    public void setAllAlphaName(String allAlphaName) {
        this.allAlphaName = allAlphaName;
    }

    public MultiConfig(String chinese, String alphaName, String allAlphaName){
        this.chinese = chinese;
        this.alphaName = alphaName;
        this.allAlphaName = allAlphaName;
    }
}
