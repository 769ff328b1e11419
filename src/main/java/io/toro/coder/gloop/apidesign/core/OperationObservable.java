/*
 * Wraps a REST Operation model in an observable that keeps the operation's fields, its parameter,
 * response, tag, consume and produce lists, its body parameter and its linked service in step with
 * UI bindings. Setters write through to the Operation and then fire a property change, and
 * setPropertyValue and getPropertyValue route generic property names to those setters and getters.
 * The constructor builds the observable lists and the input and output models. bindCollections
 * ties each observable list to the matching Operation collection, and createProperties builds the
 * field observables and the ordered observableProperties list. createProperties must run before
 * setMethod, setBodyParameter or setResponseCodeObject is called, or before the service is
 * cleared, since those use the field observables and that list.
 */
package io.toro.coder.gloop.apidesign.core;

import io.toro.coder.core.databind.model.ModelPropertyChangeListener;
import io.toro.coder.gloop.apidesign.core.PathObservable.Method;
import io.toro.coder.gloop.core.model.CoderGloopResolver;
import io.toro.coder.gloop.core.model.GloopModelObservable;
import io.toro.coder.gloop.core.model.GloopObjectObservable;
import io.toro.coder.gloop.core.model.GloopObservableFactory;
import io.toro.gloop.api.rest.ExternalDocumentation;
import io.toro.gloop.api.rest.Operation;
import io.toro.gloop.api.rest.OperationParameter;
import io.toro.gloop.api.rest.OperationResponse;
import io.toro.gloop.develop.model.GloopServiceMetadata;
import io.toro.gloop.object.GloopObjectUtils;
import io.toro.gloop.object.property.GloopModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.WritableList;

/**
 * Field observables made in createProperties receive this object twice plus a property name, and
 * the list observables receive it as their parent.
 */
public class OperationObservable extends ApiPropertyObservable<Operation> implements ApiFieldParent {
	public static final String	P_DEPRECATED		= "deprecated";
	public static final String	P_DESC				= "description";
	public static final String	P_OPERATION_LOCATION		= "operationLocation";
    public static final String	P_OPERATION_TYPE		= "operationType";
	public static final String	P_RESPONSE_CODE_FIELD	= "responseCodeField";
	public static final String	P_SUMMARY				= "summary";
	public static final String	P_BODY_PARAMETER		= "bodyParameter";
	public static final String	P_SERVICE			= "service";
	
	public static final String	P_CONSUMES			= "consumes";
	public static final String	P_PRODUCES			= "produces";
	public static final String	P_RESPONSES			= "responses";
	public static final String	P_PARAMETERS		= "parameters";
	public static final String	P_TAGS				= "tags";

	public static final String	P_DOCUMENTATION		= "documentation";

	/**
	 * Fired when the output-model child chosen as response code changes, while
	 * P_RESPONSE_CODE_FIELD is fired for the field name stored in the Operation.
	 */
	public static final String	P_RESPONSE_CODE_OBJECT = "responseCodeObject";

	/**
	 * Used only for the change events fired by setExternalDocumentation and setOperationService;
	 * setPropertyValue does not handle them.
	 */
	private static final String P_EXTERNAL_DOCUMENTATION = "externalDocumentation";
	private static final String P_OPERATION_SERVICE	= "operationService";
	public static final String P_METHOD = "method";
	public static final String P_MOCK = "mock";
	
