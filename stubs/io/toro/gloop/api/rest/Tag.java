// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.api.rest;

public class Tag implements Cloneable {

	private String name;
	private String description;
	private ExternalDocumentation externalDocumentation = new ExternalDocumentation();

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

	public ExternalDocumentation getExternalDocumentation() {
		return externalDocumentation;
	}

	public void setExternalDocumentation(ExternalDocumentation externalDocumentation) {
		this.externalDocumentation = externalDocumentation;
	}

	@Override
	public Tag clone() throws CloneNotSupportedException {
		Tag copy = (Tag) super.clone();
		copy.externalDocumentation = externalDocumentation.copy();
		return copy;
	}
}
