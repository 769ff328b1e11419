/*
 * Wraps a REST API description (paths, operations, parameters, responses, tags, info and mock
 * data) in observable objects and links each one to its parent, and ties operations to Gloop
 * services. make builds the whole tree top-down: paths create their operations, and operations
 * create their parameters, responses, tags, media types and body parameter, each inside a
 * withoutEvents block, with bindCollections called after the block. Once the tree exists,
 * operation services are resolved through a GloopResolver. Other methods then match parameters and
 * responses by name against a service's input and output models, create "available" entries from
 * unused names, media types or status codes, and clone observables.
 */
package io.toro.coder.gloop.apidesign.core;

import io.toro.coder.gloop.core.GloopCoreConstants;
import io.toro.coder.gloop.core.model.GloopModelObservable;
import io.toro.coder.gloop.core.model.GloopNumberObservable;
import io.toro.coder.gloop.core.model.GloopObjectObservable;
import io.toro.coder.gloop.core.model.GloopStringObservable;
import io.toro.gloop.api.rest.Contact;
import io.toro.gloop.api.rest.ExternalDocumentation;
import io.toro.gloop.api.rest.Info;
import io.toro.gloop.api.rest.License;
import io.toro.gloop.api.rest.MockData;
import io.toro.gloop.api.rest.Operation;
import io.toro.gloop.api.rest.OperationParameter;
import io.toro.gloop.api.rest.OperationParameterType;
import io.toro.gloop.api.rest.OperationResponse;
import io.toro.gloop.api.rest.Path;
import io.toro.gloop.api.rest.RestApi;
import io.toro.gloop.api.rest.Tag;
import io.toro.gloop.develop.model.GloopServiceMetadata;
import io.toro.gloop.exception.GloopException;
import io.toro.gloop.exception.GloopServiceNotFoundException;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.resolver.GloopResolver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Only static methods; the abstract modifier plus the private constructor mean no instance or
 * outside subclass can be created.
 */
public abstract class RestApiObservableFactory {

    /**
     * Used only to log service-resolution failures, which are reported and then skipped rather
     * than rethrown.
     */
    private final static Logger logger = LoggerFactory.getLogger(RestApiObservableFactory.class);

    private RestApiObservableFactory() {}

    /**
     * Builds the root observable, then its paths and tags; resolveOperationServices must run after
     * the paths are added because it finds the operations by walking getPathsObservable.
     */
    public static RestApiObservable make(GloopResolver resolver, RestApi restApi) {
        RestApiObservable restApiObservable = new RestApiObservable(restApi);

        restApiObservable.withoutEvents(() -> {
            restApiObservable.getPathsObservable()
                    .addAll(restApi.getPaths()
                            .stream()
                            .map(path -> makePath(restApiObservable, path))
                            .collect(Collectors.toList()));

            restApiObservable.getTagsObservable()
                    .addAll(restApi.getTags()
                            .stream()
                            .map(tag -> makeTag(restApiObservable, tag))
                            .collect(Collectors.toList()));

            resolveOperationServices(resolver, restApiObservable);
        });
        // Called after the withoutEvents block, once every path and tag is already in place.
        restApiObservable.bindCollections();
        return restApiObservable;
    }

    /**
     * A null tag yields null, which the stream in make still collects into the tag list.
     */
    public static TagObservable makeTag(RestApiObservable restApi, Tag tag) {
        if (tag != null) {
            return new TagObservable(tag, restApi);
        }
        return null;
    }

    public static ExternalDocumentationObservable makeExternalDocumentation(
            ExternalDocumentation documentation) {
        if (documentation != null) {
            return new ExternalDocumentationObservable(documentation);
        }

        return null;
    }

    public static ContactObservable makeContact(Contact contact) {
        if (contact != null) {
            return new ContactObservable(contact);
        }

        return null;
    }

    public static LicenseObservable makeLicense(License license) {
        if (license != null) {
            return new LicenseObservable(license);
        }

        return null;
    }

