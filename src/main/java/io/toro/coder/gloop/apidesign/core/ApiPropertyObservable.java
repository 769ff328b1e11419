/*
 * Base observable for the API design model. It holds a model object and an optional parent, and
 * builds a dotted path by joining each ancestor's non-empty path with this node's label.
 */
package io.toro.coder.gloop.apidesign.core;

import io.toro.coder.core.databind.model.PropertyObservable;

public class ApiPropertyObservable<T> extends PropertyObservable {

	protected ApiPropertyObservable<?> parent;
	protected T model;
	
	public ApiPropertyObservable(ApiPropertyObservable<?> parent, T model){
		this.model = model;
		this.parent = parent;
	}
	
	public ApiPropertyObservable(T model) {
		this(null, model);
	}
	
	public ApiPropertyObservable<?> getParent() {
		return parent;
	}
	
	public void setParent(ApiPropertyObservable<?> parent) {
		this.parent = parent;
	}

	public T getModel() {
		return model;
	}

	public String getPath() {
		return getPath(false);
	}
	
	/**
	 * The label is String.valueOf(model), so a null model yields "null"; a parent path "api" and a
	 * model printing as "x" give "api.x". includeRoot is only handed up the chain.
	 */
	public String getPath(boolean includeRoot) {
		StringBuilder stringBuilder = new StringBuilder();
		if(getParent() != null && !getParent().getPath(includeRoot).isEmpty())
			stringBuilder.append(getParent().getPath(includeRoot)).append(".");
		stringBuilder.append(String.valueOf(model));
		return stringBuilder.toString();
	}
}
