/*
 * Checks how RestApiObservableFactory turns a RestApi model into an observable tree whose
 * operations are bound to the input and output models of their services. Most tests open the
 * restApi() fixture and work on the first path's GET operation. They assert that parameters,
 * responses and the response code point at the very service fields, that renaming a field rewrites
 * the name stored in the Operation model, and that clearing the service unlinks the fields but
 * keeps those names. The helpers that offer the next free parameter, response or media type, and
 * the per-kind clone, are exercised on the same tree.
 */
package io.toro.coder.gloop.apidesign.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.toro.coder.gloop.core.model.GloopModelObservable;
import io.toro.coder.gloop.core.model.GloopNumberObservable;
import io.toro.gloop.api.rest.Operation;
import io.toro.gloop.api.rest.OperationParameterType;
import io.toro.gloop.api.rest.Path;
import io.toro.gloop.api.rest.RestApi;
import io.toro.gloop.develop.model.GloopServiceMetadata;
import io.toro.gloop.object.property.GloopString;
import io.toro.gloop.service.GloopService;

import java.util.List;

import org.junit.jupiter.api.Test;

class RestApiObservableFactoryTest extends ApiDesignTestSupport {

	@Test
	void opensARestApiAndBindsItsGloopOperations() {
		RestApi restApi = restApi();
		RestApiObservable root = open(restApi);

		PathObservable path = root.getListPath().get(0);
		assertEquals("/users", path.getKeyPath());
		assertSame(restApi.getInfo().getContact(), root.getInfoObservable().getContactObservable().getContact());
		assertEquals("users", root.getTagsObservable().get(0).getName());
		OperationObservable get = path.getGetObservable();
		assertEquals(SERVICE, get.getService().getName());
		// assertSame, not assertEquals: the id parameter must hold the service's own input field
		// object, not a copy of it.
		assertSame(get.getInputModel().getChild("id"), get.getParametersObservable().get(0).getGloopObject());
		OperationResponseObservable response = get.getResponsesObservable().get(0);
		// The first response uses the user output as its body and the headers output as its
		// headers model, again by identity.
		assertSame(get.getOutputModel().getChild("user"), response.getBodyObject());
		assertSame(get.getOutputModel().getChild("headers"), response.getHeadersModel());
		// The response code comes from a numeric output field, the one named code that a later
		// test renames to status.
		assertTrue(get.getResponseCodeObject() instanceof GloopNumberObservable);
		assertEquals("users", get.getTagsObservable().get(0).getModel());
		assertEquals("application/json", get.getConsumesObservable().get(0).getModel());
		// Binding done while opening must not count as an edit, so the heard list is still empty
		// here.
		assertTrue(heard.isEmpty());
	}

	@Test
	void leavesAnUnknownServiceUnbound() {
		// POST names api.Missing, which the resolver cannot find: the service stays null, the
		// stored location is kept, and with no input fields the body parameter has nothing to bind
		// to.
		OperationObservable post = open(restApi()).getListPath().get(0).getPostObservable();
		assertNull(post.getService());
		assertEquals("api.Missing", post.getOperationLocation());
		assertNull(post.getBodyParameterObservable().getGloopObject());
		assertTrue(post.getInputModel().getProperties().isEmpty());
	}

	@Test
	void bindsAnOperationToAServiceAndFollowsItsRenamedFields() {
		RestApiObservable root = open(restApi());
		OperationObservable post = root.getListPath().get(0).getPostObservable();
		// Setting P_SERVICE with metadata for the known service binds POST after opening, and its
		// body parameter then resolves to the input field user.
		post.setPropertyValue(OperationObservable.P_SERVICE, new GloopServiceMetadata(service));
		assertSame(post.getInputModel().getChild("user"), post.getBodyParameterObservable().getGloopObject());

		OperationObservable get = get(root);
		// Each rename is made on the service field only; the assertions read the plain Operation
		// model to show that the new names were written through.
		get.getInputModel().getChild("id").setName("userId");
		get.getOutputModel().getChild("user").setName("account");
		get.getOutputModel().getChild("code").setName("status");
		get.getOutputModel().getChild("headers").setName("meta");
		Operation model = get.getOperation();
		assertEquals("userId", model.getParameters().get(0).getName());
		assertEquals("account", model.getResponses().get(0).getBody());
		assertEquals("meta", model.getResponses().get(0).getHeaders());
		assertEquals("status", model.getResponseCodeField());
		assertEquals("status", get.getResponseCodeObject().getName());

		OperationResponseObservable response = get.getResponsesObservable().get(0);
		// status now names the numeric code field, which cannot serve as a headers model, so the
		// observable resolves no headers model while the Operation still stores the name as given.
		response.setPropertyValue(OperationResponseObservable.P_HEADERS, "status");
		assertNull(response.getHeadersModel());
		assertEquals("status", model.getResponses().get(0).getHeaders());
	}

	@Test
	void clearingTheServiceUnlinksItsFields() {
		OperationObservable get = get(open(restApi()));
		// Unbinding empties the input model and nulls each linked object, yet the Operation keeps
		// the parameter name id.
		get.setService(null);
		assertTrue(get.getInputModel().getProperties().isEmpty());
		assertNull(get.getParametersObservable().get(0).getGloopObject());
		assertNull(get.getResponsesObservable().get(0).getBodyObject());
		assertNull(get.getResponseCodeObject());
		assertEquals("id", get.getOperation().getParameters().get(0).getName());
	}

