package com.selriria.jusecase;

import com.selriria.jusecase.components.ScriptedButton;
import com.selriria.jusecase.components.ScriptedTextField;
import com.selriria.jusecase.components.ScriptedToggleButton;

import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.apache.log4j.Logger;

/**
 * Singleton that holds every command by name, attaches commands to components and replays
 * scripts.
 */
public class ScriptEngine {
	private static ScriptEngine instance = null;
	private final Logger logger = Logger.getLogger("jusecase.ScriptEngine");
	/**
	 * Commands register from any thread while replay reads them. Replay locks this same map to
	 * iterate.
	 */
	private Map commands = new Hashtable();

	private ScriptEngine() {
		// in place before the first user event, so that the first click is recorded
		JUsecaseEventQueue.getInstance();
	}

	public static synchronized ScriptEngine getInstance() {
		if (instance == null)
			instance = new ScriptEngine();
		return instance;
	}

	/**
	 * A later command of the same name replaces the earlier one.
	 */
	void register(ScriptedCommand command) {
		commands.put(command.getCommandName(), command);
	}

	public void monitor(String command, JButton button) {
		new ScriptedButton(command, button);
	}

	public void monitor(String selectCommand, String deselectCommand, JToggleButton button) {
		// Both commands listen on the one button, and each records only the clicks that reach its
		// own state.
		new ScriptedToggleButton(selectCommand, button, true);
		new ScriptedToggleButton(deselectCommand, button, false);
	}

	/**
	 * The int is kept in the signature for callers; it has no effect here.
	 */
	public void monitor(String command, JTextField textField, int i) {
		new ScriptedTextField(command, textField);
	}

	/**
	 * Reads the script and replays its lines in order on a thread of its own.
	 * @return the replay thread, which a caller off the event dispatch thread may join.
	 * @throws IOException if the script cannot be read.
	 */
	public Thread replayShortcut(String fileName) throws IOException {
		final List lines = new Vector();
		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		try {
			// The whole file is read before the thread starts, so an unreadable script fails in
			// the caller rather than on the replay thread.
			for (String line = reader.readLine(); line != null; line = reader.readLine())
				lines.add(line);
		} finally {
			reader.close();
		}
		Thread thread = new Thread("JUsecase replay of " + fileName) {
			public void run() {
				// One semaphore for every line: each line waits for its own release before the
				// next starts, so lines run strictly in order.
				Semaphore done = new Semaphore();
				for (int i = 0; i < lines.size(); i++)
					replay((String)lines.get(i), done);
			}
		};
		thread.start();
		return thread;
	}

	/**
	 * Performs the line on the event dispatch thread with the command's expected params set, and
	 * waits until the events that the command posted have been dispatched.
	 */
	private void replay(String line, final Semaphore done) {
		ScriptedCommand match = null;
		synchronized (commands) {
			Iterator iter = commands.values().iterator();
			while (iter.hasNext()) {
				ScriptedCommand command = (ScriptedCommand)iter.next();
				// The longest matching name wins, e.g. "fill name x" goes to "fill name", not
				// "fill". This is a prefix test only, so "filler" would also match "fill".
				if (line.startsWith(command.getCommandName()) && (match == null ||
						command.getCommandName().length() > match.getCommandName().length()))
					match = command;
			}
		}
		if (match == null) {
			Feedback.print("JUsecase error: no command for script line '" + line + "'");
			// An unknown line is reported and skipped, and the rest of the script still runs.
			return;
		}
		final ScriptedCommand command = match;
		String rest = line.substring(command.getCommandName().length());
		// Only one separating space is dropped, e.g. "fill  y" gives params " y".
		final String params = rest.startsWith(" ") ? rest.substring(1) : rest;
		logger.info("replaying '" + command.getCommandName() + "' with params '" + params + "'");
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				// Set on the event dispatch thread before performCommand, so any recordCommand it
				// triggers writes the script's params.
				command.expectedParams = params;
				try {
					command.performCommand(params);
				} finally {
					// queued behind the events that performCommand posted
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							command.expectedParams = null;
							done.release();
						}
					});
				}
			}
		});
		// Pairs with the release queued after performCommand; the replay thread blocks here until
		// that runnable has run.
		done.acquire();
	}
}
