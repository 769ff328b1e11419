/*
 * Presents the service side of an operation as named properties: operation location, operation
 * type, the service metadata, and a description taken from that service's comments. Each setter
 * writes through to the wrapped OperationObservable and fires a change event. The description is
 * read-only, so writing it returns false. getPath gives the parent's path followed by "service".
 */
package io.toro.coder.gloop.apidesign.core;

import io.toro.gloop.develop.model.GloopServiceMetadata;

public class OperationServiceObservable
        extends ApiPropertyObservable<OperationObservable> {
    public static final String P_OPERATION_LOCATION = "operationLocation";
    public static final String P_OPERATION_TYPE = "operationType";
    public static final String P_SERVICE = "service";
    public static final String P_DESC = "description";

    public OperationServiceObservable(OperationObservable operationObservable) {
        // The operation is passed as both arguments of the base class constructor.
        super(operationObservable, operationObservable);
    }

    public boolean hasService() {
        // True only when the operation has service metadata set.
        if (this.model.getService() != null) {
            return true;
        }
        return false;
    }
    //backing interface model fields
    public String getOperationLocation() {
        return this.model.getOperationLocation();
    }

    public void setOperationLocation(String operationLocation) {
        String oldOperationLocation = this.model.getOperationLocation();
        this.model.setOperationLocation(operationLocation);
        firePropertyChange(P_OPERATION_LOCATION, oldOperationLocation, operationLocation);
    }

    public String getOperationType() {
        return this.model.getOperationType();
    }

    public void setOperationType(String operationType) {
        String oldOperationType = this.model.getOperationType();
        this.model.setOperationType(operationType);
        firePropertyChange(P_OPERATION_TYPE, oldOperationType, operationType);
    }

    public Object getService() {
        return this.model.getService();
    }

    public void setService(GloopServiceMetadata service) {
        Object oldService = this.model.getService();
        this.model.setService(service);
        firePropertyChange(P_SERVICE, oldService, service);
    }

    public String getDescription() {
        // With no service set this gives null instead of dereferencing a missing service.
        if (this.model.getService() != null) {
            return this.model.getService().getComments();
        }
        return null;
    }

    //TODO: Add service restriction

    @Override
    public Object getPropertyValue(String property) {
        switch (property) {
            case P_OPERATION_LOCATION:
                return getOperationLocation();
            case P_OPERATION_TYPE:
                return getOperationType();
            case P_SERVICE:
                return getService();
            case P_DESC:
                return getDescription();
        }
        // Unknown keys are handed to the base class here, unlike the parameter and response
        // observables, which return null.
        return super.getPropertyValue(property);
    }

    @Override
    public boolean setPropertyValue(String property, Object value) {
        switch (property) {
            case P_OPERATION_LOCATION:
                setOperationLocation(value != null ? String.valueOf(value) : null);
                return true;
            case P_OPERATION_TYPE:
                setOperationType(value != null ? String.valueOf(value) : null);
                return true;
            case P_SERVICE:
                // Any value that is not GloopServiceMetadata, such as a String, clears the
                // service.
                setService(value instanceof GloopServiceMetadata ? (GloopServiceMetadata) value : null);
                return true;
            case P_DESC:
                //nothing to set
                return false;
        }
        return super.setPropertyValue(property, value);
    }

    @Override
    public String getPath(boolean includeRoot) {
        StringBuilder stringBuilder = new StringBuilder();
        if (getParent() != null && !getParent().getPath(includeRoot).isEmpty()) {
            // e.g. parent path "orders.get" gives "orders.get.service"; no parent, or an empty
            // parent path, gives just "service".
            stringBuilder.append(getParent().getPath(includeRoot)).append(".");
        }
        stringBuilder.append("service");
        return stringBuilder.toString();
    }

}
