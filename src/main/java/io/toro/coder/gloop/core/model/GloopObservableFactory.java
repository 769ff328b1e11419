package io.toro.coder.gloop.core.model;

import io.toro.gloop.object.property.GloopInteger;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.object.property.GloopString;
import io.toro.gloop.resolver.GloopResolver;

public abstract class GloopObservableFactory {

	private GloopObservableFactory() {}

	/**
	 * Makes the observable of a Gloop object of its kind; a model's holds one
	 * observable per property, made the same way.
	 *
	 * @param resolver  the resolver of the services the object belongs to; not needed
	 *  for the objects made here
	 * @param resolveReferences  always false from the callers here, and so not read
	 */
	public static GloopObjectObservable<?> make(GloopResolver resolver, boolean resolveReferences,
			GloopModelObservable parent, GloopObject<?> gloopObject) {
		// Models are checked first. Their properties are made recursively, each with the new model
		// observable as parent, so the depth follows the model nesting.
		if (gloopObject instanceof GloopModel) {
			GloopModelObservable modelObservable = new GloopModelObservable(parent, (GloopModel) gloopObject);
			for (GloopObject<?> property : ((GloopModel) gloopObject).getGloopProperties())
				modelObservable.getProperties().add(make(resolver, resolveReferences, modelObservable, property));
			return modelObservable;
		}
		if (gloopObject instanceof GloopString)
			return new GloopStringObservable(parent, (GloopString) gloopObject);
		if (gloopObject instanceof GloopInteger)
			return new GloopNumberObservable(parent, (GloopInteger) gloopObject);
		// Any other kind gets the plain observable, so every property has one.
		return new GloopObjectObservable<>(parent, gloopObject);
	}
}
