/*
 * Builds a form from labelled controls and lets callers read and write their values by name. Each
 * control is laid out as a row with its label on the left and its editor filling the rest, added
 * to the context panel and registered by name. getController, getControllerValue and
 * setControllerValue then look controls up through that registry. Buttons share one panel that is
 * created on first use. clear removes both the components and the registry entries.
 */
package com.ai.toptea.itsm_helper.controller.editor.panel;

import com.ai.toptea.itsm_helper.controller.editor.TopteaCheckBox;
import com.ai.toptea.itsm_helper.controller.editor.TopteaCombo;
import com.ai.toptea.itsm_helper.controller.editor.TopteaContoller;
import com.ai.toptea.itsm_helper.controller.editor.TopteaText;
import com.ai.toptea.itsm_helper.controller.editor.tree.TopteaTree;
import com.ai.toptea.itsm_helper.controller.editor.tree.TopteaTreeTable;
import com.ai.toptea.itsm_helper.enumdef.EnumDefine;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TopteaPanel {

	public static final Log log = LogFactory.getLog(TopteaPanel.class);

	public TopteaPanel(String title) {
		// The context panel keeps its default layout unless a caller sets one, as the menu and
		// table panels do.
		contextPanel = new JPanel();
		this.title = title;
	}

	private final Dimension dimen = new Dimension(100, 28);

	protected String title = "";

	protected JPanel contextPanel = null;

	protected JPanel buttonPanel = null;

	/**
	 * A second control with the same name replaces the first in this map, while both stay on
	 * screen.
	 */
	Map<String, TopteaContoller> register_map = new HashMap<String, TopteaContoller>();

	public Map<String, String> extMap = new HashMap<String, String>();

	public JPanel getContextPanel() {
		return contextPanel;
	}

	public int width = 0;
	public int height = 0;

	public void clear() {
		contextPanel.removeAll();
		register_map.clear();
	}

	public void init() throws Exception {

	}

	private void add(TopteaContoller ent) {
		JPanel panel = new JPanel();

		Rectangle bounds = new Rectangle();
		bounds.height = 100;
		panel.setBounds(bounds);
		panel.setLayout(new BorderLayout());

		// Label in the west, editor taking the remaining width in the centre.
		panel.add(ent.getLabelControler(), BorderLayout.WEST);
		panel.add(ent.getControler(), BorderLayout.CENTER);

		if (contextPanel == null) {
			contextPanel = new JPanel();
			contextPanel.setLayout(new GridLayout(0, 2, 10, 0));
		}

		contextPanel.add(panel);

		register_map.put(ent.getName(), ent);
	}

	public TopteaContoller addTextControl(String name, String value, String text) {
		TopteaText ent = new TopteaText(name, value, text);
		add(ent);
		return ent;
	}

	public TopteaContoller addTreeControl(TopteaTree<?> tree) {
		add(tree);
		return tree;
	}

	public TopteaContoller addTreeTableControl(TopteaTreeTable<?> tree) {
		add(tree);
		return tree;
	}

	public TopteaContoller addComboControl(String name, String value,
			String text, String[] values) {
		TopteaCombo ent = new TopteaCombo(name, value, text, values);
		add(ent);
		return ent;
	}

	/**
	 * Check boxes skip add(): the label and every option share one grid row, so three options give
	 * four columns.
	 */
	public TopteaContoller addCheckBox(String name, String value,
			String text, List<EnumDefine> values) {
		TopteaContoller ent = new TopteaCheckBox(name, value, text, values);

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(0, values.size() + 1, 10, 0));
		panel.add(ent.getLabelControler());
		for (JComponent controller:ent.getAllControler()){
			panel.add(controller);
		}
		contextPanel.add(panel);
		register_map.put(ent.getName(), ent);

		return ent;
	}

	public Collection<TopteaContoller> getControllers() {
		return register_map.values();
	}

	public JButton addButton(String text) {
		JButton button = new JButton(text);
		button.setPreferredSize(dimen);
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			// The button row is placed where the first button is added; later buttons join that
			// same row.
			contextPanel.add(buttonPanel);
		}
		buttonPanel.add(button);
		return button;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getControllerValue(String name) {
		TopteaContoller controller = getController(name);
		// An unknown name yields a null controller, so this call ends in a NullPointerException
		// rather than a message.
		return controller.getValue();
	}

	public TopteaContoller getController(String name) {
		if (!register_map.containsKey(name)) {
			return null;
		}
		return register_map.get(name);
	}

	public void setControllerValue(String name, String value) throws Exception {
		TopteaContoller controller = getController(name);
		if (controller != null) {
			controller.setValue(value);
		} else {
			// The message is the control name followed by text saying it does not exist.
			throw new Exception(name + "不存在");
		}
	}
}
