package com.ur.g5.polyscope;

import com.ur.polyscope.security.AccessControlStateListener;
import com.ur.polyscope.security.UserAccessState;
import com.ur.polyscope.security.accessmode.AccessMode;
import com.ur.polyscope.security.accessmode.AccessModeChangedListener;
import com.ur.polyscope.simulation.RobotDeviceService;
import com.ur.util.event.EventManager;
import com.ur.view.constants.dev.OperationalMode;

import javax.inject.Inject;

/**
 * A Controller which listens for state changes in polyscope and makes sure the correct vetoes are applied to the RobotDevice.
 */

public class SimulationLockController {

    private final RobotDeviceService robotDeviceService;
    private final EventManager eventManager;

    @Inject
    public SimulationLockController(EventManager eventManager, RobotDeviceService  robotDeviceService) {
        this.eventManager = eventManager;
        this.robotDeviceService = robotDeviceService;
        // Only changes that happen after construction are acted on; no veto is applied here for
        // the state already in force.
        addListeners();
    }

    private void addListeners() {
        // Each listener uses its own interface class as the veto key, so the Automatic-mode veto
        // and the Remote-mode veto are added and removed independently; lifting one never lifts
        // the other.
        eventManager.addStrongListener(AccessControlStateListener.class, new UpdateOperationalModeOnAccess());
        eventManager.addStrongListener(AccessModeChangedListener.class, new UpdateVetosToRobotDevice());
    }

    /**
     * A listener class which detects changes to Operational Mode which are passed as a UserAccessState.
     * It will add the AutomaticMode veto when Operational Mode changes from MANUAL to AUTOMATIC,
     * and remove it when Operational Mode changes from AUTOMATIC to MANUAL.
     */
    private class UpdateOperationalModeOnAccess implements AccessControlStateListener {

        @Override
        public void accessControlStateChanged(UserAccessState oldState, UserAccessState currentState) {
            // Only MANUAL to AUTOMATIC and AUTOMATIC to MANUAL transitions act. Any other pair,
            // including no change, leaves the veto as it is. oldState must not be null.
            if ((oldState.getOperationalMode() == OperationalMode.MANUAL) && (currentState.getOperationalMode() == OperationalMode.AUTOMATIC)) {
                robotDeviceService.addSimulatedDeviceVeto(AccessControlStateListener.class);
            } else if ((oldState.getOperationalMode() == OperationalMode.AUTOMATIC) && (currentState.getOperationalMode() == OperationalMode.MANUAL)) {
                robotDeviceService.removeSimulatedDeviceVeto(AccessControlStateListener.class);
            }
        }
    }

    /**
     * A listener class which detects changes to AccessMode and either adds or removes the OperatorMode veto based
     * on whether the access mode is remote or not.
     */
    private class UpdateVetosToRobotDevice implements AccessModeChangedListener {

        @Override
        public void accessModeChanged(AccessMode accessMode) {
            // The veto is added on every remote access mode change, even when the previous mode
            // was already remote.
            if (AccessMode.isRemote(accessMode)) {

                // When we enter or change Remote Mode add an OpMode veto.
                robotDeviceService.addSimulatedDeviceVeto(AccessModeChangedListener.class);
            } else {

                // When we change from Remote Mode remove the OpMode veto.
                robotDeviceService.removeSimulatedDeviceVeto(AccessModeChangedListener.class);
            }
        }

    }
}
