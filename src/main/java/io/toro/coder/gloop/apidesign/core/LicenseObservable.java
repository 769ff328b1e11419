/*
 * Wraps a License model for binding, with name and url setters that write to the model and fire a
 * change with the previous value.
 */
package io.toro.coder.gloop.apidesign.core;

import io.toro.gloop.api.rest.License;

public class LicenseObservable extends ApiPropertyObservable<License> {

	public static final String P_NAME = "name";
	public static final String P_URL = "url";
	
	public LicenseObservable(License license) {
		super(license);
	}
	
	public String getName() {
		return model.getName();
	}
	
	public void setName(String name) {
		String oldName = model.getName();
		model.setName(name);
		firePropertyChange(P_NAME, oldName, name);
	}
	
	public String getUrl() {
		return model.getUrl();
	}
	
	public void setUrl(String url) {
		String oldUrl = model.getUrl();
		model.setUrl(url);
		firePropertyChange(P_URL, oldUrl, url);
	}

	public License getLicense() {
		return model;
	}

	@Override
	public Object getPropertyValue(String propertyName) {
		// Dispatch calls equals on the constant, so a null property name reaches the base class
		// instead of throwing.
		if(P_NAME.equals(propertyName))
			return getName();
		else if(P_URL.equals(propertyName))
			return getUrl();
		else
			return super.getPropertyValue(propertyName);
	}
	
	@Override
	public boolean setPropertyValue(String propertyName, Object value) {
		if(P_NAME.equals(propertyName)) {
			// Non-null values are converted with String.valueOf, and null stays null.
			setName(value == null ? null : String.valueOf(value));
			return true;
		}
		else if(P_URL.equals(propertyName)) {
			setUrl(value == null ? null : String.valueOf(value));
			return true;
		}
		else
			return super.setPropertyValue(propertyName, value);
	}

}
