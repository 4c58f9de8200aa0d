/*
 * Runs a settable command on a cron schedule whose period comes from the snmpProp properties, and
 * lets callers stop and restart it. The command given to setCommand is what startCron schedules.
 * startCron replaces any earlier schedule and clears the paused flag, while stopCron cancels the
 * schedule and sets the flag.
 */
package com.ai.toptea.itsm_helper.controller.snmp;

import com.ai.toptea.itsm_helper.prop.OrderedProperties;
import com.ai.toptea.itsm_helper.util.ContextUtil;

import java.util.concurrent.ScheduledFuture;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.scheduling.support.CronTrigger;
import org.springframework.stereotype.Component;

@Component
public class DynamicTask {
	private static final String SECOND = "秒";
	
	@Autowired
	private ThreadPoolTaskScheduler threadPoolTaskScheduler = null;
	  
	private ScheduledFuture<?> future;
	private boolean paused = false;
	
	public boolean isPaused() {
		return paused;
	}

	public Runnable getCommand() {
		return command;
	}

	public void setCommand(Runnable command) {
		this.command = command;
	}

	private Runnable command = null;

	/**
	 * Configures a 20-thread scheduler here. Spring field injection runs after the constructor, so
	 * when Spring creates this bean the autowired scheduler takes its place.
	 */
	public DynamicTask() {
		threadPoolTaskScheduler = new ThreadPoolTaskScheduler();
		threadPoolTaskScheduler.setPoolSize(20);
		threadPoolTaskScheduler.setThreadNamePrefix("task-");
		threadPoolTaskScheduler.setAwaitTerminationSeconds(60);
		threadPoolTaskScheduler.setWaitForTasksToCompleteOnShutdown(true);
		threadPoolTaskScheduler.initialize();
	}

	private String getCronExpress(){
		OrderedProperties snmpProp = (OrderedProperties)ContextUtil.getBean("snmpProp");
		
		String period = snmpProp.getProperty("snmp.refresh.period");
		if(StringUtils.isEmpty(period))
			period = "60";

		String unit = snmpProp.getProperty("snmp.refresh.unit");
		if(StringUtils.isEmpty(unit))
			unit = SECOND;

		// The fields are second, minute, hour, day, month and weekday. With period 30 and the
		// SECOND unit this gives "0/30 * * * * *", which fires at seconds 0 and 30 of every
		// minute. Any other unit gives "0 0/30 * * * *", which fires at minutes 0 and 30.
		if(unit.equals(SECOND)){
			return "0/" +  period + " * * * * *";
		}
		return "0 0/" + period + " * * * *";
	}
	
	@Bean  
	public ThreadPoolTaskScheduler threadPoolTaskScheduler() {  
	    return new ThreadPoolTaskScheduler();  
	}

	public String startCron() {
		// A run scheduled by an earlier start is cancelled first, so only one schedule runs.
		if (future != null) {
			future.cancel(false);
		}
		future = threadPoolTaskScheduler.schedule(command,new CronTrigger(getCronExpress()));
		paused = false;
		return "startCron";
	}

	public String stopCron() {
		if (future != null) {
			// Cancelling with interruption also stops a run in progress, unlike startCron's
			// cancel(false), which lets it finish.
			future.cancel(true);
			boolean cancelled = future.isCancelled();
			if (!cancelled) {
				future.cancel(true);
			}
		}
		paused = true;
		return "stopCron";
	}
}
