/*
 * Holds an operation's responses as one observable collection whose path segment is "responses",
 * appended after a dot when the parent has a non-empty path. Unlike the produce and tag lists, its
 * constructor leaves the elements' parents unchanged.
 */
package io.toro.coder.gloop.apidesign.core;

import java.util.List;

import org.eclipse.core.databinding.observable.list.WritableList;

public class OperationResponseListObservable
        extends ApiCollectionPropertyObservable<OperationResponseObservable, OperationObservable> {
    public OperationResponseListObservable(WritableList<OperationResponseObservable> collection,
                                           List<OperationResponseObservable> list,
                                           OperationObservable model) {
        super(collection, list, model);
    }
    @Override
    public String getPath(boolean includeRoot) {
        StringBuilder stringBuilder = new StringBuilder();
        if (getParent() != null && !getParent().getPath(includeRoot).isEmpty()) {
            stringBuilder.append(getParent().getPath(includeRoot)).append(".");
        }
        stringBuilder.append("responses");
        return stringBuilder.toString();
    }
}