	private Method method;
	private PathObservable path;
	private OperationBodyParameterObservable bodyParameter;
	private ExternalDocumentationObservable externalDocumentationObservable;
	/**
	 * Each observable list below wraps one of the plain lists declared further down (parameters,
	 * responses, tags, consumes, produces), so both views share the same elements.
	 */
	private WritableList<OperationParameterObservable> parameterObservables;
	private WritableList<OperationResponseObservable> responseObservables;
	private WritableList<ApiPropertyObservable<String>> tagObservables;
	private WritableList<ApiPropertyObservable<String>> consumeObservables;
	private WritableList<ApiPropertyObservable<String>> produceObservables;
	private GloopServiceMetadata service;
	/**
	 * Child of the output model whose name mirrors the Operation's response code field; a name
	 * listener on it keeps responseCodeProperty in step when it is renamed.
	 */
	private GloopObjectObservable<?> responseCodeObject;
	private OperationServiceObservable operationServiceObservable;
	private ApiFieldPropertyObservable<Operation> summaryProperty;
	private ApiFieldPropertyObservable<Operation> descProperty;
	private ApiFieldPropertyObservable<Operation> deprecatedProperty;
	/**
	 * Ordered list built by createProperties; updateBodyParameter relies on its positions,
	 * inserting or removing the body parameter at index 3.
	 */
	private IObservableList<ApiPropertyObservable<?>> observableProperties;
	private OperationTagListObservable tagList;
	private OperationConsumeListObservable consumeList;
	private OperationProduceListObservable produceList;
	private ApiFieldPropertyObservable<Operation> responseCodeProperty;
	private OperationResponseListObservable responseList;
	private OperationParameterListObservable parameterList;
	/**
	 * Created once in the constructor and never reassigned; setInputModel and setOutputModel swap
	 * their property lists instead, so anything holding these instances sees the new contents.
	 */
	private GloopModelObservable inputModel;
	private GloopModelObservable outputModel;
	private List<ApiPropertyObservable<String>> consumes;
	private List<ApiPropertyObservable<String>> produces;
	private List<OperationParameterObservable> parameters;
	private List<OperationResponseObservable> responses;
	private List<ApiPropertyObservable<String>> tags;
	private List<ApiPropertyObservable<?>> properties;
	private ModelPropertyChangeListener responseCodePropertyNameListener;
	private ModelPropertyChangeListener bodyParameterListener;
	private ApiFieldPropertyObservable<Operation> mockProperty;

	/**
	 * Sets up the observable lists and models but not the field observables; createProperties
	 * builds those, and bindCollections links the lists to the Operation.
	 */
	public OperationObservable(Method method, Operation operation, PathObservable pathObservable) {
		super(operation);
		this.method = method;
		this.path = pathObservable;
		
		inputModel = new GloopModelObservable(null, new GloopModel());
		outputModel = new GloopModelObservable(null, new GloopModel());
		observe(parameterObservables = new WritableList<OperationParameterObservable>(parameters = new ArrayList<OperationParameterObservable>(), OperationParameterObservable.class));
		observe(responseObservables = new WritableList<OperationResponseObservable>(responses = new ArrayList<OperationResponseObservable>(), OperationResponseObservable.class));
		observe(tagObservables = new WritableList<ApiPropertyObservable<String>>(tags = new ArrayList<ApiPropertyObservable<String>>(), ApiPropertyObservable.class));
		observe(consumeObservables = new WritableList<ApiPropertyObservable<String>>(consumes = new ArrayList<ApiPropertyObservable<String>>(), ApiPropertyObservable.class));
		observe(produceObservables = new WritableList<ApiPropertyObservable<String>>(produces = new ArrayList<ApiPropertyObservable<String>>(), ApiPropertyObservable.class));
		observeModel(operationServiceObservable = new OperationServiceObservable(this));
		// No observable exists yet at this point, so this first call also starts observing the
		// wrapped documentation.
		setExternalDocumentation(new ExternalDocumentationObservable(operation.getExternalDocumentation()));

		// The lambdas read responseCodeProperty and the body parameter only when an event arrives,
		// so they work even though responseCodeProperty is still null here.
		responseCodePropertyNameListener = e -> responseCodeProperty.setValue(e.getNewValue());
		bodyParameterListener = e -> updateBodyParameterModel();
	}
	
	void bindCollections() {
		// Each observable list is bound to the matching Operation collection, converting every
		// observable element to its model value.
		bindList(parameterObservables, model.getParameters(), OperationParameterObservable::getOperationParameter);
		bindList(responseObservables, model.getResponses(), OperationResponseObservable::getOperationResponse);
		// Tags are a Set in the Operation, so adds ignore the list index and removals go by value;
		// a tag already present is not stored twice in the model.
		bindList(tagObservables, (tag, index) -> model.getTags().add(tag), model.getTags()::remove, ApiPropertyObservable::getModel);
		bindList(consumeObservables, model.getConsumes(), ApiPropertyObservable::getModel);
		bindList(produceObservables, model.getProduces(), ApiPropertyObservable::getModel);
	}
	
