// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.resolver;

import io.toro.gloop.exception.GloopServiceNotFoundException;
import io.toro.gloop.service.AbstractGloopService;

import java.util.HashMap;
import java.util.Map;

/** Finds the services of a Gloop package by their namespace */
public class GloopResolver {

	private final Map<String, AbstractGloopService> services = new HashMap<>();

	/**
	 * Holds the service under its name, which is its namespace.
	 */
	public void addService(AbstractGloopService service) {
		services.put(service.getName(), service);
	}

	public AbstractGloopService resolveService(String namespace) throws GloopServiceNotFoundException {
		AbstractGloopService service = services.get(namespace);
		if (service == null)
			throw new GloopServiceNotFoundException("No service '" + namespace + "'");
		return service;
	}
}
