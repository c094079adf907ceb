/*
 * Keeps the shared program mode in step with the user's operational mode: AUTOMATIC maps to
 * ReadOnly, MANUAL to Editable, and any other mode to Unknown. The mapping is computed at
 * construction and again on each access-control state change, and it is applied through update.
 * Update also runs whenever the main panel changes card. A Calibration mode already in the holder
 * is never overwritten, and setMode writes only when the value differs.
 */
package com.ur.g5.polyscope;

import com.ur.polyscope.program.ProgramModeHolder;
import com.ur.polyscope.security.AccessControlStateListener;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.UserAccessState;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.util.event.EventManager;
import com.ur.util.logging.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ProgramModeUpdater {

    private final ProgramModeHolder programModeService;
    /**
     * Stays Unknown only until the constructor processes the current access state.
     */
    private ProgramModeHolder.ProgramMode modeBasedOnActiveProfile = ProgramModeHolder.ProgramMode.Unknown;

    @Inject
    public ProgramModeUpdater(
            final EventManager eventManager,
            final ProgramModeHolder programModeService,
            final UserAccessControl userAccessControl) {
        this.programModeService = programModeService;
        processCurrentState(userAccessControl.getCurrentState());
        update();
        // Each access-control change recomputes the mapping from the new state and applies it
        // immediately.
        eventManager.addStrongListener(AccessControlStateListener.class,
                (oldState, currentState) -> {
                    processCurrentState(currentState);
                    update();
                });
    }

    /**
     * Re-applies the computed mode on every card change of the main panel, and once right away.
     */
    public void setMainPanel(final FlippablePanel mainPanel) {

        mainPanel.addCardChangedListener(panel -> update());
        update();
    }

    private void processCurrentState(final UserAccessState currentState) {
        Log.info("Changed " + currentState);
        switch (currentState.getOperationalMode())
        {
            case AUTOMATIC:
                modeBasedOnActiveProfile = ProgramModeHolder.ProgramMode.ReadOnly;
                break;
            case MANUAL:
                modeBasedOnActiveProfile = ProgramModeHolder.ProgramMode.Editable;
                break;
            default:
                modeBasedOnActiveProfile = ProgramModeHolder.ProgramMode.Unknown;
        }
    }

    /**
     * Applies the mode computed from the operational mode, unless the holder is in Calibration.
     */
    private void update() {
        if (programModeService.getMode() != ProgramModeHolder.ProgramMode.Calibration) {
            if (modeBasedOnActiveProfile == ProgramModeHolder.ProgramMode.ReadOnly) {
                Log.debug("if {modeBasedOnActiveProfile: " + modeBasedOnActiveProfile + "}");
                setMode(ProgramModeHolder.ProgramMode.ReadOnly);
            } else {
                Log.debug("else {modeBasedOnActiveProfile: " + modeBasedOnActiveProfile + "}");
                setMode(modeBasedOnActiveProfile);
            }
        }
    }

    private void setMode(ProgramModeHolder.ProgramMode programMode) {
        Log.debug("{programMode: " + programMode + "}");
        // Skips the write when the holder already has this mode, so repeated updates cause no
        // redundant setMode calls.
        if (programModeService.getMode() != programMode) {
            Log.debug("Applying { programMode: " + programMode + "}");
            programModeService.setMode(programMode);
        }
    }
}
