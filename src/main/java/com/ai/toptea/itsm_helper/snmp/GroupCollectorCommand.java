/*
 * Runnable that collects one group under the batch id fixed at construction, so the work can be
 * handed to ThreadUtil as a task.
 */
package com.ai.toptea.itsm_helper.snmp;

public class GroupCollectorCommand implements Runnable {
	GroupCollector collector = null;
	long batchId = -1;

	public GroupCollectorCommand(GroupCollector groupCollector, long batchId) {
		this.collector = groupCollector;
		this.batchId = batchId;
	}

	@Override
	public void run() {
		this.collector.collect(batchId);
	}

}
