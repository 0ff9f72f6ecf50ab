package com.selriria.jusecase.components;

import com.selriria.jusecase.RecordableCommand;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Records the text of a text field when the user changes it, and sets the text on replay.
 */
public class ScriptedTextField extends ScriptedComponent implements DocumentListener {

	private JTextField textField = null;

	public ScriptedTextField(String command, JTextField textField) {
		super(command, textField);
		this.textField = textField;
		// Listens to every change of the document. Typing "ab" gives one call per keystroke, with
		// "a" and then "ab".
		textField.getDocument().addDocumentListener(this);
	}

	/**
	 * setText removes the old text before it inserts the new, so a replayed line is written only
	 * once the field holds all of it.
	 */
	protected RecordableCommand getCommand(String params, String actual) {
		return new RecordableCommand(params, actual, true);
	}

	public void performCommand(String text) {
		textField.setText(text);
	}

	public void insertUpdate(DocumentEvent e) {
		// Records the whole current text, not just the inserted part.
		recordCommand(textField.getText());
	}

	public void removeUpdate(DocumentEvent e) {
		recordCommand(textField.getText());
	}

	/**
	 * Attribute changes leave the text as it is, so nothing is recorded.
	 */
	public void changedUpdate(DocumentEvent e) {
	}
}
