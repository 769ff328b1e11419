/*
 * Wraps an ExternalDocumentation model for binding and also acts as an ApiFieldParent, exposing
 * url and description as ApiFieldPropertyObservable children in that order. Those children read
 * and write through this object's getPropertyValue and setPropertyValue, which send the url and
 * description keys to setters that update the model and fire change events. The children are
 * created and registered with observeModel in the constructor. The object labels itself
 * "documentation" in dotted paths. An optional OperationObservable is only stored and returned.
 */
package io.toro.coder.gloop.apidesign.core;

import io.toro.gloop.api.rest.ExternalDocumentation;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.WritableList;

public class ExternalDocumentationObservable 
	extends ApiPropertyObservable<ExternalDocumentation> 
		implements ApiFieldParent {

 public static final String P_DESC = "description";
 public static final String P_URL = "url";
 
 /**
  * Null when the single-argument constructor is used.
  */
 private OperationObservable operationObservable;
 private IObservableList<ApiPropertyObservable<?>> uiProperties;
 private ApiFieldPropertyObservable<ExternalDocumentation> urlProperty;
 private ApiFieldPropertyObservable<ExternalDocumentation> descProperty;
 /**
  * Backing list for uiProperties. Both are filled once by createProperties and then hold
  * urlProperty followed by descProperty.
  */
 private List<ApiPropertyObservable<?>> properties;
 
 
	public ExternalDocumentationObservable(ExternalDocumentation externalDocumentation) {
		this(externalDocumentation, null);
	}
	
	public ExternalDocumentationObservable(
			ExternalDocumentation externalDocumentation, 
				OperationObservable operationObservable) {
		super(externalDocumentation);
		this.operationObservable = operationObservable;
		// Runs after the base constructor has set the model, which the field children read through
		// getModel when they are built.
		createProperties();
	}
	
	public OperationObservable getOperationObservable() {
		return operationObservable;
	}
	
	public String getDescription() {
		return model.getDescription();
	}
	
	public void setDescription(String description) {
		String oldDescription = model.getDescription();
		model.setDescription(description);
		firePropertyChange(P_DESC, oldDescription, description);
	}
	
	public String getUrl() {
		return model.getUrl();
	}
	
	public void setUrl(String url) {
		String oldUrl = model.getUrl();
		model.setUrl(url);
		firePropertyChange(P_URL, oldUrl, url);
	}

	public ExternalDocumentation getExternalDocumentation() {
		return model;
	}
	
	@Override
	public boolean setPropertyValue(String propertyName, Object value) {
		switch(propertyName) {
		// These keys match the names given to the field children, so a write to the url child
		// arrives here and goes on to setUrl.
		case P_DESC : setDescription(value == null ? null : String.valueOf(value)); return true;
		case P_URL : setUrl(value == null ? null : String.valueOf(value)); return true;
		default: return super.setPropertyValue(propertyName, value);
		}
	}

	@Override
	public Object getPropertyValue(String propertyName) {
		switch(propertyName) {
		case P_DESC : return getDescription();
		case P_URL : return getUrl();
		default: return super.getPropertyValue(propertyName);
		}
	}

	public ApiFieldPropertyObservable<ExternalDocumentation> getUrlProperty() {
		return urlProperty;
	}

	
	public ApiFieldPropertyObservable<ExternalDocumentation> getDescProperty() {
		return descProperty;
	}

	@Override
	public IObservableList<ApiPropertyObservable<?>> getObservableProperties() {
		return uiProperties;
	}
	
	@Override
	public String getPath(boolean includeRoot) {
		StringBuilder stringBuilder = new StringBuilder();
		if(getParent() != null && !getParent().getPath(includeRoot).isEmpty()) 
			stringBuilder.append(getParent().getPath(includeRoot)).append(".");
		// The label is fixed rather than taken from the model, so a parent path "op" gives
		// "op.documentation".
		stringBuilder.append("documentation");
		return stringBuilder.toString();
	}
	
	private void createProperties() {
		// The WritableList wraps the new ArrayList, so adds made through uiProperties also land in
		// properties and fire list change events.
		uiProperties = new WritableList<>(properties = new ArrayList<>(), ApiPropertyObservable.class);
		// Each field child gets this object as both parent and source, so its path is this path
		// plus a dot and url or description.
		observeModel(urlProperty = new ApiFieldPropertyObservable<>(this, this, P_URL));
		observeModel(descProperty = new ApiFieldPropertyObservable<>(this, this, P_DESC));
		// The children are added only after observeModel, with url first and description second.
		uiProperties.add(urlProperty);
		uiProperties.add(descProperty);
	}

	@Override
	public List<ApiPropertyObservable<?>> getProperties() {
		return properties;
	}
}
