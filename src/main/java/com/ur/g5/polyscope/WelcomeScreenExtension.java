package com.ur.g5.polyscope;

import com.ur.swing.extensible.MenuExtension;

/**
 * Contributes a button to the welcome screen. WelcomeScreen asks every extension for a new
 * contribution on each enter.
 */
public interface WelcomeScreenExtension {

    MenuExtension.MenuContribution create();
}
