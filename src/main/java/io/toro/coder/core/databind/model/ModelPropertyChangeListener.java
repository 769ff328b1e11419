package io.toro.coder.core.databind.model;

import java.beans.PropertyChangeListener;

/**
 * A listener of the changes of a {@link PropertyObservable}.
 */
@FunctionalInterface
public interface ModelPropertyChangeListener extends PropertyChangeListener {
}
