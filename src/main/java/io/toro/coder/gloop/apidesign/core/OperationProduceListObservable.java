/*
 * Holds an operation's list of produced values as one observable collection whose path segment is
 * "produces". The constructor makes this list the parent of every element already in the
 * collection. As a result, each element's path is built through this list rather than directly
 * through the operation.
 */
package io.toro.coder.gloop.apidesign.core;

import java.util.List;

import org.eclipse.core.databinding.observable.list.WritableList;

public class OperationProduceListObservable
        extends ApiCollectionPropertyObservable<ApiPropertyObservable<String>, OperationObservable> {
    public OperationProduceListObservable(WritableList<ApiPropertyObservable<String>> collection,
                                          List<ApiPropertyObservable<String>> list,
                                          OperationObservable model) {
        super(collection, list, model);
        //reset parent to list
        collection.forEach(element -> element.setParent(this));
    }
    @Override
    public String getPath(boolean includeRoot) {
        StringBuilder stringBuilder = new StringBuilder();
        // e.g. parent path "orders.get" gives "orders.get.produces"; a missing or empty parent
        // path gives just "produces".
        if (getParent() != null && !getParent().getPath(includeRoot).isEmpty()) {
            stringBuilder.append(getParent().getPath(includeRoot)).append(".");
        }
        stringBuilder.append("produces");
        return stringBuilder.toString();
    }
}
