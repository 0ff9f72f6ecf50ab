/*
 * Static helpers: a trim-and-lowercase normalizer, and a logger that prints only when a writer is
 * set.
 */
package com.selriria.jusecase;

import java.io.PrintWriter;

public class Utils {
	
	private static PrintWriter logWriter = null;
	private static int logLevel = 2;

	public static String commonFormat(String string) {
		return string.trim().toLowerCase();
	}

	protected static void setLogger(PrintWriter logWriter) {
		Utils.logWriter = logWriter;
	}
	
	protected static void setLogLevel(int logLevel) {
		Utils.logLevel = logLevel;
	}
	
	public static void log(String message, int level) {
		if (logWriter != null) {
			// Messages at or above the threshold, 2 by default, are printed.
			if (level >= logLevel) {
				logWriter.println("[Script engine log] " + message);
				logWriter.flush();
			}
		}
	}
	
}
