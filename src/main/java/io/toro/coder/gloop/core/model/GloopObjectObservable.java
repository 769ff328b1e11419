/*
 * Wraps one Gloop object together with the model observable that holds it. The name and array flag
 * are read straight from the object. A rename writes into the object and then fires a name event
 * carrying the old and new names.
 */
package io.toro.coder.gloop.core.model;

import io.toro.coder.core.databind.model.PropertyObservable;
import io.toro.gloop.object.property.GloopObject;

/**
 * An observable of a Gloop object, such as a field of a service's input or output.
 */
public class GloopObjectObservable<T extends GloopObject<?>> extends PropertyObservable {

	public static final String P_NAME = "name";

	protected final GloopModelObservable parent;
	protected final T gloopObject;

	public GloopObjectObservable(GloopModelObservable parent, T gloopObject) {
		this.parent = parent;
		this.gloopObject = gloopObject;
	}

	public T getGloopObject() {
		return gloopObject;
	}

	public String getName() {
		return gloopObject.getName();
	}

	public void setName(String name) {
		String oldName = gloopObject.getName();
		gloopObject.setName(name);
		// Fired after the write, so a listener reading the object already sees the new name.
		firePropertyChange(P_NAME, oldName, name);
	}

	public boolean isArray() {
		return gloopObject.isArray();
	}
}
