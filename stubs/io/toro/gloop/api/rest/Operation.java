// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.api.rest;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Operation implements Cloneable {

	private String description;
	private String summary;
	private ExternalDocumentation externalDocumentation = new ExternalDocumentation();
	private List<OperationParameter> parameters = new ArrayList<>();
	private List<OperationResponse> responses = new ArrayList<>();
	private Set<String> tags = new LinkedHashSet<>();
	private List<String> consumes = new ArrayList<>();
	private List<String> produces = new ArrayList<>();
	private String operationLocation;
	private String operationType;
	private OperationParameter bodyParameter;
	private boolean deprecated;
	private boolean mock;
	private String responseCodeField;
	private String operationId;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public ExternalDocumentation getExternalDocumentation() {
		return externalDocumentation;
	}

	public List<OperationParameter> getParameters() {
		return parameters;
	}

	public List<OperationResponse> getResponses() {
		return responses;
	}

	public Set<String> getTags() {
		return tags;
	}

	public List<String> getConsumes() {
		return consumes;
	}

	public List<String> getProduces() {
		return produces;
	}

	public String getOperationLocation() {
		return operationLocation;
	}

	public void setOperationLocation(String operationLocation) {
		this.operationLocation = operationLocation;
	}

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public OperationParameter getBodyParameter() {
		return bodyParameter;
	}

	public void setBodyParameter(OperationParameter bodyParameter) {
		this.bodyParameter = bodyParameter;
	}

	public boolean isDeprecated() {
		return deprecated;
	}

	public void setDeprecated(boolean deprecated) {
		this.deprecated = deprecated;
	}

	public boolean isMock() {
		return mock;
	}

	public void setMock(boolean mock) {
		this.mock = mock;
	}

	public String getResponseCodeField() {
		return responseCodeField;
	}

	public void setResponseCodeField(String responseCodeField) {
		this.responseCodeField = responseCodeField;
	}

	public String getOperationId() {
		return operationId;
	}

	public void setOperationId(String operationId) {
		this.operationId = operationId;
	}

	@Override
	public Operation clone() throws CloneNotSupportedException {
		Operation copy = (Operation) super.clone();
		copy.externalDocumentation = externalDocumentation.copy();
		copy.parameters = new ArrayList<>();
		for (OperationParameter parameter : parameters)
			copy.parameters.add(parameter.clone());
		copy.responses = new ArrayList<>();
		for (OperationResponse response : responses)
			copy.responses.add(response.clone());
		copy.tags = new LinkedHashSet<>(tags);
		copy.consumes = new ArrayList<>(consumes);
		copy.produces = new ArrayList<>(produces);
		copy.bodyParameter = bodyParameter == null ? null : bodyParameter.clone();
		return copy;
	}
}
