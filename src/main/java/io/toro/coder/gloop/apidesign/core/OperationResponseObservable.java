/*
 * Wraps one REST operation response model, keyed by status code, and exposes its description, body
 * name, headers name and two mock data objects as named properties that fire change events.
 * Setting the body or headers name sanitises it and relinks to the child of the owning operation's
 * output model with that name. Listeners then pass renames of a linked object back into the
 * matching field observable. createProperties runs in the constructor after the status code is
 * set, and getPath ends with the status code.
 */
package io.toro.coder.gloop.apidesign.core;

import io.toro.coder.core.databind.model.ModelPropertyChangeListener;
import io.toro.coder.gloop.core.model.GloopModelObservable;
import io.toro.coder.gloop.core.model.GloopObjectObservable;
import io.toro.gloop.api.rest.OperationResponse;
import io.toro.gloop.object.GloopObjectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.WritableList;

public class OperationResponseObservable
        extends ApiPropertyObservable<OperationResponse>
        implements ApiFieldParent {
    public static final String P_DESC = "description";
    public static final String P_BODY = "body";
    public static final String P_BODY_OBJECT = "bodyObject";
    public static final String P_HEADERS_MODEL = "headersModel";
    public static final String P_STATUS_CODE = "statusCode";
    public static final String P_HEADERS = "headers";


    /**
     * Owning operation; setBody and setHeaders read its output model, so it must be set before
     * either is called.
     */
    private OperationObservable operation;
    private GloopObjectObservable<?> bodyObject;
    private GloopModelObservable headersModel;

    private IObservableList<ApiPropertyObservable<?>> observableProperties;
    private ApiFieldPropertyObservable<OperationResponse> bodyProperty;
    private ApiFieldPropertyObservable<OperationResponse> descProperty;
    private ApiFieldPropertyObservable<OperationResponse> headersProperty;

    private List<ApiPropertyObservable<?>> properties;

    /**
     * These forward renames of the linked body object or headers model into the field observables;
     * a new value that is not a String sets null.
     */
    private ModelPropertyChangeListener responseBodyNameListener;
    private ModelPropertyChangeListener responseHeaderNameListener;

    private MockDataObservable bodyMockData;
    private MockDataObservable headersMockData;

    public OperationResponseObservable(OperationResponse operationResponse, int statusCode, OperationObservable operation) {
        super(operationResponse);
        this.operation = operation;
        //set the status code on the model
        setStatusCode(statusCode);
        createProperties();

        // Listeners are assigned after createProperties and are only registered by setBodyObject
        // or setHeadersModel.
        responseBodyNameListener = (event) -> {
            if (event.getNewValue() instanceof String) {
                bodyProperty.setValue(event.getNewValue());
            } else {
                bodyProperty.setValue(null);
            }
        };

        responseHeaderNameListener = (event) -> {
            if (event.getNewValue() instanceof String) {
                headersProperty.setValue(event.getNewValue());
            } else {
                headersProperty.setValue(null);
            }
        };
    }

    //belongsTo
    public void setOperation(OperationObservable operation) {
        this.operation = operation;
    }


    //hasOne
    public GloopObjectObservable<?> getBodyObject() {
        return bodyObject;
    }

    public void setBodyObject(GloopObjectObservable<?> body) {
        // Stop listening to the previous body object before replacing it.
        if (this.bodyObject != null) {
            this.bodyObject.removePropertyChangeListener("name", responseBodyNameListener);
        }
        GloopObjectObservable<?> oldBodyObject = this.bodyObject;
        this.bodyObject = body;
        firePropertyChange(P_BODY_OBJECT, oldBodyObject, body);

        // The name goes into the body field observable only when the model does not already hold
        // it; e.g. setBody("order") stores "order" and then links a child named "order", so
        // nothing more is pushed here.
        if (body != null && !Objects.equals(body.getName(), model.getBody())) {
            bodyProperty.setValue(body.getName());
        }

        //reset listener
        if (this.bodyObject != null) {
            this.bodyObject.addModelPropertyChangeListener("name", responseBodyNameListener);
        }
    }

    //hasOne
    public GloopModelObservable getHeadersModel() {
        return headersModel;
    }

    public void setHeadersModel(GloopModelObservable headers) {
        if (this.headersModel != null) {
            this.headersModel.removePropertyChangeListener("name", responseHeaderNameListener);
        }
        GloopModelObservable oldHeadersModel = this.headersModel;
        this.headersModel = headers;
        firePropertyChange(P_HEADERS_MODEL, oldHeadersModel, headers);

        // Same rule as for the body: only a name the model does not already hold is pushed into
        // the headers field observable.
        if (headers != null && !Objects.equals(headers.getName(), model.getHeaders())) {
            headersProperty.setValue(headers.getName());
        }

        //reset listener
        if (this.headersModel != null) {
            this.headersModel.addModelPropertyChangeListener("name", responseHeaderNameListener);
        }
    }

    //belongsTo
    public OperationObservable getOperation() {
        return operation;
    }

    //<editor-fold desc="Getters and Setters for model">
    public int getStatusCode() {
        return this.model.getCode();
    }

    public void setStatusCode(int statusCode) {
        int oldStatusCode = this.model.getCode();
        this.model.setCode(statusCode);
        firePropertyChange(P_STATUS_CODE, oldStatusCode, statusCode);
    }

    public String getDescription() {
        return this.model.getDescription();
    }

    public void setDescription(String description) {
        String oldDescription = this.model.getDescription();
        this.model.setDescription(description);
        firePropertyChange(P_DESC, oldDescription, description);
    }

    public String getBody() {
        return this.model.getBody();
    }

    public void setBody(String body) {
        String oldBody = this.model.getBody();
        //TODO: Replace stop characters too
        body = GloopObjectUtils.sanitiseObjectName(body);
        this.model.setBody(body);
        //if we change the name, we parameterize the available objects
        setBodyObject(operation.getOutputModel().getChild(body));
        firePropertyChange(P_BODY, oldBody, body);
    }

    public String getHeaders() {
        return this.model.getHeaders();
    }

    public void setHeaders(String headers) {
        String oldHeaders = this.model.getHeaders();
        //TODO: Replace stop characters too
        headers = GloopObjectUtils.sanitiseObjectName(headers);
        this.model.setHeaders(headers);
        //if we change the name, we parameterize the available objects
        setPropertyValue(P_HEADERS_MODEL, operation.getOutputModel().getChild(headers));
        firePropertyChange(P_HEADERS, oldHeaders, headers);
    }

    public OperationResponse getOperationResponse() {
        return this.model;
    }

    public MockDataObservable getHeadersMockData() {
        return headersMockData;
    }
    public MockDataObservable getBodyMockData() {
        return bodyMockData;
    }

    //</editor-fold>

    @Override
    public boolean setPropertyValue(String property, Object value) {
        // Generic write entry keyed by property name; known keys convert the raw value and return
        // true, and other keys go to the base class.
        switch (property) {
            case P_BODY_OBJECT:
                GloopObjectObservable<?> gloopObject = null;
                if (value instanceof GloopObjectObservable<?>) {
                    gloopObject = (GloopObjectObservable<?>) value;
                }
                setBodyObject(gloopObject);
                return true;

            case P_HEADERS_MODEL:
                GloopModelObservable headersModel = null;
                if (value instanceof GloopModelObservable) {
                    headersModel = (GloopModelObservable) value;
                }
                setHeadersModel(headersModel);
                return true;

            //<editor-fold desc="Map text fields to model setters via convention">
            case P_STATUS_CODE:
                // The value's string form must parse as an int, e.g. 404 or "404" gives 404; null
                // becomes the text "null" and makes parseInt throw NumberFormatException.
                setStatusCode(Integer.parseInt(String.valueOf(value)));
                return true;

            case P_DESC:
                setDescription(value != null ? String.valueOf(value) : null);
                return true;

            case P_BODY:
                setBody(value != null ? String.valueOf(value) : null);
                return true;

            case P_HEADERS:
                setHeaders(value != null ? String.valueOf(value) : null);
                return true;
            //</editor-fold>
        }
        return super.setPropertyValue(property, value);
    }

    @Override
    public Object getPropertyValue(String property) {
        switch (property) {
            case P_BODY_OBJECT:
                return this.getBodyObject();
            case P_HEADERS_MODEL:
                return this.headersModel;

            //<editor-fold desc="Map text fields to model getters via convention">
            case P_STATUS_CODE:
                return this.getStatusCode();

            case P_DESC:
                return this.getDescription();

            case P_BODY:
                return this.getBody();

            case P_HEADERS:
                return this.getHeaders();
            //</editor-fold>
        }
        // Unknown keys give null without consulting the base class, while setPropertyValue does
        // pass them on.
        return null;
    }

    @Override
    public IObservableList<ApiPropertyObservable<?>> getObservableProperties() {
        return observableProperties;
    }

    public ApiFieldPropertyObservable<OperationResponse> getBodyProperty() {
        return bodyProperty;
    }

    public ApiFieldPropertyObservable<OperationResponse> getDescProperty() {
        return descProperty;
    }

    public ApiFieldPropertyObservable<OperationResponse> getHeadersProperty() {
        return headersProperty;
    }

    @Override
    public OperationResponseObservable clone() {
        // The copy is built by the factory from the same operation, status code and model object;
        // only the body object link is then set on it, and the headers model link is left as the
        // factory made it.
        OperationResponseObservable operationResponse = RestApiObservableFactory.makeOperationResponse(operation, getStatusCode(), model);
        operationResponse.setBodyObject(bodyObject);
        return operationResponse;
    }

    @Override
    public String getPath(boolean includeRoot) {
        StringBuilder stringBuilder = new StringBuilder();
        if (getParent() != null && !getParent().getPath(includeRoot).isEmpty()) {
            stringBuilder.append(getParent().getPath(includeRoot)).append(".");
        }
        // e.g. parent path "orders.get.responses" and status 200 give "orders.get.responses.200";
        // no parent, or a parent with an empty path, gives just "200".
        stringBuilder.append(getStatusCode());
        return stringBuilder.toString();
    }

    private void createProperties() {
        //add list of properties to observable list
        properties = new ArrayList<>();
        // properties is handed to the WritableList; getProperties returns that list and
        // getObservableProperties returns the wrapper.
        observableProperties = new WritableList(properties, ApiPropertyObservable.class);

        this.bodyProperty = new ApiFieldPropertyObservable<OperationResponse>(this, this, P_BODY);
        observeModel(bodyProperty);

        this.descProperty = new ApiFieldPropertyObservable<OperationResponse>(this, this, P_DESC);
        observeModel(descProperty);

        this.headersProperty = new ApiFieldPropertyObservable<OperationResponse>(this, this, P_HEADERS);
        observeModel(headersProperty);

        // Mock data observables are built by the factory from the model's body and headers mock
        // data, with this response passed along, and each is observed like the field observables.
        this.bodyMockData = RestApiObservableFactory.makeResponseMockData(this.model.getResponseBodyMockData(), this);
        observeModel(bodyMockData);
        this.headersMockData = RestApiObservableFactory.makeHeadersMockData(this.model.getHeadersMockData(),this);
        observeModel(headersMockData);

        // List order is description, body, body mock data, headers, headers mock data; the status
        // code has no entry in the list.
        observableProperties.add(descProperty);
        observableProperties.add(bodyProperty);
        observableProperties.add(bodyMockData);
        observableProperties.add(headersProperty);
        observableProperties.add(headersMockData);
    }

    @Override
    public List<ApiPropertyObservable<?>> getProperties() {
        return properties;
    }
}
