/*
 * Builds a Gloop service that takes an id and returns a pet, and registers it with a resolver. It
 * then describes a REST API whose /pets GET is bound to that service, opens the API as an
 * observable tree, and edits the operation through it. The plain Gloop model is printed
 * afterwards, so the edits can be seen to reach it. A SOAP API naming the service is opened next,
 * and its operations' comments are printed. Last, each file named on the command line is read once
 * and given to both content describers.
 */
import io.toro.coder.gloop.apidesign.core.OperationObservable;
import io.toro.coder.gloop.apidesign.core.RestApiObservable;
import io.toro.coder.gloop.apidesign.core.RestApiObservableFactory;
import io.toro.coder.gloop.apidesign.core.SoapApiObservable;
import io.toro.coder.gloop.apidesign.core.SoapApiObservableFactory;
import io.toro.coder.gloop.apidesign.core.contenttype.GloopRestApiContentDescriber;
import io.toro.coder.gloop.apidesign.core.contenttype.GloopSoapApiContentDescriber;
import io.toro.gloop.api.rest.Operation;
import io.toro.gloop.api.rest.OperationParameter;
import io.toro.gloop.api.rest.OperationResponse;
import io.toro.gloop.api.rest.Path;
import io.toro.gloop.api.rest.RestApi;
import io.toro.gloop.api.soap.SoapApi;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopString;
import io.toro.gloop.resolver.GloopResolver;
import io.toro.gloop.service.GloopService;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.core.databinding.observable.Realm;

/**
 * Does the host's part, which the IDE does for the plug-in: opens a REST and a
 * SOAP API, edits one, and asks the describers about each file named.
 */
public class ApiDesignExample {

	/**
	 * Indexed by the int each describer returns, so positions 0, 1 and 2 must match the
	 * describers' result codes; any other result would throw.
	 */
	private static final String[] KINDS = { "INVALID", "INDETERMINATE", "VALID" };

	public static void main(String[] args) throws Exception {
		// The observables need a default realm, so openApis runs inside one that counts every
		// thread as current; the realm is the default only while openApis runs.
		Realm.runWithDefault(new Realm() {
			@Override
			public boolean isCurrent() {
				return true;
			}
		}, ApiDesignExample::openApis);
		// With no arguments only the APIs are opened.
		for (String file : args) {
			byte[] content = Files.readAllBytes(Paths.get(file));
			// Each describer gets its own stream over the same bytes, since reading a stream uses
			// it up; no description object is passed, so only the verdict is used.
			int rest = new GloopRestApiContentDescriber().describe(new ByteArrayInputStream(content), null);
			int soap = new GloopSoapApiContentDescriber().describe(new ByteArrayInputStream(content), null);
			System.out.println(file + ": REST API " + KINDS[rest] + ", SOAP API " + KINDS[soap]);
		}
	}

	private static void openApis() {
		// The name must match the operation location below and the first SOAP operation, because
		// those refer to the service by name through the resolver.
		GloopService service = new GloopService("api.PetService");
		service.setComments("Finds a pet");
		GloopString id = new GloopString();
		id.setName("id");
		service.getInput().getGloopProperties().add(id);
		GloopModel pet = new GloopModel();
		pet.setName("pet");
		service.getOutput().getGloopProperties().add(pet);
		GloopResolver resolver = new GloopResolver();
		resolver.addService(service);

		Operation get = new Operation();
		get.setOperationType("gloop");
		get.setOperationLocation("api.PetService");
		OperationParameter parameter = new OperationParameter();
		parameter.setName("id");
		get.getParameters().add(parameter);
		// Code 200 with the output field pet as its body, no headers field, and a description.
		get.getResponses().add(new OperationResponse(200, "pet", null, "the pet"));
		Path path = new Path();
		path.setPath("/pets");
		path.setGet(get);
		RestApi restApi = new RestApi();
		restApi.setName("petstore");
		restApi.getPaths().add(path);

		RestApiObservable restApiObservable = RestApiObservableFactory.make(resolver, restApi);
		// Registered on the root, this listener also hears changes made on the nested operation
		// and its input model.
		restApiObservable.addModelPropertyChangeListener(event -> System.out.println("heard: " + event.getPropertyName() + " = " + event.getNewValue()));
		OperationObservable operation = restApiObservable.getListPath().get(0).getGetObservable();
		System.out.println("opened REST API '" + restApi.getName() + "': " + operation.getPath() + " bound to " + operation.getService().getName());
		operation.setSummary("Finds a pet by id");
		// Renames the input field through its observable; the next print shows the parameter name
		// held in the Operation model.
		operation.getInputModel().getChild("id").setName("petId");
		System.out.println("the Gloop model holds: summary '" + get.getSummary() + "', parameter '" + get.getParameters().get(0).getName()
				+ "', response " + get.getResponses().get(0).getCode() + " of '" + get.getResponses().get(0).getBody() + "'");

		SoapApi soapApi = new SoapApi();
		soapApi.setName("orders");
		soapApi.getOperations().add("api.PetService");
		// The resolver holds no service of this name.
		soapApi.getOperations().add("api.OrderService");
		SoapApiObservable soapApiObservable = SoapApiObservableFactory.make(resolver, soapApi);
		soapApiObservable.getOperations().forEach(soapOperation -> System.out.println("opened SOAP operation " + soapOperation.getName()
				+ ": " + soapOperation.getInvokeGloopStep().getOriginalComments() + " / " + soapOperation.getInvokeGloopStep().getComments()));
	}
}
