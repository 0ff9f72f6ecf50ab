package com.selriria.jusecase;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Base class of every command. A command registers itself with the ScriptEngine under its
 * name, records a script line through the RecordingManager and replays one in performCommand.
 */
public abstract class ScriptedCommand {
	protected String commandName = null;
	protected boolean enabled = true;
	/**
	 * The params of the script line being replayed, or null when no replay runs.
	 */
	protected String expectedParams = null;

	protected ScriptedCommand(String command) {
		this.commandName = command;
		// Registers from the constructor, before any subclass field is set; register reads only
		// the name.
		ScriptEngine.getInstance().register(this);
	}

	public String getCommandName() {
		return commandName;
	}

	public abstract void performCommand(String params);

	protected void recordCommand() {
		recordCommand("");
	}

	/**
	 * Hands the command to every active recorder. While a replay runs, the line carries the
	 * expected params.
	 */
	protected void recordCommand(String params) {
		// During replay the script's params are written, so the recorded line equals the replayed
		// one. Actual stays what the component holds, for the completeness test.
		String recordedParams = (expectedParams != null) ? expectedParams : params;
		RecordingManager.record(commandName, getCommand(recordedParams, params));
	}

	/**
	 * @return a RecordableCommand that is written at once.
	 */
	protected RecordableCommand getCommand(String params, String actual) {
		return new RecordableCommand(params, actual, false);
	}

	/**
	 * Posts the key events of the stroke to the focus owner: pressed then released, or typed
	 * for a typed stroke.
	 */
	protected void keyPress(KeyStroke keyStroke) {
		// A null focus owner makes the KeyEvent constructor throw, because an event needs a
		// source.
		Component target = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		JUsecaseEventQueue queue = JUsecaseEventQueue.getInstance();
		int mods = keyStroke.getModifiers();
		if (keyStroke.getKeyEventType() == KeyEvent.KEY_TYPED) {
			// Posted, not dispatched: the events run after this method returns, behind those
			// already queued.
			queue.postEvent(new KeyEvent(target, KeyEvent.KEY_TYPED, System.currentTimeMillis(),
					mods, KeyEvent.VK_UNDEFINED, keyStroke.getKeyChar()));
		} else {
			queue.postEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
					mods, keyStroke.getKeyCode(), KeyEvent.CHAR_UNDEFINED));
			queue.postEvent(new KeyEvent(target, KeyEvent.KEY_RELEASED, System.currentTimeMillis(),
					mods, keyStroke.getKeyCode(), KeyEvent.CHAR_UNDEFINED));
		}
	}
}
