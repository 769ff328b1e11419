// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.service;

import io.toro.gloop.object.property.GloopModel;

public abstract class AbstractGloopService {

	private String name;
	private String comments;
	private GloopModel input = new GloopModel();
	private GloopModel output = new GloopModel();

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

	public GloopModel getInput() {
		return input;
	}

	public GloopModel getOutput() {
		return output;
	}
}