	/**
	 * Moves the name listener from the old child to the new one and fires P_RESPONSE_CODE_OBJECT.
	 * If the new child's name differs from the stored field, that name is pushed into
	 * responseCodeProperty; for example, choosing a child named status while the field holds code
	 * sets responseCodeProperty to status.
	 */
	public void setResponseCodeObject(GloopObjectObservable<?> responseCodeObject) {
		if (this.responseCodeObject != null) {
			this.responseCodeObject.removePropertyChangeListener("name", responseCodePropertyNameListener);
		}
		GloopObjectObservable<?> oldResponseCodeObject = this.responseCodeObject;
		this.responseCodeObject = responseCodeObject;
		firePropertyChange(P_RESPONSE_CODE_OBJECT, oldResponseCodeObject, responseCodeObject);
		if (responseCodeObject != null && !Objects.equals(responseCodeObject.getName(), model.getResponseCodeField())) {
			responseCodeProperty.setValue(responseCodeObject.getName());
		}
		// From here on, a rename of the child writes its new name into responseCodeProperty.
		if (this.responseCodeObject != null) {
			responseCodeObject.addModelPropertyChangeListener("name", responseCodePropertyNameListener);
		}
	}
	
	public GloopObjectObservable<?> getResponseCodeObject() {
		return responseCodeObject;
	}

	public void setPathObservable(PathObservable path) {
		this.path = path;
	}

	/**
	 * Nothing happens when a service equal to the current one is set. A new service copies its
	 * input and output properties into the existing models; null empties both models and clears
	 * the description through descProperty. Either way the change is fired and
	 * RestApiObservableFactory re-resolves parameters and responses from the operation service
	 * observable.
	 */
	public void setService(GloopServiceMetadata service) {
		if (! Objects.equals(this.service, service)) {
			if (service != null) {
				setInputModel(service.getInput());
				setOutputModel(service.getOutput());
			} else {
				inputModel.getProperties().clear();
				outputModel.getProperties().clear();
				descProperty.setValue(null);
			}
			GloopServiceMetadata oldService = this.service;
			this.service = service;
			firePropertyChange(P_SERVICE, oldService, service);
			RestApiObservableFactory.resolveParameters(operationServiceObservable);
			RestApiObservableFactory.resolveResponses(operationServiceObservable);
		}
	}

	/**
	 * Builds an observable for the raw model with an empty resolver, then copies its properties in
	 * through the overload below.
	 */
	public void setInputModel(GloopModel inputModel) {
		setInputModel((GloopModelObservable) GloopObservableFactory.make(CoderGloopResolver.empty(), false, null, inputModel));
	}
	
	/**
	 * Clearing first makes the input model hold exactly the given properties rather than a merge
	 * with the old ones.
	 */
	public void setInputModel(GloopModelObservable inputModel) {
		this.inputModel.getProperties().clear();
		this.inputModel.getProperties().addAll(inputModel.getProperties());
	}

	public void setOutputModel(GloopModel outputModel) {
		setOutputModel((GloopModelObservable) GloopObservableFactory.make(CoderGloopResolver.empty(), false, null, outputModel));
	}
	
	/**
	 * Same replace-not-merge copy as setInputModel, applied to the output model.
	 */
	public void setOutputModel(GloopModelObservable outputModel) {
		this.outputModel.getProperties().clear();
		this.outputModel.getProperties().addAll(outputModel.getProperties());
	}

	public GloopServiceMetadata getService() {
		return service;
	}
	
	public GloopModelObservable getOutputModel() {
		return outputModel;
	}

	public GloopModelObservable getInputModel() {
		return inputModel;
	}
	
	public Method getMethod() {
		return method;
	}

