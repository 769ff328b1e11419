/*
 * Groups a list of child observables with an observable view of that list and an owning source
 * observable R, so the collection can act as a parent in the path chain of its elements.
 */
package io.toro.coder.gloop.apidesign.core;

import java.util.List;

import org.eclipse.core.databinding.observable.list.IObservableList;

public abstract class ApiCollectionPropertyObservable<T, R extends ApiPropertyObservable<?>> extends ApiPropertyObservable<Void> {
	
	private IObservableList<T> collection;
	private R source;
	private List<T> list;

	public ApiCollectionPropertyObservable(IObservableList<T> collection, List<T> list, R source) {
		super(null);
		this.collection = collection;
		this.list = list;
		this.source = source;
	}
	
	public IObservableList<T> getCollection(){
		return collection;
	}

	
	public List<T> getList() {
		return list;
	}

	
	public R getSource() {
		return source;
	}

	
	/**
	 * Returning an empty string makes child getPath implementations skip this node and its dot,
	 * because they append a parent only when its path is non-empty.
	 */
	@Override
	public String getPath(boolean includeRoot) {
		return "";
	}
}
