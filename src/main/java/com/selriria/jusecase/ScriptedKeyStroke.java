package com.selriria.jusecase;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class ScriptedKeyStroke extends ScriptedCommand 
	implements KeyEventDispatcher {

	private KeyStroke keyStroke = null;
	private Runnable detected = null;
	private Runnable processed = null;
	private JComponent focusComponent = null;
	private Logger logger = Logger.getLogger("jusecase.ScriptedKeyStroke");	
	
	public ScriptedKeyStroke(String command, KeyStroke keyStroke,
			JComponent focusComponent, Runnable detected, Runnable processed) {
		super(command);
		this.keyStroke = keyStroke;
		this.detected = detected;
		this.processed = processed;
		this.focusComponent = focusComponent;
		KeyboardFocusManager kfm = 
			KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// Registration happens once per instance, so every ScriptedKeyStroke sees every key event
		// in the application from construction on.
		kfm.addKeyEventDispatcher(this);
	}
	
	protected KeyStroke getKeyStroke() {
		return keyStroke;
	}

	public void performCommand(String params) {
		logger.info("posting key press events to the event queue. " +
				"keystroke = " + keyStroke);
		// Focus is taken first so the posted key events reach focusComponent rather than whichever
		// component held focus before.
		if (focusComponent != null)
			focusComponent.grabFocus();
		keyPress(keyStroke);
	}

	protected void detected() {
		// The command is recorded before the detected Runnable runs, so recording precedes any
		// side effect of that Runnable.
		recordCommand();
		if (detected != null) {
			logger.info("running detected Runnable for keystroke " + 
					keyStroke);
			detected.run();
		}
	}
	
	protected void processed()  {		
		if (processed != null) {
			logger.info("running processed Runnable for keystroke " 
					+ keyStroke);
			processed.run();	
		}
	}
	
	/**
	 * Called before the key event is dispatched to its target; the event
	 * itself is always passed on unchanged.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		KeyStroke eKeyStroke = KeyStroke.getKeyStrokeForEvent(e); 
		if (enabled) {
			// getKeyStrokeForEvent keeps pressed, released and typed strokes distinct, so only
			// events of the configured type match.
			if (eKeyStroke.equals(keyStroke)) {
				logger.info("detected keystroke for command '" + 
						getCommandName() + "'");
				// take steps before the event reaches its target.
				detected();

				/* 
				 * Queued on the event dispatch thread so that it runs after the 
				 * event has been handled, marking the end of keystroke processing.
				 */
				SwingUtilities.invokeLater(
						new Runnable() {
							@Override
							public void run() {
								processed();
								logger.debug("keystroke " + keyStroke + 
										" processed");
							}
						});
			}
		}

		// Returning false lets the event be dispatched to its target as usual.
		return false;
	}
	
}
