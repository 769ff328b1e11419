/*
 * Wraps a REST Path model so editors can observe and change it: the key path, description and
 * summary setters write through to the model and fire a property change with the old and new
 * values. Each of the eight HTTP method slots is mirrored by an OperationObservable kept in one
 * writable list. Every operation setter ends in doSaveOperationObservable, which writes the slot
 * on the model, swaps the list entry for that method and fires a change named after the lowercase
 * method. String keys let generic code read and write the same values through getPropertyValue and
 * setPropertyValue, and getPath finds this path by its index in the owning API's path list.
 */
package io.toro.coder.gloop.apidesign.core;

import io.toro.gloop.api.rest.Operation;
import io.toro.gloop.api.rest.Path;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.WritableList;

/**
 * An observable class for the {@link io.toro.gloop.api.rest.Path}.
 *
 */
public class PathObservable extends ApiPropertyObservable<Path> implements ApiFieldParent {

	/** The HTTP methods an operation of this path can be bound to */
	public enum Method {
		GET, POST, PUT, PATCH, DELETE, HEAD, OPTIONS, TRACE;

		public static final EnumSet<Method> NO_BODY_PARAMETER = EnumSet.of(GET, DELETE, HEAD);

		/**
		 * Gives the lowercase name, which equals the matching P_OP_ constant, e.g. PATCH gives
		 * "patch"; doSaveOperationObservable uses it as the change event name.
		 */
		public String property() {
			return name().toLowerCase();
		}
	}

	/**
	 * Pattern that wraps a parameter name in braces, e.g. String.format(PARAM_FORMAT, "id") yields
	 * "{id}".
	 */
	public static String PARAM_FORMAT = "{%s}";

	public static final String
			P_KEY_PATH = "keyPath",
			P_DESC = "description",
			P_SUMMARY = "summary",
			P_OPERATIONS = "operations",
			P_OP_GET = "get",
			P_OP_POST = "post",
			P_OP_DELETE = "delete",
			P_OP_PUT = "put",
			P_OP_PATCH = "patch",
			P_OP_TRACE = "trace",
			P_OP_OPTIONS = "options",
			P_OP_HEAD = "head";

	/**
	 * Owning API; getPath looks up this path's position in its path list.
	 */
	private RestApiObservable restApi;
	/** Operations of this path */
	private WritableList<OperationObservable> operationObservables;
	private WritableList<ApiPropertyObservable<?>> observableProperties;
	private ApiFieldPropertyObservable<Path> descProperty;
	private ApiFieldPropertyObservable<Path> summaryProperty;
	private OperationListObservable operationList;
	/**
	 * Plain list behind operationObservables; OperationListObservable is handed both, so they
	 * share the same entries.
	 */
	private List<OperationObservable> operations;

	/**
	 * Plain list behind observableProperties, filled by createProperties with the description,
	 * summary and operation list properties in that order.
	 */
	private List<ApiPropertyObservable<?>> properties;

	public PathObservable(Path restPath, RestApiObservable restApi) {
		super(restPath);
		this.restApi = restApi;
		// The operation list must exist before createProperties runs, because that method passes
		// it to OperationListObservable. The list starts empty: this constructor does not read the
		// operations already set on restPath.
		observe(operationObservables = new WritableList<>(operations = new ArrayList<>(), OperationObservable.class));
		createProperties();
	}

	public RestApiObservable getRestApi() {
		return restApi;
	}

	public Path getRestPath() {
		return this.model;
	}

	public String getDescription() {
		return this.model.getDescription();
	}

	public void setKeyPath(String path) {
		// The old value is read before the model is overwritten so listeners receive both; the
		// description and summary setters follow the same order.
		final String oldKeyPath = model.getPath();
		model.setPath(path);
		firePropertyChange(P_KEY_PATH, oldKeyPath, path);
	}

	public String getKeyPath() {
		return model.getPath();
	}

	public void setDescription(String description) {
		final String oldDescription = model.getDescription();
		model.setDescription(description);
		firePropertyChange(P_DESC, oldDescription, description);
	}

	/**
	 * @return a short summary of what the operation does
	 */
	public String getSummary() {
		return this.model.getSummary();
	}

