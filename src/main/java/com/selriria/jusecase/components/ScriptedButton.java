package com.selriria.jusecase.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * Records and replays clicks on a button.
 * <p>Note that this class is suitable only for buttons that are clicked to trigger an action. It is not
 * for use with buttons that change state, such as checkboxes.
 */
public class ScriptedButton extends ScriptedComponent implements ActionListener {

	private AbstractButton button = null;

	public ScriptedButton(String command, AbstractButton button) {
		super(command, button);
		this.button = button;
		button.addActionListener(this);
	}
	
	public void performCommand(String params) {
		// doClick shows the button pressed for 300 ms and then fires the action event, which
		// reaches actionPerformed below.
		button.doClick(300);
	}
    
    public void actionPerformed(ActionEvent e) {
		// Recording hangs on the action event, so keyboard and mouse activation both lead here.
		recordCommand();
	}
}
