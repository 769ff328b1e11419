// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.object.property;

/**
 * A field of a Gloop model, holding values of type T.
 */
public abstract class GloopObject<T> {

	private String name;
	private boolean array;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isArray() {
		return array;
	}

	public void setArray(boolean array) {
		this.array = array;
	}
}
