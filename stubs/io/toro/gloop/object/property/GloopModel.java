// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.object.property;

import java.util.ArrayList;
import java.util.List;

public class GloopModel extends GloopObject<Object> {

	private final List<GloopObject<?>> gloopProperties = new ArrayList<>();

	public List<GloopObject<?>> getGloopProperties() {
		return gloopProperties;
	}
}
