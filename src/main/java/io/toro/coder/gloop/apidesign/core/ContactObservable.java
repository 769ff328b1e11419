/*
 * Wraps a Contact model for binding. The email, name and url setters update the model and fire a
 * change carrying the previous value. getPropertyValue and setPropertyValue map those three keys
 * to the accessors and pass other keys to the base class.
 */
package io.toro.coder.gloop.apidesign.core;

import io.toro.gloop.api.rest.Contact;

public class ContactObservable extends ApiPropertyObservable<Contact> {

	public static final String P_EMAIL = "email";
	public static final String P_NAME = "name";
	public static final String P_URL = "url";
	
	public ContactObservable(Contact contact) {
		super(contact);
	}
	
	public String getEmail() {
		return model.getEmail();
	}
	
	public void setEmail(String email) {
		String oldEmail = model.getEmail();
		model.setEmail(email);
		firePropertyChange(P_EMAIL, oldEmail, email);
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

	public Contact getContact() {
		return model;
	}

	@Override
	public Object getPropertyValue(String propertyName) {
		// A switch on a String throws NullPointerException when the property name is null.
		switch(propertyName) {
		case P_EMAIL : return getEmail();
		case P_NAME : return getName();
		case P_URL : return getUrl();
		default : return super.getPropertyValue(propertyName);
		}
	}
	
	@Override
	public boolean setPropertyValue(String propertyName, Object value) {
		switch(propertyName) {
		// Non-null values are stored in string form, so the number 5 becomes "5". Null stays null
		// instead of becoming "null".
		case P_EMAIL : setEmail(value == null ? null : String.valueOf(value)); return true;
		case P_NAME : setName(value == null ? null : String.valueOf(value)); return true;
		case P_URL : setUrl(value == null ? null : String.valueOf(value)); return true;
		default : return super.setPropertyValue(propertyName, value);
		}
	}
}
