package com.ur.g5.startup;

import com.ur.g5.polyscope.WelcomeScreen;

/**
 * Tells whether the Welcome screen is to be shown at start-up.
 */
public interface HasShowWelcomeScreen {

    boolean isShowWelcomeScreen();

    /**
     * Answers from the welcome.properties setting that the Welcome screen's "don't show" box
     * writes.
     */
    class SettingsHasShowWelcomeScreen implements HasShowWelcomeScreen {

        @Override
        public boolean isShowWelcomeScreen() {
            return WelcomeScreen.isShowWelcomeScreen();
        }
    }
}
