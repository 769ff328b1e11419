// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.api.rest;

/** Where the value of an operation parameter is sent */
public enum OperationParameterType {
	QUERY, PATH, HEADER, FORM
}
