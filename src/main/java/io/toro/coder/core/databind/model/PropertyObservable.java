package io.toro.coder.core.databind.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.ListDiffEntry;
import org.eclipse.core.databinding.observable.list.ListDiffVisitor;
import org.eclipse.core.databinding.observable.set.IObservableSet;

/**
 * Base of the observable models: tells its listeners of its own changes and of
 * the changes of the models it observes.
 */
public class PropertyObservable {

	/** Listeners of every change, this object's and the observed models' */
	private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();
	/** Listeners of this object's own changes of one property */
	private final Map<String, List<PropertyChangeListener>> propertyListeners = new HashMap<>();
	/** The observed models, with the number of times each is observed */
	private final Map<PropertyObservable, Integer> observed = new IdentityHashMap<>();
	/**
	 * Kept as one instance so forgetElement removes the very listener observeModel added. A fresh
	 * method reference would not match it.
	 */
	private final ModelPropertyChangeListener childListener = this::tell;
	/**
	 * A count, not a flag, so nested withoutEvents calls hold events until the outermost one ends.
	 */
	private int eventsHeld;

	/**
	 * Base answers for a property this object doesn't know: null here, and false from
	 * setPropertyValue, meaning nothing was set.
	 */
	public Object getPropertyValue(String propertyName) {
		return null;
	}

	public boolean setPropertyValue(String propertyName, Object value) {
		return false;
	}

	public void addModelPropertyChangeListener(ModelPropertyChangeListener listener) {
		listeners.add(listener);
	}

	public void addModelPropertyChangeListener(String propertyName, ModelPropertyChangeListener listener) {
		// Only named changes fired by this object reach these. List changes, which carry a null
		// name, and the observed models' changes don't.
		propertyListeners.computeIfAbsent(propertyName, name -> new CopyOnWriteArrayList<>()).add(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		listeners.remove(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		propertyListeners.getOrDefault(propertyName, Collections.emptyList()).remove(listener);
	}

	/**
	 * Runs the given code with the events of this object held back.
	 */
	public void withoutEvents(Runnable runnable) {
		// Only the telling is held; the runnable's changes still reach the models and bound lists.
		// The finally restores the count even if the runnable throws.
		eventsHeld++;
		try {
			runnable.run();
		} finally {
			eventsHeld--;
		}
	}

	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		PropertyChangeEvent event = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
		// While events are held, both the named and the general listeners are skipped.
		if (eventsHeld == 0 && propertyName != null)
			propertyListeners.getOrDefault(propertyName, Collections.emptyList()).forEach(listener -> listener.propertyChange(event));
		tell(event);
	}

	/**
	 * Tells the changes of the given model as changes of this object.
	 */
	protected void observeModel(PropertyObservable model) {
		// merge returns the new count, so only the first observation adds the listener, and a
		// model in two observed lists is told once. Null is ignored.
		if (model != null && observed.merge(model, 1, Integer::sum) == 1)
			model.addModelPropertyChangeListener(childListener);
	}

	/**
	 * Tells the additions and removals of the list, and observes its elements.
	 */
	protected void observe(IObservableList<?> list) {
		// Elements present now are observed first; later ones arrive through the diff.
		list.forEach(this::observeElement);
		list.addListChangeListener(event -> {
			for (ListDiffEntry<?> entry : event.diff.getDifferences()) {
				if (entry.isAddition())
					observeElement(entry.getElement());
				else
					forgetElement(entry.getElement());
			}
			// A null name marks a content change, with the list itself as the new value.
			firePropertyChange(null, null, list);
		});
	}

	/**
	 * Tells the additions and removals of the set, and observes its elements.
	 */
	protected void observe(IObservableSet<?> set) {
		set.forEach(this::observeElement);
		set.addSetChangeListener(event -> {
			event.diff.getAdditions().forEach(this::observeElement);
			event.diff.getRemovals().forEach(this::forgetElement);
			firePropertyChange(null, null, set);
		});
	}

	/**
	 * Tells the additions and removals of the list.
	 */
	protected void observeListContent(IObservableList<?> list) {
		list.addChangeListener(event -> firePropertyChange(null, null, list));
	}

	/**
	 * Makes each later change of the observable list at the same place in the model list.
	 */
	protected <T, M> void bindList(IObservableList<T> list, List<M> modelList, Function<? super T, ? extends M> toModel) {
		// Precondition: modelList matches the list in size and order when bound. Moves and
		// replacements reach the visitor as a removal, then an addition, which keeps the indices
		// in step.
		list.addListChangeListener(event -> event.diff.accept(new ListDiffVisitor<T>() {
			@Override
			public void handleAdd(int index, T element) {
				modelList.add(index, toModel.apply(element));
			}

			@Override
			public void handleRemove(int index, T element) {
				modelList.remove(index);
			}
		}));
	}

	/**
	 * Makes each later addition and removal of the observable list in a model collection without places.
	 */
	protected <T, M> void bindList(IObservableList<T> list, BiConsumer<M, Integer> add, Consumer<M> remove, Function<? super T, ? extends M> toModel) {
		list.addListChangeListener(event -> event.diff.accept(new ListDiffVisitor<T>() {
			@Override
			public void handleAdd(int index, T element) {
				add.accept(toModel.apply(element), index);
			}

			@Override
			public void handleRemove(int index, T element) {
				// The removed element is converted again, so toModel must give something the
				// remove consumer can match.
				remove.accept(toModel.apply(element));
			}
		}));
	}

	private void tell(PropertyChangeEvent event) {
		if (eventsHeld == 0)
			listeners.forEach(listener -> listener.propertyChange(event));
	}

	private void observeElement(Object element) {
		if (element instanceof PropertyObservable)
			observeModel((PropertyObservable) element);
	}

	/**
	 * Stops telling the changes of the given model, once it is no longer observed elsewhere.
	 */
	protected void forgetElement(Object element) {
		// computeIfPresent yields null when the last count is dropped or the model was never
		// counted, and only then does the listener go.
		if (element instanceof PropertyObservable
				&& observed.computeIfPresent((PropertyObservable) element, (model, count) -> count > 1 ? count - 1 : null) == null)
			((PropertyObservable) element).removePropertyChangeListener(childListener);
	}
}
