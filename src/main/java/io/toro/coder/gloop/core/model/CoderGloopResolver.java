package io.toro.coder.gloop.core.model;

import io.toro.gloop.resolver.GloopResolver;

/**
 * The resolver of the Gloop services of the IDE.
 */
public class CoderGloopResolver extends GloopResolver {

	/**
	 * @return a resolver that holds no service
	 */
	public static CoderGloopResolver empty() {
		// Each call returns a new resolver, so services added to one stay out of others.
		return new CoderGloopResolver();
	}
}