	/**
	 * @param summary a short summary of what the operation does
	 */
	public void setSummary(String summary) {
		final String oldSummary = model.getSummary();
		model.setSummary(summary);
		firePropertyChange(P_SUMMARY, oldSummary, summary);
	}

	/**
	 * List of the operations contained in the path (like get or post)
	 */
	public WritableList<OperationObservable> getOperationsObservable() {
		return operationObservables;
	}

	/**
	 * Reads the raw slot on the model, while getDeleteObservable searches the operation list;
	 * every setter in this class updates both together.
	 */
	public Operation getDelete() {
		return this.model.getDelete();
	}

	/**
	 * Scans the list in order and returns the first observable whose method equals the given one;
	 * Objects.equals also copes with an observable whose method is null.
	 */
	private Optional<OperationObservable> findOperationByMethod(Method method) {
		return operationObservables.stream().filter(operation -> Objects.equals(operation.getMethod(), method)).findFirst();
	}

	/**
	 * Operation definition for a DELETE method
	 */
	public OperationObservable getDeleteObservable() {
		// Gives null rather than an empty Optional when no DELETE entry is in the list; the other
		// Observable getters follow the same rule.
		return findOperationByMethod(Method.DELETE).orElse(null);
	}

	/**
	 * @see #setDelete(Operation)
	 */
	public void setDeleteObservable(OperationObservable op) {
		// Stores the given observable itself, whereas setDelete wraps a plain Operation in a new
		// observable first.
		doSaveOperationObservable(Method.DELETE, op);
	}

	/**
	 * @param op Operation definition for a DELETE method
	 */
	public void setDelete(Operation op) {
		this.doSaveOperation(Method.DELETE, op);
	}

	public Operation getGet() {
		return this.model.getGet();
	}

	/**
	 * Operation definition for a GET method
	 */
	public OperationObservable getGetObservable() {
		return findOperationByMethod(Method.GET).orElse(null);
	}

	/**
	 * @see #setGet(Operation)
	 */
	public void setGetObservable(OperationObservable op) {
		doSaveOperationObservable(Method.GET, op);
	}

	/**
	 * @param op Operation definition for a GET method
	 */
	public void setGet(Operation op) {
		this.doSaveOperation(Method.GET, op);
	}

	public Operation getHead() {
		return this.model.getHead();
	}

	/**
	 * Operation definition for a HEAD method
	 */
	public OperationObservable getHeadObservable() {
		return findOperationByMethod(Method.HEAD).orElse(null);
	}

	/**
	 * @param op Operation definition for a HEAD method
	 */
	public void setHead(Operation op) {
		this.doSaveOperation(Method.HEAD, op);
	}

	/**
	 * @see #setHead(Operation)
	 */
	public void setHeadObservable(OperationObservable op) {
		doSaveOperationObservable(Method.HEAD, op);
	}

	public Operation getOptions() {
		return this.model.getOptions();
	}

	/**
	 * Operation definition for a OPTIONS method
	 */
	public OperationObservable getOptionsObservable() {
		return findOperationByMethod(Method.OPTIONS).orElse(null);
	}

	/**
	 * @see #setOptions(Operation)
	 */
	public void setOptionsObservable(OperationObservable op) {
		doSaveOperationObservable(Method.OPTIONS, op);
	}

	/**
	 * @param op Operation definition for a OPTIONS method
	 */
	public void setOptions(Operation op) {
		this.doSaveOperation(Method.OPTIONS, op);
	}

	public Operation getPatch() {
		return this.model.getPatch();
	}

	/**
	 * Operation definition for a PATCH method
	 */
	public OperationObservable getPatchObservable() {
		return findOperationByMethod(Method.PATCH).orElse(null);
	}

	/**
	 * @see #setPatch(Operation)
	 */
	public void setPatchObservable(OperationObservable op) {
		doSaveOperationObservable(Method.PATCH, op);
	}

	/**
	 * @param op Operation definition for a PATCH method
	 */
	public void setPatch(Operation op) {
		this.doSaveOperation(Method.PATCH, op);
	}

	public Operation getPost() {
		return this.model.getPost();
	}

