/*
 * Base for the installation file actions, holding the dialogs that they and the loading flow
 * share. It implements QueryUserWhenLoading, so a subclass instance can be handed to loading code
 * that calls back to ask about applying safety, resolving safety errors and updating the current
 * program's installation reference. Subclasses call askUserToSaveUnsavedChanges before acting; the
 * load action also calls setupVetosOfScreenStacks after starting a load. Flip-manager access goes
 * to the static holder on InstallationFilePersistence, so all instances share one.
 */
package com.ur.g5.installation.action;

import com.ur.polyscope.initializerobot.veto.VetoListener;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.PersistanceMetaData;
import com.ur.polyscope.installation.services.RobotInstallationSite;
import com.ur.swing.FlipManager;
import com.ur.swing.InterceptableAction;
import com.ur.swing.dialog.ConfirmationMessage;
import com.ur.swing.dialog.DialogReturnValue;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.NotificationStrategy;
import com.ur.view.installation.QueryUserWhenLoading;
import com.ur.view.polyscope.persistence.installation.InstallationFilePersistence;

import gui.polyscope.DashBoard;
import gui.program.FileManagementProgramComponent;
import gui.program.ProgramRootNode;
import gui.tools.DialogCreator;
import gui.tools.LanguagePack;
import gui.tools.LegacyURDialogCreator;
import gui.tools.URFileUtils;

import java.io.File;

public abstract class  AbstractInstallationAction extends InterceptableAction.Default implements QueryUserWhenLoading {

    private final RobotInstallationSite installationSite;
    protected final DialogCreator dialogCreator;

    AbstractInstallationAction(RobotInstallationSite installationSite, DialogCreator dialogCreator){
        this.installationSite = installationSite;
        this.dialogCreator = dialogCreator;
    }

    /**
     * Sends a ROBOTMODE_CHANGE_MESSAGES veto to every VetoListener, with this base class as the
     * source.
     */
    protected void setupVetosOfScreenStacks(){
        EventNotificationService.notify(VetoListener.class, new NotifyOnVeto());
    }

    @Override
    public boolean askToApplySafety(){
        DialogReturnValue result = LegacyURDialogCreator.confirmMessageDialog(LanguagePack.getConfirmationMessages().confirmApplySafetySettingsOrCancel());
        // Any answer other than CANCEL, not only OK, counts as consent.
        return result != DialogReturnValue.CANCEL;
    }

    @Override
    public void askToUseInstallationInCurrentProgram(){
        ProgramRootNode currentProgram = DashBoard.getProgram();
        // Without a loaded program there is no reference to update, so no dialog appears.
        if (currentProgram != null) {
            Installation installation = installationSite.getInstallation();
            
            final FileManagementProgramComponent fileManagementProgramComponent = currentProgram.getComponent(FileManagementProgramComponent.class);
            PersistanceMetaData persistanceMetaData = installation.getMetaData(PersistanceMetaData.class);
            File installationFile = persistanceMetaData.fileWithoutExtension();
            File  currentInstallationFile = new File(fileManagementProgramComponent.getInstallationDirectory(), fileManagementProgramComponent.getInstallationFileName());

            //If currently loaded installation filename differs, ask to update it in program
            if (!URFileUtils.areFilesCanonicallyEqual(installationFile, currentInstallationFile)) {
                // This second check compares plain path strings, not canonical files, against the
                // path the program stores relative to its own directory.
                File installationPathInProgram = new File(fileManagementProgramComponent.getProgramDirectory(), fileManagementProgramComponent.getInstallationRelativePath());
                if (!installationPathInProgram.getPath().equals(installationFile.getPath())) {
                    String prgInstallFileName =  URFileUtils.getRelativeToCanonicalProgramPath(fileManagementProgramComponent.getInstallationDirectory(), fileManagementProgramComponent.getInstallationFileName());
                    String currentInstallFileName =  URFileUtils.getRelativeToProgramPath(persistanceMetaData.directory(), persistanceMetaData.fileName());
                    ConfirmationMessage message = LanguagePack.getConfirmationMessages().confirmSetDefaultInstallationOrUseItForNow(prgInstallFileName, currentInstallFileName);
                    // OK points the program at the loaded installation's file name and directory.
                    // Any other answer keeps the old reference but marks the program as accepted
                    // to run with a different installation loaded.
                    if (dialogCreator.showConfirmationDialog(message) == DialogReturnValue.OK) {
                        fileManagementProgramComponent.setInstallationFileName(persistanceMetaData.fileName());
                        fileManagementProgramComponent.setInstallationDirectory(persistanceMetaData.directory());
                    } else {
                        fileManagementProgramComponent.setAcceptToRunProgramWithDifferentInstallationLoaded();
                    }
                }
            }
        }
    }

    @Override
    public boolean askUserToResolveSafetyErrors() {
        DialogReturnValue result = LegacyURDialogCreator.confirmMessageDialog(LanguagePack.getConfirmationMessages().confirmResolveSafetyErrorsOrCancel());
        return result != DialogReturnValue.CANCEL;
    }

    protected boolean askUserToSaveUnsavedChanges(ConfirmationMessage message) {
        // With no modifications the user is not asked and the caller proceeds; otherwise only OK
        // lets it proceed.
        if (installationSite.hasModifications()) {
            DialogReturnValue result = dialogCreator.showConfirmationDialog(message);
            return (result == DialogReturnValue.OK);
        }
        return true;
    }

    @Override
    public FlipManager getFlipManager() {
        return InstallationFilePersistence.getFlipManager();
    }

    /**
     * Replaces the shared static flip manager, which affects every installation action and every
     * other user of InstallationFilePersistence.
     */
    public void setFlipManager(FlipManager flipManager) {
        InstallationFilePersistence.setFlipManager(flipManager);
    }

    /**
     * Stateless strategy passed to EventNotificationService by setupVetosOfScreenStacks.
     */
    private static class NotifyOnVeto implements NotificationStrategy<VetoListener> {
        @Override
        public void notify(VetoListener listener) {
            listener.veto(AbstractInstallationAction.class, VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES);
        }
    }
}
