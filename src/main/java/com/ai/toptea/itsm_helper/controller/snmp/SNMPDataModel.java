/*
 * Swing table model showing SNMP result beans, with one row per bean and one column per entry of
 * the SNMP enum list. The column list is static: the first constructor call loads it, and all
 * instances share it. refresh replaces the row list with the latest results for a batch, fetched
 * from collectorManager with the server bean given at construction.
 */
package com.ai.toptea.itsm_helper.controller.snmp;

import com.ai.toptea.itsm_helper.enumdef.EnumDefine;
import com.ai.toptea.itsm_helper.enumdef.EnumsUtils;
import com.ai.toptea.itsm_helper.enumdef.SNMPEnum;
import com.ai.toptea.itsm_helper.snmp.CollectorManager;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpResultBean;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpServerBean;
import com.ai.toptea.itsm_helper.util.ContextUtil;
import com.ai.toptea.itsm_helper.util.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SNMPDataModel extends AbstractTableModel {

	public static final Log logger = LogFactory.getLog(SNMPDataModel.class);
	private static final long serialVersionUID = 8258015855456591462L;

	CollectorManager collectorManager = null;
	List<BOSnmpResultBean> data = new ArrayList<BOSnmpResultBean>();
	private static List<EnumDefine> fields = new ArrayList<EnumDefine>();
	
	BOSnmpServerBean prop = null;

	public SNMPDataModel(BOSnmpServerBean prop) {
		collectorManager = (CollectorManager) ContextUtil.getBean("collectorManager");
		this.prop = prop;
		// The list is loaded only while the static list is empty, so later instances reuse the
		// first load.
		if (fields.isEmpty()) {
			fields = EnumsUtils.getEnumList("SNMP");
		}
	}
	
	@Override
	public int getRowCount() {
		return this.data.size();
	}
	@Override
	public int getColumnCount() {
		return fields.size();
	}
	@Override
	public String getColumnName(int columnIndex) {
		return fields.get(columnIndex).getDesc();
	}
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (rowIndex > data.size()) return null;
		if (columnIndex > fields.size()) return null;

		BOSnmpResultBean holder = this.data.get(rowIndex);
		EnumDefine fieldDef = fields.get(columnIndex);

		// Each column's definition is matched against the SNMPEnum constants to pick the bean
		// getter. COL_TIME goes through Utils.dateToStamp instead of being returned raw.
		if (fieldDef.equals(SNMPEnum.OID)) {
			return holder.getOid();
		} else if (fieldDef.equals(SNMPEnum.TYPE)) {
			return holder.getType();
		} else if (fieldDef.equals(SNMPEnum.NAME)) {
			return holder.getName();
		} else if (fieldDef.equals(SNMPEnum.VALUE)) {
			return holder.getValue();
		} else if (fieldDef.equals(SNMPEnum.BATCH_ID)) {
			return holder.getBatchId();
		} else if (fieldDef.equals(SNMPEnum.IP)) {
			return holder.getIp();
		} else if (fieldDef.equals(SNMPEnum.COL_TIME)) {
			return Utils.dateToStamp(holder.getColTime());
		} else if (fieldDef.equals(SNMPEnum.ALIAS_NAME)) {
			return holder.getAliasName();
		}

		// A definition that matches none of the constants above shows the content id.
		return holder.getContentId();
	}

	/**
	 * 刷新
	 */
	public void refresh(final int batchId) throws Exception {
		try {
			// The whole list is replaced. On failure the exception is printed, logged and
			// rethrown, and the previous rows stay.
			data = collectorManager.getLastResult(batchId,prop);
			logger.debug("刷新完成");
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("SNMP Get Exception:" + e);
			throw e;
		}
	}
}
