/*
 * Decides which footer controls the controls site offers when the main panel's card changes. It
 * re-runs that decision with the last handled card when the access control state, the access mode,
 * a safety lock or the robot control mode changes. cardSelected takes a chain of early exits that
 * request controls with no options: no card, teach mode without a running program, the
 * initialization panel, or remote access. Otherwise it delegates to the controller mapped to the
 * current operational mode. Robot-mode updates are cached in an inner consumer that cardSelected
 * reads.
 */
package com.ur.g5.polyscope;

import com.ur.lang.react.Consumer;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.monitor.model.RobotMode;
import com.ur.polyscope.core.api.annotation.NoControlButtonVisibilityChange;
import com.ur.polyscope.security.AccessControlStateListener;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.accessmode.AccessMode;
import com.ur.polyscope.security.accessmode.AccessModeChangedListener;
import com.ur.polyscope.security.accessmode.AccessModeService;
import com.ur.polyscope.viewfacade.footercontrols.ControlsSite;
import com.ur.safety.security.SafetyLock;
import com.ur.safety.security.SafetyLockListener;
import com.ur.safety.urcapcontribution.URCapSafetyLock;
import com.ur.swing.CardChangedListener;
import com.ur.swing.CardPanel;
import com.ur.util.event.EventManager;
import com.ur.view.constants.dev.OperationalMode;
import com.ur.view.constants.runtime.ControlMode;

import gui.main.MainPanel;
import gui.polyscope.RunTab;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;

public class FooterComponentsEnablementController implements CardChangedListener {

    private static final String INITIALIZATION_PANEL = "InitializationPanel";

    private final MainPanel mainPanel;
    private final UserAccessControl userAccessControl;
    private final AccessModeService accessModeService;
    private final ControlsSite controlsSite;
    private final ButtonEnablementInFreedrive buttonEnablement;
    /**
     * Holds entries only for AUTOMATIC and MANUAL; cardSelected relies on the current operational
     * mode being one of them.
     */
    private final Map<OperationalMode, EnablementController> operationalModeEnablementControllerMap;
    /**
     * Last card passed to cardSelected, null included; it is replayed whenever access, lock or
     * control mode changes.
     */
    private Class<? extends CardPanel> lastHandledPanel;

    @Inject
    protected FooterComponentsEnablementController(final MainPanel mainPanel, final EventManager eventManager,
            final SafetyLock safetyLock,
            final UserAccessControl userAccessControl, final AccessModeService accessModeService,
            final ControlsSite controlsSite, final AutomaticEnablementController automaticEnablementController,
            final ManualEnablementController manualEnablementController,
            @Source(RobotMode.class) final Recipe<RobotMode> robotModeRecipe,
            final URCapSafetyLock urCapSafetyLock) {

        operationalModeEnablementControllerMap = new EnumMap<>(OperationalMode.class);
        this.mainPanel = mainPanel;
        this.userAccessControl = userAccessControl;
        this.accessModeService = accessModeService;
        this.controlsSite = controlsSite;
        operationalModeEnablementControllerMap.put(OperationalMode.AUTOMATIC, automaticEnablementController);
        operationalModeEnablementControllerMap.put(OperationalMode.MANUAL, manualEnablementController);
        mainPanel.addCardChangedListener(this);
        buttonEnablement = new ButtonEnablementInFreedrive();
        // Feeds every robot mode from the recipe to buttonEnablement, which caches control mode
        // and running state for cardSelected.
        robotModeRecipe.executeOnUIThread().forEach(buttonEnablement);

        eventManager.addStrongListener(AccessControlStateListener.class, (oldState, currentState) -> cardSelected(lastHandledPanel));
        eventManager.addStrongListener(AccessModeChangedListener.class, accessMode -> cardSelected(lastHandledPanel));

        registerSafetyLockListener(safetyLock, urCapSafetyLock);

        // Applies the policy once for the card already showing, because no card-change event has
        // reported it yet.
        CardPanel panel = mainPanel.getCurrentCard();
        if (panel != null) {
            cardSelected(panel.getClass());
        }
    }

