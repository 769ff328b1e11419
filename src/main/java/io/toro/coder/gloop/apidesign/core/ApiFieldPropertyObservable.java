/*
 * Presents one named property of another observable as an observable of its own, so that single
 * field can be bound or listed by itself. Reads and writes go through the source's
 * getPropertyValue and setPropertyValue. Each write through this object fires a change under the
 * "value" key.
 */
package io.toro.coder.gloop.apidesign.core;

import java.util.Objects;

public class ApiFieldPropertyObservable<T> extends ApiPropertyObservable<T> {

	public static final String P_VALUE = "value";
	
	private String property;
	private ApiPropertyObservable<T> source;
	
	public ApiFieldPropertyObservable(ApiPropertyObservable<T> model, String property) {
		this(null, model, property);
	}

	public ApiFieldPropertyObservable(ApiPropertyObservable<?> parent,
			ApiPropertyObservable<T> model, String property) {
		// Shares the source's model object instead of wrapping the source as the model.
		super(parent, model.getModel());
		this.source = model;
		this.property = property;
	}
	
	public String getProperty() {
		return property;
	}

	
	public ApiPropertyObservable<T> getSource() {
		return source;
	}

	public Object getValue() {
		return source.getPropertyValue(property);
	}
	
	public void setValue(Object value) {
		// The old value is read before the write so the event can carry both values.
		Object oldValue = getValue();
		source.setPropertyValue(property, value);
		firePropertyChange(P_VALUE, oldValue, value);
	}
	
	@Override
	public Object getPropertyValue(String propertyName) {
		if(Objects.equals(propertyName, property) ||
			P_VALUE.equals(propertyName))
			return getValue();
		else
			return source.getPropertyValue(propertyName);
	}
	
	@Override
	public boolean setPropertyValue(String propertyName, Object value) {
		if(Objects.equals(propertyName, property) ||
			P_VALUE.equals(propertyName)) {
			setValue(value);
			return true;
		}
		else {
			// Other names are passed to the source, and a successful write fires a value change
			// with null as both old and new value.
			if(source.setPropertyValue(propertyName, value)) {
				firePropertyChange(P_VALUE, null, null);
				return true;
			}
			return false;
		}
	}
	
	@Override
	public String getPath(boolean includeRoot) {
		StringBuilder stringBuilder = new StringBuilder();
		// The parent and its dot are skipped when its path is empty, so a field named url under an
		// empty-path parent gets the path url.
		if(getParent() != null && !getParent().getPath(includeRoot).isEmpty()) 
			stringBuilder.append(getParent().getPath(includeRoot)).append(".");
		stringBuilder.append(property);
		return stringBuilder.toString();
	}
}
