// Stand-in of the host GUI: the footer button (left side) that opens the robot-initialisation screen.
package com.ur.polyscope.initializerobot;

import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;

@Extension("Footer")
public class InitializeRobotFooterButton extends AbstractAction implements MenuExtension {
	private final RobotInitializationService initializationService;

	@Inject
	public InitializeRobotFooterButton(RobotInitializationService initializationService) {
		super("Initialize robot");
		this.initializationService = initializationService;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		initializationService.initializeRobot();
	}

	@Override
	public MenuContribution create() {
		return new MenuContribution(this, "LEFT") {
			@Override
			public JComponent createComponent(Action action) {
				return new JButton(action);
			}
		};
	}
}
