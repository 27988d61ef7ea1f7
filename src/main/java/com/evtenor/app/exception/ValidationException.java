package com.evtenor.app.exception;

/**
 * Thrown inside a validation method to stop at the first failing check.
 */
public class ValidationException extends Exception {

}
