package com.selriria.jusecase.components;

import java.util.NoSuchElementException;

/**
 * An exception thrown by ScriptedTable components if a column whose header prefixes a given name does not exist.
 *
 */
public class NoSuchColumnException extends NoSuchElementException {
	/**
	 * As a NoSuchElementException, it is caught by handlers for that type.
	 */
	public NoSuchColumnException(String message) {
		super(message);
	}
}
