/*
 * Keeps the program and installation name labels in step with the loaded program and installation.
 * The constructor subscribes to installation events and to change events from the save-program
 * service before any label exists; each event recomputes the text and pushes it to the bound
 * label. Installation modified events add the marker, saved and loaded events clear it, and the
 * program marker follows hasChanges(). bindProgram and bindInstallation store a label and refresh
 * it at once.
 */
package com.ur.g5.polyscope.programandinstallation.externalapi;

import com.ur.i18n.TextResource;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.installation.PersistanceMetaData;
import com.ur.util.event.EventManager;

import gui.installation.RobotInstallationLookupService;
import gui.polyscope.DashBoard;
import gui.polyscope.SaveProgramService;

import javax.inject.Inject;
import javax.swing.event.ChangeEvent;

/**
 * Display strategy for the names of the loaded program and installation, truncated to fit the bound labels:
 * <ul>
 *     <li>The installation label shows the installation file name; "*" is added only after a modification was
 *     performed.</li>
 *     <li>The program label shows a placeholder if no program is loaded.</li>
 *     <li>The program label shows "*" only if the program has unsaved changes.</li>
 * </ul>
 */
public class DisplayStrategy implements ProgramAndInstallation {

    private static final String TRUNCATE_SUFFIX = "...";
    private static final String MODIFIED_SUFFIX = "*";
    private UpdatableLabel activeProgram;
    private UpdatableLabel activeInstallation;
    private final TextResource textResource;
    private final RobotInstallationLookupService installationLookupService;
    private final SaveProgramService saveProgramService;

    @Inject
    protected DisplayStrategy(EventManager eventManager,
                              RobotInstallationLookupService installationLookupService,
                              SaveProgramService saveProgramService,
                              TextResource textResource) {
        this.textResource = textResource;
        this.installationLookupService = installationLookupService;
        this.saveProgramService = saveProgramService;
        eventManager.addStrongListener(InstallationStateListener.class, new InstallationStateListener.Template() {
            @Override
            public void installationModified() {
                updateInstallation(installationLookupService.getInstallation().getMetaData(
                        PersistanceMetaData.class), true);
            }

            @Override
            public void installationSaved() {
                updateInstallation(installationLookupService.getInstallation().getMetaData(
                        PersistanceMetaData.class), false);
            }

            @Override
            public void installationLoaded(Installation installation) {
                // Like the other two handlers, this reads the installation from the lookup service
                // rather than from the event argument.
                updateInstallation(installationLookupService.getInstallation().getMetaData(
                        PersistanceMetaData.class), false);
            }
        });
        saveProgramService.addChangeListener((ChangeEvent e) -> {
            // Recomputes the whole program label on each change event, with the marker taken from
            // hasChanges().
            updateProgram(saveProgramService.hasChanges());
        });
    }

    private void updateInstallation(PersistanceMetaData metaData, boolean showModified) {
        // Events that arrive before a label is bound show nothing; binding a label shows the
        // current name at once.
        if (activeInstallation == null) {
            return;
        }
        activeInstallation.update(truncate(metaData.fileName(), activeInstallation, showModified));
    }

    private void updateProgram(boolean showModified) {
        if (activeProgram == null) {
            return;
        }
        // With no loaded program the placeholder text is shown instead of a name.
        String name = DashBoard.getProgram() == null ? textResource.placeholderUnnamed()
                : DashBoard.getProgram().getName();
        activeProgram.update(truncate(name, activeProgram, showModified));
    }

    protected String truncate(String s, UpdatableLabel updatableLabel, boolean isModified) {
        // The suffix put on each cut is "..." or, for a modified name, "...*", so the marker
        // survives truncation.
        String truncateSuffix = TRUNCATE_SUFFIX + (isModified ? MODIFIED_SUFFIX : "");
        // A name that already ends with "*" does not get a second marker.
        if (isModified && !s.endsWith(MODIFIED_SUFFIX)) {
            s += MODIFIED_SUFFIX;
        }
        while (updatableLabel.stringWidth(s) > updatableLabel.maxWidth()) {
            // The first cut replaces the last suffix-length characters and keeps the length; later
            // cuts also remove the previous suffix plus one character. Example, modified
            // "Program*": first "Prog...*", then "Pro...*", one character shorter each pass while
            // still wider than maxWidth.
            int symbolsToCut = s.endsWith(truncateSuffix) ? truncateSuffix.length() + 1 : truncateSuffix.length();
            String truncated = s.substring(0, s.length() - symbolsToCut) + truncateSuffix;
            // Stops before going below minLength characters and returns the last accepted string,
            // even if it is still wider than maxWidth.
            if (truncated.length() < updatableLabel.minLength()) {
                break;
            }
            s = truncated;
        }
        return s;
    }

    @Override
    public void bindProgram(UpdatableLabel activeProgram) {
        this.activeProgram = activeProgram;
        // Shows the current name at once instead of waiting for the next change event.
        updateProgram(saveProgramService.hasChanges());
    }

    @Override
    public void bindInstallation(UpdatableLabel activeInstallation) {
        this.activeInstallation = activeInstallation;
        // Binding shows the installation name without the marker, even if a modification happened
        // before the label was bound.
        updateInstallation(installationLookupService.getInstallation().getMetaData(PersistanceMetaData.class), false);
    }
}
