package com.selriria.jusecase;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Event queue pushed onto the system event queue, which tells whether the event being
 * dispatched is mouse or keyboard input.
 */
public class JUsecaseEventQueue extends EventQueue {
	private static JUsecaseEventQueue instance = null;
	private AWTEvent currentEvent = null;

	private JUsecaseEventQueue() {
	}

	/**
	 * Synchronized, so concurrent first calls still push only one queue. From the push on, every
	 * event is dispatched through this queue.
	 */
	public static synchronized JUsecaseEventQueue getInstance() {
		if (instance == null) {
			instance = new JUsecaseEventQueue();
			Toolkit.getDefaultToolkit().getSystemEventQueue().push(instance);
		}
		return instance;
	}

	protected void dispatchEvent(AWTEvent event) {
		// a nested dispatch (a modal dialog) gives the previous event back when it ends
		AWTEvent previous = currentEvent;
		currentEvent = event;
		try {
			super.dispatchEvent(event);
		} finally {
			currentEvent = previous;
		}
	}

	/**
	 * True only while an event is being dispatched; after the outermost dispatch currentEvent is
	 * null again and both tests give false.
	 */
	public boolean mouseInput() {
		return currentEvent instanceof MouseEvent;
	}

	public boolean keyboardInput() {
		return currentEvent instanceof KeyEvent;
	}
}
