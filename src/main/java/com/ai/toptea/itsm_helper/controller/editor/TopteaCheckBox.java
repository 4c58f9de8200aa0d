/*
 * Multi-select control that adds one check box per EnumDefine entry, labelled with its
 * description. The starting value ticks each box whose name matches, ignoring case. getValue
 * rebuilds the value from the ticked boxes in list order: with entries A, B, C and starting value
 * a|C, A and C are ticked and getValue returns A|C.
 */
package com.ai.toptea.itsm_helper.controller.editor;

import com.ai.toptea.itsm_helper.enumdef.EnumDefine;

import java.awt.Component;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description: 多选框
 */
public class TopteaCheckBox extends TopteaContoller {
	@SuppressWarnings("rawtypes")
	class InnerCheckBox extends JCheckBox implements ListCellRenderer {
		/**
		 * The entry this box stands for; its name, not its label, goes into the value.
		 */
		EnumDefine val = null;
		private static final long serialVersionUID = -3022707950589254184L;

		public InnerCheckBox(EnumDefine val) {
			super(val.getDesc());
			this.val = val;
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			// As a list renderer the same box is reused for every row, taking the row's text and
			// showing the row's selection as its tick.
			setText(value.toString());

			setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
			setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());

			setSelected(isSelected);

			return this;
		}
	}

	public TopteaCheckBox(String name, String value, String text, List<EnumDefine> values) {
		super(name, value, text);
		setItems(values);
	}

	private void setItems(List<EnumDefine> values) {
		for (EnumDefine val : values) {
			InnerCheckBox checkBox = new InnerCheckBox(val);
			// The starting value holds the ticked names joined by "|", as getValue gives them.
			for (String name : StringUtils.split(StringUtils.defaultString(value), '|')) {
				// Names are matched ignoring case; an empty or null starting value ticks nothing.
				if (val.getName().equalsIgnoreCase(name)) {
					checkBox.setSelected(true);
				}
			}
			this.addControler(checkBox);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ai.toptea.itsm_helper.controller.editor.TopteaContoller#getValue()
	 */
	@Override
	public String getValue() {
		// 选中项的名称以"|"连接
		StringBuffer sb = new StringBuffer();
		for (JComponent comp : controlerList) {
			// Every control added by setItems is an InnerCheckBox; any other control added to
			// controlerList would make this cast fail.
			InnerCheckBox checkbox = (InnerCheckBox) comp;
			if (checkbox.isSelected()) {
				if (sb.length() > 0) {
					sb.append("|");
				}
				sb.append(checkbox.val.getName());
			}
		}
		// Storing the result keeps the inherited value field in step with the boxes.
		value = sb.toString();
		return sb.toString();
	}
}
