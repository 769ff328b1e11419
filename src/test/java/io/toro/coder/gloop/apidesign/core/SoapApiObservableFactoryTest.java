/*
 * Checks that SoapApiObservableFactory.make turns each service name in a SoapApi's operation list
 * into a SoapOperation holding an InvokeGloopStep. A known name resolves to its service and
 * carries that service's comment. An unknown name gets a service of that name with a "this service
 * doesn't exist" comment. Edits to the observable's list and documentation are written back to the
 * SoapApi and reported to listeners.
 */
package io.toro.coder.gloop.apidesign.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.toro.coder.gloop.apidesign.core.SoapApiObservable.SoapOperation;
import io.toro.gloop.api.soap.SoapApi;
import io.toro.gloop.service.step.invoke.InvokeGloopStep;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SoapApiObservableFactoryTest extends ApiDesignTestSupport {

	@Test
	void opensOneOperationPerNamespaceAndKeepsTheListInStep() {
		SoapApi soapApi = new SoapApi();
		soapApi.getOperations().add(SERVICE);
		soapApi.getOperations().add("api.Missing");
		SoapApiObservable soap = SoapApiObservableFactory.make(resolver, soapApi);
		List<String> heard = new ArrayList<>();
		// The listener is added after make, so only the remove, the add and the documentation
		// change reach it, three events in all.
		soap.addModelPropertyChangeListener(event -> heard.add(event.getPropertyName()));

		InvokeGloopStep found = soap.getOperations().get(0).getInvokeGloopStep();
		assertSame(service, found.getGloopService());
		assertEquals(SERVICE, found.getName());
		assertEquals("Finds users", found.getOriginalComments());
		InvokeGloopStep missing = soap.getOperations().get(1).getInvokeGloopStep();
		assertEquals("api.Missing", missing.getGloopService().getName());
		assertEquals("this service doesn't exist", missing.getComments());

		soap.getOperations().remove(0);
		soap.getOperations().add(new SoapOperation("api.Other", null));
		assertEquals(List.of("api.Missing", "api.Other"), soapApi.getOperations());
		soap.setPropertyValue(SoapApiObservable.P_DOCUMENTATION, "Orders");
		assertEquals("Orders", soapApi.getDocumentation());
		assertEquals(3, heard.size());
		// An unknown property name yields null rather than an error.
		assertNull(soap.getPropertyValue("unknown"));
	}
}
