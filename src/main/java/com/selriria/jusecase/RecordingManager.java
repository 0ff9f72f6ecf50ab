package com.selriria.jusecase;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Keeps the active recorders, one per script file, and hands each recorded command to all of them.
 */
public class RecordingManager {
	private static final Logger logger = Logger.getLogger("jusecase.RecordingManager");
	private static Map recorders = new Hashtable();

	/**
	 * Creates or truncates the file and starts recording to it.
	 * @return the new recorder, or null if the file cannot be opened.
	 */
	public static synchronized ScriptRecorder addRecorder(String fileName) {
		try {
			// FileWriter truncates an existing file. The recorder owns the writer from here on,
			// and stopRecorder closes it.
			ScriptRecorder recorder = new ScriptRecorder(new FileWriter(fileName));
			recorders.put(fileName, recorder);
			logger.info("recording to '" + fileName + "'");
			return recorder;
		} catch (IOException e) {
			// The error goes to the user instead of being thrown, so callers must check for null.
			Feedback.print("JUsecase error: unable to record to '" + fileName + "': " + e.getMessage());
			return null;
		}
	}

	/**
	 * Stops and closes the recorder of the file, if there is one.
	 */
	public static synchronized void stopRecorder(String fileName) {
		ScriptRecorder recorder = (ScriptRecorder)recorders.remove(fileName);
		if (recorder != null) {
			recorder.close();
			logger.info("stopped recording to '" + fileName + "'");
		}
	}

	/**
	 * Synchronized with addRecorder and stopRecorder, so a recorder is never removed or closed
	 * while a command is being written to it.
	 */
	static synchronized void record(String commandName, RecordableCommand command) {
		Iterator iter = recorders.values().iterator();
		while (iter.hasNext()) {
			((ScriptRecorder)iter.next()).record(commandName, command);
		}
	}
}
