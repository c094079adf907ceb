/*
 * A menu action that sets the operational mode to MANUAL. Checking, the password prompt and mode
 * setting all come from SwitchToOperationalModeAction, and this class only fills in the popup-menu
 * entry: its localized label, function, internal name and small and large icons.
 */
package com.ur.g5.polyscope;

import com.ur.g5.MenuImageResource;
import com.ur.g5.TextResource;
import com.ur.polyscope.security.GoToEnterPassword;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.swing.ActionDefinition;
import com.ur.view.constants.dev.OperationalMode;

import gui.tools.DialogCreator;

import javax.inject.Inject;

public class SwitchToManualProfileAction extends SwitchToOperationalModeAction {

    @Inject
    public SwitchToManualProfileAction(UserAccessControl userAccessControl, TextResource textResource, DialogCreator dialogCreator, PasswordManager passwordManager,
                                       GoToEnterPassword goToEnterPassword) {
        super(OperationalMode.MANUAL, userAccessControl, textResource, dialogCreator, passwordManager, goToEnterPassword);

        // The label comes from the operationalMode field, which the superclass constructor has
        // just set to MANUAL.
        putValue(NAME, textResource.operationalMode(operationalMode));
        putValue("Function", ActionDefinition.Function.POPUP_MENU_ITEM);
        putValue("InternalName", HeaderMenu.SET_OPERATIONAL_MODE_MANUAL);

        putValue(SMALL_ICON, MenuImageResource.manualSmall());
        putValue(LARGE_ICON_KEY, MenuImageResource.manualLarge());
    }
}
