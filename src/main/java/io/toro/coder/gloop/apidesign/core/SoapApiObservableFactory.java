/*
 * Builds a SoapApiObservable and fills its operation list from the model. Each operation name in
 * the SoapApi is resolved through the GloopResolver into a service, wrapped in a new
 * InvokeGloopStep and added as a SoapOperation. A name that fails to resolve still gets an entry,
 * backed by a placeholder service and a comment saying it doesn't exist. The list therefore has
 * one entry per model operation, in model order, and binding runs only after the loop.
 */
package io.toro.coder.gloop.apidesign.core;

import io.toro.gloop.api.soap.SoapApi;
import io.toro.gloop.exception.GloopException;
import io.toro.gloop.resolver.GloopResolver;
import io.toro.gloop.service.AbstractGloopService;
import io.toro.gloop.service.GloopService;
import io.toro.gloop.service.step.invoke.InvokeGloopStep;

import org.eclipse.core.databinding.observable.list.IObservableList;

public class SoapApiObservableFactory {

    public static SoapApiObservable make(GloopResolver resolver, SoapApi soapApi) {
        SoapApiObservable soapApiObservable = new SoapApiObservable(soapApi);
        loadOperations(resolver, soapApiObservable);
        return soapApiObservable;
    }

    private static void loadOperations(GloopResolver resolver, SoapApiObservable soapApiObservable) {
        IObservableList<SoapApiObservable.SoapOperation> operationsObservable = soapApiObservable.getOperations();
        SoapApi soapApi = soapApiObservable.getModel();
        for(String namespace : soapApi.getOperations()) {
            try {
                // Each operation entry is a service namespace; a GloopException here moves control
                // to the placeholder branch instead of skipping the name.
                AbstractGloopService service = resolver.resolveService(namespace);
                InvokeGloopStep invokeGloopStep = new InvokeGloopStep();
                invokeGloopStep.setGloopService(service);
                invokeGloopStep.setName(namespace);
                
                // Carry over the original comments from the saved gloop service.
                invokeGloopStep.setOriginalComments(service.getComments());

                operationsObservable.add(new SoapApiObservable.SoapOperation(namespace, invokeGloopStep));
            } catch (GloopException e) {
                InvokeGloopStep invokeGloopStep = new InvokeGloopStep();
                // A GloopService built from the bare namespace stands in, so the entry keeps its
                // name and has a service attached even though resolution failed.
                GloopService invalidService = new GloopService(namespace);
                invokeGloopStep.setGloopService(invalidService);
                invokeGloopStep.setName(namespace);
                invokeGloopStep.setComments("this service doesn't exist");
                operationsObservable.add(new SoapApiObservable.SoapOperation(namespace, invokeGloopStep));

            }
        }
        // Called once, after every namespace has an entry, so the binding sees the complete list.
        soapApiObservable.bindOperations();
    }
}
