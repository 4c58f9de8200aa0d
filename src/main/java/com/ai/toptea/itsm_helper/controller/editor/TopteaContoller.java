/*
 * Base holder for one editable parameter: its name, current value, label text and the Swing
 * controls that edit it. Subclasses add their controls to controlerList, keep value in step with
 * user edits, and call process so an optional HandlerFunc sees each new value. extendAttrs carries
 * extra string attributes beside these.
 */
package com.ai.toptea.itsm_helper.controller.editor;

import com.ai.toptea.itsm_helper.controller.HandlerFunc;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @Description: 容器类型,用来收纳{text,value,name}
 */
public class TopteaContoller {
	public HandlerFunc getHandler() {
		return handler;
	}

	public void setHandler(HandlerFunc handler) {
		this.handler = handler;
	}

	public static final Log log = LogFactory.getLog(TopteaContoller.class);
	protected HandlerFunc handler = null;
	protected String name;// 参数名
	protected String value;
	protected String text;// 参数文本，提示
	/**
	 * Subclasses fill this; getControler needs at least one entry.
	 */
	protected List<JComponent> controlerList = new ArrayList<JComponent>();// 控件
	protected JLabel labelControler;
	protected Map<String, String> extendAttrs = new HashMap<String, String>();

	public void addExtAttr(String key, String val) {
		extendAttrs.put(key, val);
	}

	public String getExtAttr(String key) {
		if (extendAttrs.containsKey(key)) {
			return extendAttrs.get(key);
		}
		// A missing key yields an empty string, not null.
		return "";
	}

	public JLabel getLabelControler() {
		return labelControler;
	}

	public void setLabelControler(JLabel labelControler) {
		this.labelControler = labelControler;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public JComponent getControler() {
		// Returns the first control only; with none added this throws IndexOutOfBoundsException.
		return controlerList.get(0);
	}

	public List<JComponent> getAllControler() {
		return controlerList;
	}

	public void addControler(JComponent controler) {
		this.controlerList.add(controler);
	}

	/**
	 * 如果是combo,需要返回内部的所有选项
	 * 
	 * @Description:
	 * @return
	 */
	public List<String> getItems() {

		// Returns null here; TopteaCombo overrides it with its item list.
		return null;
	}

	public TopteaContoller(String name, String value, String text) {
		log.debug("增加控件" + text + "[" + name + "]值为" + value);
		this.name = name;
		this.value = value;
		this.text = text;
		this.labelControler = new JLabel(text);
		// Every label gets a 100 by 20 preferred size and is right-aligned so labels line up
		// against their controls.
		labelControler.setPreferredSize(new Dimension(100, 20));
		labelControler.setHorizontalAlignment(SwingConstants.RIGHT);// 居右
	}

	protected void process(String value) {

		// With no handler set nothing happens; a handler's exception is printed and logged rather
		// than passed on, and its boolean result is not used.
		if (handler != null) {
			try {
				handler.process(value);
			} catch (Exception e1) {
				e1.printStackTrace();
				log.error(e1);
			}
		}
	}
}
