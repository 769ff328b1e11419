/*
 * Wraps a possibly null MockData model to bind its mock text and type. With no model, the getters
 * return null text and the JSON type. The setters fire change events even when there is no model
 * to write to; HeadersMockDataObservable overrides them to create the model first.
 */
package io.toro.coder.gloop.apidesign.core;

import io.toro.gloop.api.rest.MockData;
import io.toro.gloop.api.rest.MockData.MockDataType;

public class MockDataObservable extends ApiPropertyObservable<MockData> {

	public static final String P_MOCK_DATA_TYPE = "mockDataType";
	public static final String P_MOCK_DATA = "mockData";
	
	public MockDataObservable(ApiPropertyObservable<?> parent, MockData model) {
		super(parent, model);
	}

	public String getMockData() {
		return model != null ? model.getMockData() : null;
	}
	
	public MockData.MockDataType getMockDataType() {
		return model != null ? model.getMockDataType() : MockDataType.JSON;
	}
	
	public void setMockData(String mockData) {
		// With no model the old value stays null and the new value is not stored, yet listeners
		// still get the event.
		String oldMockData = null;
		if(model != null) {
			oldMockData = model.getMockData();
			model.setMockData(mockData);
		}
		firePropertyChange(P_MOCK_DATA, oldMockData, mockData);
	}
	
	public void setMockDataType(MockData.MockDataType mockDataType) {
		MockDataType oldMockDataType = null;
		if(model != null) {
			oldMockDataType = model.getMockDataType();
			model.setMockDataType(mockDataType);
		}
		firePropertyChange(P_MOCK_DATA_TYPE, oldMockDataType, mockDataType);
	}

	@Override
	public boolean setPropertyValue(String propertyName, Object value) {
		if(P_MOCK_DATA.equals(propertyName)) {
			// A non-String value makes this cast throw ClassCastException.
			setMockData((String) value);
			return true;
		}
		else if(P_MOCK_DATA_TYPE.equals(propertyName)) {
			// An enum value is used as is. A String is resolved by exact constant name through
			// valueOf, which throws IllegalArgumentException for unknown names.
			if(value instanceof MockDataType) {
				setMockDataType((MockDataType) value);
				return true;
			}
			else if(value instanceof String) {
				setMockDataType(MockDataType.valueOf((String) value));
				return true;
			}
		}
		// A mockDataType value of any other type, null included, falls through to the base class.
		return super.setPropertyValue(propertyName, value);
	}

	@Override
	public Object getPropertyValue(String propertyName) {
		if(P_MOCK_DATA.equals(propertyName))
			return getMockData();
		else if(P_MOCK_DATA_TYPE.equals(propertyName))
			return getMockDataType();
		else
			return super.getPropertyValue(propertyName);
	}
	
	
}
