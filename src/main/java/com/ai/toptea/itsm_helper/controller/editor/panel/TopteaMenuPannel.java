/*
 * Pairs a menu item with a panel that holds a menu screen's top panel; the title serves as both
 * the item's text and the panel's tooltip.
 */
package com.ai.toptea.itsm_helper.controller.editor.panel;

import java.awt.BorderLayout;

import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class TopteaMenuPannel {

	public TopteaMenuPannel(String title,TopteaMenuItemPanel contextPanel){
		menuItem = new JMenuItem(title);
		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setToolTipText(title);
		// With no constraint, BorderLayout places the screen in the centre, so it fills the panel.
		mainPanel.add(contextPanel.getTopPanel());
	}
	
	JMenuItem menuItem = null;
	JPanel mainPanel   = null;
	
	public JMenuItem getMenu(){
		return menuItem;
	}
	
	public JPanel getContextPanel(){
		return mainPanel;
	}
	
	public void setContextPanel(JPanel contextPanel){
		// Only the panel is replaced; the menu item keeps its title.
		this.mainPanel = contextPanel;
	}
}
