// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.api.rest;

public class OperationParameter implements Cloneable {

	private String name;
	private String description;
	private OperationParameterType type;
	private boolean deprecated;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public OperationParameterType getType() {
		return type;
	}

	public void setType(OperationParameterType type) {
		this.type = type;
	}

	public boolean isDeprecated() {
		return deprecated;
	}

	public void setDeprecated(boolean deprecated) {
		this.deprecated = deprecated;
	}

	@Override
	public OperationParameter clone() throws CloneNotSupportedException {
		return (OperationParameter) super.clone();
	}
}