    /**
     * Contact and license are attached inside the withoutEvents block; a missing contact or
     * license is stored as null because those makers return null for null input.
     */
    public static InfoObservable makeInfo(Info info) {
        if (info != null) {
            InfoObservable infoObservable = new InfoObservable(info);
            infoObservable.withoutEvents(() -> {
                infoObservable.setContact(makeContact(info.getContact()));
                infoObservable.setLicense(makeLicense(info.getLicense()));
            });

            return infoObservable;
        }

        return null;
    }

    /**
     * Needs both arguments non-null, otherwise returns null. All eight HTTP method slots are
     * always set, and a slot is null when the path has no operation for that method, because
     * makeOperation returns null for a null operation.
     */
    public static PathObservable makePath(RestApiObservable restApi, Path path) {
        if (restApi != null && path != null) {
            PathObservable pathObservable = new PathObservable(path, restApi);
            pathObservable.withoutEvents(() -> {
                pathObservable.setParent(restApi);
                pathObservable.setKeyPath(path.getPath());
                pathObservable.setDeleteObservable(makeOperation(pathObservable, path.getDelete(), PathObservable.Method.DELETE));
                pathObservable.setPutObservable(makeOperation(pathObservable, path.getPut(), PathObservable.Method.PUT));
                pathObservable.setPatchObservable(makeOperation(pathObservable, path.getPatch(), PathObservable.Method.PATCH));
                pathObservable.setOptionsObservable(makeOperation(pathObservable, path.getOptions(), PathObservable.Method.OPTIONS));
                pathObservable.setGetObservable(makeOperation(pathObservable, path.getGet(), PathObservable.Method.GET));
                pathObservable.setPostObservable(makeOperation(pathObservable, path.getPost(), PathObservable.Method.POST));
                pathObservable.setHeadObservable(makeOperation(pathObservable, path.getHead(), PathObservable.Method.HEAD));
                pathObservable.setTraceObservable(makeOperation(pathObservable, path.getTrace(), PathObservable.Method.TRACE));
            });

            return pathObservable;
        }

        return null;
    }

    /**
     * Same as the four-argument form with no service, so location and type come only from the
     * operation model.
     */
    public static OperationObservable makeOperation(PathObservable pathObservable, Operation operation, PathObservable.Method method) {
        return makeOperation(pathObservable, operation, method, null);
    }

    /**
     * Returns null unless path, operation and method are all non-null. Parent and properties are
     * set before any field is copied, and the child lists are filled in the order parameters,
     * responses, tags, consumes, produces. Each response keeps the status code taken from its own
     * model.
     */
    public static OperationObservable makeOperation(PathObservable pathObservable, Operation operation, PathObservable.Method method, GloopServiceMetadata service) {
        if (pathObservable != null && operation != null && method != null) {
            OperationObservable operationObservable = new OperationObservable(method, operation, pathObservable);
            operationObservable.withoutEvents(() -> {
                operationObservable.setParent(pathObservable.getOperationList());
                operationObservable.createProperties();
                operationObservable.setDescription(operation.getDescription());
                operationObservable.setSummary(operation.getSummary());
                ExternalDocumentationObservable externalDoc = makeExternalDocumentation(operation.getExternalDocumentation());
                if (externalDoc != null)
                    externalDoc.setParent(operationObservable);
                operationObservable.setExternalDocumentation(externalDoc);
                operationObservable.getParametersObservable()
                        .addAll(operation.getParameters()
                                .stream()
                                .map(operationParameter -> makeOperationParameter(operationObservable, operationParameter))
                                .collect(Collectors.toList()));
                operationObservable.getResponsesObservable()
                        .addAll(operation.getResponses()
                                .stream()
                                .map(operationResponse -> makeOperationResponse(operationObservable, operationResponse.getCode(), operationResponse))
                                .collect(Collectors.toList()));
                operationObservable.getTagsObservable()
                        .addAll(operation.getTags()
                                .stream()
                                .map(tag -> makeModel(operationObservable.getTagList(), tag))
                                .collect(Collectors.toList()));
                operationObservable.getConsumesObservable()
                        .addAll(operation.getConsumes()
                                .stream()
                                .map(consume -> makeModel(operationObservable.getConsumeList(), consume))
                                .collect(Collectors.toList()));
                operationObservable.getProducesObservable()
                        .addAll(operation.getProduces()
                                .stream()
                                .map(produce -> makeModel(operationObservable.getProduceList(), produce))
                                .collect(Collectors.toList()));
                // Location and type are first copied from the model; a given service then
                // overrides them with its name and the type "gloop", which is the only type
                // resolveService can resolve later.
                operationObservable.setOperationLocation(operation.getOperationLocation());
                operationObservable.setOperationType(operation.getOperationType());

                if (service != null) {
                    operationObservable.setOperationLocation(service.getName());
                    operationObservable.setOperationType("gloop");
                    operationObservable.setService(service);
                }

                // The passed-in Operation is changed here: a missing body parameter is replaced by
                // an empty OperationParameter, so every operation observable built here gets a
                // non-null body parameter observable.
                if (operation.getBodyParameter() == null) {
                    operation.setBodyParameter(new OperationParameter());
                }
                operationObservable.setBodyParameter(makeBodyParameter(operationObservable, operation.getBodyParameter()));
            });
            // Collections are bound only after the block has filled them.
            operationObservable.bindCollections();

            return operationObservable;
        }

        return null;
    }

