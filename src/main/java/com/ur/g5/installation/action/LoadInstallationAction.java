/*
 * Menu action that loads an installation from a file. When triggered, it asks about unsaved
 * changes and builds a PerformLoadInstallation that takes this action as its QueryUserWhenLoading
 * callback. It presets that loader with the current installation's file and opens the file chooser
 * through FilePersistence. Screen-stack vetoes are set up afterwards. The constructor sets the
 * menu metadata: popup item function, normal and hover icons, translated name and the
 * LOAD_INSTALLATION internal name.
 */
package com.ur.g5.installation.action;

import com.ur.g5.MenuImageResource;
import com.ur.i18n.TextResource;
import com.ur.polyscope.filemanager.FileContainer;
import com.ur.polyscope.filemanager.FilePersistence;
import com.ur.polyscope.installation.PersistanceMetaData;
import com.ur.polyscope.installation.loading.InstallationLoadingContext;
import com.ur.polyscope.installation.services.RobotInstallationSite;
import com.ur.polyscope.viewfacade.lang.ErrorablePanel;
import com.ur.polyscope.viewfacade.safety.SafetySettingsComparator;
import com.ur.swing.ActionDefinition;
import com.ur.swing.dialog.ConfirmationMessage;
import com.ur.util.event.EventManager;
import com.ur.view.installation.PerformLoadInstallation;
import com.ur.view.installation.filemanager.RobotInstallationFileManagerConfiguration;
import com.ur.view.polyscope.persistence.installation.InstallationFilePersistence;

import gui.installation.RobotInstallationLookupService;
import gui.tools.ConfirmationMessageProvider;
import gui.tools.DialogCreator;
import gui.tools.LanguagePack;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.swing.Action;

class LoadInstallationAction extends AbstractInstallationAction {
    private final FilePersistence persistence;
    /**
     * Kept here as well because the base class's site field is private.
     */
    private final RobotInstallationSite installationSite;
    private final RobotInstallationLookupService installationLookupService;
    private final SafetySettingsComparator safetySettingsComparator;
    private final InstallationLoadingContext installationLoadingContext;
    private final ErrorablePanel errorablePanel;
    private final EventManager eventManager;
    /**
     * This is the i18n TextResource, distinct from the g5 TextResource used only for the menu
     * name.
     */
    private final TextResource textResource;

    @Inject
    public LoadInstallationAction(FilePersistence persistence, RobotInstallationSite installationSite, RobotInstallationLookupService installationLookupService, com.ur.g5.TextResource g5TextResource, SafetySettingsComparator safetySettingsComparator, InstallationLoadingContext installationLoadingContext, DialogCreator dialogCreator, TextResource textResource, ErrorablePanel errorablePanel, EventManager eventManager) {
        super(installationSite, dialogCreator);
        this.persistence = persistence;
        this.installationSite = installationSite;
        this.installationLookupService = installationLookupService;
        this.safetySettingsComparator = safetySettingsComparator;
        this.installationLoadingContext = installationLoadingContext;
        this.textResource = textResource;
        this.errorablePanel = errorablePanel;
        this.eventManager = eventManager;
        putValue("Function", ActionDefinition.Function.POPUP_MENU_ITEM);
        putValue(Action.SMALL_ICON, MenuImageResource.installationSmall());
        putValue("SelectedSmallIcon", MenuImageResource.installationSmallHover());
        putValue(Action.NAME, g5TextResource.FileInstallation());
        putValue("InternalName", InstallationFilePersistence.LOAD_INSTALLATION);
    }

    @Override
    public void doActionPerformed(ActionEvent e) {
        ConfirmationMessageProvider confirmationMessage = LanguagePack.getConfirmationMessages();
        ConfirmationMessage message = confirmationMessage.confirmUnsavedInstallationChangesOnLoad();
        // A false result means unsaved changes exist and the user did not choose OK; the load
        // stops before any file dialog opens.
        if (askUserToSaveUnsavedChanges(message)) {
            // Passing this lets the loading flow call back into the inherited safety and
            // program-update dialogs.
            PerformLoadInstallation installation = new PerformLoadInstallation(this, installationSite, installationLookupService, safetySettingsComparator, installationLoadingContext,textResource, errorablePanel, eventManager);
            // With no site or no installation loaded, no file is preset; otherwise the file comes
            // from the installation's PersistanceMetaData.
            installation.setFile(installationSite == null || installationSite.getInstallation() == null ? null : installationSite.getInstallation().getMetaData(PersistanceMetaData.class).file());
            persistence.openFile(installation, new RobotInstallationFileManagerConfiguration(textResource.loadInstallation()));
            // Vetoes are sent right after openFile is called, on every path that reaches it.
            setupVetosOfScreenStacks();
        }
    }

}
