// Stand-in of the host GUI: creates the hamburger menu's actions (settings, help, program correction).
package com.ur.view;

import com.ur.polyscope.settings.SetupPanel;
import com.ur.swing.ActionDefinition;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.view.action.ShowProgramCorrectionScreenAction;

import gui.main.MainPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

@Singleton
public class ActionFactory {
	private final Provider<MainPanel> mainPanel;

	@Inject
	public ActionFactory(Provider<MainPanel> mainPanel) {
		this.mainPanel = mainPanel;
	}

	/** The main panel builds the settings card (SettingsPanel) under the key SetupPanel. */
	public Action createShowSettingsScreenAction() {
		Action result = new ShowScreenActionImpl(SetupPanel.class, mainPanel.get(), true);
		result.putValue(Action.NAME, "Settings");
		result.putValue("Function", ActionDefinition.Function.POPUP_MENU_ITEM);
		return result;
	}

	public Action createHelpAction() {
		return new AbstractAction("Help") {
			@Override
			public void actionPerformed(ActionEvent e) {
				Component parent = e != null && e.getSource() instanceof Component ? (Component) e.getSource() : null;
				JOptionPane.showMessageDialog(parent, "Use the header to switch screens and the footer to run the robot.",
						"Help", JOptionPane.INFORMATION_MESSAGE);
			}
		};
	}

	public Action createProgramCorrectionPopupAction() {
		ShowProgramCorrectionScreenAction result = new ShowProgramCorrectionScreenAction(mainPanel.get());
		result.setPopupMenuAction(true);
		result.putValue(Action.NAME, "Program Correction");
		result.putValue("Function", ActionDefinition.Function.POPUP_MENU_ITEM);
		return result;
	}
}
