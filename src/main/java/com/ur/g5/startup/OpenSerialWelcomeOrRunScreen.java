package com.ur.g5.startup;

import com.ur.g5.polyscope.HeaderActionFactory;
import com.ur.view.serialnumber.SerialNumberScreenImpl;

import gui.main.OnStartup;

import javax.inject.Inject;

/**
 * Opens the first screen at start-up: the serial number screen while no serial number is set,
 * else the Welcome screen when it is enabled, else the Run screen.
 */
public class OpenSerialWelcomeOrRunScreen implements OnStartup {

    private final HeaderActionFactory actions;
    private final HasShowWelcomeScreen hasShowWelcomeScreen;

    @Inject
    public OpenSerialWelcomeOrRunScreen(HeaderActionFactory actions, HasShowWelcomeScreen hasShowWelcomeScreen) {
        this.actions = actions;
        this.hasShowWelcomeScreen = hasShowWelcomeScreen;
    }

    @Override
    public void onStartup() {
        // The actions receive a null event, as the Welcome screen's own skip does.
        if (!SerialNumberScreenImpl.isSerialNumberSet()) {
            actions.createShowSerialScreenAction().actionPerformed(null);
        } else if (hasShowWelcomeScreen.isShowWelcomeScreen()) {
            actions.createShowWelcomeScreen().actionPerformed(null);
        } else {
            actions.createShowRunScreenAction().actionPerformed(null);
        }
    }
}
