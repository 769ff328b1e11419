/*
 * Wraps a SoapApi model for data binding. The documentation text is read and written through the
 * model, and each write fires a property change. The generic setPropertyValue/getPropertyValue
 * handle the documentation key here and pass every other key to the parent class. Operations sit
 * in a separate observable list that starts empty; callers fill it with SoapOperation entries and
 * then call bindOperations to tie it to the model's operation list by name.
 */
package io.toro.coder.gloop.apidesign.core;

import io.toro.gloop.api.soap.SoapApi;
import io.toro.gloop.service.step.invoke.InvokeGloopStep;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.WritableList;

public class SoapApiObservable extends ApiObservable<SoapApi> {
	public static final String P_DOCUMENTATION = "documentation";
	
    /**
     * Registered through observe in the constructor and left empty until filled from outside this
     * class.
     */
    private WritableList<SoapOperation> operations;

    public SoapApiObservable(SoapApi soapApi) {
        super(soapApi);        
        observe(operations = new WritableList<SoapOperation>());
    }

    public IObservableList<SoapOperation> getOperations() {
        return operations;
    }
  
    
    public void setDocumentation(String documentation) {
        // The old value is read before the model changes so listeners receive both the previous
        // and the new text.
        String old = getDocumentation();
        model.setDocumentation(documentation);
        firePropertyChange(P_DOCUMENTATION, old, documentation);
    }

    public String getDocumentation() {
        return model.getDocumentation();
    }
    
    @Override
    public boolean setPropertyValue(String prop, Object value) {
    	boolean applied = false;
    	
    	if(P_DOCUMENTATION.equals(prop)) {
    		applied = true;
    		// A non-String value makes this cast throw ClassCastException; null passes through
    		// unchanged.
    		setDocumentation((String)value);
    	} else {
    		applied = super.setPropertyValue(prop, value);
    	}
    	
    	return applied;
    }
    
    @Override
    public Object getPropertyValue(String prop) {
    	Object value = null;
    	
    	if(P_DOCUMENTATION.equals(prop)) {
    		value = getDocumentation();
    	}
    	else {
    		value = super.getPropertyValue(prop);
    	}
    	    	
		return value;
    }

    void bindOperations() {
        // SoapOperation::getName supplies the key that links each list entry to the model's side
        // of the binding.
        bindList(operations, model.getOperations(), SoapOperation::getName);
    }

    /**
     * Plain holder pairing an operation name with the invoke step built for it; both values are
     * fixed at construction.
     */
    public static class SoapOperation{
        private String name;

        private InvokeGloopStep invokeGloopStep;

        public SoapOperation(String name, InvokeGloopStep invokeGloopStep) {
            this.name = name;
            this.invokeGloopStep = invokeGloopStep;
        }

        public String getName() {
            return name;
        }

        public InvokeGloopStep getInvokeGloopStep() {
            return invokeGloopStep;
        }
    }

}
