/*
 * Base for line extractors: a subclass's fetch inspects one line and may append to fetchResult,
 * and its boolean tells ScriptUtil.parseScript whether to keep the line; clear empties the list
 * between files.
 */
package com.ai.toptea.itsm_helper.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 概述：逐行从文件内容中提取需要的内容
 */
public abstract class FileFetchUtil {
    public static final Log log = LogFactory.getLog(FileFetchUtil.class);
    protected List<String> fetchResult = new ArrayList<String>();

    public FileFetchUtil() {
        fetchResult.clear();
    }

    public abstract boolean fetch(String line);

    public List<String> getFetchResult() {
        return fetchResult;
    }

    public void clear() {
        fetchResult.clear();
    }
}
