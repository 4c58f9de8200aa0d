/*
 * Callback base whose process receives a control's new value; TopteaContoller.process calls it and
 * logs any exception it throws.
 */
package com.ai.toptea.itsm_helper.controller;

/**
 * TopteaContoller
 * 的外部公共处理类
 */
public abstract class HandlerFunc {
	public abstract boolean process(String value) throws Exception;
}
