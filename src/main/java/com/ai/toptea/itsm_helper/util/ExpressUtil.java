/*
 * Evaluates JEXL expression strings against a variable context the caller supplies. One engine is
 * shared by all calls, and each call parses the expression afresh before returning whatever value
 * JEXL computes.
 */
package com.ai.toptea.itsm_helper.util;

import org.apache.commons.jexl3.JexlContext;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.commons.jexl3.JexlExpression;
import org.apache.commons.jexl3.MapContext;
import org.apache.commons.jexl3.internal.Engine;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 概述：表达式解析工具
 */
public class ExpressUtil {
    private static final Log log = LogFactory.getLog(ExpressUtil.class);
    private static JexlEngine jexlEngine = new Engine();

    public static Object getCalResult(String expression, JexlContext context) {
        JexlExpression e = jexlEngine.createExpression(expression);
        return e.evaluate(context);
    }

    public static void main(String[] args) {
        JexlContext context = new MapContext();

        context.set("CPU", "20");
        context.set("MEM", "80");
        // CPU and MEM are stored as strings, and JEXL coerces them when they are multiplied by
        // 0.01. This logs about 1.2*1.2 + 1.8*1.8 = 4.68.
        log.debug(getCalResult("(1 + CPU*0.01)*(1 + CPU*0.01)+(1 + MEM*0.01)*(1 + MEM*0.01)", context));

    }
}
