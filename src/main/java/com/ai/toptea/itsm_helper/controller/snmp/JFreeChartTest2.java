/*
 * Stand-alone demo that draws a vertical bar chart of fixed sample numbers in a window.
 * createDataset fills the table of values and createChart turns it into a styled chart.
 * createPanel wraps the chart in a ChartPanel, and the constructor installs that panel as the
 * frame's content for main to show.
 */
package com.ai.toptea.itsm_helper.controller.snmp;

import java.awt.Font;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.ApplicationFrame;

public class JFreeChartTest2 extends ApplicationFrame {
	
	public JFreeChartTest2(String title) {
		super(title);
		setContentPane(createPanel());
	}
	
	public static CategoryDataset createDataset() {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		
		// setValue takes value, row key and column key. X1 to X4 become the four bar series shown
		// in the legend and Y1 to Y5 the five categories on the horizontal axis, giving 20 bars in
		// five groups of four.
		dataset.setValue(10, "X1", "Y1");
		dataset.setValue(20, "X2", "Y1");
		dataset.setValue(10, "X3", "Y1");
		dataset.setValue(20, "X4", "Y1");
		dataset.setValue(30, "X1", "Y2");
		dataset.setValue(30, "X2", "Y2");
		dataset.setValue(20, "X3", "Y2");
		dataset.setValue(20, "X4", "Y2");
		dataset.setValue(30, "X1", "Y3");
		dataset.setValue(20, "X2", "Y3");
		dataset.setValue(30, "X3", "Y3");
		dataset.setValue(10, "X4", "Y3");
		dataset.setValue(20, "X1", "Y4");
		dataset.setValue(60, "X2", "Y4");
		dataset.setValue(30, "X3", "Y4");
		dataset.setValue(80, "X4", "Y4");
		dataset.setValue(10, "X1", "Y5");
		dataset.setValue(20, "X2", "Y5");
		dataset.setValue(30, "X3", "Y5");
		dataset.setValue(40, "X4", "Y5");
		
		return dataset;
	}
	
	public static JFreeChart createChart(CategoryDataset dataset) {
		
		// 创建JFreeChart对象：ChartFactory.createBarChart
		JFreeChart chart = ChartFactory.createBarChart("hi", "谐波次数", "谐波电压值", dataset, PlotOrientation.VERTICAL, true, // legend?
				true, // tooltips?
				false); // URLs?
		
		// Replaces the title passed to createBarChart, so that first string is never shown.
		chart.setTitle(new TextTitle("谐波显示画面", new Font("宋体", Font.BOLD | Font.ITALIC, 40)));// 设置图标题的字体重新设置title
		
		// 得到绘图区
		CategoryPlot plot = (CategoryPlot) chart.getPlot();
		// 得到绘图区的域轴(横轴),设置标签的字体
		CategoryAxis categoryAxis = plot.getDomainAxis();
		// Sets only the axis title's font; the labels under each category get their font on the
		// next call.
		categoryAxis.setLabelFont(new Font("宋体", Font.BOLD, 10));
		
		// 水平底部列表
		categoryAxis.setTickLabelFont(new Font("宋体", Font.BOLD, 12));
		// 设置分类标签的最大宽度比例
		categoryAxis.setMaximumCategoryLabelWidthRatio(2.0F);
		
		// 横轴上的Lable向下90度显示
		categoryAxis.setCategoryLabelPositions(CategoryLabelPositions.DOWN_90);
		
		// 获得Y轴实例对象
		ValueAxis rangeAxis = plot.getRangeAxis();
		rangeAxis.setLabelFont(new Font("黑体", Font.BOLD, 15));
		
		// 设置图例的字体，不然无法显示中文
		chart.getLegend().setItemFont(new Font("黑体", Font.BOLD, 15));
		
		return chart;
	}
	
	public static JPanel createPanel() {
		// Each call builds a new dataset and chart, so panels share no data.
		JFreeChart chart = createChart(createDataset());
		return new ChartPanel(chart);
	}
	
	/**
	 * Builds the frame, sizes it to the chart panel's preferred size with pack, then shows it.
	 */
	public static void main(String[] args) {
		JFreeChartTest2 chart = new JFreeChartTest2("显示界面");
		// 采用默认的窗口信息
		chart.pack();
		chart.setVisible(true);
	}
}
