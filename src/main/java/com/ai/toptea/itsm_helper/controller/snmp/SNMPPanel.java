/*
 * Shows the latest SNMP collection results as two stacked tables: batch results on top and the
 * per-item results for the selected batch below. The tables come from TableHolder instances built
 * by fetcher classes, and a BatchResultSelector is registered on the batch model to link it to the
 * result table. Reloading goes through one RefreshDataTask, run on a schedule by a DynamicTask and
 * also called directly for manual refresh and after a scan. The IP text field is copied into that
 * task before each run, so every reload is filtered by the address currently typed. init builds
 * the UI only once; later calls just reload and restart the schedule, and exit stops it.
 */
package com.ai.toptea.itsm_helper.controller.snmp;

import com.ai.toptea.itsm_helper.controller.editor.panel.TopteaMenuItemPanel;
import com.ai.toptea.itsm_helper.controller.editor.panel.TopteaPanel;
import com.ai.toptea.itsm_helper.controller.editor.panel.TopteaTablePanel;
import com.ai.toptea.itsm_helper.db.TableHolder;
import com.ai.toptea.itsm_helper.prop.OrderedProperties;
import com.ai.toptea.itsm_helper.snmp.CollectorManager;
import com.ai.toptea.itsm_helper.snmp.SNMPCollector;
import com.ai.toptea.itsm_helper.snmp.SingleServerCollector;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.SnmpBatchResultFetcher;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.SnmpResultFetcher;
import com.ai.toptea.itsm_helper.snmp.task.RefreshDataTask;
import com.ai.toptea.itsm_helper.util.ContextUtil;
import com.ai.toptea.itsm_helper.util.Utils;
import com.alibaba.fastjson.JSONObject;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SNMPPanel extends TopteaMenuItemPanel{
    SNMPCollector collector = new SNMPCollector();
    List<SNMPDataModel> models = new ArrayList<SNMPDataModel>();
    List<TopteaTablePanel> panels = new ArrayList<TopteaTablePanel>();

    
    /**
     * Both holders are replaced in init by fetcher-built instances, so these initial values only
     * matter before the first init.
     */
    TableHolder batchResultHolder = new TableHolder();
    TableHolder resultHolder = new TableHolder();
    
    BatchResultSelector selector = null;
    int batchId = -1;
    OrderedProperties prop = null;

    /**
     * autoRefresh does the actual reload; refreshTask only schedules it, and its command is set in
     * init, so startCron must not run before that.
     */
    RefreshDataTask autoRefresh = null;
    DynamicTask refreshTask = new DynamicTask();

    /**
     * Always hidden in the batch table; extension columns are added to the hidden list at runtime.
     */
    private final static String[] HIDE_BATCH_RESULT_FIELDS = new String[] {
        "ID"
    } ;

    private final static String[] HIDE_RESULT_FIELDS = new String[] {
        "ID", "COL_TIME"
    } ;

    /**
     * Each of these five columns stays hidden unless some entry of the extension-field map
     * converts to that column code through Utils.toDBField.
     */
    private static final String[] ALL_EXT_FIELDS = new String[] {
            "EXT_ATTR_A", "EXT_ATTR_B", "EXT_ATTR_C", "EXT_ATTR_D", "EXT_ATTR_E"
        } ;
    public static final String[] SCAN_UNITS = {"秒", "分"};
    
    public void exit() throws Exception{
        refreshTask.stopCron();
    }

    @Override    
    public void init() throws Exception{
        // Second and later visits skip building the UI: the tables are reloaded with the current
        // IP filter and the schedule stopped by exit is restarted.
        if(this.isInit()){
            refreshData();
            this.refreshTask.startCron();
            return ;
        }
        // Keys are not used; each value is re-indexed by its database column code, and a later
        // entry mapping to the same code overwrites the earlier one.
        Map<String, JSONObject> extFieldMap = SingleServerCollector.extFieldMap;
        List<String> hideBatchResultFields =  new ArrayList<String>();
        for(String field: HIDE_BATCH_RESULT_FIELDS){
            hideBatchResultFields.add(field);
        }
        Map<String, JSONObject> showFields = new HashMap<String, JSONObject>();
        for(JSONObject extField: extFieldMap.values()){
            String columnCode =  Utils.toDBField(extField.getString("field_name"));
            showFields.put(columnCode, extField);
        }        
        
        // hide extension columns that have no configured field
        for(String hideField: ALL_EXT_FIELDS){
            // For example, if showFields holds only EXT_ATTR_A, then EXT_ATTR_B through EXT_ATTR_E
            // are appended and five columns end up hidden together with ID.
            if(!showFields.containsKey(hideField)){
                hideBatchResultFields.add(hideField);
            }
        }

        this.batchResultHolder =  SnmpBatchResultFetcher.build(
            hideBatchResultFields.toArray(new String[0]));
        
        prop = (OrderedProperties)ContextUtil.getBean("snmpProp");
        // The STATE column takes its colour rule from snmpProp and gets a list filter.
        batchResultHolder.getDefine("STATE").add("fieldColor",this.prop.getProperty("snmp.result.state.color"))
            .add("needFilter", "list");
        
        
        String scoreColor = prop.getProperty("snmp.result.score.color");
        String scoreFilter = prop.getProperty("snmp.result.score.filter");        
        
        // Score filter and colour are set only when configured, each prefixed with "score:".
        if(StringUtils.isNotEmpty(scoreFilter)){
            batchResultHolder.getDefine("SCORE").add("needFilter", "score:"+scoreFilter);
        }
        if(StringUtils.isNotEmpty(scoreColor)){
            batchResultHolder.getDefine("SCORE").add("fieldColor","score:"+scoreColor);    
        }
        
        batchResultHolder.getModel().setExtendField(showFields);
        
        
        
        this.resultHolder =  SnmpResultFetcher.build(
            HIDE_RESULT_FIELDS);

        TopteaPanel resultPanel = new TopteaPanel("");
        // Two rows, one column, 10-pixel gaps: batch results go in the first cell, item results in
        // the second.
        resultPanel.getContextPanel().setLayout(new GridLayout(2,1,10,10));

        resultPanel.getContextPanel().add(this.batchResultHolder.getPanel());
        resultPanel.getContextPanel().add(this.resultHolder.getPanel());
       
        this.tabbedPane.addTab("采集结果", null, resultPanel.getContextPanel(), null);

        
        this.controlPanel.addTextControl("ip", "", "查询IP地址");

        this.addButton("refresh", "手工刷新数据");
        this.addButton("start", "继续自动刷新");
        this.addButton("stop",  "结束自动刷新");
        this.addButton("scan",  "扫描");

        // The selector holds both holders and is set as the batch model's handler, tying the lower
        // table to the upper one.
        selector = new BatchResultSelector(resultHolder, batchResultHolder);
        this.batchResultHolder.getModel().setHandler(selector);
        
        this.autoRefresh = new RefreshDataTask(this.batchResultHolder, this.resultHolder);
        refreshTask.setCommand(autoRefresh);
        
        // The IP filter is copied before the first reload and the schedule starts only after the
        // command is set; super.init runs last, once tab and buttons exist.
        this.setRefreshProp();
        this.refreshData();
        this.refreshTask.startCron();
        super.init();
    }

    /**
     * Each id is tested on its own, and the method always returns an empty message.
     */
    protected String handelEvent(String buttonId) throws Exception{
        if(buttonId.equals("refresh")){
            refreshData();
        }
        if(buttonId.equals("scan")){
            scanData();
        }
        
        if(buttonId.equals("start")){

            this.startAutoRefreh();
        }
        
        if(buttonId.equals("stop")){
                        
            this.stopRefrehData();
            
        }
        return "";
    }

    /**
     * Copies the IP field text into the task so scheduled runs use the current filter.
     */
    public void setRefreshProp(){
        this.autoRefresh.setIp(this.controlPanel.getControllerValue("ip"));
    }

    private void startAutoRefreh(){
        this.setRefreshProp();
        // The pause flag is cleared before the schedule restarts, so the first scheduled run is
        // not skipped.
        this.autoRefresh.setPaused(false);
        this.refreshTask.startCron();
    }

    private void stopRefrehData(){
        this.setRefreshProp();
        // The guard reads the pause state from refreshTask while the flag is set on autoRefresh.
        if(!this.refreshTask.isPaused()){
            this.autoRefresh.setPaused(true);
            this.refreshTask.stopCron();
        }
    }

    /**
     * collect runs inline before the reload, so the new results appear as soon as the scan
     * returns.
     */
    private void scanData() throws Exception{
        CollectorManager collectorManager = (CollectorManager)ContextUtil.getBean("collectorManager");
        collectorManager.collect();
        this.refreshData();
    }

    
    public void refreshData() throws Exception{
        this.autoRefresh.setIp(this.controlPanel.getControllerValue("ip"));
        this.autoRefresh.refreshData();
        
    }
}
