package com.selriria.jusecase.components;

import com.selriria.jusecase.JUsecaseEventQueue;
import com.selriria.jusecase.ScriptedCommand;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Base class for commands attached to a Swing component. It tracks whether the
 * component has mouse or keyboard focus so that only user input gets recorded.
 */
public abstract class ScriptedComponent extends ScriptedCommand {
	private final Logger logger = Logger.getLogger("jusecase.components.ScriptedComponent");
	private Component component = null;
	protected boolean mouseFocus = false;
	
	protected ScriptedComponent(String command, Component component) {
		super(command);
		this.component = component;
		// mouseFocus is true only while the pointer is between entering and leaving the component.
		this.component.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				setMouseFocus(true);
			}
			public void mouseExited(MouseEvent e) {
				setMouseFocus(false);
			}
		});
	}
	
	/**
	 * Joins items with ", " and turns ", " inside an item into ",,". Example: ["a, b", "c"] gives
	 * "a,,b, c".
	 */
	protected static String getListString(List itemList) {
		StringBuffer buffer = new StringBuffer();
		Iterator iter = itemList.iterator();
		while (iter.hasNext()) {
			// an item might itself contain a comma and so requires special treatment ... 
			buffer.append(iter.next().toString()
					.replaceAll(", ", ",,"));  
			if (iter.hasNext()) {
				buffer.append(", ");
			}
		}
		return buffer.toString();
	}
	
	protected static String[] getItemsFromParams(String params){
		// Reverses getListString: "a,,b, c" gives ["a, b", "c"]. An empty string yields one empty
		// item, not an empty array.
		String[] items = params.split(", ");
		for (int i = 0; i < items.length; i++) {
			items[i] = items[i].replaceAll(",,", ", ");
		}
		return items;
	}	
	
	public void setMouseFocus(boolean mouseFocus) {
		if (mouseFocus) {
			logger.debug("component attached to command '" +
					commandName + "' received mouse focus");
		} else {
			logger.debug("component attached to command '" +
					commandName + "' lost mouse focus");			
		}
		this.mouseFocus = mouseFocus;
	}
	
	protected void recordCommand(String params) {
		// A non-null expectedParams lets changes made by code be recorded even when the user is
		// not interacting with the component.
		if (hasFocus() || expectedParams != null) {
			logger.info("expected params is " + expectedParams);
			super.recordCommand(params);
		} else {
			logger.info("component attached to command '" +
					commandName + "' does not have focus - recording request ignored");
		}
	}
	
	/**
	 * May be overridden to give context dependent focus semantics.
	 * @return true if some type of input is being applied to the component while 
	 * it has focus. This might be keyboard or mouse input, depending on the nature
	 * of the component.
	 */
	protected boolean hasFocus() {
		boolean mouseInput = JUsecaseEventQueue.getInstance().mouseInput();
		boolean keyboardInput = JUsecaseEventQueue.getInstance().keyboardInput();
		logger.info("mouse input is: " + mouseInput);
		logger.info("mouse focus is: " + mouseFocus);
		logger.info("keyboard input is: " + keyboardInput);
		logger.info("keyboard focus is: " + component.isFocusOwner());	
		// && binds tighter than ||: either keyboard focus with keyboard input, or pointer over the
		// component with mouse input.
		return (component.isFocusOwner() && keyboardInput ||
				mouseFocus && mouseInput);
	}
	
	/**
	 * A typical pattern of actions to simulate a mouse click.
	 */
	protected void click(Rectangle area, int modifierMask) {
		// Targets the centre of the area, truncated. Example: x=10 and width=31 give 10 + 15.5, so
		// xPos is 25.
		int xPos = (int)(area.getX() + (area.getWidth()/2));
		int yPos = (int)(area.getY() + (area.getHeight()/2));
		// The left button mask is always added, so the events read as left clicks whatever
		// modifiers are passed.
		int mods = modifierMask | InputEvent.BUTTON1_MASK;
		String position = "at (" + xPos + ", " + yPos + "), modifiers = " + mods;
		
		// Pressed, released, clicked is the sequence a real click produces, each with a click
		// count of 1 and no popup trigger.
		MouseEvent mPressed = new MouseEvent(component, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 
				mods, xPos, yPos, 1, false);
		logger.info("posting mouse pressed event " + position);
		JUsecaseEventQueue.getInstance().postEvent(mPressed);			
		
		MouseEvent mReleased = new MouseEvent(component, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 
				mods, xPos, yPos, 1, false);	
		logger.info("posting mouse released event " + position);
		JUsecaseEventQueue.getInstance().postEvent(mReleased);	

		MouseEvent mClicked = new MouseEvent(component, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 
				mods, xPos, yPos, 1, false);
		logger.info("posting mouse clicked event " + position);
		JUsecaseEventQueue.getInstance().postEvent(mClicked);
}	
	
}
