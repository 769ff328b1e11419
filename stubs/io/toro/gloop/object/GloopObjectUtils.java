// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.object;

public abstract class GloopObjectUtils {

	private GloopObjectUtils() {}

	/**
	 * @return the name without surrounding white space and with each run of inner
	 *  white space turned into '_', or null for null
	 */
	public static String sanitiseObjectName(String name) {
		return name == null ? null : name.trim().replaceAll("\\s+", "_");
	}
}
