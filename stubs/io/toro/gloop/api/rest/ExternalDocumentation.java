// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.api.rest;

public class ExternalDocumentation {

	private String description;
	private String url;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	ExternalDocumentation copy() {
		ExternalDocumentation copy = new ExternalDocumentation();
		copy.description = description;
		copy.url = url;
		return copy;
	}
}
