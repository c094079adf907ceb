// Stand-in of the host GUI: shows the About dialog, which also offers the expert screen.
package com.ur.view.about;

import com.ur.polyscope.program.ProgramModeHolder;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.swing.InterceptableAction;
import com.ur.view.action.ShowExpertScreenAction;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

@Singleton
public class ShowAboutDialogAction extends AbstractAction {
	private final Provider<ShowExpertScreenAction> showExpertScreen;
	private final ProgramModeHolder programModeHolder;
	private final LockActionCreator lockActionCreator;
	private final Privileges privileges;
	private Action expertScreen;

	@Inject
	public ShowAboutDialogAction(Provider<ShowExpertScreenAction> showExpertScreen, ProgramModeHolder programModeHolder, LockActionCreator lockActionCreator,
			Privileges privileges) {
		super("About");
		this.showExpertScreen = showExpertScreen;
		this.programModeHolder = programModeHolder;
		this.lockActionCreator = lockActionCreator;
		this.privileges = privileges;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Component parent = e != null && e.getSource() instanceof Component ? (Component) e.getSource() : null;
		// The expert entry shows whether calibration mode is on; pressing it toggles the mode the expert screen asks for.
		expertScreen().putValue(Action.SELECTED_KEY, programModeHolder.getMode() == ProgramModeHolder.ProgramMode.Calibration);
		JToggleButton expert = new JToggleButton(expertScreen);
		expert.addActionListener(event -> SwingUtilities.getWindowAncestor(expert).dispose());
		JOptionPane.showMessageDialog(parent, new Object[] {"Teach pendant GUI\nJava " + System.getProperty("java.version"), expert},
				"About", JOptionPane.INFORMATION_MESSAGE);
		expert.setAction(null);
	}

	/** The expert screen's entry, made once, enabled while the EXPERT privilege allows it. */
	private Action expertScreen() {
		if (expertScreen == null) {
			expertScreen = lockActionCreator.lockWithPrivilege((InterceptableAction) showExpertScreen.get(),
					privileges.getPrivilege(LockableRestrictedPoint.EXPERT));
		}
		return expertScreen;
	}
}
