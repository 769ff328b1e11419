// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.service.step.invoke;

import io.toro.gloop.service.AbstractGloopService;

/** A step of a service that invokes another service */
public class InvokeGloopStep {

	private AbstractGloopService gloopService;
	private String name;
	private String comments;
	private String originalComments;

	public AbstractGloopService getGloopService() {
		return gloopService;
	}

	public void setGloopService(AbstractGloopService gloopService) {
		this.gloopService = gloopService;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getOriginalComments() {
		return originalComments;
	}

	public void setOriginalComments(String originalComments) {
		this.originalComments = originalComments;
	}
}
