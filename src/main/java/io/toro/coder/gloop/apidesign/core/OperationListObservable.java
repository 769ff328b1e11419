/*
 * Collection observable for the operations under a path, with the PathObservable as its source.
 */
package io.toro.coder.gloop.apidesign.core;

import java.util.List;

import org.eclipse.core.databinding.observable.list.WritableList;

public class OperationListObservable extends ApiCollectionPropertyObservable<OperationObservable, PathObservable> {

	public OperationListObservable(WritableList<OperationObservable> collection, List<OperationObservable> list, PathObservable model) {
		// Unlike the consumes list, this constructor leaves each operation's parent unchanged.
		super(collection, list, model);
	}
	
	@Override
	public String getPath(boolean includeRoot) {
		StringBuilder stringBuilder = new StringBuilder();
		if(getParent() != null && !getParent().getPath(includeRoot).isEmpty()) 
			stringBuilder.append(getParent().getPath(includeRoot)).append(".");
		// The label is fixed, so with no parent or an empty parent path the result is just
		// "operations".
		stringBuilder.append("operations");
		return stringBuilder.toString();
	}
}
