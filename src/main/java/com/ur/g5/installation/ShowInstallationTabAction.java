/*
 * Screen-switch action bound to InstallationTab that uses the injected MainPanel as its flip
 * manager; it adds nothing beyond that wiring.
 */
package com.ur.g5.installation;

import com.ur.swing.InterceptableAction;
import com.ur.swing.ShowScreenActionImpl;

import gui.main.MainPanel;

import javax.inject.Inject;

public class ShowInstallationTabAction extends ShowScreenActionImpl implements InterceptableAction {

    @Inject
    public ShowInstallationTabAction(MainPanel flipManager) {
        super(InstallationTab.class, flipManager);
    }
}
