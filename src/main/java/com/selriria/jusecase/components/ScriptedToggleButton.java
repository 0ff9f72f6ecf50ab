package com.selriria.jusecase.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * Records and replays one state change of a toggle button: either the one that selects it or
 * the one that deselects it.
 */
public class ScriptedToggleButton extends ScriptedComponent implements ActionListener {

	private JToggleButton button = null;
	private boolean select = true;

	public ScriptedToggleButton(String command, JToggleButton button, boolean select) {
		super(command, button);
		this.button = button;
		this.select = select;
		button.addActionListener(this);
	}

	/**
	 * doClick shows the button pressed for 300 ms and fires its action, so a replayed click also
	 * reaches actionPerformed.
	 */
	public void performCommand(String params) {
		// clicked only when the button is not already in the state this command leads to
		if (button.isSelected() != select)
			button.doClick(300);
	}

	public void actionPerformed(ActionEvent e) {
		// Both commands of a button hear every click, and this check keeps each to its own
		// direction.
		if (button.isSelected() == select)
			recordCommand();
	}
}
