/*
 * Observable of a Gloop string; the factory makes one for each GloopString.
 */
package io.toro.coder.gloop.core.model;

import io.toro.gloop.object.property.GloopString;

public class GloopStringObservable extends GloopObjectObservable<GloopString> {

	public GloopStringObservable(GloopModelObservable parent, GloopString gloopString) {
		super(parent, gloopString);
	}
}
