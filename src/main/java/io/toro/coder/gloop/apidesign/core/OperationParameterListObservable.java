/*
 * Exposes an operation's parameter observables as one list property whose path is the parent
 * operation's path followed by the parameters name.
 */
package io.toro.coder.gloop.apidesign.core;

import java.util.List;

import org.eclipse.core.databinding.observable.list.WritableList;

public class OperationParameterListObservable extends ApiCollectionPropertyObservable<OperationParameterObservable, OperationObservable> {

	public OperationParameterListObservable(WritableList<OperationParameterObservable> collection, List<OperationParameterObservable> list, OperationObservable model) {
		super(collection, list, model);
	}
	
	@Override
	public String getPath(boolean includeRoot) {
		StringBuilder stringBuilder = new StringBuilder();
		if(!getParent().getPath(includeRoot).isEmpty())
			stringBuilder.append(getParent().getPath(includeRoot)).append(".").append(OperationObservable.P_PARAMETERS);
		return stringBuilder.toString();
	}

}
