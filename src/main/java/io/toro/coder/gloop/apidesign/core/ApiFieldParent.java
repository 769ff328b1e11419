/*
 * Exposes the field observables an object offers, both as a bindable observable list and as a
 * plain list.
 */
package io.toro.coder.gloop.apidesign.core;

import java.util.List;

import org.eclipse.core.databinding.observable.list.IObservableList;

public interface ApiFieldParent {

	IObservableList<ApiPropertyObservable<?>> getObservableProperties();
	
	List<ApiPropertyObservable<?>> getProperties();
}
