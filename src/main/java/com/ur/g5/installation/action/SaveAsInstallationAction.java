/*
 * Provides the "save installation as" popup-menu action. The constructor sets the action's label,
 * icons, function and internal name. On activation, the action builds a file container seeded with
 * the current installation's file and passes it to the file persistence with the ".installation"
 * extension. The container's perform step records the chosen file as the installation's
 * persistence metadata and saves through the persistence service. If saving throws, it shows an
 * error dialog, and in either case it then asks whether to use the installation in the current
 * program.
 */
package com.ur.g5.installation.action;

import com.ur.g5.MenuImageResource;
import com.ur.i18n.TextResource;
import com.ur.polyscope.filemanager.FileTypePersistence;
import com.ur.polyscope.filemanager.PerformingFileContainer;
import com.ur.polyscope.installation.PersistanceMetaData;
import com.ur.polyscope.installation.services.RobotInstallationSite;
import com.ur.polyscope.viewfacade.safety.RobotInstallationPersistenceService;
import com.ur.swing.ActionDefinition;
import com.ur.swing.ViewContext;
import com.ur.swing.dialog.ErrorMessage;
import com.ur.util.logging.Log;
import com.ur.view.installation.filemanager.RobotInstallationFileManagerConfiguration;
import com.ur.view.polyscope.persistence.installation.InstallationFilePersistence;

import gui.tools.DialogCreator;

import java.awt.event.ActionEvent;

import javax.inject.Inject;

/**
 * Keeps its own references to the site and services because the inner container uses them later;
 * dialogCreator is not declared here and is reached through the superclass.
 */
class SaveAsInstallationAction extends AbstractInstallationAction {
    private final RobotInstallationSite installationSite;
    
    private final RobotInstallationPersistenceService persistenceService;
    private final FileTypePersistence filePersistence;
    private final TextResource textResource;
    
    @Inject
    public SaveAsInstallationAction(FileTypePersistence filePersistence,
    		RobotInstallationSite installationSite,
            DialogCreator dialogCreator,
            RobotInstallationPersistenceService persistenceService,
            ViewContext viewContext
    ) {
        // The site and dialog creator go to the superclass, which the error path in the inner
        // container relies on for showing dialogs.
        super(installationSite, dialogCreator);
        
        this.filePersistence = filePersistence;
        this.installationSite = installationSite;
        this.persistenceService = persistenceService;
        // Dialog texts come from the i18n resource. The menu label below comes from the g5
        // resource, so both have to be registered in the view context.
        this.textResource = viewContext.getTextResource(com.ur.i18n.TextResource.class);
        
        com.ur.g5.TextResource g5TextResource = viewContext.getTextResource(com.ur.g5.TextResource.class);
        putValue(NAME, g5TextResource.FileSaveInstallationAs());
        putValue(SMALL_ICON, MenuImageResource.installationSmall());
        putValue("SelectedSmallIcon", MenuImageResource.installationSmallHover());
        
        putValue("Function", ActionDefinition.Function.POPUP_MENU_ITEM);
        putValue("InternalName", InstallationFilePersistence.SAVE_INSTALLATION);
    }
    
    @Override
    public void doActionPerformed(ActionEvent e) {
        // Save As...
        PerformingFileContainer fc = new SaveAsFileContainer();
        // Start from the file of the current installation, if there is one
        fc.setFile(installationSite != null && installationSite.getInstallation() != null ? installationSite.getInstallation().getMetaData(PersistanceMetaData.class).file() : null);
        // The dialog configuration carries the save-installation title, and the file type is fixed
        // to the ".installation" extension.
        this.filePersistence.saveFile(fc,
                new RobotInstallationFileManagerConfiguration(textResource.saveRobotInstallationTitle()),
                ".installation");

        // Runs after saveFile returns, regardless of what the container's perform step did.
        setupVetosOfScreenStacks();
    }
    
    /**
     * A non-static inner class, so perform and the error path can reach the outer action's site,
     * services and text resource.
     */
    private class SaveAsFileContainer extends PerformingFileContainer {
        @Override
        public boolean perform() {
            try {
                // With no file selected, nothing is saved and false is returned; the finally block
                // still clears the file.
                if (!hasFileSelected()) {
                    return false;
                }
                Log.debug("file = " + this.getFile());
    
                // The save below receives only the installation, so the chosen file has to be
                // attached as its metadata first.
                installationSite.getInstallation().setMetaData(new PersistanceMetaData(this.getFile()));
                saveRobotInstallation();
                
                // Returns true whenever a file was chosen, even if the save failed, because
                // saveRobotInstallation handles that failure itself with a dialog.
                return true;
            } finally {
                // Always clear the selected file afterwards
                setFile(null);
            }
            
            
        }
        
        @Override
        public ErrorMessage fatalUnknownException(String title) {
            return new ErrorMessage(
                    title,
                    textResource.anUnexpectedErrorOccurredExplanation(),
                    textResource.anUnexpectedErrorOccurredSuggestion());
        }
        
        private void saveRobotInstallation() {

            try {
                persistenceService.save(installationSite.getInstallation());
            } catch (Exception ex) {
                dialogCreator.showErrorDialog(fatalUnknownException(textResource.failedToSaveInstallation()), null);
            }
            
            // Reached after both a successful and a failed save.
            askToUseInstallationInCurrentProgram();
        }
    }
}
