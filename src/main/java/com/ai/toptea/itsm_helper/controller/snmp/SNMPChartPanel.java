/*
 * Menu panel that plots collected SNMP values over time for the IP address and indicator tokens
 * typed into its control panel, plus a series of batch scores. init adds the two text fields and a
 * refresh button, then builds the first chart. refreshData queries collectorManager through
 * createDataset, draws the result with createChart and adds it as a tab. The refresh button
 * removes the tab at index 0 before adding a new one, so the chart tab is expected to be the first
 * tab.
 */
package com.ai.toptea.itsm_helper.controller.snmp;

import com.ai.toptea.itsm_helper.controller.HelperView;
import com.ai.toptea.itsm_helper.controller.editor.panel.TopteaMenuItemPanel;
import com.ai.toptea.itsm_helper.snmp.CollectorManager;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpBatchResultBean;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpResultBean;
import com.ai.toptea.itsm_helper.util.ContextUtil;

import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.ui.RectangleInsets;

public class SNMPChartPanel extends TopteaMenuItemPanel {

	/**
	 * Only the "refresh" id is handled; other ids do nothing, and null is returned in every case.
	 */
	protected String handelEvent(String buttonId) throws Exception {
		if("refresh".equals(buttonId)){
			tabbedPane.remove(0);
			refreshData();
		}
		return null;
	}
	
	public void refreshData() throws Exception{
        TimeSeriesCollection dataset = createDataset();
        ChartPanel freeChart = createChart(dataset);
		tabbedPane.addTab("采集结果",null, freeChart, null);
	}
	public void exit() throws Exception {
		//Do nothing
	}

	public void init() throws Exception {
		// Once super.init has run, a later call returns at once, so the controls and the button
		// are not added twice.
		if(isInit()) return;
		controlPanel.addTextControl("ip","127.0.0.1","查询IP地址");
		controlPanel.addTextControl("tokens","CPULYL|NCLYL","指标OID");
		addButton("refresh", "手工刷新数据");//手工刷新数据

		refreshData();
		super.init();
	}

	/**
	 * 按IP地址和指标查询采集结果及评分,生成时间序列数据集
	 * @return 数据集,无采集结果时返回null
	 */
	public TimeSeriesCollection createDataset() throws Exception {
		TimeSeriesCollection dataset = new TimeSeriesCollection();
		
		String ip = controlPanel.getControllerValue("ip");
		String tokens = controlPanel.getControllerValue("tokens");
		
        CollectorManager collectorManager = (CollectorManager) ContextUtil.getBean("collectorManager");
        // Result rows are looked up by the current text of the ip and tokens fields.
        List<BOSnmpResultBean> data = collectorManager.querySumResult(ip, tokens);
        if(data==null)
        	return null;
        
        Set<Long> addData = new HashSet<Long>();
		for(BOSnmpResultBean bean:data){
			log.debug(bean.getData().toJSONString());
			String name = bean.getName();
			// getValue is a string; a non-numeric value makes parseDouble throw, and no dataset is
			// returned.
			double value = Double.parseDouble(bean.getValue());
			
            // Results are grouped by name: the first result with a new name creates its series,
            // and later ones add points to it.
            TimeSeries series = dataset.getSeries(name);  
            if (series == null) {  
	            series = new TimeSeries(name);  
	            dataset.addSeries(series);
            }  
        	// TimeSeries.add rejects a second point in the same second, so two results with one
        	// name and one collection second make this call throw.
        	series.add(new Second(bean.getColTime()), value);  
		}
		
		// Batch results for the same IP, queried with 0L as the second argument, feed the score
		// series, one point per batch at its begin time.
		List<BOSnmpBatchResultBean> batchResults = collectorManager.queryResult(ip, 0L);
		if(batchResults!=null){
            TimeSeries series = new TimeSeries("评分");  
            dataset.addSeries(series);
			for(BOSnmpBatchResultBean bean:batchResults){
				// addData records the batch ids already plotted, so a batch listed twice adds only
				// its first score.
				if(addData.contains(bean.getBatchId()))
					continue;
			
				addData.add(bean.getBatchId());

				log.debug(bean.getBatchId() + " === " + bean.getScore());
	        	series.add(new Second(bean.getBeginTime()), bean.getScore());  
			}
		}
		
		return dataset;
	}

	public static void main(String[] args) throws Exception{
		HelperView.initEnv();
		SNMPChartPanel panel = new SNMPChartPanel();
		panel.init();
	}

	/**
	 * 根据数据集生成时间序列曲线图的ChartPanel
	 * @param dataset
	 * @return
	 */
	private ChartPanel createChart(TimeSeriesCollection dataset) {
		//创建图形工厂  
      JFreeChart jfreechart = ChartFactory.createTimeSeriesChart("采集结果曲线图", "时间", "采集量", dataset, true, true, true);
      
      //定义字体  
      Font xfont = new Font("宋体", Font.PLAIN, 16);// X轴  
      Font yfont = new Font("宋体", Font.PLAIN, 16);// Y轴  
      Font kfont = new Font("宋体", Font.PLAIN, 14);// 底部  
      Font titleFont = new Font("隶书", Font.BOLD, 20); // 图片标题  
      
      jfreechart.setBackgroundPaint(Color.white);
      XYPlot xyplot = (XYPlot) jfreechart.getPlot();
      
      xyplot.getDomainAxis().setLabelFont(xfont);// 轴标题  根据不同的图形，修改方法  
      xyplot.getRangeAxis().setLabelFont(yfont);  
      
      jfreechart.getLegend().setItemFont(kfont);  
      jfreechart.getTitle().setFont(titleFont);
      
      DateAxis dateaxis = (DateAxis) xyplot.getDomainAxis();
      // Ticks on the time axis show day of month and time; for example, the 5th at 14:30 reads
      // "05-14:30".
      SimpleDateFormat sfd = new SimpleDateFormat("dd-HH:mm");
      dateaxis.setDateFormatOverride(sfd); 
      xyplot.setDomainAxis(dateaxis);
      
      XYPlot plot = (XYPlot) jfreechart.getPlot();
      XYLineAndShapeRenderer xylineandshaperenderer = (XYLineAndShapeRenderer)plot.getRenderer();
      
      plot.setBackgroundPaint(Color.white); // 设置绘图区背景色
      plot.setDomainGridlinePaint(Color.pink); // 设置X网格线颜色
      plot.setRangeGridlinePaint(Color.pink);  // 设置Y网格线颜色

      plot.setAxisOffset(new RectangleInsets(0D, 0D, 0D, 10D));// 设置图表坐标轴的偏移量

      //使用ChartPanel创建JFreeChart的布局管理  
      ChartPanel frame = new ChartPanel(jfreechart);
     return frame;
	}

}
