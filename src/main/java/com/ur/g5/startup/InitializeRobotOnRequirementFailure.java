/*
 * Reacts to a failed robot requirement by starting robot initialization, unless the main panel is
 * currently showing the serial-number screen or the welcome screen. The main panel is fetched from
 * its provider on each failure rather than at construction.
 */
package com.ur.g5.startup;

import com.ur.g5.polyscope.WelcomeScreen;
import com.ur.monitor.requirements.AbstractRobotRequirement;
import com.ur.monitor.requirements.FailedRequirementListener;
import com.ur.polyscope.initializerobot.RobotInitializationService;
import com.ur.view.serialnumber.SerialNumberScreenImpl;

import gui.main.MainPanel;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public final class InitializeRobotOnRequirementFailure implements FailedRequirementListener {

    private static final List<Class<?>> STARTUP_SCREENS = Arrays.asList(SerialNumberScreenImpl.class, WelcomeScreen.class);
    private final RobotInitializationService initializationRobotDialog;
    private final Provider<MainPanel> mainPanelProvider;

    @Inject
    public InitializeRobotOnRequirementFailure(RobotInitializationService initializationRobotDialog, Provider<MainPanel> mainPanelProvider) {
        this.initializationRobotDialog = initializationRobotDialog;
        this.mainPanelProvider = mainPanelProvider;
    }

    @Override
    public void requirementFailed(AbstractRobotRequirement robotRequirement) {
        // When either startup screen is active the failure is ignored, so initialization does not
        // start over those screens.
        if (!mainPanelProvider.get().isOneOfCardsActive(STARTUP_SCREENS)) {
            initializationRobotDialog.initializeRobot();
        }
    }

}
