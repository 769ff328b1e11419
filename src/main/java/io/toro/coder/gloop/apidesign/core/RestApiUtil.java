package io.toro.coder.gloop.apidesign.core;

import io.toro.coder.gloop.core.model.GloopModelObservable;
import io.toro.coder.gloop.core.model.GloopObjectObservable;
import io.toro.gloop.api.rest.Operation;
import io.toro.gloop.api.rest.OperationParameter;
import io.toro.gloop.api.rest.OperationParameterType;
import io.toro.gloop.api.rest.OperationResponse;
import io.toro.gloop.api.rest.Path;
import io.toro.gloop.api.rest.RestApi;
import io.toro.gloop.develop.model.GloopServiceMetadata;
import io.toro.gloop.object.property.GloopByteArray;
import io.toro.gloop.object.property.GloopInteger;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.object.property.GloopString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.lang.model.SourceVersion;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.MultiList;

/**
 * This class provides utilities operations for API Design.
 */
public abstract class RestApiUtil {

	/**
	 * Returns the first ApiPropertyObservable object in a list that has the specified
	 * model value.
	 *
	 * @param <T>   the type of the model object
	 * @param find  the model object to be found
	 * @param rows  the list of ApiPropertyObservable objects to be searched for the model value
	 * @return  the Optional ApiPropertyObservable object which the model value matches, or Optional.empty
	 *  if no such object is found
	 */
	public static <T> Optional<ApiPropertyObservable<T>> findCollectionValue(T find, List<ApiPropertyObservable<T>> rows) {
		// Objects.equals lets a null find match a row whose model is null. Only the first match is
		// returned.
		return rows.stream().filter(v -> Objects.equals(v.getModel(), find)).findFirst();
	}

	/**
	 * Returns whether or not an defined operation exists for the specified path object based on
	 * the given HTTP method.
	 *
	 * @param path  PathObservable object to be queried for an operation corresponding to the HTTP method
	 * @param method HTTP method of the operation to be found
	 * @return true if an operation exists for the specified path object based on the given
	 *  HTTP method, or false if an operation does not exist for the path object
	 */
	public static boolean hasOperationMethod(PathObservable path, PathObservable.Method method) {
		// method must not be null, because switching on a null enum throws NullPointerException.
		switch(method) {
		case GET:		return path.getGet() != null;
		case POST:		return path.getPost() != null;
		case PUT:		return path.getPut() != null;
		case PATCH:		return path.getPatch() != null;
		case DELETE:	return path.getDelete() != null;
		case HEAD:		return path.getHead() != null;
		case OPTIONS:	return path.getOptions() != null;
		case TRACE:		return path.getTrace() != null;
		}
		return false;
	}

	/**
	 * Creates an ApiPropertyObservable object list from an object list with the ApiPropertyObservable object.
	 *
	 * @param list  the object list to be filtered and casted
	 * @return  the ApiPropertyObservable object list
	 */
	public static List<ApiPropertyObservable<?>> filterAndCastByApiProperty(List<Object> list) {
		return list.stream()
			.filter(ApiPropertyObservable.class::isInstance)
			.map(property -> (ApiPropertyObservable<?>) property)
			.collect(Collectors.toList());
	}

	/**
	 * Filters ApiPropertyObservable object list to the objects with no parent in the list.
	 *
	 * @param list  the ApiPropertyObservable object list to be filtered
	 * @return  the filtered ApiPropertyObservable object list with no parent in the list
	 */
	public static List<ApiPropertyObservable<?>> filterByFirstParent(List<ApiPropertyObservable<?>> list) {
		// Keeps only entries with no ancestor in the same list, so a selection of a path and its
		// own summary reduces to just the path. Order is kept. The check is quadratic in list
		// size. An empty list is returned as the same instance.
		if (!list.isEmpty()) {
			List<ApiPropertyObservable<?>> collect = new ArrayList<>();
			for (ApiPropertyObservable<?> value : list) {
				if (list.stream().noneMatch(p -> isParent(p, value))) {
					collect.add(value);
				}
			}
			return collect;
		}
		return list;
	}

	/**
	 * Creates an observable list of bindable lists from an ObservableList object.
	 *
	 * @param list  the ObservableList object to construct the multiple observable lists
	 * @return  the observable list with binded list items
	 */
	public static IObservableList<List<IObservableList<?>>> createMultiList(IObservableList<?> list) {
		List<IObservableList<?>> sourceList = new ArrayList<>();
		// The MultiList wraps exactly one source list.
		sourceList.add(list);
		return new MultiList(sourceList);
	}

