package io.toro.coder.gloop.core.model;

import io.toro.gloop.object.property.GloopModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * An observable of a Gloop model, holding an observable for each of its properties.
 */
public class GloopModelObservable extends GloopObjectObservable<GloopModel> {

	/**
	 * Filled by GloopObservableFactory after construction, in the order of the model's properties.
	 */
	private final List<GloopObjectObservable<?>> properties = new ArrayList<>();

	public GloopModelObservable(GloopModelObservable parent, GloopModel gloopModel) {
		super(parent, gloopModel);
	}

	public List<GloopObjectObservable<?>> getProperties() {
		return properties;
	}

	/**
	 * @return the property of the given name, or null if there is none
	 */
	public GloopObjectObservable<?> getChild(String name) {
		// A null name finds nothing, even a property whose name is null. Among equal names, the
		// first one wins.
		if (name == null)
			return null;
		return properties.stream().filter(property -> Objects.equals(property.getName(), name)).findFirst().orElse(null);
	}
}
