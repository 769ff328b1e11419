/*
 * Base of the API design tests. Each instance builds the service api.UserService and registers it
 * in its own resolver. The inputs are id (string), limit (integer) and user (model); the outputs
 * are user, code and headers. restApi builds a new API on every call. open wraps an API and
 * records the property name of every event its root tells. The interceptor runs each test method
 * inside a realm that is always current and rethrows any failure once the realm is left.
 */
package io.toro.coder.gloop.apidesign.core;

import io.toro.gloop.api.rest.Operation;
import io.toro.gloop.api.rest.OperationParameter;
import io.toro.gloop.api.rest.OperationParameterType;
import io.toro.gloop.api.rest.OperationResponse;
import io.toro.gloop.api.rest.Path;
import io.toro.gloop.api.rest.RestApi;
import io.toro.gloop.api.rest.Tag;
import io.toro.gloop.object.property.GloopInteger;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.object.property.GloopString;
import io.toro.gloop.resolver.GloopResolver;
import io.toro.gloop.service.GloopService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.observable.Realm;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;

/**
 * Runs each test inside a default Realm, as the IDE does, and builds the Gloop
 * service and REST API the tests open.
 */
@ExtendWith(ApiDesignTestSupport.RealmInterceptor.class)
abstract class ApiDesignTestSupport {

	/**
	 * The GET built by restApi names this service, so it resolves through the resolver below.
	 */
	static final String SERVICE = "api.UserService";

	/**
	 * These fields are made per instance, and JUnit makes a new instance for each test method by
	 * default, so heard starts empty in every test.
	 */
	final GloopService service = new GloopService(SERVICE);
	final GloopResolver resolver = new GloopResolver();
	/** Every event heard by a listener on the opened API root */
	final List<String> heard = new ArrayList<>();

	ApiDesignTestSupport() {
		service.setComments("Finds users");
		service.getInput().getGloopProperties().add(field(new GloopString(), "id"));
		service.getInput().getGloopProperties().add(field(new GloopInteger(), "limit"));
		service.getInput().getGloopProperties().add(field(new GloopModel(), "user"));
		service.getOutput().getGloopProperties().add(field(new GloopModel(), "user"));
		service.getOutput().getGloopProperties().add(field(new GloopInteger(), "code"));
		service.getOutput().getGloopProperties().add(field(new GloopModel(), "headers"));
		resolver.addService(service);
	}

	/**
	 * Sets the name and returns the same object, so a field can be built inline inside add.
	 */
	static <T extends GloopObject<?>> T field(T object, String name) {
		object.setName(name);
		return object;
	}

	/**
	 * A REST API with the path /users: its GET bound to the service (parameter id,
	 * response 200 of user with headers, response code field code), and its POST
	 * bound to an unknown service.
	 */
	static RestApi restApi() {
		Operation get = new Operation();
		get.setOperationType("gloop");
		get.setOperationLocation(SERVICE);
		// Names the output field code as the one holding the response code.
		get.setResponseCodeField("code");
		OperationParameter id = new OperationParameter();
		id.setName("id");
		id.setType(OperationParameterType.QUERY);
		get.getParameters().add(id);
		// Code 200, with the output field user as body, headers as headers field, and a
		// description.
		get.getResponses().add(new OperationResponse(200, "user", "headers", "the user"));
		get.getTags().add("users");
		get.getConsumes().add("application/json");
		Operation post = new Operation();
		post.setOperationType("gloop");
		// The resolver holds no service by this name.
		post.setOperationLocation("api.Missing");
		OperationParameter body = new OperationParameter();
		body.setName("user");
		// PathObservableTest expects this body parameter, named user, to stay on methods that
		// allow a body.
		post.setBodyParameter(body);
		Path path = new Path();
		path.setPath("/users");
		path.setGet(get);
		path.setPost(post);
		Tag tag = new Tag();
		tag.setName("users");
		RestApi restApi = new RestApi();
		restApi.setName("users");
		restApi.getPaths().add(path);
		restApi.getTags().add(tag);
		return restApi;
	}

	RestApiObservable open(RestApi restApi) {
		RestApiObservable root = RestApiObservableFactory.make(resolver, restApi);
		// Only names are kept; list changes told by PropertyObservable carry a null name, so they
		// appear as null entries.
		root.addModelPropertyChangeListener(event -> heard.add(event.getPropertyName()));
		return root;
	}

	static OperationObservable get(RestApiObservable root) {
		// restApi has a single path, so index 0 is always /users.
		return root.getListPath().get(0).getGetObservable();
	}

	static class RealmInterceptor implements InvocationInterceptor {
		private static final Realm REALM = new Realm() {
			@Override
			public boolean isCurrent() {
				return true;
			}
		};

		@Override
		public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> invocationContext,
				ExtensionContext extensionContext) throws Throwable {
			// The Runnable given to runWithDefault cannot throw a Throwable, so the failure is
			// caught inside, kept in this one-slot array, and rethrown after the realm is left.
			Throwable[] failure = new Throwable[1];
			Realm.runWithDefault(REALM, () -> {
				try {
					invocation.proceed();
				} catch (Throwable t) {
					failure[0] = t;
				}
			});
			// Without the rethrow, failing assertions would be swallowed and the test would pass.
			if (failure[0] != null)
				throw failure[0];
		}
	}
}
