/*
 * Checks cell values against an EnumDefine's extended attributes (isKey, isEmpty, list) and builds
 * the component used to edit a cell. That component is a combo box when the list or childs
 * attribute supplies choices, and a text field otherwise. Each error message goes into errorList,
 * which is cleared on every validate call. It also goes into totalErrorList, which keeps each
 * message once and can be shared through the list constructor. The holder remembers the last combo
 * or text field it built, and getValue reads from it.
 */
package com.ai.toptea.itsm_helper.controller.editor.table;

import com.ai.toptea.itsm_helper.controller.HelperView;
import com.ai.toptea.itsm_helper.enumdef.EnumDefine;
import com.ai.toptea.itsm_helper.util.Utils;
import com.alibaba.fastjson.JSONObject;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*******************************************************************************
 * Cell Holder for config the table data.
 ******************************************************************************/
public class TopteaCellHolder {
	public static final Log		log					= LogFactory.getLog(HelperView.class);
	public static final String	COLOR				= "COLOR";
	public static final String	FILED_COLOR			= "FILED_COLOR";

	JSONObject					cfg					= new JSONObject();
	EnumDefine					define				= null;
	private Map<String, String>	keyVals				= new HashMap<String, String>();
	private List<String>		errorList			= new ArrayList<String>();
	/**
	 * Collects errors across many validate calls until the caller clears it.
	 */
	private List<String>		totalErrorList		= new ArrayList<String>();
	JTextField					textField			= null;
	JComboBox<String>				combo				= null;

	/**
	 * With this constructor define stays null, so validate reports nothing and getSelfComboField
	 * returns null.
	 */
	public TopteaCellHolder(List<String> totalErrorList) {
		this.totalErrorList = totalErrorList;
	}

	public TopteaCellHolder(JSONObject cfg, EnumDefine define) {
		this.cfg = cfg;
		this.define = define;
		keyVals.clear();
		errorList.clear();
	}

	/**
	 * The message is built only from row, col and info, so repainting the same bad cell yields an
	 * identical string.
	 */
	public void addErrorInfo(int row, int col, String info) {

		String errorInfo = "第" + row + "行，第" + col + "列," + info;
		log.error(errorInfo);
		errorList.add(errorInfo);
		// A cell painted again reports the same message, which the total list keeps once.
		if (!totalErrorList.contains(errorInfo)) {
			totalErrorList.add(errorInfo);
		}
	}

	/**
	 * Returns the messages of this call only, joined together, or an empty string when the value
	 * passes.
	 */
	public String validate(String columnName, Object value, int row, int col) {
		errorList.clear();
		if (define != null && StringUtils.isNotEmpty(define.getExtAttrValue("isKey"))) {
			//在带key的字段，如果没有值就报错。
			if ((value==null)||StringUtils.isEmpty(value+"")) {
				addErrorInfo(row, col, "为空");
			} 
		}
		// A field with no isEmpty attribute counts as required. A key field with no isEmpty
		// attribute that is left empty therefore gets the empty message twice.
		if (define != null &&  StringUtils.isEmpty(define.getExtAttrValue("isEmpty"))){
			//在不允许为空的字段，如果没有值就报错。
			if ((value==null)||StringUtils.isEmpty(value+"")) {
				addErrorInfo(row, col, "为空");
			} 
		}
		//检查数据范围是否合法。
		if (define != null && StringUtils.isNotEmpty(define.getExtAttrValue("list"))) {
			// Wrapping both sides in pipes matches whole tokens without regard to case. With list
			// "a|b" the text becomes "|A|B|" and value "b" becomes "|B|", which is found. Value
			// "ab" becomes "|AB|", which is not found.
			String listVal =("|"+define.getExtAttrValue("list")+"|").toUpperCase() ;
			String token = ("|"+value+"|").toUpperCase();
			if(listVal.indexOf(token)<0){
				addErrorInfo(row, col, value + "不在列表范围内"+listVal);
			}
		}
		
		return StringUtils.join(errorList.toArray(new String[0]));
	}

	/**
	 * If no item equals value, the first item is selected. If several items match, the last one
	 * wins.
	 */
	public JComboBox<String> getComoboField(String listVal,String value) {
		List<String> arr = Utils.splitString(listVal);
		combo = new JComboBox<String>();
		int selectIndex=0;
		for(int i=0;i<arr.size();i++){
			String ele = arr.get(i);
			combo.addItem(ele);
			if(ele.equals(value)){
				selectIndex = i;
			}
		}
		combo.setSelectedIndex(selectIndex);

		return combo;
	}
	
	public JComboBox<String> getSelfComboField(String value) {
		if (define != null && StringUtils.isNotEmpty(define.getExtAttrValue("list"))) {
			String listVal = define.getExtAttrValue("list");
			if(StringUtils.isEmpty(listVal)){
				return null;
			}
			return getComoboField(listVal,value);
		}
		// For childs fields the cell's own value is split into the choices.
		if (define != null && StringUtils.isNotEmpty(define.getExtAttrValue("childs"))&&StringUtils.isNotEmpty(value)) {
			return getComoboField(value,"");
		}
		return null;
	}
	
	public Component getField(String value){
	
		 Component comp = getSelfComboField(value);
		 if(comp!=null){
			 return comp;
		 }

		 textField = new JTextField();
		 textField.setText(value);
		 
		 return textField;
	}
	

	public List<String> getTotalErrorList() {
		return totalErrorList;
	}
 
	/**
	 * Once any combo has been built it takes priority, even if a later getField returned a text
	 * field.
	 */
	public Object getValue() {
		if(combo!=null){
			return combo.getSelectedItem();
		}
		return textField.getText();
	}
}