	/**
	 * A null method raises a NullPointerException before anything changes; otherwise the body
	 * parameter slot is re-evaluated for the new method before P_METHOD is fired.
	 */
	public void setMethod(Method method) {
		Method oldMethod = this.method;
		this.method = Objects.requireNonNull(method, "null method");
		updateBodyParameter();
		firePropertyChange(P_METHOD, oldMethod, method);
	}

	public PathObservable getPathObservable() {
		return path;
	}

	public OperationParameter getBodyParameter() {
		return model.getBodyParameter();
	}
	
	/**
	 * The change listener moves from the old observable to the new one, so later edits re-run
	 * updateBodyParameterModel. The reported new value is null when the observable wraps no
	 * OperationParameter. observeModel is called only when going from no body parameter to one.
	 */
	public void setBodyParameter(OperationBodyParameterObservable bodyParameterObservable) {
		OperationParameter bodyParameter = null;
		if(bodyParameterObservable != null) {
			bodyParameter = bodyParameterObservable.getOperationParameter();
		}
		OperationBodyParameterObservable oldValue = this.bodyParameter;
		OperationBodyParameterObservable newValue = null;
		if (this.bodyParameter != null)
			this.bodyParameter.removePropertyChangeListener(bodyParameterListener);
		this.bodyParameter = bodyParameterObservable;
		if (this.bodyParameter != null)
			this.bodyParameter.addModelPropertyChangeListener(bodyParameterListener);
		if (bodyParameter != null)
			newValue = bodyParameterObservable;
		if(oldValue == null && newValue != null) {
			observeModel(newValue);
		}
		// Places the body parameter in observableProperties and the Operation, or drops it from
		// the Operation when the method allows no body.
		updateBodyParameter();
		firePropertyChange(P_BODY_PARAMETER, oldValue, newValue);
	}

	public OperationBodyParameterObservable getBodyParameterObservable() {
		return bodyParameter;
	}

	public ExternalDocumentation getExternalDocumentation() {
		return model.getExternalDocumentation();
	}
	
	public ExternalDocumentationObservable getExternalDocumentationObservable() {
		return externalDocumentationObservable;
	}
	
	/**
	 * Does nothing if the new observable wraps the very same ExternalDocumentation instance as the
	 * current one. Otherwise the new observable gets this operation as parent; observeModel runs
	 * only when no observable existed before, which is the constructor's call.
	 */
	public void setExternalDocumentation(ExternalDocumentationObservable externalDocumentation) {
		if (externalDocumentation != null && externalDocumentationObservable != null && externalDocumentation.getExternalDocumentation() == externalDocumentationObservable.getExternalDocumentation()) {
			return;
		}

		if (externalDocumentation != null)
			externalDocumentation.setParent(this);
		if (this.externalDocumentationObservable == null)
			observeModel(externalDocumentation);
		ExternalDocumentationObservable oldExternalDocumentation = this.externalDocumentationObservable;
		this.externalDocumentationObservable = externalDocumentation;
		firePropertyChange(P_EXTERNAL_DOCUMENTATION, oldExternalDocumentation, externalDocumentation);
	}

	public boolean isDeprecated() {
		return model.isDeprecated();
	}

	/**
	 * Fires even when the value is unchanged; the old value is read from the Operation before the
	 * write.
	 */
	public void setDeprecated(boolean deprecated) {
		boolean oldDeprecated = model.isDeprecated();
		model.setDeprecated(deprecated);
		firePropertyChange(P_DEPRECATED, oldDeprecated, deprecated);
	}

	public boolean isMock() {
		return model.isMock();
	}

	/**
	 * Acts only on a real change, which is why !mock can serve as the old value.
	 */
	public void setMock(boolean mock) {
		if (model.isMock() != mock) {
			model.setMock(mock);
			firePropertyChange(P_MOCK, !mock, mock);
		}
	}

	public String getDescription() {
		return model.getDescription();
	}

	public void setDescription(String description) {
		String oldDescription = model.getDescription();
		model.setDescription(description);
		firePropertyChange(P_DESC, oldDescription, description);
	}
	
	public String getOperationLocation() {
		return model.getOperationLocation();
	}

	public void setOperationLocation(String operationLocation) {
		String oldOperationLocation = model.getOperationLocation();
		model.setOperationLocation(operationLocation);
		firePropertyChange(P_OPERATION_LOCATION, oldOperationLocation, operationLocation);
	}
	
