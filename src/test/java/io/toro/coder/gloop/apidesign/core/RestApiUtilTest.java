/*
 * Checks RestApiUtil against the observable tree of the opened restApi() fixture and against plain
 * models. Dotted paths must lead from the root to each element and back. The outline helpers must
 * list children, walk up to the enclosing path or operation, and gather operations from mixed
 * selections. The validators decide which names and paths are allowed, and which service input and
 * output fields may back a parameter, response body, headers or response code.
 * notContainsParameter and isValidResponse also take the name being edited, so that the element's
 * own value is not counted as a clash.
 */
package io.toro.coder.gloop.apidesign.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.toro.coder.gloop.core.model.GloopModelObservable;
import io.toro.coder.gloop.core.model.GloopObjectObservable;
import io.toro.coder.gloop.core.model.GloopStringObservable;
import io.toro.gloop.api.rest.Operation;
import io.toro.gloop.api.rest.OperationParameterType;
import io.toro.gloop.api.rest.Path;
import io.toro.gloop.api.rest.RestApi;
import io.toro.gloop.develop.model.GloopServiceMetadata;
import io.toro.gloop.object.property.GloopByteArray;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopString;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class RestApiUtilTest extends ApiDesignTestSupport {

	@Test
	void findsEachElementByItsPath() {
		RestApiObservable root = open(restApi());
		OperationObservable get = get(root);
		OperationParameterObservable id = get.getParametersObservable().get(0);
		// The list mixes leaf properties, a tag, a nested documentation URL, the POST body
		// parameter and the service property, so each kind of path step is exercised.
		List<ApiPropertyObservable<?>> elements = List.of(id.getDescriptionProperty(), id.getTypeProperty(),
				get.getResponsesObservable().get(0).getBodyProperty(), get.getTagsObservable().get(0),
				get.getExternalDocumentationObservable().getUrlProperty(), get.getResponseCodeProperty(),
				root.getListPath().get(0).getPostObservable().getBodyParameterObservable(), get.getOperationService());
		// Paths are indexed by position, operations by method name and parameters by their name.
		assertEquals("paths.0.operations.get.parameters.id.description", elements.get(0).getPath());
		// Each element's path must resolve back to that same instance; the path doubles as the
		// failure message.
		for (ApiPropertyObservable<?> element : elements)
			assertSame(element, RestApiUtil.findProperty(root, element.getPath()), element.getPath());
		// getPath(true) adds the root's own segment, restApi, in front.
		assertEquals("restApi.paths.0.operations.get.summary", get.getSummaryProperty().getPath(true));
	}

	@Test
	void stopsAtTheLastElementFoundOnAWrongStep() {
		RestApiObservable root = open(restApi());
		PathObservable path = root.getListPath().get(0);
		// A step that matches nothing ends the walk at the last element reached: the missing PUT
		// leaves the operation list, and the unknown parameter limit leaves the parameter list.
		assertSame(path.getOperationList(), RestApiUtil.findProperty(root, "paths.0.operations.put.summary"));
		assertSame(get(root).getParameterList(), RestApiUtil.findProperty(root, "paths.0.operations.get.parameters.limit"));
		// An index that is out of range, or not a number, on paths gives back the root itself, not
		// the paths list.
		assertSame(root, RestApiUtil.findProperty(root, "paths.1"));
		assertSame(root, RestApiUtil.findProperty(root, "paths.first"));
	}

	@Test
	void showsAndSelectsInTheOutline() {
		RestApi restApi = restApi();
		RestApiObservable root = open(restApi);
		PathObservable path = root.getListPath().get(0);
		OperationObservable get = path.getGetObservable();
		OperationObservable post = path.getPostObservable();
		OperationParameterObservable id = get.getParametersObservable().get(0);
		// HEAD and PUT are set through the observable after opening, and they reach the RestApi
		// model too, as the count of four below shows.
		path.setHead(new Operation());
		path.setPut(new Operation());
		OperationObservable head = path.getHeadObservable();
		OperationObservable put = path.getPutObservable();

		assertEquals(List.of(path), RestApiUtil.getObservableChildren(root));
		// A path's outline children are its description, summary and operation list.
		assertEquals(List.of(path.getDescProperty(), path.getSummaryProperty(), path.getOperationList()), RestApiUtil.getChildren(path));
		// Operations come out as GET, POST, PUT, HEAD although HEAD was set before PUT, so the
		// order is not that of insertion.
		assertEquals(List.of(get, post, put, head), RestApiUtil.getObservableChildren(path.getOperationList()));
		assertEquals(List.of(get, post, put, head), RestApiUtil.getChildren(path.getOperationList()));
		assertSame(path, RestApiUtil.getRestPath(id.getDescriptionProperty()));
		assertSame(get, RestApiUtil.getRestOperation(id.getDescriptionProperty()));
		// Items that are not API properties, such as the string, are skipped, and the Set merges
		// GET reached from its parameter and from itself.
		assertEquals(Set.of(get), RestApiUtil.getOperations(List.of(id, get, "text")));
		// A property of the path stands for all its operations, and the root stands for all
		// operations of all paths.
		assertEquals(Set.of(get, post, put, head), RestApiUtil.getOperations(List.of(path.getSummaryProperty())));
		assertEquals(Set.of(get, post, put, head), RestApiUtil.getOperations(List.<Object>of(root)));
		assertEquals(4, RestApiUtil.getOperations(restApi).size());
		assertEquals(List.of(root), RestApiUtil.filterAndCastByApiProperty(List.of("text", root)));
		// GET is dropped because its parent path is also in the list.
		assertEquals(List.of(path), RestApiUtil.filterByFirstParent(List.of(get, path)));
		assertTrue(RestApiUtil.isParent(path, id));
		assertFalse(RestApiUtil.isParent(id, path));
		// Description and tags are editable; the deprecated flag and the info object are not.
		assertTrue(RestApiUtil.canEditApiProperty(get.getDescProperty()));
		assertTrue(RestApiUtil.canEditApiProperty(get.getTagsObservable().get(0)));
		assertFalse(RestApiUtil.canEditApiProperty(get.getDeprecatedProperty()));
		assertFalse(RestApiUtil.canEditApiProperty(root.getInfoObservable()));
		assertEquals(List.of(path), RestApiUtil.createMultiList(root.getPathsObservable()));
		assertTrue(RestApiUtil.hasOperationMethod(path, PathObservable.Method.HEAD));
		assertFalse(RestApiUtil.hasOperationMethod(path, PathObservable.Method.TRACE));
		// GET is bound to the fixture service, while the new HEAD has none.
		assertTrue(RestApiUtil.hasService(get));
		assertFalse(RestApiUtil.hasService(head));
		assertSame(get.getTagsObservable().get(0), RestApiUtil.findCollectionValue("users", get.getTagsObservable()).get());
	}

	@Test
	void getsTheHeadOperationOfAPath() {
		// The model-level getOperations includes HEAD on a bare Path.
		Path path = new Path();
		Operation head = new Operation();
		path.setHead(head);
		assertEquals(Set.of(head), RestApiUtil.getOperations(path));
	}

	@Test
	void checksTypedFields() {
		// Header names allow hyphens but not spaces, and blank is rejected; URI fields allow dots
		// and tildes but not slashes; base paths allow hyphens but not a query.
		assertTrue(RestApiUtil.isValidHeaderField("X-Request-Id"));
		assertFalse(RestApiUtil.isValidHeaderField("X Request"));
		assertFalse(RestApiUtil.isValidHeaderField(" "));
		assertTrue(RestApiUtil.isValidUriField("user.id~1"));
		assertFalse(RestApiUtil.isValidUriField("user/id"));
		assertTrue(RestApiUtil.isValidBasePath("/v1/my-api"));
		assertFalse(RestApiUtil.isValidBasePath("/v1?debug"));
		// sanitizePath turns null into the root path, adds the leading slash and drops the
		// trailing one, so users/ becomes /users.
		assertEquals("/", RestApiUtil.sanitizePath(null));
		assertEquals("/", RestApiUtil.sanitizePath("/"));
		assertEquals("/users", RestApiUtil.sanitizePath("users/"));
		// Path parameter names may not start with a digit, and class is rejected as well.
		assertTrue(RestApiUtil.isValidPathParameterName("userId"));
		assertFalse(RestApiUtil.isValidPathParameterName("1id"));
		assertFalse(RestApiUtil.isValidPathParameterName("class"));
	}

	@Test
	void checksResponsesAgainstTheServiceOutputs() {
		OperationObservable get = get(open(restApi()));
		GloopModelObservable output = get.getOutputModel();
		OperationResponseObservable ok = get.getResponsesObservable().get(0);
		// A second response with status 404 is added so that status clashes can be checked.
		get.getResponsesObservable().add(RestApiObservableFactory.makeAvailableOperationResponse(404, null, get));

		// For the existing response, 200 and 500 pass, while 404, held by the other response,
		// fails.
		assertTrue(RestApiUtil.isValidResponseStatus(200, ok));
		assertTrue(RestApiUtil.isValidResponseStatus(500, ok));
		assertFalse(RestApiUtil.isValidResponseStatus(404, ok));
		// A response code field must be a single value: the numeric code passes, while the user
		// model and a string array fail.
		assertTrue(RestApiUtil.isValidResponseCode(output.getChild("code")));
		assertFalse(RestApiUtil.isValidResponseCode(output.getChild("user")));
		GloopString codes = field(new GloopString(), "codes");
		codes.setArray(true);
		assertFalse(RestApiUtil.isValidResponseCode(codes));
		// Only the headers model can hold response headers, and an array of models cannot.
		assertTrue(RestApiUtil.isValidResponseHeader(output.getChild("headers")));
		assertFalse(RestApiUtil.isValidResponseHeader(output.getChild("code")));
		GloopModel headersList = field(new GloopModel(), "headersList");
		headersList.setArray(true);
		assertTrue(RestApiUtil.isValidResponseHeadersModel(output.getChild("headers")));
		assertFalse(RestApiUtil.isValidResponseHeadersModel(headersList));
		assertTrue(RestApiUtil.isValidResponseBodyObject(output.getChild("user")));
		assertFalse(RestApiUtil.isValidResponseBodyObject(null));
		assertFalse(RestApiUtil.isValidBodyParameterObject(null));
		// user already backs a response body, so it fails with no current name but passes when
		// user is the name being edited; headers backs no body and passes.
		assertFalse(RestApiUtil.isValidResponse(null, output.getChild("user"), get.getResponses()));
		assertTrue(RestApiUtil.isValidResponse("user", output.getChild("user"), get.getResponses()));
		assertTrue(RestApiUtil.isValidResponse(null, output.getChild("headers"), get.getResponses()));
	}

	@Test
	void checksParametersAgainstTheServiceInputs() {
		RestApiObservable root = open(restApi());
		OperationObservable get = get(root);
		OperationObservable post = root.getListPath().get(0).getPostObservable();
		GloopModelObservable input = get.getInputModel();
		OperationParameterObservable id = get.getParametersObservable().get(0);
		GloopByteArray bytes = field(new GloopByteArray(), "bytes");
		GloopString names = field(new GloopString(), "names");
		names.setArray(true);
		GloopObjectObservable<?> namesObservable = new GloopStringObservable(null, names);

		// What may back id depends on its type: with the starting type, the model and the byte
		// array fail and the string array passes; as PATH the array fails; as FORM the model
		// passes.
		assertFalse(RestApiUtil.isValidForParameter(null, id));
		assertFalse(RestApiUtil.isValidForParameter(input.getChild("user"), id));
		assertFalse(RestApiUtil.isValidForParameter(new GloopObjectObservable<>(null, bytes), id));
		assertTrue(RestApiUtil.isValidForParameter(namesObservable, id));
		id.setType(OperationParameterType.PATH);
		assertFalse(RestApiUtil.isValidForParameter(namesObservable, id));
		id.setType(OperationParameterType.FORM);
		assertTrue(RestApiUtil.isValidForParameter(input.getChild("user"), id));
		// The POST body parameter takes the user model but not the string array.
		assertFalse(RestApiUtil.isValidForParameter(namesObservable, post.getBodyParameterObservable()));
		assertTrue(RestApiUtil.isValidForParameter(input.getChild("user"), post.getBodyParameterObservable()));

		// id is already used by a parameter, so it fails unless id is the name being replaced;
		// limit is free.
		assertFalse(RestApiUtil.notContainsParameter(null, input.getChild("id"), get.getParameters()));
		assertTrue(RestApiUtil.notContainsParameter("id", input.getChild("id"), get.getParameters()));
		assertTrue(RestApiUtil.notContainsParameter(null, input.getChild("limit"), get.getParameters()));
		// Names are looked up across the parameters and the body parameter, so user counts on
		// POST.
		assertTrue(RestApiUtil.isParameterNameExists("id", get.getOperation()));
		assertTrue(RestApiUtil.isParameterNameExists("user", post.getOperation()));
		assertFalse(RestApiUtil.isParameterNameExists("limit", get.getOperation()));
		// Only service metadata is accepted, not a bare service name.
		assertTrue(RestApiUtil.isValidService(new GloopServiceMetadata(service)));
		assertFalse(RestApiUtil.isValidService(SERVICE));
		assertFalse(RestApiUtil.canBodyParameter(get));
		assertTrue(RestApiUtil.canBodyParameter(post));
	}
}
