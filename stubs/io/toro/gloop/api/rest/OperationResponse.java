// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.api.rest;

public class OperationResponse implements Cloneable {

	private int code;
	private String body;
	private String headers;
	private String description;
	private MockData responseBodyMockData;
	private MockData headersMockData;

	public OperationResponse(int code, String body, String headers, String description) {
		this.code = code;
		this.body = body;
		this.headers = headers;
		this.description = description;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getHeaders() {
		return headers;
	}

	public void setHeaders(String headers) {
		this.headers = headers;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public MockData getResponseBodyMockData() {
		return responseBodyMockData;
	}

	public void setResponseBodyMockData(MockData responseBodyMockData) {
		this.responseBodyMockData = responseBodyMockData;
	}

	public MockData getHeadersMockData() {
		return headersMockData;
	}

	public void setHeadersMockData(MockData headersMockData) {
		this.headersMockData = headersMockData;
	}

	@Override
	public OperationResponse clone() throws CloneNotSupportedException {
		OperationResponse copy = (OperationResponse) super.clone();
		copy.responseBodyMockData = responseBodyMockData == null ? null : responseBodyMockData.copy();
		copy.headersMockData = headersMockData == null ? null : headersMockData.copy();
		return copy;
	}
}