	public String getOperationType() {
		return model.getOperationType();
	}

	public void setOperationType(String operationType) {
		String oldOperationType = model.getOperationType();
		model.setOperationType(operationType);
		firePropertyChange(P_OPERATION_TYPE, oldOperationType, operationType);
	}

	public String getResponseCodeField() {
		return model.getResponseCodeField();
	}

	/**
	 * The name is sanitised before the model write and the child lookup, so both use the cleaned
	 * name and the event reports it. Because the field is stored before setResponseCodeObject
	 * runs, that call normally finds the names already matching and does not push the name into
	 * responseCodeProperty again.
	 */
	public void setResponseCodeField(String responseCodeField) {
		String oldResponseCodeField = model.getResponseCodeField();
		responseCodeField = GloopObjectUtils.sanitiseObjectName(responseCodeField);
		model.setResponseCodeField(responseCodeField);
		setResponseCodeObject(outputModel.getChild(responseCodeField));
		firePropertyChange(P_RESPONSE_CODE_FIELD, oldResponseCodeField, responseCodeField);
	}

	public String getSummary() {
		return model.getSummary();
	}

	public void setSummary(String summary) {
		String oldSummary = model.getSummary();
		model.setSummary(summary);
		firePropertyChange(P_SUMMARY, oldSummary, summary);
	}

	public List<OperationParameter> getParameters() {
		return model.getParameters();
	}

	public WritableList<OperationParameterObservable> getParametersObservable() {
		return this.parameterObservables;
	}

	public Set<String> getTags() {
		return model.getTags();
	}

	public WritableList<ApiPropertyObservable<String>> getTagsObservable() {
		return tagObservables;
	}
	
	public List<OperationResponse> getResponses() {
		return model.getResponses();
	}
	
	public WritableList<OperationResponseObservable> getResponsesObservable() {
		return this.responseObservables;
	}
	
	public String getOperationId() {
		return model.getOperationId();
	}
	
	public Operation getOperation() {
		return model;
	}
	
	public List<String> getConsumes() {
		return model.getConsumes();
	}

	public WritableList<ApiPropertyObservable<String>> getConsumesObservable() {
		return consumeObservables;
	}

	public List<String> getProduces() {
		return model.getProduces();
	}

	public WritableList<ApiPropertyObservable<String>> getProducesObservable() {
		return produceObservables;
	}

	@Override
	public boolean setPropertyValue(String propertyName, Object value) {
		switch(propertyName) {
		case P_SUMMARY:
			// null stays null; any other object is stored as its String.valueOf text.
			setSummary(value == null ? null : String.valueOf(value)); return true;
		case P_MOCK: 
			// Anything that is not a Boolean, including null, turns mock off.
			setMock(value instanceof Boolean ? (Boolean) value : false); return true; 
		case P_OPERATION_TYPE: 
			setOperationType(value == null ? null : String.valueOf(value)); return true;
		case P_DESC:
			setDescription(value == null ? null : String.valueOf(value)); return true;
		case P_OPERATION_LOCATION:
			setOperationLocation(value == null ? null : String.valueOf(value)); return true;
		case P_DEPRECATED:
			// null means false; a non-null value is cast to boolean, so it has to be a Boolean.
			setDeprecated(value != null ? (boolean) value : false); return true;
		case P_BODY_PARAMETER:
			setBodyParameter(value instanceof OperationBodyParameterObservable ? (OperationBodyParameterObservable) value : null);
			return true;
		// A Method value is used as is, a String is upper-cased before Method.valueOf so a
		// lower-case name still matches, and any other value keeps the current method, which
		// setMethod re-applies and re-fires.
		case P_METHOD:
			Method method = this.method;
			if(value instanceof Method) method = (Method) value;
			if(value instanceof String) method = Method.valueOf(((String) value).toUpperCase());
			setMethod(method); return true;
		case P_RESPONSE_CODE_OBJECT:
			setResponseCodeObject(value instanceof GloopObjectObservable<?> ? (GloopObjectObservable<?>) value : null);
			return true;
		// A GloopObjectObservable supplies both the field name and the object; a String sets the
		// field and lets RestApiObservableFactory resolve the matching object; anything else, null
		// included, clears both.
		case P_RESPONSE_CODE_FIELD:
			String responseCode = null;
			GloopObjectObservable<?> responseCodeObject = null;
			if (value instanceof GloopObjectObservable<?>) {
				responseCodeObject = (GloopObjectObservable<?>)value;
				responseCode = responseCodeObject.getName();
				setResponseCodeField(responseCode);
				// Overrides whatever child setResponseCodeField looked up by name in the output
				// model, so the given object wins.
				setResponseCodeObject(responseCodeObject);
			} else {
				if(value instanceof String) {
					responseCode = (String) value;
					setResponseCodeField(responseCode);
					RestApiObservableFactory.resolveResponseCode(this);
				} else {
					setResponseCodeField(null);
					setResponseCodeObject(null);
				}
			}
			return true;
		case P_SERVICE:
			// Any value that is not a service metadata clears the service, with the effects
			// described at setService.
			setService(value instanceof GloopServiceMetadata ? (GloopServiceMetadata) value : null);
			return true;
		}
		return super.setPropertyValue(propertyName, value);
	}

