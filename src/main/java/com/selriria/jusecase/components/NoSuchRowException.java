package com.selriria.jusecase.components;

import java.util.NoSuchElementException;

/**
 * An exception thrown by ScriptedTable components if a row matching a given string does not exist.
 *
 */
public class NoSuchRowException extends NoSuchElementException {
	/**
	 * As a NoSuchElementException, it is caught by handlers for that type.
	 */
	public NoSuchRowException(String message) {
		super(message);
	}
}
