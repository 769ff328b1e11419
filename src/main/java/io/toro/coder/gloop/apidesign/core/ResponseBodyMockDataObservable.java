/*
 * Keeps a response's body mock data in step with its parent response: the MockData model is
 * created lazily when a type or non-null data is set, and is attached to the parent
 * OperationResponse only when the parent is an OperationResponseObservable.
 */
package io.toro.coder.gloop.apidesign.core;

import io.toro.gloop.api.rest.MockData;
import io.toro.gloop.api.rest.OperationResponse;

/**
 * An observable class for the {@link io.toro.gloop.api.rest.MockData}.
 *
 */
public class ResponseBodyMockDataObservable extends MockDataObservable {


	public ResponseBodyMockDataObservable(ApiPropertyObservable<?> parent, MockData model) {
		super(parent, model);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setMockDataType(MockData.MockDataType mockDataType) {
		if (this.model == null) {
			this.model = new MockData();
			if (parent instanceof OperationResponseObservable) {
				((OperationResponseObservable) parent).getModel().setResponseBodyMockData(this.model);
			}
		}
		super.setMockDataType(mockDataType);
	}

	@Override
	public void setMockData(String mockData) {
		if (parent instanceof OperationResponseObservable) {
			OperationResponse response = ((OperationResponseObservable) parent).getModel();
			if (mockData != null) {
				if (this.model == null) {
					this.model = new MockData();
					response.setResponseBodyMockData(this.model);
				}
			} else {
				// Null data detaches the mock data from the response and drops the model before
				// the superclass setter runs.
				this.model = null;
				response.setResponseBodyMockData(null);
			}
		}
		super.setMockData(mockData);
	}
}
