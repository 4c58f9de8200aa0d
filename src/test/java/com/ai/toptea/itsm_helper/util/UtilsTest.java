/*
 * Checks that each chunk of Utils.handle output, up to 200 characters, ends with a newline and a
 * tab.
 */
package com.ai.toptea.itsm_helper.util;

import static org.junit.Assert.assertEquals;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;

/**
 * 错误信息按200个字符分行显示
 */
public class UtilsTest {

	@Test
	public void handleKeepsWholeMessageInLinesOf200() {
		assertEquals("文件不存在\n\t", Utils.handle("文件不存在"));
		// 450 characters split into parts of 200, 200 and 50.
		String message = StringUtils.repeat("0123456789", 45);
		assertEquals(message.substring(0, 200) + "\n\t" + message.substring(200, 400) + "\n\t" + message.substring(400) + "\n\t",
				Utils.handle(message));
	}
}