	/**
	 * Operation definition for a POST method
	 */
	public OperationObservable getPostObservable() {
		return findOperationByMethod(Method.POST).orElse(null);
	}

	/**
	 * @see #setPost(Operation)
	 */
	public void setPostObservable(OperationObservable op) {
		doSaveOperationObservable(Method.POST, op);
	}

	/**
	 * @param op Operation definition for a POST method
	 */
	public void setPost(Operation op) {
		this.doSaveOperation(Method.POST, op);
	}

	public Operation getPut() {
		return this.model.getPut();
	}

	/**
	 * Operation definition for a PUT method
	 */
	public OperationObservable getPutObservable() {
		return findOperationByMethod(Method.PUT).orElse(null);
	}

	/**
	 * @see #setPut(Operation)
	 */
	public void setPutObservable(OperationObservable op) {
		doSaveOperationObservable(Method.PUT, op);
	}

	/**
	 * @param op Operation definition for a PUT method
	 */
	public void setPut(Operation op) {
		this.doSaveOperation(Method.PUT, op);
	}

	public Operation getTrace() {
		return this.model.getTrace();
	}

	/**
	 * Operation definition for a TRACE method
	 */
	public OperationObservable getTraceObservable() {
		return findOperationByMethod(Method.TRACE).orElse(null);
	}

	/**
	 * @see #setTrace(Operation)
	 */
	public void setTraceObservable(OperationObservable op) {
		doSaveOperationObservable(Method.TRACE, op);
	}

	/**
	 * @param op Operation definition for a TRACE method
	 */
	public void setTrace(Operation op) {
		this.doSaveOperation(Method.TRACE, op);
	}

	public ApiFieldPropertyObservable<Path> getDescProperty() {
		return descProperty;
	}

	public ApiFieldPropertyObservable<Path> getSummaryProperty() {
		return summaryProperty;
	}

	public OperationListObservable getOperationList() {
		return operationList;
	}

	@Override
	public IObservableList<ApiPropertyObservable<?>> getObservableProperties() {
		return observableProperties;
	}

	@Override
	public boolean setPropertyValue(String property, Object value) {
		switch (property) {
			case P_KEY_PATH:
				// Any non-String value, null included, sets the key path to null.
				setKeyPath(value instanceof String ? String.valueOf(value) : null);
				return true;
			case P_DESC:
				// Non-null values are converted with String.valueOf, e.g. an Integer 5 becomes
				// "5".
				setDescription(value == null ? null : String.valueOf(value));
				return true;
			case P_SUMMARY:
				setSummary(value == null ? null : String.valueOf(value));
				return true;
			case P_OP_GET:
			case P_OP_POST:
			case P_OP_PUT:
			case P_OP_DELETE:
			case P_OP_HEAD:
			case P_OP_OPTIONS:
			case P_OP_PATCH:
			case P_OP_TRACE:
				// The lowercase key maps onto the enum constant, e.g. "options" becomes OPTIONS.
				Method method = Method.valueOf(property.toUpperCase());
				if (method == null) {
					return false;
				}
				if (value instanceof Operation) {
					// equivalent to the set plain method
					doSaveOperation(method, (Operation) value);
					return true;
				}
				// A value that is neither an Operation nor an OperationObservable, null included,
				// falls through and clears the slot, removing its observable from the list.
				if (value instanceof OperationObservable) {
					// equivalent to the set observable method
					doSaveOperationObservable(method, (OperationObservable) value);
					return true;
				}
				// set null
				doSaveOperation(method, null);
				return true;
			default:
				// Unknown keys go to the superclass, unlike getPropertyValue, which answers null
				// for them.
				return super.setPropertyValue(property, value);
		}
	}

	@Override
	public Object getPropertyValue(String property) {
		switch (property) {
			case P_KEY_PATH:
				return getKeyPath();
			case P_DESC:
				return getDescription();
			case P_SUMMARY:
				return getSummary();
			// Operation keys return the observable wrapper, not the model Operation, and null when
			// the slot is empty.
			case P_OP_DELETE:
				return getDeleteObservable();
			case P_OP_GET:
				return getGetObservable();
			case P_OP_HEAD:
				return getHeadObservable();
			case P_OP_OPTIONS:
				return getOptionsObservable();
			case P_OP_PATCH:
				return getPatchObservable();
			case P_OP_POST:
				return getPostObservable();
			case P_OP_PUT:
				return getPutObservable();
			case P_OP_TRACE:
				return getTraceObservable();
			default:
				return null;
		}
	}

