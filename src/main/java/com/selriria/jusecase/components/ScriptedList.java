package com.selriria.jusecase.components;

import com.selriria.jusecase.Feedback;
import com.selriria.jusecase.RecordableCommand;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

/**
 * Records and replays the selection of a list.
 * The performCommand() method searches for items in the list model that have 
 * the same toString() as the command parameter.  
 * If more than one element in the list model has the same value the index might resolve to a different element when replayed. 
 */
public class ScriptedList extends ScriptedComponent implements ListSelectionListener {

	private final JList list;
	/**
	 * Holds the elements of the last recorded selection. It starts empty, so the first non-empty
	 * selection is recorded.
	 */
	private List selection = null;
	private final Logger logger = Logger.getLogger("jusecase.components.ScriptedList");
	
	public ScriptedList(String commandName, JList list) {
		super(commandName, list);
		selection = new Vector();
		this.list = list;
		list.addListSelectionListener(this);		
	}
	
	/**
	 * @return a RecordableCommand for the given parameters.
	 */
	protected RecordableCommand getCommand(String params, String actual) {
		return new RecordableCommand(params, actual, true);
	}
	
	/**
	 * @return the model index of the item.
	 * @throws NoSuchElementException if the item cannot be found in the list.
	 */
	private static int indexOf(String item, JList list) throws NoSuchElementException {
		ListModel model = list.getModel();
		for (int i = 0; i < list.getModel().getSize(); i++) {
			if (model.getElementAt(i).toString().equals(item))
				return i;
		}
		throw new NoSuchElementException("'" + item + "' not found in list");
	}

	private List getSelection(int[] indices) {
		List sel = new Vector();
		for (int i = 0; i < indices.length; i++) {
			sel.add(list.getModel().getElementAt(indices[i]));
		}
		return sel;
	}
	
	/**
	 * Found items are added to the current selection without clearing it. Missing items are
	 * reported and skipped. Empty params clear the selection.
	 */
	public void performCommand(String params) {
		if (!params.equals("")) {
			String[] items = getItemsFromParams(params);
			for (int i = 0; i < items.length; i++) {
				try {
					int index = indexOf(items[i], list);
					list.addSelectionInterval(index, index);
					logger.info("added '" + items[i] + 
							"' to selection (index: " + index + ")");
				} catch (NoSuchElementException e) {
					Feedback.print("JUsecase error: " + e.getMessage());
					logger.info("item '" + items[i] + "' not found in list", e);
				}
			}
		} else {
			list.clearSelection();
		}
	}
	
	public void valueChanged(ListSelectionEvent e) {
		// Waiting until adjustment ends records a drag selection once, not once per intermediate
		// step.
		if (!e.getValueIsAdjusting()) {
			// getSelectedIndices is ascending, so recorded items follow model order rather than
			// click order.
			List currentSelection = getSelection(list.getSelectedIndices());
			logger.info("previous selection: " + this.selection);
			logger.info("current selection: " + currentSelection);
			// Vector equality compares elements pairwise in order, so an unchanged selection is
			// not recorded again.
			if (!currentSelection.equals(this.selection)) {
				logger.info("selection changed");
				this.selection = currentSelection;
				// set the parameters of the recording to match the current selection
				recordCommand(getListString(selection));		
			}
		}
	}
}
