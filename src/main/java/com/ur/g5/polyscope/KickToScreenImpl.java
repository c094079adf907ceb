/*
 * Moves the UI to a fixed screen by resetting MainPanel and switching it either to the run tab or
 * to the class of the injected initialization panel.
 */
package com.ur.g5.polyscope;

import com.ur.polyscope.security.KickToScreen;
import com.ur.swing.CardPanel;

import gui.main.MainPanel;
import gui.polyscope.RunTab;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class KickToScreenImpl implements KickToScreen {
    /**
     * Set while a kick is running, so that a nested kick started during resetAll or switchTo is
     * ignored. The finally block clears it even if either call throws.
     */
    private boolean kicking = false;
    /**
     * MainPanel is looked up through the provider each time it is used, not once at construction.
     */
    private Provider<MainPanel> mainPanelProvider;
    private final CardPanel initializationPanel;

    @Inject
    public KickToScreenImpl(
            Provider<MainPanel> mainPanelProvider,
            @Named("InitializationPanel") CardPanel initializationPanel) {
        this.mainPanelProvider = mainPanelProvider;
        this.initializationPanel = initializationPanel;
    }

    public void kickToRunScreen() {
        kick(RunTab.class);
    }

    @Override
    public void kickToInitScreen() {
        kick(initializationPanel.getClass());
    }

    private void kick(Class screen) {
        if (!kicking) {
            try {
                kicking = true;
                mainPanelProvider.get().resetAll();
                mainPanelProvider.get().switchTo(screen);
            } finally {
                kicking = false;
            }
        }
    }
}