	/**
	 * Returns whether or not an object value satisfies with GloopString or GloopInteger object value
	 *  and does not represent an array value.
	 *
	 * @param object  the object to be validated
	 * @return true if the object satisfies with GloopString or GloopInteger object value
	 *  and does not represent an array value, or false otherwise
	 */
	public static boolean isValidResponseCode(Object object) {
		final GloopObject<?> obj = getGloopObject(object);
		if(obj == null) {
			return false;
		}
		// For an observable, its own name replaces the wrapped object's name. A blank observable
		// name therefore fails even when the GloopObject has a name.
		String name = obj.getName();
		if(object instanceof GloopObjectObservable) {
			name = ((GloopObjectObservable)object).getName();
		}
		// Only non-array string or integer fields with a non-blank name qualify.
		return !StringUtils.isBlank(name) && !obj.isArray() && (obj instanceof GloopString || obj instanceof GloopInteger);
	}

	/**
	 * Returns whether or not an object value is an instance of the GloopModel object.
	 *
	 * @param object  the object to be validated
	 * @return  true if the object value is an instance of the GloopModel object, or false otherwise
	 */
	public static boolean isValidResponseHeader(Object object) {
		// Unlike isValidResponseHeadersModel, array models pass here.
		return getGloopObject(object) instanceof GloopModel;
	}

	/**
	 * Returns whether or not the name of an object value is absent from the response bodies
	 *  of the list, ignoring the body equal to objName.
	 *
	 * @param objName  String value representing the body to be ignored
	 * @param object  the object value to be validated
	 * @param list  the list to be searched for the object value
	 * @return true if the object has a non-blank name that matches none of the response
	 *  bodies on the list, or false otherwise
	 */
	public static boolean isValidResponse(String objName, Object object, List<OperationResponse> list) {
		// Null bodies and the body equal to objName are excluded. An entry checked against its own
		// current name therefore still passes, while a different entry with that name fails.
		return notContainsGloopObject(getGloopObject(object), list.stream()
				.map(OperationResponse::getBody)
				.filter(c -> c != null && !c.equals(objName))
				.collect(Collectors.toList()));
	}

	/**
	 * Returns whether or not an existing operation parameter or the body parameter has
	 *  the specified name value.
	 *
	 * @param objName  String value representing the parameter name to be searched
	 * @param operation  the Operation object to be queried
	 * @return  true if the Operation has a parameter which name value matches
	 *  the String value of objName, or false otherwise
	 */
	public static boolean isParameterNameExists(String objName, Operation operation) {
		// Both the regular parameters and the body parameter share one name space. Objects.equals
		// lets a null objName match a parameter with a null name.
		return operation.getParameters().stream().map(OperationParameter::getName).anyMatch(p -> Objects.equals(p, objName)) ||
				(operation.getBodyParameter() != null && Objects.equals(operation.getBodyParameter().getName(), objName));
	}

	/**
	 * Returns whether or not an object value resolves to a GloopObject value.
	 *
	 * @param object  the object to be validated
	 * @return  true if the object value resolves to a GloopObject value, or
	 *  false otherwise
	 */
	public static boolean isValidResponseBodyObject(Object object) {
		return getGloopObject(object) != null;
	}

	/**
	 * Returns whether or not an object value resolves to a GloopModel object value
	 *  and does not represent an array object value.
	 *
	 * @param object  the object to be validated
	 * @return  true if the object value is a non-array GloopModel object value, or
	 *  false otherwise
	 */
	public static boolean isValidResponseHeadersModel(Object object) {
		final GloopObject<?> obj = getGloopObject(object);
		return obj instanceof GloopModel && !obj.isArray();
	}

	/**
	 * Returns whether or not an object value resolves to a GloopObject value.
	 *
	 * @param object  the object to be validated
	 * @return  true if the object value resolves to a GloopObject value, or
	 *  false otherwise
	 */
	public static boolean isValidBodyParameterObject(Object object) {
		return getGloopObject(object) != null;
	}

