/*
 * Opens the API from restApi and checks several things. Edits made through the observables at
 * every depth reach the plain Gloop objects, and the root listener hears exactly one event for
 * each. Events held by withoutEvents are dropped, while list changes still reach the model.
 * Adding, moving, setting and removing in the API's and operation's observable lists writes to the
 * model lists. Response mock data is created, typed, changed and removed on the model.
 */
package io.toro.coder.gloop.apidesign.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.toro.gloop.api.ApiAuthType;
import io.toro.gloop.api.rest.Contact;
import io.toro.gloop.api.rest.License;
import io.toro.gloop.api.rest.MockData.MockDataType;
import io.toro.gloop.api.rest.Operation;
import io.toro.gloop.api.rest.OperationParameterType;
import io.toro.gloop.api.rest.OperationResponse;
import io.toro.gloop.api.rest.Path;
import io.toro.gloop.api.rest.RestApi;
import io.toro.gloop.api.rest.Tag;

import java.util.List;

import org.junit.jupiter.api.Test;

class ApiObservableEditTest extends ApiDesignTestSupport {

	@Test
	void editsAreWrittenThroughAndHeardOnceByTheRoot() {
		RestApi restApi = restApi();
		RestApiObservable root = open(restApi);
		OperationObservable get = get(root);
		Operation operation = get.getOperation();
		OperationParameterObservable parameter = get.getParametersObservable().get(0);
		OperationResponseObservable response = get.getResponsesObservable().get(0);

		// Values given as strings through setPropertyValue are converted; "true" must end up as
		// the boolean checked below.
		root.setPropertyValue(ApiObservable.P_NAME, "people");
		root.setPropertyValue(ApiObservable.P_ENABLED, "true");
		root.setBasePath("/v1");
		root.getInfoObservable().setPropertyValue(InfoObservable.P_TITLE, "People");
		root.getInfoObservable().getContactObservable().setPropertyValue(ContactObservable.P_EMAIL, "a@b.c");
		root.getInfoObservable().getLicenseObservable().setPropertyValue(LicenseObservable.P_NAME, "MIT");
		root.getExternalDocumentationObservable().setUrl("http://docs");
		root.getTagsObservable().get(0).setPropertyValue(TagObservable.P_DESC, "the users");
		root.getTagsObservable().get(0).getExternalDocumentationObservable().setDescription("more");
		root.getListPath().get(0).setPropertyValue(PathObservable.P_SUMMARY, "Users");
		get.setPropertyValue(OperationObservable.P_DEPRECATED, true);
		get.getExternalDocumentationObservable().setPropertyValue(ExternalDocumentationObservable.P_URL, "http://op");
		// The lower-case "header" must become OperationParameterType.HEADER in the model.
		parameter.setPropertyValue(OperationParameterObservable.P_TYPE, "header");
		response.setPropertyValue(OperationResponseObservable.P_DESC, "found");
		// There are fourteen edits and fourteen names, in call order. Each edit is heard once at
		// the root, however deep it was made; contact sits under info under root. name and
		// description repeat because different objects own a property of that name.
		assertEquals(List.of("name", "enabled", "basePath", "title", "email", "name", "url", "description", "description",
				"summary", "deprecated", "url", "type", "description"), heard);

		assertEquals("people", restApi.getName());
		assertTrue(restApi.isEnabled());
		assertEquals("/v1", restApi.getBasePath());
		assertEquals("People", restApi.getInfo().getTitle());
		assertEquals("a@b.c", restApi.getInfo().getContact().getEmail());
		assertEquals("MIT", restApi.getInfo().getLicense().getName());
		assertEquals("http://docs", restApi.getExternalDocumentation().getUrl());
		assertEquals("the users", restApi.getTags().get(0).getDescription());
		assertEquals("more", restApi.getTags().get(0).getExternalDocumentation().getDescription());
		assertEquals("Users", restApi.getPaths().get(0).getSummary());
		assertTrue(operation.isDeprecated());
		assertEquals("http://op", operation.getExternalDocumentation().getUrl());
		assertEquals(OperationParameterType.HEADER, operation.getParameters().get(0).getType());
		assertEquals("found", operation.getResponses().get(0).getDescription());
		assertEquals("found", response.getPropertyValue(OperationResponseObservable.P_DESC));

		// Cleared so that only the events of the next edit are counted.
		heard.clear();
		get.getDescProperty().setValue("Finds a user");
		assertEquals("Finds a user", operation.getDescription());
		// Only the count of value events is fixed at one; other events from the same edit are
		// allowed.
		assertEquals(1, heard.stream().filter(ApiFieldPropertyObservable.P_VALUE::equals).count());
	}

	@Test
	void aNewContactOrLicenseReplacesTheInfosOwn() {
		RestApi restApi = restApi();
		InfoObservable info = open(restApi).getInfoObservable();
		ContactObservable replaced = info.getContactObservable();
		ContactObservable contact = new ContactObservable(new Contact());
		info.setContact(contact);
		contact.setName("Ann");
		// The replaced contact is edited after the swap, and the expected list below holds no
		// event for it; the model keeps Ann.
		replaced.setName("Bob");
		LicenseObservable license = new LicenseObservable(new License());
		info.setLicense(license);
		license.setName("MIT");
		assertEquals("Ann", restApi.getInfo().getContact().getName());
		assertEquals("MIT", restApi.getInfo().getLicense().getName());
		// contact and license come from the two set calls, and each name comes from an edit of a
		// new object.
		assertEquals(List.of("contact", "name", "license", "name"), heard);
	}

