/*
 * Panel for maintaining the SNMP collection setup: one tab lists the collected tokens and another
 * the servers, both loaded from CollectorManager into TableHolder tables. Import loads a token
 * file through CollectorManager.loadTokensToDb, which fills two lists that are then shown
 * directly. Refresh reloads both tables from CollectorManager, and save writes the load interval
 * back to the snmpProp properties only when it was edited. The UI is built on the first init only.
 */
package com.ai.toptea.itsm_helper.controller.snmp;

import com.ai.toptea.itsm_helper.controller.editor.panel.TopteaMenuItemPanel;
import com.ai.toptea.itsm_helper.db.TableHolder;
import com.ai.toptea.itsm_helper.prop.OrderedProperties;
import com.ai.toptea.itsm_helper.snmp.CollectorManager;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpServerBean;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpTokenBean;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.SnmpServerFetcher;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.SnmpTokenFetcher;
import com.ai.toptea.itsm_helper.util.ContextUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class SNMPTokenPanel extends TopteaMenuItemPanel{
    CollectorManager collectorManager = null;
    TableHolder snmpTokenHolder = null;
    TableHolder snmpServerHolder = null;
    OrderedProperties prop = null;

    private static final String[] HIDE_IDS = new String[] {
        "ID"
    } ;
    
    /**
     * Both beans are looked up at construction, so init and the button handlers can use them
     * without further checks.
     */
    public SNMPTokenPanel(){
        collectorManager = (CollectorManager)ContextUtil.getBean("collectorManager");
        prop = (OrderedProperties)ContextUtil.getBean("snmpProp");
    }

    @Override    
    public void init() throws Exception{
        // Unlike the results panel, a repeated init does nothing, so tables are reloaded only
        // through the refresh or import buttons.
        if(isInit()){            
            return ;
        }
        
        this.tabbedPane.addTab("采集指标", null, this.initTokenTable(), null);
        this.tabbedPane.addTab("采集主机", null, this.initServerTable(), null);
        
        // The field starts from the stored interval; save compares against the stored value, not
        // this initial text.
        String loadTimes = prop.getProperty("snmp.load.times");
        this.controlPanel.addTextControl("loadTimes", loadTimes, "装载时间间隔");
        this.controlPanel.addTextControl("fileName", "snmp/SNMP.xls", "指标文件名");
        
        this.addButton("import",   "导入指标");
        this.addButton("refresh",   "刷新");
        this.addButton("save",   "保存");
        
        super.init();        
        
    }    
    
    /**
     * ID stays hidden; TYPE and TOKEN_GROUP get list filters so rows can be narrowed by value.
     */
    public JPanel initTokenTable() throws Exception{
        snmpTokenHolder = SnmpTokenFetcher.build(HIDE_IDS);
        snmpTokenHolder.getDefine("TYPE").add("needFilter", "list");
        snmpTokenHolder.getDefine("TOKEN_GROUP").add("needFilter", "list");
        snmpTokenHolder.refresh(collectorManager.getTokens());
        return snmpTokenHolder.getPanel();
    }

    public JPanel initServerTable()  throws Exception{
        // No hidden fields are passed for the server table; its STATE column uses the same colour
        // property as the results panel.
        snmpServerHolder = SnmpServerFetcher.build(null);
        snmpServerHolder.getDefine("STATE").add("fieldColor",this.prop.getProperty("snmp.result.state.color"))
            .add("needFilter", "list");
        snmpServerHolder.getDefine("SERVER_GROUP").add("needFilter", "list");
        snmpServerHolder.refresh(collectorManager.getServers());
        return snmpServerHolder.getPanel();
        
    }
    
    protected String handelEvent(String buttonId) throws Exception{
        if(buttonId.equals("import")){
            String fileName = this.controlPanel.getControllerValue("fileName");
            // Filled by loadTokensToDb, so the tables show what was just loaded without another
            // fetch.
            List<BOSnmpTokenBean> tokens = new ArrayList<BOSnmpTokenBean>();
            List<BOSnmpServerBean> servers = new ArrayList<BOSnmpServerBean>();
            collectorManager.loadTokensToDb(fileName, tokens, servers);
            snmpTokenHolder.refresh(tokens);
            snmpServerHolder.refresh(servers);
            // Only changed in memory here; this branch does not call store.
            prop.put("sys.mainMenu", "数据采集");
            return "导入数据成功";
        }
        if(buttonId.equals("refresh")){
            snmpTokenHolder.refresh(collectorManager.getTokens());
            snmpServerHolder.refresh(collectorManager.getServers());
            return "";
        }

        if(buttonId.equals("addServer")){

            return "";
        }

        if(buttonId.equals("deleteServer")){

            return "";
        }
        
        if(buttonId.equals("save")){
            boolean changed = false;
            // Requires snmp.load.times to be present in snmpProp, since the stored value is
            // compared with equals.
            String oldTimes = prop.getProperty("snmp.load.times");
            if(!oldTimes.equals(this.controlPanel.getControllerValue("loadTimes"))){
                changed = true;
                prop.put("snmp.load.times",this.controlPanel.getControllerValue("loadTimes"));
            }
            
            if(!changed){
                return "没有数据变化";
            } 
            // Reached only when the interval text differs from the stored value.
            prop.store();
            return "保存数据成功";
            
        }
        return "";
    }
}