	@Test
	void populatesAPathWithADefaultResponseLinkedToTheOnlyOutput() {
		// A service with exactly one output, result, lets populatePathObservable link a default
		// response to that output.
		GloopService single = new GloopService("api.Single");
		single.getOutput().getGloopProperties().add(field(new GloopString(), "result"));
		Path model = new Path();
		RestApi restApi = new RestApi();
		restApi.getPaths().add(model);
		PathObservable path = open(restApi).getListPath().get(0);

		// GET and PUT are both created on the Path model, and the observables wrap those same
		// Operation objects; each gets the service name as its location and a default response
		// with code -1 whose body follows renames of result.
		RestApiObservableFactory.populatePathObservable(path, List.of(PathObservable.Method.GET, PathObservable.Method.PUT),
				new GloopServiceMetadata(single), single.getOutput());
		OperationObservable put = path.getPutObservable();
		assertSame(put.getOperation(), model.getPut());
		assertEquals("api.Single", model.getGet().getOperationLocation());
		assertEquals(-1, model.getPut().getResponses().get(0).getCode());
		put.getOutputModel().getChild("result").setName("answer");
		assertEquals("answer", model.getPut().getResponses().get(0).getBody());
	}

	@Test
	void offersTheNextFreeParameterResponseAndMediaType() {
		OperationObservable get = get(open(restApi()));
		// The first offer is limit as a QUERY parameter; once it and one more offer are added, the
		// helper has nothing left and returns null.
		OperationParameterObservable limit = RestApiObservableFactory.makeAvailableOperationParameter(get);
		assertEquals("limit", limit.getName());
		assertEquals(OperationParameterType.QUERY, limit.getType());
		get.getParametersObservable().add(limit);
		get.getParametersObservable().add(RestApiObservableFactory.makeAvailableOperationParameter(get));
		assertNull(RestApiObservableFactory.makeAvailableOperationParameter(get));

		// With null status and body the helper chooses both: 201, and code, the output field that
		// the existing response uses for neither body nor headers.
		OperationResponseObservable response = RestApiObservableFactory.makeAvailableOperationResponse(null, null, get);
		assertEquals(201, response.getStatusCode());
		assertEquals("code", response.getBody());

		// application/json is already consumed, so application/xml is offered; the produce loop
		// then fills the list to seven entries, after which null comes back.
		assertEquals("application/xml", RestApiObservableFactory.makeAvailableConsume(get.getConsumeList()).getModel());
		while (get.getProducesObservable().size() < 7)
			get.getProducesObservable().add(RestApiObservableFactory.makeAvailableProduce(get.getProduceList()));
		assertNull(RestApiObservableFactory.makeAvailableProduce(get.getProduceList()));
	}

	@Test
	void offersCodeMinusOneForAServiceWithoutOutputs() {
		// Without a service there are no outputs, so the offered response has code -1 and no body.
		OperationObservable post = open(restApi()).getListPath().get(0).getPostObservable();
		OperationResponseObservable response = RestApiObservableFactory.makeAvailableOperationResponse(null, null, post);
		assertEquals(-1, response.getStatusCode());
		assertNull(response.getBody());
	}

	@Test
	void clonesEachKindOnACopyOfItsModel() {
		RestApiObservable root = open(restApi());
		PathObservable path = root.getListPath().get(0);
		OperationObservable get = path.getGetObservable();

		// A path copy gets its own Path model and rebinds through the resolver, so its GET has the
		// same service while edits to it leave the original untouched.
		PathObservable pathCopy = (PathObservable) RestApiObservableFactory.clone(path, resolver);
		assertNotSame(path.getModel(), pathCopy.getModel());
		assertEquals(SERVICE, pathCopy.getGetObservable().getService().getName());
		pathCopy.getGetObservable().setSummary("copy");
		assertNull(get.getSummary());

		// An operation copy gets a new model but shares the service object; a parameter copy
		// likewise shares the bound input field.
		OperationObservable operationCopy = (OperationObservable) RestApiObservableFactory.clone(get, resolver);
		assertNotSame(get.getModel(), operationCopy.getModel());
		assertSame(get.getService(), operationCopy.getService());
		OperationParameterObservable parameter = get.getParametersObservable().get(0);
		OperationParameterObservable parameterCopy = (OperationParameterObservable) RestApiObservableFactory.clone(parameter, resolver);
		assertNotSame(parameter.getModel(), parameterCopy.getModel());
		assertSame(parameter.getGloopObject(), parameterCopy.getGloopObject());
		OperationResponseObservable response = get.getResponsesObservable().get(0);
		OperationResponseObservable responseCopy = (OperationResponseObservable) RestApiObservableFactory.clone(response, resolver);
		// Mock data lives on the copied response model, so setting it on the copy leaves the
		// original's mock data null.
		responseCopy.getBodyMockData().setMockData("{}");
		assertNull(response.getModel().getResponseBodyMockData());
		TagObservable tag = root.getTagsObservable().get(0);
		assertNotSame(tag.getModel(), RestApiObservableFactory.clone(tag, resolver).getModel());

		// A simple property clones to an observable holding the same value, so the summary is set
		// first; the info observable is not cloned and gives null.
		assertNull(get.getSummaryProperty().getValue());
		get.setSummary("Finds a user");
		assertEquals("Finds a user", RestApiObservableFactory.clone(get.getSummaryProperty(), resolver).getModel());
		assertEquals("users", RestApiObservableFactory.clone(get.getTagsObservable().get(0), resolver).getModel());
		assertNull(RestApiObservableFactory.clone(root.getInfoObservable(), resolver));
	}
}