    /**
     * The service observable's parent is the operation itself; null operation gives null.
     */
    public static OperationServiceObservable makeOperationService(OperationObservable operation) {
        if (operation != null) {
            OperationServiceObservable operationService = new OperationServiceObservable(operation);
            operationService.setParent(operation);
            return operationService;
        }

        return null;
    }

    /**
     * Unlike the other makers, the three mock-data makers do no null check and pass both arguments
     * straight to the constructor.
     */
    public static MockDataObservable makeMockData(MockData mockData, ApiPropertyObservable<?> parent) {
        return new MockDataObservable(parent, mockData);
    }

    public static ResponseBodyMockDataObservable makeResponseMockData(MockData mockData, ApiPropertyObservable<?> parent) {
        return new ResponseBodyMockDataObservable(parent, mockData);
    }

    public static HeadersMockDataObservable makeHeadersMockData(MockData mockData, ApiPropertyObservable<?> parent) {
        return new HeadersMockDataObservable(parent, mockData);
    }

    /**
     * Generic wrapper for plain values such as tag names and media types; a null model gives null,
     * while a null parent is allowed (clone uses it).
     */
    public static <T> ApiPropertyObservable<T> makeModel(ApiPropertyObservable<?> parent, T model) {
        if (model != null) {
            ApiPropertyObservable<T> modelObservable = new ApiPropertyObservable<>(model);
            modelObservable.setParent(parent);

            return modelObservable;
        }
        return null;
    }

    /**
     * Picks the first entry of GloopCoreConstants.MEDIA_TYPES, in that list's order, that no entry
     * already in the produce list holds. For example, if the list already holds the first
     * constant, the second is chosen. When every type is used, returns null. The new entry has the
     * list as parent but is not added to it here.
     */
    public static ApiPropertyObservable<String> makeAvailableProduce(OperationProduceListObservable operationProduceList) {
        Optional<String> availableProduce =
                GloopCoreConstants.MEDIA_TYPES
                        .stream()
                        .filter(type -> !operationProduceList.getCollection()
                                .stream()
                                .map(ApiPropertyObservable::getModel)
                                .collect(Collectors.toList())
                                .contains(type))
                        .findFirst();

        if (availableProduce.isPresent()) {
            return makeModel(operationProduceList, availableProduce.get());
        }

        return null;
    }

    /**
     * Same rule as makeAvailableProduce, applied to the consume list.
     */
    public static ApiPropertyObservable<String> makeAvailableConsume(OperationConsumeListObservable operationConsumeList) {
        Optional<String> availableConsume =
                GloopCoreConstants.MEDIA_TYPES
                        .stream()
                        .filter(type -> !operationConsumeList.getCollection()
                                .stream()
                                .map(ApiPropertyObservable::getModel)
                                .collect(Collectors.toList())
                                .contains(type))
                        .findFirst();

        if (availableConsume.isPresent()) {
            return makeModel(operationConsumeList, availableConsume.get());
        }

        return null;
    }

