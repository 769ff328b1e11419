/*
 * Operation parameter observable for the request body that differs from its base only in labelling
 * itself "bodyParameter" in dotted paths.
 */
package io.toro.coder.gloop.apidesign.core;

import io.toro.gloop.api.rest.OperationParameter;

public class OperationBodyParameterObservable extends OperationParameterObservable {

	public OperationBodyParameterObservable(OperationParameter operationParameter, OperationObservable operationObservable) {
		super(operationParameter, operationObservable);
	}
	
	@Override
	public String getPath(boolean includeRoot) {
		StringBuilder stringBuilder = new StringBuilder();
		if(getParent() != null && !getParent().getPath(includeRoot).isEmpty()) 
			stringBuilder.append(getParent().getPath(includeRoot)).append(".");
		// With parent path "ops.get" the result is "ops.get.bodyParameter".
		stringBuilder.append("bodyParameter");
		return stringBuilder.toString();
	}
}
