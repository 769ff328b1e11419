// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.api.rest;

import io.toro.gloop.api.Api;

import java.util.ArrayList;
import java.util.List;

public class RestApi extends Api {

	private Info info = new Info();
	private ExternalDocumentation externalDocumentation = new ExternalDocumentation();
	private List<Tag> tags = new ArrayList<>();
	private List<Path> paths = new ArrayList<>();
	private List<String> consumes = new ArrayList<>();
	private List<String> produces = new ArrayList<>();
	private String basePath;

	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	public ExternalDocumentation getExternalDocumentation() {
		return externalDocumentation;
	}

	public void setExternalDocumentation(ExternalDocumentation externalDocumentation) {
		this.externalDocumentation = externalDocumentation;
	}

	public List<Tag> getTags() {
		return tags;
	}

	public List<Path> getPaths() {
		return paths;
	}

	public List<String> getConsumes() {
		return consumes;
	}

	public List<String> getProduces() {
		return produces;
	}

	public String getBasePath() {
		return basePath;
	}

	public void setBasePath(String basePath) {
		this.basePath = basePath;
	}
}
