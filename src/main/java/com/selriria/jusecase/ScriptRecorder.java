package com.selriria.jusecase;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.List;
import java.util.Vector;

/**
 * Writes recorded commands to a script, one line a command: the command name, then a space and
 * the params when there are any.
 */
public class ScriptRecorder {
	private PrintWriter writer = null;
	private List ignored = new Vector();

	ScriptRecorder(Writer writer) {
		this.writer = new PrintWriter(writer);
	}

	/**
	 * Commands of this name are not written.
	 */
	public void ignore(String commandName) {
		ignored.add(commandName);
	}

	synchronized void record(String commandName, RecordableCommand command) {
		// An incomplete command is dropped, not held back; a later complete one writes the line.
		if (!ignored.contains(commandName) && command.isComplete()) {
			String params = command.getParams();
			// Empty params give the bare name, e.g. "press ok" with no trailing space. Null params
			// throw.
			writer.println(params.equals("") ? commandName : commandName + " " + params);
			// Flushed after every line, so the file is current while recording still runs.
			writer.flush();
		}
	}

	synchronized void close() {
		writer.close();
	}
}
