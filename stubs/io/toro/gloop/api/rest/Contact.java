// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.api.rest;

public class Contact {

	private String email;
	private String name;
	private String url;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