    /**
     * The status code is passed separately from the response model; callers pass either the
     * model's own code or the same value they built the model with.
     */
    public static OperationResponseObservable makeOperationResponse(OperationObservable operation, int statusCode, OperationResponse operationResponse) {
        if (operation != null && operationResponse != null) {
            OperationResponseObservable operationResponseObservable = new OperationResponseObservable(operationResponse, statusCode, operation);
            operationResponseObservable.setParent(operation.getResponseList());
            return operationResponseObservable;
        }

        return null;
    }

    /**
     * The operation must be non-null. A blank name is replaced by the name of the first
     * output-model property that RestApiUtil.isValidResponse accepts, or null if none qualifies. A
     * null status is filled only when an output model exists.
     */
    public static OperationResponseObservable makeAvailableOperationResponse(Integer status, String name, OperationObservable operation) {
        if (StringUtils.isBlank(name) && operation.getOutputModel() != null) {
            name = operation.getOutputModel().getProperties()
                    .stream()
                    .filter(object -> RestApiUtil.isValidResponse(null, object, operation.getResponses()))
                    .map(GloopObjectObservable::getName)
                    .findFirst()
                    .orElse(null);
        }

        if (status == null && operation.getOutputModel() != null) {
            if (!operation.getOutputModel().getProperties().isEmpty()) {
                // Picks the first HttpStatus key, in the map's iteration order, not already used
                // by a response. For example, if the keys run 200, 201, ... and 200 is taken,
                // status becomes 201. If every key is taken, status stays null and the method
                // returns null.
                List<Integer> usedStatusCodes = operation.getResponses().stream().map(OperationResponse::getCode).collect(Collectors.toList());
                for (int statusCode : HttpStatus.get().keySet()) {
                    if (!usedStatusCodes.contains(statusCode)) {
                        status = statusCode;
                        break;
                    }
                }
            } else {
                // An output model with no properties gets status -1, the same code
                // addDefaultResponse uses.
                status = -1;
            }
        }

        // Still null only when no status was given and the operation has no output model, or when
        // every known code is in use.
        if (status != null) {
            OperationResponse operationResponse = new OperationResponse(status, name, null, null);
            return makeOperationResponse(operation, status, operationResponse);
        }
        return null;
    }

    /**
     * The parameter's parent is the operation's parameter list, not the operation itself; either
     * argument null gives null.
     */
    public static OperationParameterObservable makeOperationParameter(OperationObservable operation, OperationParameter operationParameter) {
        if (operation != null && operationParameter != null) {
            OperationParameterObservable operationParameterObservable = new OperationParameterObservable(operationParameter, operation);
            operationParameterObservable.setParent(operation.getParameterList());
            return operationParameterObservable;
        }

        return null;
    }

    /**
     * Offers the first input-model property whose name RestApiUtil.notContainsParameter accepts as
     * a new QUERY parameter. Returns null when there is no input model or no property is left. The
     * operation must be non-null.
     */
    public static OperationParameterObservable makeAvailableOperationParameter(OperationObservable operation) {
        if (operation.getInputModel() != null) {
            Optional<String> availableName = operation.getInputModel().getProperties()
                    .stream()
                    .filter(object -> RestApiUtil.notContainsParameter(null, object, operation.getParameters()))
                    .map(GloopObjectObservable::getName)
                    .findFirst();

            if (availableName.isPresent()) {
                OperationParameter operationParameter = new OperationParameter();
                operationParameter.setName(availableName.get());
                operationParameter.setType(OperationParameterType.QUERY);

                return makeOperationParameter(operation, operationParameter);
            }
        }

        return null;
    }

    /**
     * Unlike ordinary parameters, the body parameter's parent is the operation itself.
     */
    public static OperationBodyParameterObservable makeBodyParameter(OperationObservable operation, OperationParameter bodyParameter) {
        if (operation != null && bodyParameter != null) {
            OperationBodyParameterObservable operationBodyParameter = new OperationBodyParameterObservable(bodyParameter, operation);
            operationBodyParameter.setParent(operation);
            return operationBodyParameter;
        }

        return null;
    }

