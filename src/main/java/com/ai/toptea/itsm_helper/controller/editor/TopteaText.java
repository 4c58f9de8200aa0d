/*
 * Single-line text control: each insertion, removal or attribute change in the field's document
 * copies the full text into value and hands it to the handler through process.
 */
package com.ai.toptea.itsm_helper.controller.editor;

import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * @Description: 单行文本
 */
public class TopteaText extends TopteaContoller implements DocumentListener {
	JTextField textControl = new JTextField();

	public TopteaText(String name, String value, String text) {
		super(name, value, text);
		this.controlerList.add(textControl);
		textControl.setText(value);
		textControl.setPreferredSize(new Dimension(180, 30));
		Document doc = textControl.getDocument();
		// The listener is added after the initial setText, so filling the field at construction
		// raises no events.
		doc.addDocumentListener(this);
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
		// setText replaces the document contents, which can raise a removal and then an insertion
		// event, so the handler may first see an empty string and then the new text.
		textControl.setText(value);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.
	 * DocumentEvent)
	 */
	@Override
	public void insertUpdate(DocumentEvent e) {
		Document doc = e.getDocument();
		try {
			// The whole document is read each time, so value holds the complete text rather than
			// the changed part; if reading fails, value keeps its previous text and process is
			// skipped.
			value = doc.getText(0, doc.getLength());
			process(value);
		} catch (BadLocationException e1) {
			log.error(e1);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.
	 * DocumentEvent)
	 */
	@Override
	public void removeUpdate(DocumentEvent e) {
		Document doc = e.getDocument();
		try {
			value = doc.getText(0, doc.getLength());
			process(value);
		} catch (BadLocationException e1) {
			log.error(e1);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.
	 * DocumentEvent)
	 */
	@Override
	public void changedUpdate(DocumentEvent e) {
		Document doc = e.getDocument();
		try {
			// Handled the same way as insertions and removals.
			value = doc.getText(0, doc.getLength());
			process(value);
		} catch (BadLocationException e1) {
			log.error(e1);
		}
	}

}
