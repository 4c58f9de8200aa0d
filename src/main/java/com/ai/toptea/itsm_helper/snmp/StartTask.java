/*
 * Starts the SNMP task by building a Spring context from four XML files on the classpath and
 * calling start on it, which launches the beans those files define.
 */
package com.ai.toptea.itsm_helper.snmp;

import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class StartTask {


	public static void main(String[] args) {

		String[] confs = new String[] { "classpath:META-INF/spring/itsmHelper.xml",
				"classpath:META-INF/spring/dao_snmp.xml", "classpath:META-INF/spring/service_snmp.xml",
				"classpath:META-INF/spring/task_snmp.xml" };

		AbstractApplicationContext ctx = new ClassPathXmlApplicationContext(confs);

		ctx.start();

	}
}
