/*
 * Wraps an Info model for binding. Description, terms of service, title and version have setters
 * that write to the model and fire a change with the old value. Contact and license are held as
 * child observables, built from the model and registered with observeModel in the constructor.
 * Replacing a child swaps the field, updates the model, forgets the old child and observes the new
 * one. getPropertyValue and setPropertyValue route only the four text keys.
 */
package io.toro.coder.gloop.apidesign.core;

import io.toro.gloop.api.rest.Contact;
import io.toro.gloop.api.rest.Info;
import io.toro.gloop.api.rest.License;

public class InfoObservable extends ApiPropertyObservable<Info> {

	public static final String P_DESC = "description";
	public static final String P_TOS = "termsOfService";
	public static final String P_TITLE = "title";
	public static final String P_VERSION = "version";
	/**
	 * These two private keys serve only as event names when a child is swapped.
	 */
	private static final String P_CONTACT = "contact";
	private static final String P_LICENSE = "license";
	
	private ContactObservable contactObservable;
	private LicenseObservable licenseObservable;
	
	public InfoObservable(Info info) {
		super(info);
		// The children wrap whatever info.getContact() and info.getLicense() return at
		// construction time.
		observeModel(contactObservable = new ContactObservable(info.getContact()));
		observeModel(licenseObservable = new LicenseObservable(info.getLicense()));
	}
	
	public String getDescription() {
		return model.getDescription();
	}
	
	public void setDescription(String description) {
		String oldDescription = model.getDescription();
		model.setDescription(description);
		firePropertyChange(P_DESC, oldDescription, description);
	}
	
	public String getTermsOfService() {
		return model.getTermsOfService();
	}
	
	public void setTermsOfService(String tos) {
		String oldTos = model.getTermsOfService();
		model.setTermsOfService(tos);
		firePropertyChange(P_TOS, oldTos, tos);
	}
	
	public String getTitle() {
		return model.getTitle();
	}
	
	public void setTitle(String title) {
		String oldTitle = model.getTitle();
		model.setTitle(title);
		firePropertyChange(P_TITLE, oldTitle, title);
	}
	
	public String getVersion() {
		return model.getVersion();
	}
	
	public void setVersion(String version) {
		String oldVersion = model.getVersion();
		model.setVersion(version);
		firePropertyChange(P_VERSION, oldVersion, version);
	}
	
	public Info getInfo() {
		return model;
	}
	
	/**
	 * Reads from the model, which setContact points at the new child's Contact.
	 */
	public Contact getContact() {
		return model.getContact();
	}
	
	public void setContact(ContactObservable contact) {
		ContactObservable oldContact = this.contactObservable;
		this.contactObservable = contact;
		// A null child clears the model's contact. The model is updated before the old child is
		// forgotten and the new one observed, and the event fires last with the old and new child
		// objects as values.
		model.setContact(contact == null ? null : contact.getContact());
		forgetElement(oldContact);
		observeModel(contact);
		firePropertyChange(P_CONTACT, oldContact, contact);
	}
	
	public License getLicense() {
		return model.getLicense();
	}
	
	public void setLicense(LicenseObservable license) {
		LicenseObservable oldLicense = this.licenseObservable;
		this.licenseObservable = license;
		model.setLicense(license == null ? null : license.getLicense());
		forgetElement(oldLicense);
		observeModel(license);
		firePropertyChange(P_LICENSE, oldLicense, license);
	}

	public ContactObservable getContactObservable() {
		return contactObservable;
	}

	public LicenseObservable getLicenseObservable() {
		return licenseObservable;
	}

	@Override
	public Object getPropertyValue(String propertyName) {
		// Contact and license keys fall through to the base class, so they cannot be read or set
		// by name here.
		switch(propertyName) {
		case P_DESC : return getDescription();
		case P_TOS : return getTermsOfService();
		case P_TITLE : return getTitle();
		case P_VERSION : return getVersion();
		default: return super.getPropertyValue(propertyName);
		}
	}
	
	@Override
	public boolean setPropertyValue(String propertyName, Object value) {
		switch(propertyName) {
		case P_DESC : setDescription(value == null ? null : String.valueOf(value)); return true;
		case P_TOS : setTermsOfService(value == null ? null : String.valueOf(value)); return true;
		case P_TITLE : setTitle(value == null ? null : String.valueOf(value)); return true;
		case P_VERSION : setVersion(value == null ? null : String.valueOf(value)); return true;
		default: return super.setPropertyValue(propertyName, value);
		}
	}
}
