// Stand-in of the host GUI: an action whose perform and enable steps others can step into.
package com.ur.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public interface InterceptableAction extends Action {

	abstract class Default extends AbstractAction implements InterceptableAction {

		public Default() {
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			doActionPerformed(e);
		}

		public abstract void doActionPerformed(ActionEvent e);

		@Override
		public void setEnabled(boolean enabled) {
			doSetEnabled(enabled);
		}

		public void doSetEnabled(boolean enabled) {
			super.setEnabled(enabled);
		}

		public FlipManager getFlipManager() {
			return null;
		}
	}
}
