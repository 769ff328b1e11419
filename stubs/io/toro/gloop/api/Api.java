// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.api;

import java.util.ArrayList;
import java.util.List;

public abstract class Api {

	private String name;
	private boolean enabled;
	private List<ApiAuthType> authTypes = new ArrayList<>();
	private List<String> groups = new ArrayList<>();
	private List<String> users = new ArrayList<>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public List<ApiAuthType> getAuthTypes() {
		return authTypes;
	}

	public List<String> getGroups() {
		return groups;
	}

	public List<String> getUsers() {
		return users;
	}
}
