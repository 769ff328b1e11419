// Stands in for the Gloop runtime library, which is not part of this repository.
package io.toro.gloop.api.rest;

public class MockData {

	/** The formats mock data can be written in */
	public enum MockDataType {
		JSON, XML
	}

	private String mockData;
	private MockDataType mockDataType = MockDataType.JSON;

	public String getMockData() {
		return mockData;
	}

	public void setMockData(String mockData) {
		this.mockData = mockData;
	}

	public MockDataType getMockDataType() {
		return mockDataType;
	}

	public void setMockDataType(MockDataType mockDataType) {
		this.mockDataType = mockDataType;
	}

	MockData copy() {
		MockData copy = new MockData();
		copy.mockData = mockData;
		copy.mockDataType = mockDataType;
		return copy;
	}
}