    /**
     * Gathers the service observable of every operation on every path and resolves each one in
     * turn. A failure is logged and the loop moves on, so one bad location does not stop the
     * others. A type other than "gloop" resolves to null, which is then stored as the service.
     */
    public static void resolveOperationServices(GloopResolver resolver, RestApiObservable restApi) {
        List<OperationServiceObservable> operationServices = restApi.getPathsObservable()
                .stream()
                .flatMap(path -> path.getOperationsObservable().stream())
                .map(OperationObservable::getOperationService)
                .collect(Collectors.toList());

        for (OperationServiceObservable operationService : operationServices) {
            try {
                GloopServiceMetadata service = resolveService(resolver, operationService.getOperationLocation(), operationService.getOperationType());
                operationService.setService(service);
            } catch (GloopException e) {
                logger.error(String.format("Failed to resolve service with location '%s' and type '%s'.", operationService.getOperationLocation(), operationService.getOperationType()), e);
            }
        }
    }

    /**
     * Ordinary parameters are resolved first, then the body parameter, both against the service's
     * operation.
     */
    public static void resolveParameters(OperationServiceObservable operationService) {
        resolveParameter(operationService.getModel());
        resolveBodyParameter(operationService.getModel());
    }

    /**
     * Resolves response bodies, then the response-code field, then response headers; all three
     * read the operation's output model, which must be non-null.
     */
    public static void resolveResponses(OperationServiceObservable operationService) {
        resolveResponseBody(operationService.getModel());
        resolveResponseCode(operationService.getModel());
        resolveResponseHeaders(operationService.getModel());
    }

    public static void resolveParameter(OperationObservable operation) {
        Iterator<OperationParameterObservable> parameterIterator = operation.getParametersObservable().iterator();
        while (parameterIterator.hasNext()) {
            resolveParameter(parameterIterator.next(), operation);
        }
    }

    /**
     * Links a parameter to the input-model property with exactly the same name, comparing
     * case-sensitively. With no input model the list stays empty, so the link becomes null. A null
     * parameter name also matches nothing, because equals is called on the property's name.
     */
    public static void resolveParameter(OperationParameterObservable operationParameter, OperationObservable operation) {
        List<GloopObjectObservable<?>> properties = new ArrayList<>();
        if (operation.getInputModel() != null) {
            properties = operation.getInputModel().getProperties();
        }
        Optional<GloopObjectObservable<?>> foundOutput = properties.stream()
                .filter(gloopObject -> gloopObject.getName().equals(operationParameter.getName()))
                .findFirst();

        operationParameter.setPropertyValue("gloopObject", foundOutput.orElse(null));
    }

    /**
     * For each requested method, builds an operation from a new empty Operation bound to the
     * service, stores it under that method's property name on the path, and adds the default
     * response. The service must be non-null because addDefaultResponse reads its output.
     */
    public static void populatePathObservable(PathObservable path, List<PathObservable.Method> methods, GloopServiceMetadata service, GloopModel outputModel) {
        methods.forEach(method -> {
            OperationObservable operation = makeOperation(path, new Operation(), method, service);
            path.setPropertyValue(method.property(), operation);
            addDefaultResponse(operation, service);
        });
    }

    /**
     * Adds a response only when the service output has exactly one property. For example, an
     * output whose single property is named "result" gets a response with code -1 built with the
     * name "result", which is then added and resolved. With zero or two or more properties nothing
     * is added.
     */
    public static void addDefaultResponse(OperationObservable operation, GloopServiceMetadata service) {
        GloopModel outputModel = service.getOutput();

        if (outputModel != null && outputModel.getGloopProperties().size() == 1) {
            GloopObject<?> defaultProperty = outputModel.getGloopProperties().get(0);
            String defaultPropertyName = defaultProperty.getName();

            OperationResponse response = new OperationResponse(-1, defaultPropertyName, null, null);
            OperationResponseObservable responseObservable = RestApiObservableFactory.makeOperationResponse(operation, -1, response);
            operation.getResponsesObservable().add(responseObservable);
            resolveResponseBody(responseObservable, operation);
        }
    }

