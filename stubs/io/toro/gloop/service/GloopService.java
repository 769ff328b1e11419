// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.service;

public class GloopService extends AbstractGloopService {

	public GloopService(String namespace) {
		setName(namespace);
	}
}
