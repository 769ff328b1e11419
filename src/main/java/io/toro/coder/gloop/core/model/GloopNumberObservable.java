/*
 * Observable of a Gloop integer; the factory makes one for each GloopInteger and adds nothing.
 */
package io.toro.coder.gloop.core.model;

import io.toro.gloop.object.property.GloopInteger;

public class GloopNumberObservable extends GloopObjectObservable<GloopInteger> {

	public GloopNumberObservable(GloopModelObservable parent, GloopInteger gloopInteger) {
		super(parent, gloopInteger);
	}
}
