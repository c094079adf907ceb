// Stand-in of the host GUI: an action standing in for another one that mouse events trigger.
package com.ur.swing;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

public class MouseEventActionWrapper implements Action {
	private final Action wrapped;

	public MouseEventActionWrapper(Action wrapped) {
		this.wrapped = wrapped;
	}

	public Action getWrappedAction() {
		return wrapped;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		wrapped.actionPerformed(e);
	}

	@Override
	public Object getValue(String key) {
		return wrapped.getValue(key);
	}

	@Override
	public void putValue(String key, Object value) {
		wrapped.putValue(key, value);
	}

	@Override
	public void setEnabled(boolean enabled) {
		wrapped.setEnabled(enabled);
	}

	@Override
	public boolean isEnabled() {
		return wrapped.isEnabled();
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		wrapped.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		wrapped.removePropertyChangeListener(listener);
	}
}