	/**
	 * Returns whether or not an object value is valid for the specified operation
	 *  parameter. This method supports arrays containing GloopObjectModel object
	 *  values.
	 *
	 * @param object  the object to be validated
	 * @param parameter  the OperationParameterObservable object used to check for
	 *  the validation of object value
	 * @return  true if the object value is valid for the specified operation
	 *  parameter, or false otherwise
	 */
	public static boolean isValidForParameter(GloopObjectObservable<?> object, OperationParameterObservable parameter) {
		// Rules in order are as follows. A null object fails and a null parameter accepts
		// anything. A body parameter accepts arrays only of models. A FORM parameter accepts
		// anything. Any other parameter accepts arrays only for QUERY, and never accepts models or
		// byte arrays.
		if(object == null) {
			return false;
		} else if(parameter != null) {
			if(parameter instanceof OperationBodyParameterObservable) {
				if(object.isArray() && !(object.getGloopObject() instanceof GloopModel)) {
					return false;
				}
			} else if(parameter.getType() != OperationParameterType.FORM) {
				if(parameter.getType() != OperationParameterType.QUERY && object.isArray()) {
					return false;
				}
				if(object instanceof GloopModelObservable || object.getGloopObject() instanceof GloopByteArray) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns whether or not the specified field is not blank and consists only of
	 *  word characters (letters, digits and '_') and the characters
	 *  '!', '#', '$', '%', '&amp;', ''', '*', '+', '-', '.', '^', '`', '|' and '~'.
	 *
	 * @param headerField  the header field to be validated
	 * @return  true if the String value of headerField matches the header field
	 *  rules, or false otherwise
	 */
	public static boolean isValidHeaderField(String headerField) {
		// By default Java's \w is ASCII letters, digits and '_', so \d adds nothing.
		// "X-Request-Id" passes, while "Content Type" fails on the space and "Grüße" fails on the
		// non-ASCII letters.
		return StringUtils.isNotBlank(headerField) && headerField.matches("[\\d\\w\\!\\#\\$\\%\\&\\'\\*\\+\\-\\.\\^\\`\\|\\~]+");
	}

	/**
	 * Returns whether or not the specified field is not blank and consists only of
	 *  word characters (letters, digits and '_') and the characters '-', '.' and '~'.
	 *
	 * @param uriField  the URI field to be validated
	 * @return  true if the String value of uriField matches the field rules,
	 *  or false otherwise
	 */
	public static boolean isValidUriField(String uriField) {
		// "v1.0~beta" passes. "a/b" and "a b" fail, because '/' and space are not in the class.
		return StringUtils.isNotBlank(uriField) && uriField.matches("[\\w\\d\\-\\.\\_\\~]+");
	}

	/**
	 * Returns whether or not an object value is an instance of the Gloop services object.
	 *
	 * @param object  the object to be validated
	 * @return  true if the object value is an instance of the Gloop services object, or false
	 *  otherwise
	 * @see GloopServiceMetadata
	 */
	public static boolean isValidService(Object object) {
		return object instanceof GloopServiceMetadata;
	}

	/**
	 * Returns whether or not the name of an object value is absent from the parameter names
	 *  of the list, ignoring the name equal to objName.
	 *
	 * @param objName  String value representing the parameter name to be ignored
	 * @param object  the object value to be validated
	 * @param list  the list to be searched for the object value
	 * @return true if the object has a non-blank name that matches none of the parameter
	 *  names on the list, or false otherwise
	 */
	public static boolean notContainsParameter(String objName, Object object, List<OperationParameter> list) {
		// Same rule as isValidResponse, applied to parameter names. The name equal to objName is
		// ignored, so re-validating an unchanged name passes.
		return notContainsGloopObject(getGloopObject(object), list.stream()
				.map(OperationParameter::getName)
				.filter(c -> c != null && !c.equals(objName))
				.collect(Collectors.toList()));
	}

	/**
	 * Returns whether or not an new and unique response status code value is set for
	 *  operation response.
	 *
	 * @param statusCode  the integer value of new status code set to be validated
	 * @param response  the OperationResponseObservable object to be queried for existing
	 *  response status code values
	 * @return true if the new status code value equals the current status code of the
	 *  response object or does not match any existing response status code value,
	 *  or false otherwise
	 */
	public static boolean isValidResponseStatus(int statusCode, OperationResponseObservable response) {
		// The statusCode != response.getStatusCode() test does not depend on r. An unchanged code
		// therefore always passes. For example, if the response holds 200, a new value of 200
		// gives true. A new value of 404 gives false when another response already uses 404.
		return response.getOperation().getResponses().stream().noneMatch(r -> statusCode != response.getStatusCode() && r.getCode() == statusCode);
	}

	/**
	 * Returns a sanitized path format. The basePath value must start with '/'
	 *  and must not end with '/'.
	 *
	 * @param path  the path String value to be sanitized
	 * @return the sanitized path String value
	 */
	public static String sanitizePath(String path) {
		if(path == null) {
			return "/";
		}
		if(!path.startsWith("/")) {
			// Examples: null and "" both become "/", "pets/" becomes "/pets", and "/" stays "/"
			// because of the length guard. Only one trailing '/' is removed, so "pets//" becomes
			// "/pets/".
			path = "/" + path;
		}
		if(path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		return path;
	}

	/**
	 * Returns whether or not the specified field is not blank and is a syntactically
	 *  valid Java name.
	 *
	 * @param paramName  String value representing the parameter name to be validated
	 * @return  true if the paramName String value matches the field rules, or false
	 *  otherwise
	 * @see SourceVersion#isName(CharSequence)
	 */
	public static boolean isValidPathParameterName(String paramName) {
		// SourceVersion.isName rejects keywords and accepts dotted qualified names. So "class"
		// fails, while "id" and "a.b" pass.
		return StringUtils.isNotBlank(paramName) && SourceVersion.isName(paramName);
	}

	/**
	 * Returns whether or not an ApiPropertyObservable object is a 'parent' (nested to
	 *  the ApiPropertyObservable parent chain) of another ApiPropertyObservable object.
	 *
	 * @param parent  the ApiPropertyObservable object that is supposed to be a parent
	 *  (nested) to the ApiPropertyObservable child chain
	 * @param child   the ApiPropertyObservable object to be queried whether it is a
	 *  child of the parent object
	 * @return  true if the child is a 'child' (from nested chain of parents) of the
	 *  parent object, or false otherwise
	 */
	public static boolean isParent(ApiPropertyObservable<?> parent, ApiPropertyObservable<?> child) {
		// An object is never its own parent. The walk climbs child's parent chain one step per
		// call and ends with false when the chain runs out at null.
		if(parent != null && child != null && parent != child) {
			if(child.getParent() == parent) {
				return true;
			}
			return isParent(parent, child.getParent());
		}
		return false;
	}

	/**
	 * Returns the last ApiPropertyObservable object value of the specified path.
	 *  The path follows these rules: 1) each element of the path is separated by
	 *  '.' character, 2) the path to element is tokenized based on the ApiPropertyObservable
	 *  nested path chains and 3) the integer values based on the index of branches and
	 *  objects to follow the nested path.
	 *
	 * @param root  the ApiPropertyObservable object from which the path will be traversed
	 * @param path  String containing the nested ApiPropertyObservable properties which will
	 *  be traversed. Separated by "." between each property
	 * @return the last traversed ApiPropertyObservable object, or root if no
	 *  ApiPropertyObservable object was traversed
	 */
	public static ApiPropertyObservable<?> findProperty(ApiPropertyObservable<?> root, String path) {
		// The tokens are copied into an ArrayList because the list overload removes tokens as it
		// goes, and the fixed-size list from Arrays.asList would throw
		// UnsupportedOperationException on remove. For example, "paths.0.summary" becomes [paths,
		// 0, summary].
		return findProperty(root, new ArrayList<>(Arrays.asList(path.split("\\."))));
	}

	/**
	 * Returns a matching ApiPropertyObservable object found by the specified path.
	 *
	 * @param root  the ApiPropertyObservable object from which the path will be traversed
	 * @param path  ArrayList containing the nested ApiPropertyObservable properties
	 *  which will be traversed, the properties contained in the list path must be
	 *  valid ApiPropertyObservable property types or the traversing process will
	 *  be stopped and return the ApiPropertyObservable object found
	 * @return  the matching ApiPropertyObservable object or the ApiPropertyObservable
	 *  object found previous to the process stop, or root if no ApiPropertyObservable
	 *  object has been found
	 */
	public static ApiPropertyObservable<?> findProperty(ApiPropertyObservable<?> root, List<String> path) {
		// Tokens are consumed from the head of the caller's list, so the list is changed in place.
		// A token that no branch matches stops the walk, and the deepest property found so far is
		// returned.
		ApiPropertyObservable<?> find = null;
		if(!path.isEmpty()) {
			String value = path.get(0);
			path.remove(0);
			if(root instanceof RestApiObservable) {
				// "paths" takes two tokens, the word and an index. A non-numeric or out-of-range
				// index leaves find null, so root is returned. The index token has already been
				// removed by then.
				if("paths".equals(value) && path.size() >= 1) {
					try {
						Integer index = Integer.parseInt(path.get(0));
						path.remove(0);
						if(index >= 0 && index < ((RestApiObservable)root).getPathsObservable().size()) {
							find = ((RestApiObservable)root).getPathsObservable().get(index);
						}
					} catch(NumberFormatException ex) {}
				}
			} else if(root instanceof PathObservable) {
				find = getPathProperty(((PathObservable)root), value);
			} else if(root instanceof OperationListObservable) {
				find = getOperationListProperty(((OperationListObservable)root), value);
			} else if(root instanceof OperationObservable) {
				find = getOperationProperty(((OperationObservable)root), value);
			} else if(root instanceof OperationParameterListObservable) {
				find = getOperationParameterListProperty(((OperationParameterListObservable)root), value);
			} else if(root instanceof OperationParameterObservable) {
				find = getOperationParameterProperty(((OperationParameterObservable)root), value);
			} else if(root instanceof OperationResponseListObservable) {
				find = getOperationResponseListProperty(((OperationResponseListObservable)root), value);
			} else if(root instanceof OperationResponseObservable) {
				find = getOperationResponseProperty(((OperationResponseObservable)root), value);
			} else if(root instanceof OperationTagListObservable || root instanceof OperationProduceListObservable
					|| root instanceof OperationConsumeListObservable) {
				// Tag, produce and consume lists share one lookup that matches each entry's model
				// as text.
				find = getCollectionProperty(((ApiCollectionPropertyObservable<ApiPropertyObservable<?>, ApiPropertyObservable<?>>)root), value);
			} else if(root instanceof ExternalDocumentationObservable) {
				find = getDocumentationProperty(((ExternalDocumentationObservable)root), value);
			}
		}
		if(find != null) {
			return findProperty(find, path);
		}
		return root;
	}

	/**
	 * Returns the ApiPropertyObservable object of the specified name that exists
	 *  on the path.
	 *
	 * @param path  the PathObservable object to be queried
	 * @param lookPath  String value of the name of the property
	 * @return  the ApiPropertyObservable object of the specified name in lookPath
	 *  that exists on the path, or null if no ApiPropertyObservable object exists
	 *  for the specified name
	 */
	public static ApiPropertyObservable<?> getPathProperty(PathObservable path, String lookPath) {
		switch(lookPath) {
		case "summary":		return path.getSummaryProperty();
		case "description":	return path.getDescProperty();
		case "operations":	return path.getOperationList();
		}
		return null;
	}

	/**
	 * Returns the ApiPropertyObservable object of the specified method type that exists
	 *  on the operation list.
	 *
	 * @param operationList  the OperationListObservable object to be queried
	 * @param lookPath  String value of the operation method to be returned
	 * @return  the ApiPropertyObservable object of the specified method type in lookPath
	 *  that exists on the operation list, or null if no ApiPropertyObservable object
	 *  exists for the specified operation method type
	 * @see PathObservable.Method
	 */
	public static ApiPropertyObservable<?> getOperationListProperty(OperationListObservable operationList, String lookPath) {
		// Operations are matched by their method's property name. Only the first match is
		// returned.
		Optional<OperationObservable> value = operationList.getCollection().stream().filter(o -> o.getMethod().property().equals(lookPath)).findFirst();
		return value.orElse(null);
	}

	/**
	 * Returns the ApiPropertyObservable object of the specified name that exists
	 *  on the operation.
	 *
	 * @param operation the OperationObservable object to be queried
	 * @param lookPath  String value of the name of the property
	 * @return  the ApiPropertyObservable object of the specified name in lookPath
	 *  that exists on the operation, or null if no ApiPropertyObservable object
	 *  exists for the specified name
	 */
	public static ApiPropertyObservable<?> getOperationProperty(OperationObservable operation, String lookPath) {
		switch(lookPath) {
		case "summary":			return operation.getSummaryProperty();
		case "description":		return operation.getDescProperty();
		case "service":			return operation.getOperationService();
		case "responseCodeField":return operation.getResponseCodeProperty();
		case "documentation":	return operation.getExternalDocumentationObservable();
		case "tags":			return operation.getTagList();
		case "produces":		return operation.getProduceList();
		case "responses":		return operation.getResponseList();
		case "consumes":		return operation.getConsumeList();
		case "parameters":		return operation.getParameterList();
		case "bodyParameter":	return operation.getBodyParameterObservable();
		}
		return null;
	}

	/**
	 * Returns the ApiPropertyObservable object of the specified parameter name that
	 *  exists on the operation parameter list.
	 *
	 * @param parameterList  the OperationParameterListObservable object to be queried
	 * @param lookPath  String value of the name of the property
	 * @return  the ApiPropertyObservable object of the specified added parameter name
	 *  in lookPath that exists on the operation parameter list, or null if no
	 *  ApiPropertyObservable object exists for the specified name
	 */
	public static ApiPropertyObservable<?> getOperationParameterListProperty(OperationParameterListObservable parameterList, String lookPath) {
		// Parameters are matched by name. With duplicate names, only the first is reachable.
		Optional<OperationParameterObservable> value = parameterList.getCollection().stream().filter(o -> Objects.equals(o.getName(), lookPath)).findFirst();
		return value.orElse(null);
	}

	/**
	 * Returns the ApiPropertyObservable object of the specified name that exists
	 *  on the operation parameter.
	 *
	 * @param parameter  the OperationParameterObservable object to be queried
	 * @param lookPath  String value of the name of the property
	 * @return  the ApiPropertyObservable object of the specified name in lookPath
	 *  that exists on the operation parameter, or null if no ApiPropertyObservable
	 *  object exists for the specified name
	 * @see #getOperationParameterListProperty
	 */
	public static ApiPropertyObservable<?> getOperationParameterProperty(OperationParameterObservable parameter, String lookPath) {
		switch(lookPath) {
		case "description":	return parameter.getDescriptionProperty();
		case "type":		return parameter.getTypeProperty();
		}
		return null;
	}

	/**
	 * Returns the ApiPropertyObservable object of the specified status code of the
	 *  operation response list that exists on the operation list.
	 *
	 * @param responseList  the OperationResponseListObservable object to be queried
	 * @param lookPath  String value of the status code of the response to be returned
	 * @return  the ApiPropertyObservable object of the specified status code in lookPath
	 *  of the response list that exists on the operation list of the response list,
	 *  or null if no ApiPropertyObservable object  exists for the specified status code
	 */
	public static ApiPropertyObservable<?> getOperationResponseListProperty(OperationResponseListObservable responseList, String lookPath) {
		// Status codes are compared as text, so the token must be the plain decimal form such as
		// "200".
		Optional<OperationResponseObservable> value = responseList.getCollection().stream().filter(o -> Objects.equals(String.valueOf(o.getStatusCode()), lookPath)).findFirst();
		return value.orElse(null);
	}

	/**
	 * Returns the ApiPropertyObservable object of the specified name that exists
	 *  on the operation response.
	 *
	 * @param response  the OperationResponseObservable object to be queried
	 * @param lookPath  String value of the name of the property
	 * @return  the ApiPropertyObservable object of the specified name in lookPath
	 *  that exists on the operation response, or null if no ApiPropertyObservable
	 *  object exists for the specified name
	 */
	public static ApiPropertyObservable<?> getOperationResponseProperty(OperationResponseObservable response, String lookPath) {
		switch(lookPath) {
		case "description":	return response.getDescProperty();
		case "body":		return response.getBodyProperty();
		case "headers":		return response.getHeadersProperty();
		}
		return null;
	}

	/**
	 * Returns the ApiPropertyObservable object of the specified name that exists
	 *  on the API list property object.
	 *
	 * @param collection  the ApiCollectionPropertyObservable object to be queried
	 * @param lookPath  String value of the name of the property
	 * @return  the ApiPropertyObservable object of the specified name in lookPath
	 *  that exists on the API list property object, or null if no ApiPropertyObservable
	 *  object exists for the specified name
	 */
	public static ApiPropertyObservable<?> getCollectionProperty(ApiCollectionPropertyObservable<ApiPropertyObservable<?>, ApiPropertyObservable<?>> collection, String lookPath) {
		// Entries match on String.valueOf(model), so an entry with a null model matches the token
		// "null".
		Optional<ApiPropertyObservable<?>> value = collection.getCollection().stream().filter(o -> Objects.equals(String.valueOf(o.getModel()), lookPath)).findFirst();
		return value.orElse(null);
	}

	/**
	 * Returns the ApiPropertyObservable object of the specified name that exists
	 *  on the API documentation object.
	 *
	 * @param documentation  the ExternalDocumentationObservable object to be queried
	 * @param lookPath  String value of the external documentation property type
	 * @return  the ApiPropertyObservable object of the specified name in lookPath
	 *  that exists on the API external documentation object, or null if no
	 *  ApiPropertyObservable  object exists for the specified property type
	 */
	public static ApiPropertyObservable<?> getDocumentationProperty(ExternalDocumentationObservable documentation, String lookPath) {
		switch(lookPath) {
		case "description":	return documentation.getDescProperty();
		case "url":			return documentation.getUrlProperty();
		}
		return null;
	}

	/**
	 * Returns an object list based on the specified object value.
	 *
	 * @param parentElement  the element to return the list values from
	 * @return  the object list with list values
	 */
	public static List<Object> getObservableChildren(Object parentElement) {
		if(parentElement instanceof IObservableList) {
			// The list itself is returned, not a copy.
			return (List<Object>) parentElement;
		} else if(parentElement instanceof RestApiObservable) {
			return getObservableChildren(((RestApiObservable) parentElement).getPathsObservable());
		} else if(parentElement instanceof ApiFieldParent) {
			return getObservableChildren(((ApiFieldParent) parentElement).getObservableProperties());
		} else if(parentElement instanceof ApiCollectionPropertyObservable) {
			final IObservableList<?> list = ((ApiCollectionPropertyObservable<?, ?>)parentElement).getCollection();
			// Getting the children of an operation list re-sorts its path's operations as a side
			// effect. The list's parent must be a PathObservable, or the cast throws.
			if(parentElement instanceof OperationListObservable) {
				sortOperations((PathObservable) ((ApiCollectionPropertyObservable<?, ?>)parentElement).getParent());
			}
			return getObservableChildren(list);
		}
		return Collections.emptyList();
	}

	/**
	 * Returns an object list based on the specified object value.
	 *
	 * @param parentElement  the element to return the list values from
	 * @return  the object list with list values
	 */
	public static List<Object> getChildren(Object parentElement) {
		// Any Collection is returned as a List by cast. A Collection that is not a List throws
		// ClassCastException.
		if(parentElement instanceof Collection) {
			return (List<Object>) parentElement;
		} else if(parentElement instanceof RestApiObservable) {
			return getChildren(((RestApiObservable)parentElement).getListPath());
		} else if(parentElement instanceof ApiFieldParent) {
			return getChildren(((ApiFieldParent)parentElement).getProperties());
		} else if(parentElement instanceof ApiCollectionPropertyObservable) {
			return getChildren(((ApiCollectionPropertyObservable<?, ?>)parentElement).getList());
		}
		return Collections.emptyList();
	}

	/**
	 * Returns whether or not a body parameter can be added to the operation based
	 *  on the provided HTTP method.
	 *
	 * @param operation  the operation to be queried
	 * @return  true if the provided HTTP method allows for a body parameter,
	 *  or false otherwise
	 * @see PathObservable.Method#NO_BODY_PARAMETER
	 */
	public static boolean canBodyParameter(OperationObservable operation) {
		// The method must not be in NO_BODY_PARAMETER.
		return !PathObservable.Method.NO_BODY_PARAMETER.contains(operation.getMethod());
	}

	/**
	 * Returns the PathObservable object associated with the specified element.
	 *
	 * @param element  the element to obtain the PathObservable object
	 * @return  the PathObservable object associated with the element, or
	 *  null if no PathObservable object have been found
	 */
	public static PathObservable getRestPath(Object element) {
		if(element instanceof PathObservable) {
			return (PathObservable)element;
		} else if(element instanceof OperationListObservable) {
			// An operation list resolves through getSource rather than its parent.
			return ((OperationListObservable)element).getSource();
		} else if(element instanceof OperationObservable) {
			return ((OperationObservable)element).getPathObservable();
		} else if(element instanceof ApiPropertyObservable) {
			ApiPropertyObservable<?> apiProperty = (ApiPropertyObservable<?>)element;
			// Other properties climb the parent chain. The result is null if no PathObservable is
			// reached before the top.
			return getRestPath(apiProperty.getParent());
		}
		return null;
	}

	/**
	 * Returns the OperationObservable object associated with the specified element.
	 *
	 * @param element  the element to obtain the OperationObservable object
	 * @return  the OperationObservable object associated with the element, or
	 *  null if no OperationObservable object have been found
	 */
	public static OperationObservable getRestOperation(Object element) {
		if(element instanceof OperationObservable) {
			return (OperationObservable)element;
		} else if(element instanceof OperationParameterListObservable) {
			return ((OperationParameterListObservable)element).getSource();
		} else if(element instanceof OperationParameterObservable) {
			return ((OperationParameterObservable)element).getOperation();
		} else if(element instanceof OperationResponseObservable) {
			return ((OperationResponseObservable)element).getOperation();
		} else if(element instanceof ApiPropertyObservable) {
			// Climbs until an operation-bearing type is found. The result is null at the top of
			// the chain.
			ApiPropertyObservable<?> parentElement = ((ApiPropertyObservable<?>)element).getParent();
			return getRestOperation(parentElement);
		}
		return null;
	}

	/**
	 * Returns whether or not the operation contains a Gloop services object that
	 *  has been imported to the operation.
	 *
	 * @param operation  the operation to be validated
	 * @return  true if the operation has a non-blank operation location, or false otherwise
	 */
	public static boolean hasService(OperationObservable operation) {
		if(operation != null) {
			// A null operation, or a blank location, counts as having no service.
			return StringUtils.isNotBlank(operation.getOperationLocation());
		}
		return false;
	}

	/**
	 * Returns whether or not an object value is allowed to be edited.
	 *
	 * @param property  the object value to be validated
	 * @return  true if the object value is allowed to be edited, or false otherwise
	 * @see #filterAndCastByApiProperty(List)
	 */
	public static boolean canEditApiProperty(Object property) {
		// These node types are always editable, whatever their content.
		if(property instanceof OperationObservable || property instanceof PathObservable ||
				property instanceof OperationServiceObservable || property instanceof OperationParameterObservable ||
				property instanceof OperationResponseObservable) {
			return true;
		} else if(property instanceof ApiFieldPropertyObservable) {
			ApiFieldPropertyObservable<?> fieldProp = (ApiFieldPropertyObservable<?>)property;
			// A field property is decided by its property name alone. The String-model rule below
			// never applies to it.
			final String name = fieldProp.getProperty();
			return "description".equals(name) || "summary".equals(name) || "url".equals(name) || "type".equals(name) ||
					"responseCodeField".equals(name) || "body".equals(name) || "headers".equals(name);
		} else if(property instanceof ApiPropertyObservable) {
			// Any other property is editable only when its model is a String.
			if(((ApiPropertyObservable<?>)property).getModel() instanceof String) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sorts the operations of a path based on the declaration order of the HTTP methods.
	 *
	 * @param path  the PathObservable object to be sorted
	 * @see PathObservable.Method
	 */
	public static void sortOperations(PathObservable path) {
		List<OperationObservable> orderedOperations = new ArrayList<>();
		// Order follows the declaration order of PathObservable.Method, not the order operations
		// were added.
		for(PathObservable.Method method : PathObservable.Method.values()) {
			Object operation = path.getPropertyValue(method.property());
			if(operation instanceof OperationObservable) {
				orderedOperations.add(((OperationObservable)operation));
			}
		}
		path.withoutEvents(() -> {
			// The list is rebuilt only from the path's per-method properties. An operation in the
			// list that is not held under any method property is dropped.
			path.getOperationsObservable().clear();
			path.getOperationsObservable().addAll(orderedOperations);
		});
	}

	/**
	 * Obtains a list of ApiPropertyObservable objects from an object list and returns
	 *  an OperationObservable object list associated to the collection of ApiPropertyObservable
	 *  objects.
	 *
	 * @param objs  the object list to be filtered for a list of ApiPropertyObservable object list
	 * @return  the filtered ApiPropertyObservable object list associated with OperationObservable
	 *  objects
	 */
	public static Set<OperationObservable> getOperations(final List<Object> objs) {
		final List<ApiPropertyObservable<?>> apiProperties = filterAndCastByApiProperty(objs);
		// Descendants of an already selected ancestor are dropped first, since supplyOperations
		// covers them through the ancestor.
		final List<ApiPropertyObservable<?>> filteredElements = filterByFirstParent(apiProperties);
		// The HashSet drops operations reached from more than one selected element. The result has
		// no defined order.
		Set<OperationObservable> operations = new HashSet<>();
		for(ApiPropertyObservable<?> element : filteredElements) {
			supplyOperations(element, operations);
		}
		return operations;
	}

	/**
	 * Returns the Operation object values of the RestApi object.
	 *
	 * @param restApi  the RestApi object to obtain operation values
	 * @return  the Set of the Operation object values
	 */
	public static Set<Operation> getOperations(final RestApi restApi) {
		// Operations of earlier paths come first. An Operation shared between paths is kept only
		// at its first position.
		Set<Operation> operations = new LinkedHashSet<>();
		for(Path path : restApi.getPaths()) {
			operations.addAll(getOperations(path));
		}
		return operations;
	}

	/**
	 * Returns the Operation object values of the Path object.
	 *
	 * @param path  the Path object to filter its operations
	 * @return  the Set of the Operation object values
	 */
	public static Set<Operation> getOperations(final Path path) {
		// The LinkedHashSet keeps this fixed order: GET, POST, DELETE, PUT, OPTIONS, TRACE, PATCH,
		// HEAD. The same Operation held under two methods appears once.
		Set<Operation> operations = new LinkedHashSet<>();
		if(path.getGet() != null) {
			operations.add(path.getGet());
		}
		if(path.getPost() != null) {
			operations.add(path.getPost());
		}
		if(path.getDelete() != null) {
			operations.add(path.getDelete());
		}
		if(path.getPut() != null) {
			operations.add(path.getPut());
		}
		if(path.getOptions() != null) {
			operations.add(path.getOptions());
		}
		if(path.getTrace() != null) {
			operations.add(path.getTrace());
		}
		if(path.getPatch() != null) {
			operations.add(path.getPatch());
		}
		if(path.getHead() != null) {
			operations.add(path.getHead());
		}
		return operations;
	}

	/**
	 * Returns whether or not the specified field matches the base path field
	 *  rules: it may only contain letters (a to z, A to Z), digits (0 to 9),
	 *  forward slashes ('/'), hyphens ('-'), underscores ('_') and dots ('.').
	 *
	 * @param basePath  String value representing the base path to be validated
	 * @return  true if the basePath String value matches the field rules, or false
	 *  otherwise
	 */
	public static boolean isValidBasePath(String basePath) {
		// A leading '/' is not required here. "api/v1" and "/" both pass, while "/api v1" fails on
		// the space.
		return StringUtils.isNotBlank(basePath) && basePath.matches("^[a-zA-Z0-9\\/\\-\\_\\.]+$");
	}

	// =================================================================================== //

	/*
	 * Collects the operations reachable from the given element into the set.
	 */
	private static void supplyOperations(Object element,
			Set<OperationObservable> operations) {
		if(element instanceof RestApiObservable) {
			final RestApiObservable restApi = (RestApiObservable) element;
			for(PathObservable path : restApi.getListPath()) {
				supplyOperations(path, operations);
			}
			return;
		} else if(element instanceof PathObservable) {
			final PathObservable path = (PathObservable) element;
			operations.addAll(path.getOperationList().getList());
		} else if(element instanceof OperationListObservable) {
			final OperationListObservable operationList = (OperationListObservable) element;
			operations.addAll(operationList.getList());
		} else if(element instanceof ApiFieldPropertyObservable
				&& ((ApiFieldPropertyObservable<?>)element).getParent() instanceof PathObservable) {
			supplyOperations(((ApiFieldPropertyObservable<?>)element).getParent(), operations);
		} else {
			// Anything else resolves to at most one operation by walking up its parents.
			final OperationObservable operation = getRestOperation(element);
			if(operation != null) {
				operations.add(operation);
			}
		}
	}

	/*
	 * This method returns TRUE when no matching value object exists
	 */
	private static boolean notContainsGloopObject(final GloopObject<?> gloopObject, List<String> values) {
		// A null object, or one with a blank name, is never treated as absent. Both return false.
		if(gloopObject == null) {
			return false;
		}
		String objName = gloopObject.getName();
		if(!StringUtils.isBlank(objName) && !values.contains(objName)) {
			return true;
		}
		return false;
	}

	private static GloopObject<?> getGloopObject(Object object) {
		if(object == null) {
			return null;
		}
		// Callers must pass null, a GloopObject or a GloopObjectObservable. Any other non-null
		// type fails this cast with a ClassCastException.
		return (object instanceof GloopObject) ? (GloopObject<?>)object : ((GloopObjectObservable<?>)object).getGloopObject();
	}

}
