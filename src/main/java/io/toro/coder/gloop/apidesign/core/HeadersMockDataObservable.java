/*
 * Mock data observable for response headers that creates or drops its MockData model on demand and
 * keeps the parent response's headers mock data in step.
 */
package io.toro.coder.gloop.apidesign.core;

import io.toro.gloop.api.rest.MockData;
import io.toro.gloop.api.rest.OperationResponse;

public class HeadersMockDataObservable extends MockDataObservable {
	
	public HeadersMockDataObservable(ApiPropertyObservable<?> parent, MockData model) {
		super(parent, model);
	}

	@Override
	public void setMockDataType(MockData.MockDataType mockDataType) {
		// When there is no model, setting a type creates one and attaches it to the response if
		// the parent is an OperationResponseObservable.
		if(model == null) {
			model = new MockData();
			if(parent instanceof OperationResponseObservable) 
				((OperationResponseObservable) parent).getModel().setHeadersMockData(model);
		}
		super.setMockDataType(mockDataType);
	}
	
	@Override
	public void setMockData(String mockData) {
		if(parent instanceof OperationResponseObservable) {
			OperationResponse response = ((OperationResponseObservable) parent).getModel();
			if(mockData != null) {
				if(model == null) {
					model = new MockData();
					response.setHeadersMockData(model);
				}
			}
			else {
				// Setting null text removes the whole model from the response, so a later type
				// change creates a fresh one.
				model = null;
				response.setHeadersMockData(null);
			}
		}
		super.setMockData(mockData);
	}
}
