/*
 * Abstract base for a menu screen that puts a tabbed pane in the centre and a grid of action
 * buttons below it. Each button added through addButton(id, name) is stored as a label-to-id pair.
 * When a button is clicked, actionPerformed clears the log panel, passes the id to the subclass's
 * handelEvent, and then shows either an exception recorded in the log panel or the returned text.
 * Subclasses fill the tabs and implement the event handling; init only marks the panel as
 * initialised.
 */
package com.ai.toptea.itsm_helper.controller.editor.panel;

import com.ai.toptea.itsm_helper.log.TopteaLogPanel;
import com.ai.toptea.itsm_helper.util.Utils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class TopteaMenuItemPanel implements ActionListener,ChangeListener{

	public static final Log log = LogFactory
			.getLog(TopteaMenuItemPanel.class);
	
	TopteaLogPanel logPanel = TopteaLogPanel.instance();

	public TopteaMenuItemPanel() {
		// The log panel is initialised again each time a panel of this kind is built.
		logPanel.init();
		topPanel = new JPanel();
		topPanel.setLayout(new BorderLayout());
		controlPanel = new TopteaPanel("");
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.addChangeListener(this);
		topPanel.add(tabbedPane,BorderLayout.CENTER);
		topPanel.add(controlPanel.getContextPanel(),BorderLayout.SOUTH);
		// Any number of rows, three buttons per row, 10 px gaps; buttons added later through
		// addButton(id, name) flow into this grid.
		controlPanel.getContextPanel().setLayout(new GridLayout(0,3,10,10));
	}

	public void init() throws Exception{
		init = true;
	}
	
	public boolean isInit(){
		return init;
	}
	
	public void refresh(String value) throws Exception{
		
	}

    public JPanel getTopPanel(){
    	return topPanel;
    }
    
    protected JTabbedPane tabbedPane = null;
    
    protected TopteaPanel controlPanel = null;
    
    protected JPanel buttonPanel = null;
    
    protected JPanel topPanel = null;
    
    boolean init = false;
    
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			logPanel.reset();
			String arg = e.getActionCommand();
			// A JButton's action command defaults to its text, so the label maps back to the id
			// given in addButton; an unmapped label passes null to handelEvent.
			String result = handelEvent(buttonMap.get(arg));
			logPanel.getTable().updateUI();
			String callException = logPanel.getException();
			// An exception recorded in the log panel takes precedence, so the handler's result is
			// shown only when the call logged no exception and the result is non-empty.
			if (StringUtils.isNotEmpty(callException)) {
				JOptionPane.showMessageDialog(null,Utils.handle(callException));
			}else{
				if (StringUtils.isNotEmpty(result))
				JOptionPane.showMessageDialog(null,result);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			JOptionPane.showMessageDialog(null,Utils.handle(e1.getMessage()));
		}
	}	
	
    private final Dimension dimen = new Dimension(100, 28);
	
	/**
	 * These buttons go in a row created on first use and receive no listener here; the caller
	 * wires them.
	 */
	public JButton addButton(String text){
		JButton button = new JButton(text);
		button.setPreferredSize(dimen);
		if (buttonPanel == null){
			buttonPanel = new JPanel();
			// Added at the top, so the tabbed pane keeps the centre.
			topPanel.add(buttonPanel, BorderLayout.NORTH);
		}
		buttonPanel.add(button);
		return button;
	}
	
	public void addButton(String id,String name){
		// Keyed by label, so reusing a name overwrites the earlier id and both buttons then
		// dispatch the newer one.
		buttonMap.put(name,id);
		controlPanel.addButton(name).addActionListener(this);
	}
	
	
	/**
	 * Receives the id registered for the clicked label; a non-empty return value is shown to the
	 * user in a dialog.
	 */
	protected abstract String handelEvent(String actionCommand) throws Exception;

	Map<String,String> buttonMap = new HashMap<String,String>();
	
	@Override
	public void stateChanged(ChangeEvent e) {
		int index = tabbedPane.getSelectedIndex();
		// getSelectedIndex returns -1 when the pane has no selected tab, so the title lookup is
		// skipped.
		if (index>=0){
			String name = tabbedPane.getTitleAt(index);
			log.debug("你选中的面板名称 === "+name); 
		}
	}
	
	public void exit() throws Exception{
		
	}
}
