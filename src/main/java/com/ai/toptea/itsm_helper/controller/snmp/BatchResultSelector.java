/*
 * Links a table of SNMP batches to a table of their results: selecting a batch row loads that
 * batch's results through collectorManager and shows them in the result table.
 */
package com.ai.toptea.itsm_helper.controller.snmp;

import com.ai.toptea.itsm_helper.controller.CellHandler;
import com.ai.toptea.itsm_helper.db.DataContainer;
import com.ai.toptea.itsm_helper.db.TableHolder;
import com.ai.toptea.itsm_helper.snmp.CollectorManager;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpBatchResultBean;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpResultBean;
import com.ai.toptea.itsm_helper.util.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class BatchResultSelector implements CellHandler {
	TableHolder resultHolder = null;
	TableHolder batchResultHolder = null;
	
	public BatchResultSelector(TableHolder resultHolder,TableHolder batchResultHolder){
		this.resultHolder = resultHolder;
		this.batchResultHolder = batchResultHolder;
	}
	
	/**
	 * Shows the results of the selected batch; always returns false.
	 */
	@Override
	public boolean selectCell(int row, int column, Object cellValue) throws Exception {
		// Row -1 means no row is selected, and the result table is then left unchanged.
		if(row==-1) return false;
		List<BOSnmpResultBean> resultDatas = new ArrayList<BOSnmpResultBean>();
		
		List<DataContainer> batchBeans = batchResultHolder.getModel().getData();
		if(null!=batchBeans&&!batchBeans.isEmpty()){
			// The row number is used as an index into the holder's data, whose entries must be
			// BOSnmpBatchResultBean or the cast fails.
			BOSnmpBatchResultBean batchResult = (BOSnmpBatchResultBean)batchBeans.get(row);
			
			CollectorManager collectorManager = (CollectorManager)ContextUtil.getBean("collectorManager");
			resultDatas = collectorManager.queryResultByBatch(batchResult);
		}
		// With no batches, the result table is refreshed with an empty list.
		resultHolder.refresh(resultDatas);
		return false;
	}
}
