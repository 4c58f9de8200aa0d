/*
 * Swing table model that edits the SNMP server list held by CollectorManager. Its columns come
 * from the "SNMP_SERVER" enum list, loaded by the first instance into a static list shared by all
 * instances. get and set translate each column definition to one bean property; five are handled
 * and others read as null or are ignored. Rows can be appended with the default version, port and
 * community, or removed by index. Every accepted edit sets a changed flag that callers can read
 * through isChanged.
 */
package com.ai.toptea.itsm_helper.controller.snmp;

import com.ai.toptea.itsm_helper.enumdef.EnumDefine;
import com.ai.toptea.itsm_helper.enumdef.EnumsUtils;
import com.ai.toptea.itsm_helper.enumdef.SNMPServerEnum;
import com.ai.toptea.itsm_helper.snmp.CollectorManager;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpServerBean;
import com.ai.toptea.itsm_helper.util.ContextUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SNMPServerModel extends AbstractTableModel{
    public final static Log logger = LogFactory.getLog(SNMPServerModel.class);
    /**
     * Version and port are stored as text and parsed by addData, so they must hold integer text
     * before a row is added, or Integer.parseInt throws NumberFormatException.
     */
    String defaultVersion = "";
    String defaultPort = "";
    String defaultCommunity = "";
    /**
     * Set only by setValueAt; addData, deleteData and refresh leave it untouched, and nothing here
     * clears it.
     */
    boolean changed  = false;
    private static final long serialVersionUID = 8258015855456591462L;

    public String getDefaultCommunity() {
        return defaultCommunity;
    }

    public void setDefaultCommunity(String defaultCommunity) {
        this.defaultCommunity = defaultCommunity;
    }
    CollectorManager collectorManager = null;
    List<BOSnmpServerBean> data = new ArrayList<BOSnmpServerBean>();
    private static List<EnumDefine> fields = new ArrayList<EnumDefine>();

    public SNMPServerModel() throws Exception{
        this.collectorManager = (CollectorManager) ContextUtil.getBean("collectorManager");
        // Loaded only while the shared list is empty, so later instances reuse the first lookup.
        if (fields.isEmpty()) {
            fields = EnumsUtils.getEnumList("SNMP_SERVER");
        }
        this.data = this.collectorManager.getServers();
    }

    public boolean isCellEditable(int row, int column) {
        return true;
    }

    public int getRowCount() {
        return data.size();
    }

    public int getColumnCount() {
        return fields.size();
    }

    public String getColumnName(int columnIndex) {
        return fields.get(columnIndex).getDesc();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (rowIndex > data.size()) {
            return null;
        }
        if (columnIndex > fields.size()) {
            return null;
        }
        BOSnmpServerBean holder = data.get(rowIndex);
        EnumDefine fieldDef = fields.get(columnIndex);
        return get(fieldDef, holder);
    }

    /**
     * On failure the stack trace is printed, the error logged and rethrown; data and the table
     * stay as they were.
     */
    public void refresh() throws Exception{
        try {
            this.data = collectorManager.getServers();
            this.fireTableDataChanged();
            logger.debug("刷新完成");
        } catch(Exception e){
            e.printStackTrace();
            logger.debug("SNMP Get Exception:" + e);
            throw e;
        }
    }

    /**
     * The new row has only version, port and community set; IP and group are left for the user to
     * fill in the table.
     */
    public void addData() throws Exception{
        BOSnmpServerBean prop = new BOSnmpServerBean();
        prop.setServerVersion(Integer.parseInt(this.defaultVersion));
        prop.setPort(Integer.parseInt(this.defaultPort));
        prop.setCommunity(this.defaultCommunity);
        this.data.add(prop);
        this.fireTableDataChanged();
    }

    /**
     * selectedRow is a model index; an index outside the list makes ArrayList.remove throw
     * IndexOutOfBoundsException.
     */
    public void deleteData(int selectedRow){
        this.data.remove(selectedRow);
        this.fireTableDataChanged();
    }


    public String getDefaultVersion() {
        return defaultVersion;
    }

    public void setDefaultVersion(String defaultVersion) {
        this.defaultVersion = defaultVersion;
    }

    public String getDefaultPort() {
        return defaultPort;
    }

    public void setDefaultPort(String defaultPort) {
        this.defaultPort = defaultPort;
    }

    /**
     * Null values and values equal to the current cell are ignored, so re-entering the same text
     * neither fires an update nor sets the changed flag.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        logger.debug(getValueAt(rowIndex, columnIndex));

        if(aValue == null)
            return;
        if(aValue.equals(getValueAt(rowIndex, columnIndex)))
            return ;

        BOSnmpServerBean holder = data.get(rowIndex);
        EnumDefine fieldDef = fields.get(columnIndex);
        set(fieldDef, aValue, holder);
        fireTableCellUpdated(rowIndex, columnIndex);
        changed = true;
    }


    public boolean isChanged() {
        return changed;
    }

    /**
     * Columns other than the five handled here read as null.
     */
    public Object get(EnumDefine fieldDef, BOSnmpServerBean bean) {
        if(fieldDef.equals(SNMPServerEnum.COMMUNITY)){
            return bean.getCommunity();
        }else if(fieldDef.equals(SNMPServerEnum.IP)){
            return bean.getIp();
        }else if(fieldDef.equals(SNMPServerEnum.GROUP)){
            return bean.getServerGroup();
        }else if(fieldDef.equals(SNMPServerEnum.PORT)){
            return bean.getPort();
        }else if(fieldDef.equals(SNMPServerEnum.VERSION)){
            return bean.getServerVersion();
        }
        return null;
    }

        public void set(EnumDefine fieldDef, Object aValue, BOSnmpServerBean bean) {
            // Editors must pass Strings; PORT and VERSION are parsed as integers, so non-numeric
            // text throws NumberFormatException and leaves the bean unchanged.
            String val = (String)aValue;
            
            if(fieldDef.equals(SNMPServerEnum.COMMUNITY)){
                bean.setCommunity(val);
            }else if(fieldDef.equals(SNMPServerEnum.IP)){
                bean.setIp(val);
            }else if(fieldDef.equals(SNMPServerEnum.GROUP)){
                bean.setServerGroup(val);
            }else if(fieldDef.equals(SNMPServerEnum.PORT)){
                bean.setPort(Integer.parseInt(val));
            }else if(fieldDef.equals(SNMPServerEnum.VERSION)){
                bean.setServerVersion(Integer.parseInt(val));
            }
        }
}
