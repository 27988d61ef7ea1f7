package com.evtenor.app.exception;

/**
 * Thrown when a lookup finds no object.
 */
public class FinderException extends Exception {

	public FinderException(String message) {
		super(message);
	}

}
