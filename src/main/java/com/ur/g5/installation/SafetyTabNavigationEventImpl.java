/*
 * Opens the safety card of the installation tab for a given Errorable, unless the user is in
 * automatic operational mode. Before switching, it steps the currently shown card back. It then
 * flips to InstallationTab and asks it to show the safety card.
 */
package com.ur.g5.installation;

import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.viewfacade.lang.Errorable;
import com.ur.polyscope.viewfacade.safety.SafetyTabNavigationEvent;
import com.ur.swing.CardPanel;
import com.ur.view.constants.dev.OperationalMode;

import java.util.Optional;

public class SafetyTabNavigationEventImpl implements SafetyTabNavigationEvent {

    private final InstallationTab installationTab;
    private final UserAccessControl userAccessControl;

    public SafetyTabNavigationEventImpl(InstallationTab installationTab, UserAccessControl userAccessControl) {
        this.installationTab = installationTab;
        this.userAccessControl = userAccessControl;
    }

    @Override
    public void navigateToTab(Errorable errorable) {
        // In AUTOMATIC mode the request is dropped silently, with no tab change and no card
        // navigation.
        if (isInAutomaticMode()) {
            return;
        }

        navigateBack();
        installationTab.switchTo(InstallationTab.class);
        installationTab.showCardForSafety(errorable);
    }

    private boolean isInAutomaticMode() {
        return userAccessControl.getCurrentOperationalMode() == OperationalMode.AUTOMATIC;
    }

    private void navigateBack() {
        // getCurrentCard may return null, and wrapping it in Optional skips navigateBack in that
        // case.
        Optional<CardPanel> currentCard = Optional.ofNullable(installationTab.getFlipManager().getCurrentCard());
        currentCard.ifPresent(CardPanel::navigateBack);
    }
}
