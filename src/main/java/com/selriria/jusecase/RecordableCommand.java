package com.selriria.jusecase;

/**
 * A command about to be recorded: the params to write and the params the component actually
 * holds. A command that waits for its params is written only once the two are equal, e.g. a
 * list that is replayed one item at a time.
 */
public class RecordableCommand {
	private String params = null;
	private String actual = null;
	private boolean waitForParams = false;

	public RecordableCommand(String params, String actual, boolean waitForParams) {
		this.params = params;
		this.actual = actual;
		this.waitForParams = waitForParams;
	}

	public boolean isComplete() {
		// A command that does not wait is always complete. A waiting one needs non-null params,
		// and a null actual never matches.
		return !waitForParams || params.equals(actual);
	}

	public String getParams() {
		return params;
	}
}
