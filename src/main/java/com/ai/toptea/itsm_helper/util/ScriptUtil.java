/*
 * Reads one text file from srcPath line by line. Every registered fetcher inspects each trimmed,
 * non-blank line, then the line runs through every converter, and the kept lines are returned
 * joined with newlines. Fetchers keep their own results, which are cleared at the start of each
 * parse and read back by name through getResult.
 */
package com.ai.toptea.itsm_helper.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 概述:将配置文件依次通过各种抓取器，将想要的数据抓取出来
 */
public class ScriptUtil {
    private String srcPath = "";
    private Map<String, FileFetchUtil> fetchers = new HashMap<String, FileFetchUtil>();
    /**
     * Because this is a HashSet, converters run in no guaranteed order, and an instance equal to
     * one already added is not added twice.
     */
    private Set<FileConverter> converters = new HashSet<FileConverter>();

    /**
     * 将抓取器放入集合中，其中key为抓取器名称
     *
     */
    public ScriptUtil addFetch(String name, FileFetchUtil fetch) {
        fetchers.put(name, fetch);
        return this;
    }

    public ScriptUtil setSrcPath(String pathName) {
        srcPath = pathName;
        return this;
    }

    public ScriptUtil addConvert(FileConverter convert) {
        converters.add(convert);
        return this;
    }

    /**
     * 获取抓取器获得的数据集合
     *
     */
    public List<String> getResult(String name) {
        if (!fetchers.containsKey(name)) return null;
        List<String> rtn = new ArrayList<String>();
        // Returns a copy, so callers can change it without touching the fetcher's list; an unknown
        // name gives null.
        rtn.addAll(fetchers.get(name).getFetchResult());
        return rtn;
    }

    /**
     * 将文件内容逐行读出，根据配置的抓取器依次处理后回存，需要的数据会在抓取器中进行存储
     */
    public String parseScript(String fileName) throws Exception {
        BufferedReader bReader = null;
        FileInputStream fileInStream = null;
        try {
            File scriptFile = new File(srcPath + File.separator + fileName);
            // A missing file yields an empty string rather than an exception.
            if (!scriptFile.exists()) return "";
            fileInStream = new FileInputStream(scriptFile);
            // InputStreamReader without a charset decodes with the platform default.
            bReader = new BufferedReader(new InputStreamReader(fileInStream));
            StringBuffer contextBuffer = new StringBuffer();
            for (FileFetchUtil fetch : fetchers.values()) {
                fetch.clear();
            }
            String str = null;
            while ((str = bReader.readLine()) != null) {
                str = str.trim();
                if (StringUtils.isEmpty(str)) continue;
                boolean needAdd = true;
                for (FileFetchUtil fetch : fetchers.values()) {
                    // fetch is called before the && so that every fetcher sees every line, even
                    // after another has rejected it; a single false drops the line.
                    needAdd = fetch.fetch(str) && needAdd;
                }
                for (FileConverter fileConverter : converters) {
                    // Converters see the line after the fetchers have, and they run even on lines
                    // that will be dropped.
                    str = fileConverter.convert(str);
                }
                if (needAdd && StringUtils.isNotEmpty(str))
                    contextBuffer.append(str).append("\n");
            }
            return contextBuffer.toString();
        } finally {
            if (bReader != null)
                bReader.close();
            if (fileInStream != null)
                fileInStream.close();
        }
    }

    public Set<FileConverter> getConverters() {
        return converters;
    }
}
