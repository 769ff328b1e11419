/*
 * Wraps an Api model for data binding. Name and enabled have setters that write to the model and
 * fire a change carrying the old value. Auth types, groups and users are exposed as WritableLists
 * over the model's own lists. getPropertyValue and setPropertyValue route the name and enabled
 * keys to those accessors and pass every other key to the base class.
 */
package io.toro.coder.gloop.apidesign.core;

import io.toro.gloop.api.Api;
import io.toro.gloop.api.ApiAuthType;

import java.util.List;

import org.eclipse.core.databinding.observable.list.WritableList;

public class ApiObservable<T extends Api> extends ApiPropertyObservable<T> {

	public static final String P_NAME = "name";
	public static final String P_ENABLED = "enabled";
	
	private WritableList<ApiAuthType> authTypes;
	private WritableList<String> groupsObservable;
	private WritableList<String> usersObservable;
	
	public ApiObservable(T api) {
		super(api);
		// Each WritableList wraps the list the model returns and is passed to observeListContent
		// right after it is built.
		authTypes = new WritableList<>(api.getAuthTypes(), ApiAuthType.class);
		observeListContent(authTypes);
		groupsObservable = new WritableList<>(api.getGroups(), String.class);
		observeListContent(groupsObservable);
		usersObservable = new WritableList<>(api.getUsers(), String.class);
		observeListContent(usersObservable);
	}
	
	public String getName() {
		return model.getName();
	}
	
	public void setName(String name) {
		String oldName = model.getName();
		model.setName(name);
		firePropertyChange(P_NAME, oldName, name);
	}

	public WritableList<ApiAuthType> getAuthTypesObservable() {
		return authTypes;
	}

	/**
	 * These getters return the model's lists directly, so edits made through them bypass the
	 * WritableList wrappers and raise no list change events.
	 */
	public List<ApiAuthType> getAuthTypes() {
		return model.getAuthTypes();
	}

	public WritableList<String> getGroupsObservable() {
		return groupsObservable;
	}

	public List<String> getGroups() {
		return model.getGroups();
	}
	
	public WritableList<String> getUsersObservable() {
		return usersObservable;
	}
	public List<String> getUsers() {
		return model.getUsers();
	}

	public boolean isEnabled() {
		return model.isEnabled();
	}
	
	public void setEnabled(boolean enabled) {
		boolean oldEnabled = model.isEnabled();
		model.setEnabled(enabled);
		firePropertyChange(P_ENABLED, oldEnabled, enabled);
	}

	@Override
	public Object getPropertyValue(String propertyName) {
		if(P_NAME.equals(propertyName))
			return getName();
		else if(P_ENABLED.equals(propertyName))
			return isEnabled();
		else
			return super.getPropertyValue(propertyName);
	}
	
	@Override
	public boolean setPropertyValue(String propertyName, Object value) {
		if(P_NAME.equals(propertyName)) {
			// The cast throws ClassCastException for a non-String value, while null passes
			// through.
			setName((String) value);
			return true;
		}
		else if(P_ENABLED.equals(propertyName)) {
			// Non-Boolean values go through their string form, so "TRUE" becomes true and anything
			// else, null included, becomes false.
			setEnabled(value instanceof Boolean ? 
					(Boolean) value : 
						Boolean.parseBoolean(String.valueOf(value)));
			return true;
		}
		else
			return super.setPropertyValue(propertyName, value);
	}
}
