// Stand-in of the host GUI: the robot-initialisation screen, listing the "InitializeRobot" contributions.
package com.ur.polyscope.initializerobot;

import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.card.SetFlipManager;
import com.ur.swing.extensible.ExtensionPoint;
import com.ur.swing.extensible.Menu;
import com.ur.swing.extensible.MenuExtension;

import java.awt.FlowLayout;

import javax.inject.Named;
import javax.inject.Singleton;
import javax.swing.JButton;
import javax.swing.JLabel;

@Singleton
@Named("InitializationPanel")
@ExtensionPoint("InitializeRobot")
public class RobotInitializationScreen extends CardPanel implements RobotInitializationService, SetFlipManager, Menu {

	private FlipManager mainFlipManager;

	public RobotInitializationScreen() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(new JLabel("Initialize robot"));
	}

	@Override
	public void setFlipManager(FlipManager flipManager) {
		super.setFlipManager(flipManager);
		mainFlipManager = flipManager;
	}

	@Override
	public void initializeRobot() {
		mainFlipManager.switchTo(RobotInitializationScreen.class);
	}

	@Override
	public void addMenuItem(MenuExtension.MenuContribution contribution) {
		JButton button = new JButton(contribution.contribution);
		button.setText(contribution.getCategory());
		button.setName(contribution.getCategory());
		add(button);
	}
}
