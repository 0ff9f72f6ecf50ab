package com.selriria.jusecase.components;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import org.apache.log4j.Logger;

/** 
 * Records and replays the selection of a combo box, using the text of the selected item
 * as the command parameter.
 */
public class ScriptedComboBox extends ScriptedComponent implements ItemListener {

	private JComboBox comboBox = null;
	private final Logger logger = Logger.getLogger("jusecase.components.ScriptedComboBox");
	
	public ScriptedComboBox(String command, JComboBox comboBox) {
		super(command, comboBox);
		this.comboBox = comboBox;
		this.comboBox.addItemListener(this);
	}

	/**
	 * Items are matched by exact, case-sensitive toString text, and the first matching index is
	 * selected.
	 */
	public void performCommand(String item) {
		// look for a matching item in the combo box model
		int numElements = comboBox.getModel().getSize();
		boolean found = false;
		logger.info("looking for item '" + item + "'");
		for (int i = 0; i < numElements && !found; i++) {
			String currentItem = comboBox.getItemAt(i).toString();
			logger.info("item " + i + " is '" + currentItem + "'");
			if (currentItem.equals(item)) {
				logger.info("item found");
				comboBox.setSelectedIndex(i);
				found = true;
			}
		}
		if (!found) {
			// an editable combo box can take text that is not in its list
			logger.info("item not found. setting combobox text field to '" + 
					item + "'");
			// On a non-editable combo box, Swing leaves the selection unchanged when the item is
			// not in its list.
			comboBox.setSelectedItem(item);
		}
	}
	
	public void itemStateChanged(ItemEvent e) {
		// A selection change fires DESELECTED for the old item and SELECTED for the new one, so
		// filtering on SELECTED records each change once.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			// the item might be a string from an editable combobox
			String item = comboBox.getSelectedItem().toString();
			logger.info("selection changed to '" + item + "'");
			// with expected params set, the command is recorded even without focus
			expectedParams = item;
			recordCommand(item);
		}
	}

}
