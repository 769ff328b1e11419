/*
 * Checks that a path observable keeps one operation per HTTP method in step with the Path model.
 * It accepts a plain Operation or an OperationObservable, and an observable takes on the method of
 * the slot it is put in. Clearing a slot with null removes the operation from both the path and
 * the model. It also checks that an operation keeps a body parameter only under methods that allow
 * one.
 */
package io.toro.coder.gloop.apidesign.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.toro.coder.gloop.apidesign.core.PathObservable.Method;
import io.toro.gloop.api.rest.Operation;
import io.toro.gloop.api.rest.Path;
import io.toro.gloop.api.rest.RestApi;

import java.util.List;

import org.junit.jupiter.api.Test;

class PathObservableTest extends ApiDesignTestSupport {

	@Test
	void putsOneOperationPerMethodOnThePathAndItsModel() {
		RestApi restApi = restApi();
		PathObservable path = open(restApi).getListPath().get(0);
		Path model = restApi.getPaths().get(0);

		Operation get = new Operation();
		path.setGet(get);
		assertSame(get, model.getGet());
		assertSame(get, path.getGetObservable().getOperation());
		path.setPropertyValue(PathObservable.P_OP_HEAD, new Operation());
		// Made as PATCH but put in the TRACE slot, so its method must change to TRACE.
		OperationObservable patch = RestApiObservableFactory.makeOperation(path, new Operation(), Method.PATCH);
		path.setPropertyValue(PathObservable.P_OP_TRACE, patch);
		assertEquals(Method.TRACE, patch.getMethod());
		assertSame(patch.getOperation(), model.getTrace());
		// The expected order puts the fixture's POST before the replaced GET, followed by the
		// later additions.
		assertEquals(List.of(Method.POST, Method.GET, Method.HEAD, Method.TRACE),
				path.getOperationsObservable().stream().map(OperationObservable::getMethod).toList());

		path.setPropertyValue(PathObservable.P_OP_HEAD, null);
		// A slot can be cleared by property name or by its setter.
		path.setTraceObservable(null);
		assertNull(model.getHead());
		assertNull(model.getTrace());
		assertNull(path.getPropertyValue(PathObservable.P_OP_HEAD));
		assertEquals(2, path.getOperationsObservable().size());
	}

	@Test
	void keepsABodyParameterOnlyWhereTheMethodAllowsOne() {
		PathObservable path = open(restApi()).getListPath().get(0);
		OperationObservable post = path.getPostObservable();
		Operation model = post.getOperation();
		assertEquals("user", model.getBodyParameter().getName());
		// While a body is allowed, index 3 of the observable properties holds the body parameter.
		assertSame(post.getBodyParameterObservable(), post.getObservableProperties().get(3));

		// Under GET the body parameter leaves the model, and index 3 holds the parameter list
		// instead.
		post.setMethod(Method.GET);
		assertNull(model.getBodyParameter());
		assertSame(post.getParameterList(), post.getObservableProperties().get(3));
		// The lower-case "put" is accepted, and the body parameter user returns to the model.
		post.setPropertyValue(OperationObservable.P_METHOD, "put");
		assertEquals("user", model.getBodyParameter().getName());
		// Moved into the DELETE slot, the operation takes the DELETE method and loses its body
		// parameter again.
		path.setDeleteObservable(post);
		assertEquals(Method.DELETE, post.getMethod());
		assertNull(model.getBodyParameter());

		path.setPatch(new Operation());
		OperationObservable patch = path.getPatchObservable();
		// A new PATCH operation has no body parameter in its model, but its observable still
		// offers one; editing that creates it in the model.
		assertNull(patch.getOperation().getBodyParameter());
		patch.getBodyParameterObservable().setDescription("the changes");
		assertEquals("the changes", patch.getOperation().getBodyParameter().getDescription());
	}
}
