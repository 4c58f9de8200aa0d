/*
 * Writes text to a file as UTF-8, and lists the names in a folder that end with any of the given
 * suffixes.
 */
package com.ai.toptea.itsm_helper.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.commons.lang3.StringUtils;

/**
 * 概述:文件读写工具
 */
public class FileOperation {

	/**
	 * 以UTF-8写入文件内容,覆盖原有内容
	 */
	public static void writeFile(String content, File file) throws IOException {
		// FileOutputStream opened without append truncates the file, so old content is replaced.
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			writer.write(content);
		} finally {
			// Closing in finally releases the file even when write fails, and flushes the
			// encoder's buffered bytes.
			writer.close();
		}
	}

	/**
	 * 获取目录下指定扩展名的文件名列表
	 */
	public static String[] getFileList(String dir, String[] extensions) {
		// Matching is case-sensitive, so .XLS does not match .xls; only entries directly in dir
		// are listed.
		String[] names = new File(dir).list((parent, name) -> StringUtils.endsWithAny(name, extensions));
		// File.list gives null when dir is missing or is not a folder; callers get an empty array
		// instead.
		return names == null ? new String[0] : names;
	}
}
