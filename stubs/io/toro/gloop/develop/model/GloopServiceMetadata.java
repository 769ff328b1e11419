// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.develop.model;

import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.service.AbstractGloopService;

/** What an editor shows of a service */
public class GloopServiceMetadata {

	private final AbstractGloopService service;

	public GloopServiceMetadata(AbstractGloopService service) {
		this.service = service;
	}

	public String getName() {
		return service.getName();
	}

	public GloopModel getInput() {
		return service.getInput();
	}

	public GloopModel getOutput() {
		return service.getOutput();
	}

	public String getComments() {
		return service.getComments();
	}
}
