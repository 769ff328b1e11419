// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.exception;

public class GloopException extends Exception {

	private static final long serialVersionUID = 1L;

	public GloopException(String message) {
		super(message);
	}
}
