/*
 * Wraps one REST operation parameter model so editors can read and change it through named
 * properties, and each setter fires a property change event. Setting the name sanitises it and
 * looks up the child of the owning operation's input model that has that name. The child that
 * comes back becomes the linked gloop object, and a listener feeds that object's later renames
 * back into setName. createProperties builds one field observable per editable property during
 * construction. getPath builds a dotted path from the parent chain, ending in the parameter name.
 */
package io.toro.coder.gloop.apidesign.core;

import io.toro.coder.core.databind.model.ModelPropertyChangeListener;
import io.toro.coder.gloop.core.model.GloopObjectObservable;
import io.toro.gloop.api.rest.OperationParameter;
import io.toro.gloop.api.rest.OperationParameterType;
import io.toro.gloop.object.GloopObjectUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.WritableList;

public class OperationParameterObservable
        extends ApiPropertyObservable<OperationParameter>
        implements ApiFieldParent {
    public static final String P_DEPRECATED = "deprecated";
    public static final String P_DESC = "description";
    public static final String P_NAME = "name";
    public static final String P_TYPE = "type";
    public static final String P_GLOOP_OBJECT = "gloopObject";
    private ApiFieldPropertyObservable<OperationParameter> descriptionProperty;
    private ApiFieldPropertyObservable<OperationParameter> typeProperty;
    private ApiFieldPropertyObservable<OperationParameter> nameProperty;
    private ApiFieldPropertyObservable<OperationParameter> deprecatedProperty;
    /**
     * Owning operation; setName reads its input model, so this must be non-null before any rename
     * happens.
     */
    private OperationObservable operation;
    private GloopObjectObservable<?> gloopObject;

    private WritableList<ApiPropertyObservable<?>> observableProperties;
    private List<ApiPropertyObservable<?>> properties;

    /**
     * Reacts to a rename of the linked gloop object by renaming this parameter; a new value that
     * is not a String clears the name through setName(null).
     */
    private ModelPropertyChangeListener parameterNameListener;

    public OperationParameterObservable(OperationParameter operationParameter, OperationObservable operation) {
        super(operationParameter);
        this.operation = operation;
        // Properties are built before the listener exists; the listener is only registered later,
        // when setGloopObject links an object.
        createProperties();

        parameterNameListener = (event) -> {
            if (event.getNewValue() instanceof String) {
                setName((String) event.getNewValue());
            } else {
                setName(null);
            }
        };
    }

    //belongsTo
    public void setOperation(OperationObservable operation) {
        this.operation = operation;
    }

    //hasOne
    public void setGloopObject(GloopObjectObservable<?> gloopObject) {
        // Detach from the previous object first so its renames stop reaching this parameter.
        if (this.gloopObject != null) {
            this.gloopObject.removePropertyChangeListener("name", parameterNameListener);
        }
        GloopObjectObservable<?> oldGloopObject = this.gloopObject;
        this.gloopObject = gloopObject;
        firePropertyChange(P_GLOOP_OBJECT, oldGloopObject, gloopObject);
        // Copies the object's name straight onto the model, without sanitising and without a
        // P_NAME event; a null object leaves the current name as it is.
        if (gloopObject != null) {
            this.model.setName(gloopObject.getName());
        }
        // Attach the listener to the new object only, so renames come from the currently linked
        // object alone.
        if (this.gloopObject != null) {
            this.gloopObject.addModelPropertyChangeListener("name", parameterNameListener);
        }
    }

    public GloopObjectObservable<?> getGloopObject() {
        return gloopObject;
    }

    //belongsTo
    public OperationObservable getOperation() {
        return operation;
    }

    public boolean isDeprecated() {
        return this.model.isDeprecated();
    }

    public void setDeprecated(boolean deprecated) {
        boolean oldDeprecated = this.model.isDeprecated();
        this.model.setDeprecated(deprecated);
        firePropertyChange(P_DEPRECATED, oldDeprecated, deprecated);
    }

    public String getDescription() {
        return this.model.getDescription();
    }

    public void setDescription(String description) {
        String oldDescription = this.model.getDescription();
        this.model.setDescription(description);
        firePropertyChange(P_DESC, oldDescription, description);
    }

    public String getName() {
        return this.model.getName();
    }

    public void setName(String name) {
        String oldName = this.model.getName();
        //TODO: Replace stop characters too
        name = GloopObjectUtils.sanitiseObjectName(name);
        this.model.setName(name);
        //if we change the name, we parameterize the available objects
        setGloopObject(operation.getInputModel().getChild(name));
        firePropertyChange(P_NAME, oldName, name);
    }

    public OperationParameterType getType() {
        return this.model.getType();
    }

    public void setType(OperationParameterType type) {
        OperationParameterType oldType = this.model.getType();
        this.model.setType(type);
        firePropertyChange(P_TYPE, oldType, type);
    }

    public OperationParameter getOperationParameter() {
        return this.model;
    }

    @Override
    public boolean setPropertyValue(String property, Object value) {
        // Generic write entry keyed by property name; each known key converts the raw value to its
        // setter's type and returns true, and other keys go to the base class.
        switch (property) {
            case P_GLOOP_OBJECT:
                //when set the gloop object, refresh name
                GloopObjectObservable<?> gloopObject = null;
                if (value instanceof GloopObjectObservable<?>) {
                    gloopObject = (GloopObjectObservable<?>) value;
                }
                setGloopObject(gloopObject);
                return true;
            case P_DEPRECATED:
                boolean deprecated = false;
                if (value != null) {
                    // Parses the value's string form, so Boolean true or the text "true" in any
                    // letter case gives true, and every other value gives false, as null does
                    // above.
                    deprecated = Boolean.valueOf(String.valueOf(value));
                }
                setDeprecated(deprecated);
                return true;

            case P_DESC:
                setDescription(value != null ? String.valueOf(value) : null);
                return true;

            case P_NAME:
                setName(value != null ? String.valueOf(value) : null);
                return true;

            case P_TYPE:
                // An Integer is taken as an index into the enum constants in declaration order,
                // e.g. 0 selects the first constant; an index outside that range throws.
                if (value instanceof Integer) {
                    value = Arrays.asList(OperationParameterType.values()).get((Integer) value);
                }
                // The value is then looked up by the upper-cased text of String.valueOf, so a
                // lower-case constant name is accepted; text matching no constant makes valueOf
                // throw IllegalArgumentException.
                setType(value != null ? OperationParameterType.valueOf(String.valueOf(value).toUpperCase()) : null);
                return true;
        }
        return super.setPropertyValue(property, value);
    }

    @Override
    public Object getPropertyValue(String property) {
        switch (property) {
            case P_GLOOP_OBJECT:
                return getGloopObject();
            case P_DEPRECATED:
                return this.isDeprecated();
            case P_DESC:
                return this.getDescription();

            case P_NAME:
                return this.getName();

            case P_TYPE:
                return this.getType();
        }
        // Unknown keys give null here rather than being passed to the base class.
        return null;
    }

    public ApiFieldPropertyObservable<OperationParameter> getTypeProperty() { return typeProperty; }
    public ApiFieldPropertyObservable<OperationParameter> getDescriptionProperty() { return descriptionProperty; }
    public ApiFieldPropertyObservable<OperationParameter> getNameProperty() {
        return nameProperty;
    }
    public ApiFieldPropertyObservable<OperationParameter> getDeprecatedProperty() {
        return deprecatedProperty;
    }

    @Override
    public IObservableList<ApiPropertyObservable<?>> getObservableProperties() {
        return observableProperties;
    }

    @Override
    public String getPath(boolean includeRoot) {
        StringBuilder stringBuilder = new StringBuilder();
        // The parent path is only prefixed when there is a parent with a non-empty path; e.g.
        // parent path "orders.get" and name "id" give "orders.get.id", while no parent gives just
        // "id".
        if (getParent() != null && !getParent().getPath(includeRoot).isEmpty()) {
            stringBuilder.append(getParent().getPath(includeRoot)).append(".");
        }
        stringBuilder.append(this.model.getName());
        return stringBuilder.toString();
    }

    private void createProperties() {
        this.nameProperty = new ApiFieldPropertyObservable<OperationParameter>(this, this, P_NAME);
        // Each field observable is registered with observeModel right after it is made, for all
        // four properties.
        observeModel(nameProperty);

        this.descriptionProperty = new ApiFieldPropertyObservable<OperationParameter>(this, this, P_DESC);
        observeModel(descriptionProperty);

        this.typeProperty = new ApiFieldPropertyObservable<OperationParameter>(this, this, P_TYPE);
        observeModel(typeProperty);

        this.deprecatedProperty = new ApiFieldPropertyObservable<>(this, this, P_DEPRECATED);
        observeModel(deprecatedProperty);

        //add list of properties to observable list
        properties = new ArrayList<>();
        // properties is handed to the WritableList; getProperties returns that list and
        // getObservableProperties returns the wrapper.
        observableProperties = new WritableList<>(properties, ApiPropertyObservable.class);
        observableProperties.add(descriptionProperty);

        // Only description and type are listed, and type is left out when this is an
        // OperationBodyParameterObservable; the name and deprecated observables are reachable only
        // through their getters.
        if (!(this instanceof OperationBodyParameterObservable)) {
            observableProperties.add(typeProperty);
        }
        //TODO: add restriction field
    }

    @Override
    public List<ApiPropertyObservable<?>> getProperties() {
        return properties;
    }
}