	@Override
	public Object getPropertyValue(String propertyName) {
		switch(propertyName) {
			case P_MOCK: return isMock();
			case P_SUMMARY: return getSummary();
			case P_OPERATION_TYPE: return getOperationType();
			case P_DESC: return getDescription();
			// Returns the observable, not the OperationParameter that getBodyParameter returns.
			case P_BODY_PARAMETER: return getBodyParameterObservable();
			case P_OPERATION_LOCATION: return getOperationLocation();
			case P_DEPRECATED: return isDeprecated();
			case P_SERVICE: return getService();
			case P_RESPONSE_CODE_FIELD: return getResponseCodeField();
			case P_RESPONSE_CODE_OBJECT: return getResponseCodeObject();
		}
		return super.getPropertyValue(propertyName);
	}
	
	@Override
	public IObservableList<ApiPropertyObservable<?>> getObservableProperties() {
		return observableProperties;
	}
	
	public OperationServiceObservable getOperationService() {
		return operationServiceObservable;
	}
	
	public void setOperationService(OperationServiceObservable operationService) {
		OperationServiceObservable oldOperationService = this.operationServiceObservable;
		this.operationServiceObservable = operationService;
		firePropertyChange(P_OPERATION_SERVICE, oldOperationService, operationService);
	}
	
	public ApiFieldPropertyObservable<Operation> getSummaryProperty() {
		return summaryProperty;
	}
	
	public ApiFieldPropertyObservable<Operation> getDescProperty() {
		return descProperty;
	}
	
	public ApiFieldPropertyObservable<Operation> getDeprecatedProperty() {
		return deprecatedProperty;
	}
	
	public OperationTagListObservable getTagList() {
		return tagList;
	}
	
	public OperationConsumeListObservable getConsumeList() {
		return consumeList;
	}
	
	public OperationProduceListObservable getProduceList() {
		return produceList;
	}
	
	public ApiFieldPropertyObservable<Operation> getResponseCodeProperty() {
		return responseCodeProperty;
	}
	
	public OperationResponseListObservable getResponseList() {
		return responseList;
	}
	
	public OperationParameterListObservable getParameterList() {
		return parameterList;
	}
	
	/**
	 * Plain list wrapped by responseObservables; editing it directly does not fire the
	 * WritableList's change events.
	 */
	public List<OperationResponseObservable> getListResponse() {
		return responses;
	}
	
	/**
	 * Plain list wrapped by parameterObservables, with the same caveat about direct edits.
	 */
	public List<OperationParameterObservable> getListParameter() {
		return parameters;
	}
	