    /**
     * Finds the output property named by the operation's response-code field, accepting only
     * number or string observables; otherwise stores null. Objects.equals tolerates nulls, so a
     * property with a null name matches a null field.
     */
    public static void populateOperationResponseCode(OperationObservable operation) {
        List<GloopObjectObservable<?>> properties = new ArrayList<>();
        if (operation.getOutputModel() != null) {
            properties = operation.getOutputModel().getProperties();
        }

        Optional<GloopObjectObservable<?>> responseCodeObject = properties.stream()
                .filter(object -> Objects.equals(object.getName(), operation.getResponseCodeField()) &&
                        (object instanceof GloopNumberObservable ||
                        object instanceof GloopStringObservable))
                .findFirst();

        operation.setResponseCodeObject(responseCodeObject.orElse(null));
    }

    /**
     * The body parameter is matched by name against the input model, just like any other
     * parameter; a null body parameter is skipped.
     */
    public static void resolveBodyParameter(OperationObservable operation) {
        if (operation.getBodyParameterObservable() != null) {
            resolveParameter(operation.getBodyParameterObservable(), operation);
        }
    }

    /**
     * For each response, looks up its body name in the output model and stores the result as-is.
     * Unlike the single-response overload below, no validity check is applied. The output model
     * must be non-null.
     */
    public static void resolveResponseBody(OperationObservable operation) {
        Iterator<OperationResponseObservable> responseIterator = operation.getResponsesObservable().iterator();
        while (responseIterator.hasNext()) {
            OperationResponseObservable response = responseIterator.next();
            GloopObjectObservable<?> bodyObject  = operation.getOutputModel().getChild(response.getBody());
            response.getBodyProperty().setPropertyValue("bodyObject", bodyObject);
        }
    }

    /**
     * Keeps a header object only when it is a GloopModelObservable; the single-response overload
     * uses RestApiUtil.isValidResponseHeader instead.
     */
    public static void resolveResponseHeaders(OperationObservable operation) {
        Iterator<OperationResponseObservable> responseIterator = operation.getResponsesObservable().iterator();
        while (responseIterator.hasNext()) {
            OperationResponseObservable response = responseIterator.next();
            GloopObjectObservable<?> headersObject = operation.getOutputModel().getChild(response.getHeaders());
            response.getHeadersProperty().setPropertyValue("headersModel", headersObject instanceof GloopModelObservable ? headersObject : null);
        }
    }

    /**
     * Rechecks one response's headers; a found object that RestApiUtil.isValidResponseHeader
     * rejects is stored as null.
     */
    public static void resolveResponseHeader(OperationResponseObservable response, OperationObservable operation) {
        GloopObjectObservable<?> headersModel = operation.getOutputModel().getChild(response.getHeaders());
        response.getHeadersProperty().setPropertyValue("headersModel", RestApiUtil.isValidResponseHeader(headersModel) ? headersModel : null);
    }

    /**
     * Rechecks one response's body; an object that RestApiUtil.isValidResponseBodyObject rejects
     * is stored as null. The operation must have an output model.
     */
    public static void resolveResponseBody(OperationResponseObservable response, OperationObservable operation) {
        GloopObjectObservable<?> bodyObject = operation.getOutputModel().getChild(response.getBody());
        response.getBodyProperty().setPropertyValue("bodyObject", RestApiUtil.isValidResponseBodyObject(bodyObject) ? bodyObject : null);
    }

    /**
     * Stores whatever child matches the response-code field name, with no number/string type
     * filter, unlike populateOperationResponseCode.
     */
    public static void resolveResponseCode(OperationObservable operation) {
        GloopObjectObservable<?> responseCodeObject = operation.getOutputModel().getChild(operation.getResponseCodeField());
        operation.getResponseCodeProperty().setPropertyValue("responseCodeObject", responseCodeObject);
    }

    public static GloopServiceMetadata resolveService(GloopResolver resolver, OperationObservable operation) throws GloopServiceNotFoundException, GloopException {
        return resolveService(resolver, operation.getOperationLocation(), operation.getOperationType());
    }