	@Test
	void withoutEventsNothingIsHeardButTheListsStillBind() {
		RestApi restApi = restApi();
		RestApiObservable root = open(restApi);
		OperationObservable get = get(root);
		// Nested holds raise the counter to 2 and back. Events stay held until the outer call
		// ends. Events of descendants are held too, because they reach the root's listeners
		// through the root's own tell.
		root.withoutEvents(() -> root.withoutEvents(() -> get.setSummary("quiet")));
		OperationParameterObservable removed = get.getParametersObservable().get(0);
		root.withoutEvents(() -> get.getParametersObservable().remove(0));
		// Made with events open, this edit of a removed parameter must still not be heard, since
		// the removal stops its changes from being told.
		removed.setDescription("gone");
		root.withoutEvents(() -> root.getPathsObservable().add(RestApiObservableFactory.makePath(root, new Path())));
		assertTrue(heard.isEmpty());
		assertEquals("quiet", get.getOperation().getSummary());
		assertTrue(get.getOperation().getParameters().isEmpty());
		// The path added while held still reached the model, showing that holding stops only
		// events and not list bindings.
		assertEquals(2, restApi.getPaths().size());
		// Once every hold has ended, events are told again: exactly one summary.
		get.setSummary("loud");
		assertEquals(List.of("summary"), heard);
	}

	@Test
	void listsOfTheApiAndItsOperationsWriteThrough() {
		RestApi restApi = restApi();
		RestApiObservable root = open(restApi);
		Path second = new Path();
		root.getPathsObservable().add(0, RestApiObservableFactory.makePath(root, second));
		// The model list must follow the move, so the new path ends at index 1, and removing index
		// 1 leaves only /users.
		root.getPathsObservable().move(0, 1);
		assertEquals(second, restApi.getPaths().get(1));
		root.getPathsObservable().remove(1);
		assertEquals(List.of("/users"), restApi.getPaths().stream().map(Path::getPath).toList());
		Tag tag = new Tag();
		root.getTagsObservable().add(RestApiObservableFactory.makeTag(root, tag));
		assertEquals(tag, restApi.getTags().get(1));
		root.getConsumesObservable().add("application/xml");
		root.getProducesObservable().add("text/plain");
		// Adding and then removing the same value leaves the model's produces empty.
		root.getProducesObservable().remove("text/plain");
		assertEquals(List.of("application/xml"), restApi.getConsumes());
		assertTrue(restApi.getProduces().isEmpty());
		root.getAuthTypesObservable().add(ApiAuthType.BASIC);
		root.getGroupsObservable().add("admins");
		root.getUsersObservable().add("ann");
		assertEquals(List.of(ApiAuthType.BASIC), restApi.getAuthTypes());
		assertEquals(List.of("admins"), restApi.getGroups());
		assertEquals(List.of("ann"), restApi.getUsers());

		OperationObservable get = get(root);
		Operation operation = get.getOperation();
		// The parameter offered as available is expected to be named limit; after the move it
		// follows id.
		get.getParametersObservable().add(0, RestApiObservableFactory.makeAvailableOperationParameter(get));
		get.getParametersObservable().move(0, 1);
		assertEquals(List.of("id", "limit"), operation.getParameters().stream().map(p -> p.getName()).toList());
		get.getParametersObservable().remove(0);
		assertEquals("limit", operation.getParameters().get(0).getName());
		get.getResponsesObservable().add(RestApiObservableFactory.makeAvailableOperationResponse(404, null, get));
		// Removes the original 200 response, leaving only the new 404.
		get.getResponsesObservable().remove(0);
		assertEquals(List.of(404), operation.getResponses().stream().map(OperationResponse::getCode).toList());
		get.getTagsObservable().add(RestApiObservableFactory.makeModel(get.getTagList(), "admin"));
		get.getTagsObservable().remove(0);
		assertEquals(List.of("admin"), List.copyOf(operation.getTags()));
		// set replaces application/json in the consumes with text/plain, at the same index.
		get.getConsumesObservable().set(0, RestApiObservableFactory.makeModel(get.getConsumeList(), "text/plain"));
		// The produce offered for an empty list is expected to be application/json.
		get.getProducesObservable().add(RestApiObservableFactory.makeAvailableProduce(get.getProduceList()));
		assertEquals(List.of("text/plain"), operation.getConsumes());
		assertEquals(List.of("application/json"), operation.getProduces());
	}

	@Test
	void mocksAResponseBodyAndHeaders() {
		OperationResponseObservable response = get(open(restApi())).getResponsesObservable().get(0);
		OperationResponse model = response.getModel();
		// The body mock data reports JSON even before any data is set.
		assertEquals(MockDataType.JSON, response.getBodyMockData().getMockDataType());

		// Setting data by property name creates mock data on the response model, with the JSON
		// type.
		response.getBodyMockData().setPropertyValue(MockDataObservable.P_MOCK_DATA, "{\"id\":1}");
		assertEquals("{\"id\":1}", model.getResponseBodyMockData().getMockData());
		assertEquals(MockDataType.JSON, model.getResponseBodyMockData().getMockDataType());
		// Setting null data removes the body mock data from the model entirely.
		response.getBodyMockData().setMockData(null);
		assertNull(model.getResponseBodyMockData());

		// The type given as the string "XML" becomes MockDataType.XML.
		response.getHeadersMockData().setPropertyValue(MockDataObservable.P_MOCK_DATA_TYPE, "XML");
		assertEquals(MockDataType.XML, model.getHeadersMockData().getMockDataType());
		response.getHeadersMockData().setMockData("<h/>");
		assertEquals("<h/>", model.getHeadersMockData().getMockData());
		// An unknown property name is refused with false.
		assertFalse(response.getHeadersMockData().setPropertyValue("unknown", null));
	}
}