	/**
	 * Order matters: updateBodyParameter inserts the body parameter at index 3, just after
	 * operationServiceObservable at index 2 (description is 0, summary 1) and ahead of
	 * parameterList. Must run before any setter that reaches descProperty, responseCodeProperty or
	 * observableProperties.
	 */
	public void createProperties() {
		observeModel(descProperty = new ApiFieldPropertyObservable<Operation>(this, this, P_DESC));
		observeModel(summaryProperty = new ApiFieldPropertyObservable<Operation>(this, this, P_SUMMARY));
		observeModel(tagList = new OperationTagListObservable(tagObservables, tags, this));
		observeModel(consumeList = new OperationConsumeListObservable(consumeObservables, consumes, this));
		observeModel(produceList = new OperationProduceListObservable(produceObservables, produces, this));
		observeModel(operationServiceObservable);
		observeModel(responseCodeProperty = new ApiFieldPropertyObservable<Operation>(this, this, P_RESPONSE_CODE_FIELD));
		observeModel(responseList = new OperationResponseListObservable(responseObservables, responses, this));
		observeModel(parameterList = new OperationParameterListObservable(parameterObservables, parameters, this));
		observeModel(deprecatedProperty = new ApiFieldPropertyObservable<Operation>(this, this, P_DEPRECATED));
		observeModel(mockProperty = new ApiFieldPropertyObservable<Operation>(this, this, P_MOCK));
		// These get this operation as parent; OperationParameterListObservable.getPath reads it to
		// build its path.
		responseCodeProperty.setParent(this);
		responseList.setParent(this);
		parameterList.setParent(this);
		tagList.setParent(this);
		consumeList.setParent(this);
		produceList.setParent(this);
		// properties is the plain list behind observableProperties and is what getProperties
		// returns.
		observableProperties = new WritableList<ApiPropertyObservable<?>>(properties = new ArrayList<ApiPropertyObservable<?>>(), ApiPropertyObservable.class);
		observableProperties.add(descProperty);
		observableProperties.add(summaryProperty);
		observableProperties.add(operationServiceObservable);
		observableProperties.add(parameterList);
		observableProperties.add(responseList);
		observableProperties.add(responseCodeProperty);
		observableProperties.add(tagList);
		observableProperties.add(externalDocumentationObservable);
		observableProperties.add(consumeList);
		observableProperties.add(produceList);
		observableProperties.add(mockProperty);
		observableProperties.add(deprecatedProperty);
		observe(observableProperties);
	}
	
	@Override
	public String getPath(boolean includeRoot) {
		StringBuilder stringBuilder = new StringBuilder();
		if(getParent() != null && !getParent().getPath(includeRoot).isEmpty())
			stringBuilder.append(getParent().getPath(includeRoot)).append(".");
		stringBuilder.append(method.property());
		return stringBuilder.toString();
	}
	
	@Override
	public List<ApiPropertyObservable<?>> getProperties() {
		return properties;
	}
	
	/**
	 * Any body parameter already at index 3 is taken out first so it is never listed twice. If
	 * RestApiUtil.canBodyParameter allows a body and one is set, it is synced into the Operation
	 * and reinserted at index 3. If no body is allowed, the Operation's body parameter becomes
	 * null while the observable itself is kept.
	 */
	private void updateBodyParameter() {
		// the body parameter is kept right after the operation service entry
		int i = 3;
		if(observableProperties.get(i) instanceof OperationBodyParameterObservable)
			observableProperties.remove(i);
		if(RestApiUtil.canBodyParameter(this)) {
			if(bodyParameter != null) {
				updateBodyParameterModel();
				observableProperties.add(i, bodyParameter);
			}
		} else {
			model.setBodyParameter(null);
		}
	}
	
	/**
	 * Also runs from bodyParameterListener on each change of the observable. A body parameter
	 * whose name and description are both blank is stored as null; if either has text, its model
	 * is stored. For example, an empty name with a description of spaces gives null, and the name
	 * body gives the parameter. A null observable leaves the Operation untouched.
	 */
	private void updateBodyParameterModel() {
		if (bodyParameter != null) {
			if (StringUtils.isBlank(bodyParameter.getName()) && StringUtils.isBlank(bodyParameter.getDescription())) {
				model.setBodyParameter(null);
			} else {
				model.setBodyParameter(bodyParameter.getModel());
			}
		}
	}

}
