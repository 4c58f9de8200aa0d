/*
 * Keeps the Spring application context in a static field so plain code can fetch beans by name.
 * Spring hands over the context through the ApplicationContextAware callback.
 */
package com.ai.toptea.itsm_helper.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 概述:保存Spring上下文,按名称获取资源<br>
 * 在itsmHelper.xml中声明,最近启动的上下文生效
 */
public class ContextUtil implements ApplicationContextAware {
	/**
	 * Shared by every caller; it stays null until Spring calls setApplicationContext, and each
	 * later context replaces the earlier one.
	 */
	private static ApplicationContext context = null;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}

	public static Object getBean(String name) {
		// A context must have been set first; an unknown name makes Spring throw a BeansException.
		return context.getBean(name);
	}
}
