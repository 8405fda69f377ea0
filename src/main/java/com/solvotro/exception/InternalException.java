package com.solvotro.exception;

/**
 * Checked exception for a failure inside the program's own services, such as a mail that could
 * not be sent.
 */
public class InternalException extends Exception {
	/**
	 * Fixed serialization version; change it only when the serialized form changes.
	 */
	private static final long serialVersionUID = 1L;

	public InternalException(String message, Throwable cause) {
		super(message, cause);
	}
}