    /**
     * Only the type "gloop" resolves, wrapping whatever the resolver returns for the location; any
     * other type, or a null location, type or resolver, gives null. Resolver exceptions are passed
     * on to the caller.
     */
    public static GloopServiceMetadata resolveService(GloopResolver resolver, String location, String type) throws GloopServiceNotFoundException, GloopException {
        if (location != null && type != null && resolver != null) {
            switch (type) {
                case "gloop":
                    return new GloopServiceMetadata(resolver.resolveService(location));
            }
        }

        return null;
    }

    /**
     * Dispatches on the runtime type, testing specific observables before the generic cases. Each
     * branch clones the underlying model and rebuilds the observable through the matching maker. A
     * CloneNotSupportedException ends in null.
     */
    public static ApiPropertyObservable<?> clone(ApiPropertyObservable<?> apiProperty, GloopResolver resolver) {
        try {
            if (apiProperty instanceof TagObservable) {
                TagObservable tag = (TagObservable) apiProperty;
                return makeTag(tag.getRestApi(), tag.getModel().clone());
            }

            if (apiProperty instanceof OperationParameterObservable) {
                OperationParameterObservable operationParameter = (OperationParameterObservable) apiProperty;
                // The clone keeps a reference to the same linked gloop object as the original and
                // has its parent cleared, so it is detached from the parameter list.
                OperationParameterObservable clonedParameter = makeOperationParameter(operationParameter.getOperation(), operationParameter.getModel().clone());
                clonedParameter.setGloopObject(operationParameter.getGloopObject());
                clonedParameter.setParent(null);
                return clonedParameter;
            }

            if (apiProperty instanceof OperationResponseObservable) {
                OperationResponseObservable operationResponse = (OperationResponseObservable) apiProperty;
                OperationResponseObservable clonedResponse = makeOperationResponse(operationResponse.getOperation(), operationResponse.getStatusCode(), operationResponse.getModel().clone());
                // The body object is carried over by reference and the parent is cleared, as for
                // parameters.
                clonedResponse.setBodyObject(operationResponse.getBodyObject());
                clonedResponse.setParent(null);
                return clonedResponse;
            }

            if (apiProperty instanceof OperationObservable) {
                OperationObservable operation = (OperationObservable) apiProperty;
                // Passing the original service keeps the clone bound to it; the type and location
                // are then overridden to match that service.
                OperationObservable clonedOperation = makeOperation(operation.getPathObservable(), operation.getModel().clone(), operation.getMethod(), operation.getService());
                clonedOperation.setParent(null);
                return clonedOperation;
            }

            if (apiProperty instanceof PathObservable) {
                PathObservable path = (PathObservable) apiProperty;
                // makePath builds operations without a service, so each cloned operation's service
                // is resolved again from its own location and type; a failure is logged and that
                // operation keeps no resolved service.
                PathObservable clonedPath = makePath(path.getRestApi(), path.getModel().clone());

                for (OperationObservable operation : clonedPath.getOperationsObservable()) {
                    try {
                        operation.setService(resolveService(resolver, operation.getOperationLocation(), operation.getOperationType()));
                    } catch (GloopException e) {
                        logger.error(String.format("Failed to resolve service with location '%s' and type '%s'.", operation.getOperationLocation(), operation.getOperationType()), e);
                    }
                }

                return clonedPath;
            }

            if (apiProperty instanceof ApiFieldPropertyObservable) {
                // Field properties are reduced to a plain wrapper of their value with no parent.
                return makeModel(null, ((ApiFieldPropertyObservable) apiProperty).getValue());
            }

            // Any other subclass of ApiPropertyObservable is not cloned and gives null; only the
            // exact base class is rewrapped.
            if (apiProperty.getClass() != ApiPropertyObservable.class) {
                return null;
            }

            // The base-class clone shares the original's model object rather than a copy, and has
            // no parent.
            return makeModel(null, apiProperty.getModel());
        } catch (CloneNotSupportedException e) {}

        return null;
    }
}
