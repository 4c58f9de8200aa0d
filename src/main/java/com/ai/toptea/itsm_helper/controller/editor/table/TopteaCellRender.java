/*
 * Paints each table cell, reusing one renderer instance for all of them. It first validates the
 * value through a TopteaCellHolder and marks errors with a red background and a tooltip. It then
 * applies colors in order: yellow for key fields, the fieldColor rules, and finally a COLOR entry
 * from cfg, each later step replacing the background set before it. Valid cells of list or childs
 * fields are drawn as the holder's combo box, while other cells use the default label. Errors
 * build up in the holder's total list, which getError exposes and clearError empties.
 */
package com.ai.toptea.itsm_helper.controller.editor.table;

import com.ai.toptea.itsm_helper.enumdef.EnumDefine;
import com.ai.toptea.itsm_helper.util.ColorUtil;
import com.ai.toptea.itsm_helper.util.JSONUtil;
import com.ai.toptea.itsm_helper.util.Utils;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang.StringUtils;

/*******************************************************************************
 * CellRender for render the table.
 ******************************************************************************/
public class TopteaCellRender extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 593270860825031505L;
	private TopteaCellHolder	holder			= null;

	private JSONObject cfg = null;
	private EnumDefine define = null;

	public TopteaCellRender(JSONObject tableCfg, EnumDefine define) {
		holder = new TopteaCellHolder(tableCfg, define);
		cfg = tableCfg;
		this.define=define;
	}

	/**
	 * Does nothing, so painting a cell starts no layout validation.
	 */
	@Override
	public void validate() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(
	 * javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int col) {
		// One renderer paints every cell, so colors and tooltip are reset first to avoid carrying
		// over from the previous cell.
		setForeground(Color.BLACK);
		setBackground(Color.WHITE);
		String columnName = table.getModel().getColumnName(col);
		setToolTipText(null);
		// Validation runs on every repaint; the total list keeps each error once.
		String validateResult = holder.validate(columnName, value, row, col);
		if (StringUtils.isNotEmpty(validateResult)) {
			// The red background can be replaced by the color steps below, but the error tooltip
			// stays.
			addErrorInfo(row, col, validateResult);
		}
		if(define!=null){
			
			if (StringUtils.isNotEmpty(define.getExtAttrValue("isKey"))) {
				setBackground(Color.yellow);
			}
		
			
			String fieldColorValue = define.getExtAttrValue("fieldColor");
			if(StringUtils.isNotEmpty(fieldColorValue)){
				// The six-character prefix is stripped and the rest is read as ordered entries of
				// limit and color. The value must be a Long to be cast, and null counts as 0. The
				// first entry whose limit is at least the value wins. With limits 60 then 80, a
				// value of 70 fails 60 and takes 80's color. A value above every limit keeps the
				// earlier background.
				if(fieldColorValue.startsWith("score:")){
					String scoreValue = fieldColorValue.substring(6);
					long val=0;
					if(value!=null){
						val = (long)value;
					}
					List<JSONObject> objs = Utils.splitTwoStrList(scoreValue, ";", "\\|");
					for(JSONObject ent:objs){
						long limitVal = Long.parseLong(ent.getString("key"));
						if(val<=limitVal){
							System.out.println( val +":::"+ ent.toJSONString());
							Color color = ColorUtil.parseToColor(ent.getString("value"));
							setBackground(color);
							break;
						}
					}
					
				}else{
					// Otherwise the cell's text is matched exactly against a map from value to
					// color.
					Map<String,String> valueColor = Utils.splitTwoStr(fieldColorValue, ";", "\\|");
					if(valueColor!=null&&valueColor.containsKey(value+"")){
						Color color = ColorUtil.parseToColor(valueColor.get(value+""));
						setBackground(color);
					}
				}
			}
		} 
		// The column's COLOR is a decimal RGB integer, such as the negative value
		// Color.yellow.getRGB() gives, as main prints. It overrides every earlier color, including
		// the error red.
		String colorVal = JSONUtil.getChildField(cfg, columnName, TopteaCellHolder.COLOR);
		if (StringUtils.isNotEmpty(colorVal)) {
			Color color = new Color(Integer.parseInt(colorVal));
			setBackground(color);
		}


		//下面是设置值
		Component comp = holder.getSelfComboField(""+value);
		if(comp!=null&&StringUtils.isEmpty(validateResult)){
			return comp;
		}

		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
	}

	private void addErrorInfo(int row, int col, String info) {
		setFocusable(false);
		if (!StringUtils.isEmpty(info)) {
			setBackground(Color.RED);
			setToolTipText(info);

		} else {
			setBackground(Color.DARK_GRAY);
			setToolTipText(info);

		}
	}

	public static void main(String args[]) {
		int a=Color.yellow.getRGB();
		Color b = new Color(a);
		System.out.println("a = "+a +" b ="+b.getRGB());
	}

	/**
	 * Returns the holder's total list itself, so clearError and callers work on the same errors.
	 */
	public List<String> getError() {
		return holder.getTotalErrorList();
	}

	public void clearError() {
		holder.getTotalErrorList().clear();
	}
}
