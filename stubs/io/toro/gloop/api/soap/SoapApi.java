// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.api.soap;

import io.toro.gloop.api.Api;

import java.util.ArrayList;
import java.util.List;

public class SoapApi extends Api {

	/** The namespaces of the services this API offers */
	private List<String> operations = new ArrayList<>();
	private String documentation;

	public List<String> getOperations() {
		return operations;
	}

	public String getDocumentation() {
		return documentation;
	}

	public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}
}