    private void registerSafetyLockListener(final SafetyLock safetyLock, final URCapSafetyLock urCapSafetyLock) {
        // One listener instance serves both the safety lock and the URCap safety lock.
        final SafetyLockListener safetyLockListener = new SafetyLockListener() {
            @Override
            public void doUnlock() {
                controlsSite.requestControls();
            }

            @Override
            public void doLock() {
                // Locking first offers play/stop, the simulation switch and the speed slider, then
                // re-runs the card policy, which may narrow that again.
                controlsSite.requestControls(ControlsSite.DashboardOptions.PLAY_STOP_BUTTONS,
                        ControlsSite.DashboardOptions.SIMULATION_MODE_SWITCH,
                        ControlsSite.DashboardOptions.SPEED_SLIDER);
                FooterComponentsEnablementController.this.cardSelected(lastHandledPanel);
            }
        };
        safetyLock.addSafetyLockListener(safetyLockListener);
        urCapSafetyLock.addSafetyLockListener(safetyLockListener);
    }

    @Override
    public void cardSelected(final Class<? extends CardPanel> panel) {

        // Play buttons are shown first unless there is no current card or its class carries
        // @NoControlButtonVisibilityChange; hidePlayControlButtons may hide them again.
        if (controlButtonVisibilityChangeAllowed()) {
            controlsSite.setPlayControlButtonsVisible(true);
        }

        // The finally block records panel as lastHandledPanel on every path, the early returns
        // included.
        try {
            // A null panel can arrive when an event replays lastHandledPanel before any card has
            // been handled.
            if (panel == null) {
                controlsSite.requestControls();
                return;
            }

            // Checks the main panel's current card, not the panel argument, so the buttons are
            // hidden only while a RunTab is actually showing.
            hidePlayControlButtons();

            // Before the first robot mode arrives, currentControlMode is null and this exit is not
            // taken.
            if ((buttonEnablement.getCurrentControlMode() == ControlMode.TEACH) && !(buttonEnablement.isProgramRunning())) {
                controlsSite.requestControls();
                return;
            }

            if (panel.isAnnotationPresent(Named.class)) {
                if (Objects.equals(panel.getAnnotation(Named.class).value(), INITIALIZATION_PANEL)) {
                    controlsSite.requestControls();
                    return;
                }
            }

            // Remote access always gets controls with no options, whatever the card.
            if (AccessMode.isRemote(accessModeService.getAccessMode())) {
                controlsSite.requestControls();
                return;
            }

            final OperationalMode operationalMode = userAccessControl.getCurrentOperationalMode();
            final boolean allCardStacksEmpty = mainPanel.getSwitchSupport().isAllCardStacksEmpty();
            // For example, in MANUAL mode with MoveTab selected, this calls
            // manualEnablementController.cardSelected(MoveTab.class, allCardStacksEmpty).
            operationalModeEnablementControllerMap.get(operationalMode).cardSelected(panel, allCardStacksEmpty);
        } finally {
            lastHandledPanel = panel;
        }
    }

    private boolean controlButtonVisibilityChangeAllowed() {
        final CardPanel currentCardPanel = mainPanel.getCurrentCard();
        return (currentCardPanel != null) && !(currentCardPanel.getClass().isAnnotationPresent(NoControlButtonVisibilityChange.class));
    }

    private void hidePlayControlButtons() {
        final CardPanel currentCardPanel = mainPanel.getCurrentCard();
        if (currentCardPanel instanceof RunTab) {
            controlsSite.setPlayControlButtonsVisible(false);
        }
    }

    /**
     * Caches the latest control mode and program-running flag and reacts only when the control
     * mode changes.
     */
    private class ButtonEnablementInFreedrive implements Consumer<RobotMode> {
        private ControlMode currentControlMode;
        private boolean isProgramRunning;

        @Override
        public void accept(final RobotMode robotMode) {
            final ControlMode oldControlMode = currentControlMode;
            currentControlMode = robotMode.getControlMode();
            isProgramRunning = robotMode.isProgramRunning();

            // A change in program running alone triggers nothing here. It is seen only by the next
            // cardSelected, so a program stopping while in TEACH is not re-evaluated until another
            // event.
            if (oldControlMode != currentControlMode) {
                handleNewControlMode(currentControlMode, robotMode.isProgramRunning());
            }
        }

        private void handleNewControlMode(final ControlMode currentControlMode, final Boolean isProgramRunning) {
            // Uses the same rule as cardSelected: teach mode without a running program gets
            // controls with no options directly, and lastHandledPanel stays unchanged; any other
            // mode replays the last card.
            if ((currentControlMode == ControlMode.TEACH) && !isProgramRunning) {
                controlsSite.requestControls();
            } else {
                cardSelected(lastHandledPanel);
            }
        }

        public ControlMode getCurrentControlMode() {
            return currentControlMode;
        }

        public boolean isProgramRunning() {
            return isProgramRunning;
        }
    }
}
