package com.selriria.jusecase.components;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * Records and replays the selected tab of a tabbed pane. The command parameter is
 * the tab title, or the tab index (starting from 0) when the tab has no title.
 * Titles are given precedence when replaying.
 */
public class ScriptedTabbedPane extends ScriptedComponent implements ChangeListener {

	private JTabbedPane tabbedPane = null;
	private final Logger logger = Logger.getLogger("jusecase.components.ScriptedTabbedPane");
	
	public ScriptedTabbedPane(String command, JTabbedPane tabbedPane) {
		super(command, tabbedPane);
		this.tabbedPane = tabbedPane;
		this.tabbedPane.addChangeListener(this);
	}
	
	/**
	 * @param titleOrIndex The title of the tab or the tab index.
	 */
	public void performCommand(String titleOrIndex) {
		// Titles are looked up first, so a tab titled "2" wins over the tab at index 2.
		int index = tabbedPane.indexOfTab(titleOrIndex);
		if (index != -1) {
			logger.info("tab titled '" + titleOrIndex + "' found at index " + index);
		} else { // see if the String is a number
			try {
				index = Integer.parseInt(titleOrIndex);
			} catch (NumberFormatException e) {
				logger.info("'" + titleOrIndex + "'" + " was neither a valid tab title nor an index");
				// setSelectedIndex accepts -1 and clears the selection. A number outside the tab
				// range makes it throw IndexOutOfBoundsException.
				index = -1;
			}
		}
		logger.info("flipping to tab index " + index);
		tabbedPane.setSelectedIndex(index);
	}

	public void stateChanged(ChangeEvent e) {
		int index = tabbedPane.getSelectedIndex(); 
		// The index is -1 when the pane has no selected tab. Such a change is not recorded.
		if (index != -1) {
			String title = tabbedPane.getTitleAt(index);
			logger.info("tab '" + title + "' (index " + index + ") selected");
			if (title != null && !title.equals("")) { // use title if available
				recordCommand(title);
			} else { // use index value
				recordCommand("" + index);
			}
		}
	}
}
