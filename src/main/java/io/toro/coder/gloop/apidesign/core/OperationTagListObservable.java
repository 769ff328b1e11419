/*
 * Wraps an operation's tags in one observable collection whose path segment is "tags". The
 * constructor reparents every element already in the collection to this list, so tag paths are
 * built through "tags". Elements added later are not reparented here.
 */
package io.toro.coder.gloop.apidesign.core;

import java.util.List;

import org.eclipse.core.databinding.observable.list.WritableList;

//expands "tags" into unique (observable) entity
public class OperationTagListObservable
        extends ApiCollectionPropertyObservable<ApiPropertyObservable<String>, OperationObservable> {
    public OperationTagListObservable(WritableList<ApiPropertyObservable<String>> collection,
                                      List<ApiPropertyObservable<String>> list,
                                      OperationObservable source) {
        super(collection, list, source);
        //reset parent to list
        collection.forEach(element -> element.setParent(this));
    }

    @Override
    public String getPath(boolean includeRoot) {
        StringBuilder stringBuilder = new StringBuilder();
        // e.g. parent path "orders.get" gives "orders.get.tags"; a missing or empty parent path
        // gives just "tags".
        if (getParent() != null && !getParent().getPath(includeRoot).isEmpty()) {
            stringBuilder.append(getParent().getPath(includeRoot)).append(".");
        }
        stringBuilder.append("tags");
        return stringBuilder.toString();
    }
}
