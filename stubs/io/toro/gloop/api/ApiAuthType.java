// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.api;

/** The ways a client of an API authenticates */
public enum ApiAuthType {
	BASIC, TOKEN
}
