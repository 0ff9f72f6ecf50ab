package com.selriria.jusecase;

/**
 * Shows messages to the user on standard error.
 */
public class Feedback {
	/**
	 * Standard error keeps these messages apart from what the program prints on standard output.
	 */
	public static void print(String message) {
		System.err.println(message);
	}
}