	@Override
	public String getPath(boolean includeRoot) {
		// Prefixes the parent's path when it is non-empty, then appends this model's index in the
		// API's path list. For example, parent path "restApi" and index 2 give "restApi.paths.2",
		// and an empty parent path gives "paths.2". indexOf returns -1 when the model is not in
		// that list.
		StringBuilder propertyPath = new StringBuilder();
		if (getParent() != null && !getParent().getPath(includeRoot).isEmpty()) {
			propertyPath.append(getParent().getPath(includeRoot))
					.append(".");
		}
		propertyPath.append("paths").append(".").append(restApi.getPaths().indexOf(model));
		return propertyPath.toString();
	}

	@Override
	public List<ApiPropertyObservable<?>> getProperties() {
		return properties;
	}

	private void createProperties() {
		observeModel(descProperty = new ApiFieldPropertyObservable<>(this, this, P_DESC));
		observeModel(summaryProperty = new ApiFieldPropertyObservable<>(this, this, P_SUMMARY));
		// operationList receives the same list objects this path edits, so operations saved here
		// show up in it.
		observeModel(
				operationList = new OperationListObservable(operationObservables, operations, this)
		);
		operationList.setParent(this);

		// The order of adds fixes the order in which the description, summary and operation list
		// properties are listed.
		observableProperties = new WritableList<>(
				properties = new ArrayList<>(), ApiPropertyObservable.class
		);
		observableProperties.add(descProperty);
		observableProperties.add(summaryProperty);
		observableProperties.add(operationList);
	}

	private void doSaveOperation(Method type, Operation opModel) {
		// A null model gives a null observable, which doSaveOperationObservable treats as removal;
		// otherwise the factory builds a new observable for this path and method.
		OperationObservable newOperation = null;
		if (opModel != null) {
			newOperation = RestApiObservableFactory.makeOperation(this, opModel, type);
		}
		doSaveOperationObservable(type, newOperation);
	}

	private void doSaveOperationObservable(Method type, OperationObservable newOperation) {
		// The model slot is written from the wrapper's getOperation before the list changes, so
		// both hold the same operation once the method returns.
		Operation opModel = null;
		if (newOperation != null) {
			opModel = newOperation.getOperation();
		}
		switch (type) {
			case GET:
				this.model.setGet(opModel);
				break;
			case POST:
				this.model.setPost(opModel);
				break;
			case DELETE:
				model.setDelete(opModel);
				break;
			case HEAD:
				this.model.setHead(opModel);
				break;
			case PATCH:
				this.model.setPatch(opModel);
				break;
			case PUT:
				this.model.setPut(opModel);
				break;
			case TRACE:
				this.model.setTrace(opModel);
				break;
			case OPTIONS:
				this.model.setOptions(opModel);
				break;
			default:
				break;
		}
		// now update the list of operations
		OperationObservable oldOperation = null;
		// first find the old one (if it is there)
		if (findOperationByMethod(type).isPresent()) {
			oldOperation = findOperationByMethod(type).get();
		}
		// The old entry is looked up before setMethod runs. Saving the same observable again finds
		// it as oldOperation, removes it and re-adds it, which moves it to the end of the list.
		if (newOperation == null) {
			operationObservables.remove(oldOperation);
		} else {
			// keep the operation's method in sync with the slot it is saved to
			if (newOperation.getMethod() != type) {
				newOperation.setMethod(type);
			}
			if (oldOperation != null) {
				operationObservables.remove(oldOperation);
			}
			// The contains check keeps an observable already listed under another method from
			// being added twice; its method was just switched to this one.
			if (!operationObservables.contains(newOperation)) {
				operationObservables.add(newOperation);
			}
		}
		// Old and new values are observables, not Operations; for example, clearing GET fires
		// "get" with the previous GET observable and null.
		firePropertyChange(type.property(), oldOperation, newOperation);
	}

}
