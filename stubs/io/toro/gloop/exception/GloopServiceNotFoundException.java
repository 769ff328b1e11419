// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.exception;

public class GloopServiceNotFoundException extends GloopException {

	private static final long serialVersionUID = 1L;

	public GloopServiceNotFoundException(String message) {
		super(message);
	}
}
