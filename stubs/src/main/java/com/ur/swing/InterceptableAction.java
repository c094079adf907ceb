// Stand-in of the host GUI: an action whose perform and enable steps others can step into.
package com.ur.swing;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractAction;
import javax.swing.Action;

public interface InterceptableAction extends Action {

	abstract class Default extends AbstractAction implements InterceptableAction {
		private final List<BooleanSupplier> enableInterceptors = new CopyOnWriteArrayList<>();
		private boolean requestedEnabled = true;

		public Default() {
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			doActionPerformed(e);
		}

		public abstract void doActionPerformed(ActionEvent e);

		@Override
		public void setEnabled(boolean enabled) {
			requestedEnabled = enabled;
			doSetEnabled(enabled && enableInterceptors.stream().allMatch(BooleanSupplier::getAsBoolean));
		}

		/** Steps into the enable step: from now on the action is enabled only while allowed says so. */
		public void interceptEnabled(BooleanSupplier allowed) {
			enableInterceptors.add(allowed);
			setEnabled(requestedEnabled);
		}

		/** Applies the last requested enabled state again, after an interceptor changed its answer. */
		public void reapplyEnabled() {
			setEnabled(requestedEnabled);
		}

		public void doSetEnabled(boolean enabled) {
			super.setEnabled(enabled);
		}

		public FlipManager getFlipManager() {
			return null;
		}
	}
}
