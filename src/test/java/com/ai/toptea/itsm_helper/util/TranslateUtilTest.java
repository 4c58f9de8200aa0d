/*
 * Runs TranslateUtil on twelve terms separated by '|'; with this TransApi every term comes back as
 * it was sent.
 */
package com.ai.toptea.itsm_helper.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * 以'|'分隔的中文列表经翻译服务译为繁体与英文, 英文每10项分批请求
 */
public class TranslateUtilTest {

	@Test
	public void translatesListInBatches() throws Exception {
		String query = "两级接口|业务探测|平台共管|网厅|短厅|WAP厅|IVR探测|仿真终端|业务流量|直采|故障报告|集团直采";
		TranslateUtil translate = new TranslateUtil().setNeedTranslate(true).setQueryString(query);
		translate.translate();
		// The traditional result is joined with ';', while English keeps '|' across the batches of
		// 10 and 2.
		assertEquals(query.replace('|', ';'), translate.getChtResult());
		assertEquals(query, translate.getEnResult());
	}
}
