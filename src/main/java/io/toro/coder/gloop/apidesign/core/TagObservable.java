/*
 * Wraps a REST API Tag for editing. Name and description pass through to the model and fire
 * property changes. The tag's external documentation gets its own child observable, registered
 * with observeModel and parented to this tag. The generic property accessors handle the name and
 * description keys here and leave every other key to the parent class. A reference to the owning
 * RestApiObservable is kept for callers but not used by this class's own logic.
 */
package io.toro.coder.gloop.apidesign.core;

import io.toro.gloop.api.rest.ExternalDocumentation;
import io.toro.gloop.api.rest.Tag;

public class TagObservable extends ApiPropertyObservable<Tag>{
	public static final String P_NAME = "name";
	public static final String P_DESC = "description";
	private static final String P_EXTERNAL_DOCUMENTATION = "externalDocumentation";
	
	private ExternalDocumentationObservable extDocumentationObservable;
	private RestApiObservable restApiObservable;
	
	public TagObservable(Tag model, RestApiObservable restApiObservable) {
		super(model);
		this.restApiObservable = restApiObservable;
		
		// The child observable is created from the model's current external documentation and then
		// linked back to this tag through setParent.
		extDocumentationObservable = new ExternalDocumentationObservable(model.getExternalDocumentation());
		observeModel(extDocumentationObservable);
		extDocumentationObservable.setParent(this);
	}

	public RestApiObservable getRestApi() {
		return restApiObservable;
	}
	
	public void setRestApiObservable(RestApiObservable restApiObservable) {
		this.restApiObservable = restApiObservable;
	}

	public String getName() {
		return model.getName();
	}
	
	public void setName(String name) {
		String old = model.getName();
		model.setName(name);
		firePropertyChange(P_NAME, old, name);
	}
	
	public String getDescription() {
		return model.getDescription();
	}
	
	public void setDescription(String desc) {
		String old = model.getDescription();
		model.setDescription(desc);
		firePropertyChange(P_DESC, old, desc);
	}

	public ExternalDocumentation getExternalDocumentation() {
		return model.getExternalDocumentation();
	}

	public ExternalDocumentationObservable getExternalDocumentationObservable() {
		return extDocumentationObservable;
	}

	public void setExternalDocumentation(ExternalDocumentationObservable extDocumentation) {
		ExternalDocumentationObservable old = this.extDocumentationObservable;
		this.extDocumentationObservable = extDocumentation;
		// A null argument clears the model's external documentation; otherwise the model takes the
		// object that the new observable wraps.
		model.setExternalDocumentation(extDocumentation == null ? null : extDocumentation.getExternalDocumentation());
		// The old child is unregistered before the new one is registered, so only the current
		// child stays observed.
		forgetElement(old);
		observeModel(extDocumentation);
		// The event carries the observables, not the model objects, as its old and new values.
		firePropertyChange(P_EXTERNAL_DOCUMENTATION, old, extDocumentation);
	}

	public Tag getTag() {
		return model;
	}
	
	@Override
	public boolean setPropertyValue(String prop, Object value) {
		
		switch(prop) {
			case P_NAME:
				// Non-null values of any type are turned into text, for example the Integer 5
				// becomes "5"; null stays null rather than becoming "null".
				setName(value!=null?String.valueOf(value) : null);
				return true;
			case P_DESC:
				setDescription(value!=null?String.valueOf(value) : null);
				return true;
		}
		
		// Keys not handled above, including the external documentation key, fall through to the
		// parent class.
		return super.setPropertyValue(prop, value);
	}
	
	@Override
	public Object getPropertyValue(String prop) {
		
		Object value = null;
		switch(prop) {
			case P_NAME:
				value = getName();
				break;
			case P_DESC:
				value = getDescription();
				break;
			default:
				value = super.getPropertyValue(prop);
		}
		
		return value;
	}
}
