/*
 * Menu action that starts the creation of a new installation. After the user clears the
 * unsaved-changes check, it hands itself to NewInstallationCreator.showKeepSafetyDialog. That one
 * object serves both the base class's installation queries and the
 * UseInstallationInCurrentProgramDialogCreator role. The constructor sets the translated name,
 * normal and hover icons, popup menu function and the NEW_INSTALLATION internal name.
 */
package com.ur.g5.installation.action;

import com.ur.g5.MenuImageResource;
import com.ur.g5.TextResource;
import com.ur.polyscope.installation.services.RobotInstallationSite;
import com.ur.swing.ActionDefinition;
import com.ur.swing.dialog.ConfirmationMessage;
import com.ur.view.polyscope.persistence.installation.InstallationFilePersistence;

import gui.polyscope.setup.NewInstallationCreator;
import gui.polyscope.setup.UseInstallationInCurrentProgramDialogCreator;
import gui.tools.ConfirmationMessageProvider;
import gui.tools.DialogCreator;
import gui.tools.LanguagePack;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.swing.Action;

class NewInstallationAction extends AbstractInstallationAction implements UseInstallationInCurrentProgramDialogCreator{
    private final NewInstallationCreator newInstallationCreator;

    @Inject
    public NewInstallationAction(RobotInstallationSite site, TextResource textResource, NewInstallationCreator newInstallationCreator, DialogCreator dialogCreator) {
        super(site, dialogCreator);
        this.newInstallationCreator = newInstallationCreator;
        // The label text FileInstallation is the same one the load action uses; the two are told
        // apart by InternalName.
        putValue(Action.NAME, textResource.FileInstallation());
        putValue(Action.SMALL_ICON, MenuImageResource.installationSmall());
        putValue("SelectedSmallIcon", MenuImageResource.installationSmallHover());
        putValue("Function", ActionDefinition.Function.POPUP_MENU_ITEM);
        putValue("InternalName", InstallationFilePersistence.NEW_INSTALLATION);
    }

    @Override
    public void doActionPerformed(ActionEvent e) {
        ConfirmationMessageProvider confirmationMessage = LanguagePack.getConfirmationMessages();
        ConfirmationMessage message = confirmationMessage.confirmUnsavedInstallationChangesOnCreate();
        if(askUserToSaveUnsavedChanges(message)) {
            // No installation is created here; this action only triggers the creator's dialog.
            newInstallationCreator.showKeepSafetyDialog(this);
        }
    }
}
