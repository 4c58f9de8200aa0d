/*
 * Single-select control wrapping one JComboBox; each selection copies the chosen item into value
 * and passes it to the handler through process.
 */
package com.ai.toptea.itsm_helper.controller.editor;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

/**
 * @Description: 下拉框
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class TopteaCombo extends TopteaContoller implements ItemListener {
	JComboBox comboControl = new JComboBox();

	public void setItems(String[] values) {
		// Adding the first item selects it and overwrites the value, so the stored one is kept here.
		String stored = this.value;
		comboControl.removeAllItems();
		for (String val : values) {
			comboControl.addItem(val);
			// Selecting the matching item fires a SELECTED event that puts it back into value. For
			// example, with items a, b and stored b, adding a sets value to a, then selecting b
			// sets it to b.
			if (stored != null && stored.equalsIgnoreCase(val)) {
				comboControl.setSelectedItem(stored);
			}
		}
	}

	public TopteaCombo(String name, String value, String text, String[] values) {
		super(name, value, text);
		addControler(comboControl);
		comboControl.setPreferredSize(new Dimension(280, 30));
		// The listener is added before setItems, so selections made while filling the list already
		// reach itemStateChanged; the handler is still null then, so process does nothing.
		comboControl.addItemListener(this);
		setItems(values);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			this.value = (String) comboControl.getSelectedItem();
			process(value);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ai.toptea.itsm_helper.controller.editor.TopteaContoller#setValue(
	 * java.lang.String)
	 */
	@Override
	public void setValue(String value) {
		super.setValue(value);
		// When the selection changes this fires itemStateChanged, so setting a value in code also
		// reaches the handler.
		comboControl.setSelectedItem(value);
	}

	public List<String> getItems() {
		// Returns a new list of the current items.
		List<String> rtn = new ArrayList<String>();
		int count = comboControl.getItemCount();
		for (int i = 0; i < count; i++) {
			rtn.add((String) comboControl.getItemAt(i));
		}
		return rtn;
	}
}
