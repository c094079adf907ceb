/*
 * Shows a footer button that appears only in manual operational mode while the controller reports
 * manual high speed, and that lets the operator confirm a warning dialog and then drag to set a
 * temporary speed limit. Robot state updates decide whether the button is visible, on the Swing
 * thread. Confirming the dialog sets the approved flag, which gates the dragger. While a drag is
 * active, a repeating timer sends the dragger value to the controller, and releasing sends the
 * base value again. Two inner listeners share the approval state: one revokes approval five
 * minutes after a safety stop begins, and one refreshes the dragger maximum when the safety
 * checksum changes.
 */
package com.ur.g5.polyscope;

import com.ur.g5.ControlsImageResource;
import com.ur.i18n.TextResource;
import com.ur.log.logentry.robotmessage.SafetyModes;
import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.polyscope.safety.checksum.ActiveSafetyChecksumEvent;
import com.ur.polyscope.safety.checksum.ActiveSafetyChecksumListener;
import com.ur.polyscope.safety.operationalmode.SafetyOperationalMode;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.viewfacade.safety.SafetyLimitsProvider;
import com.ur.polyscope.viewfacade.safety.SafetyOperationalModeService;
import com.ur.swing.ViewContext;
import com.ur.swing.dialog.ConfirmationDialogListener;
import com.ur.swing.dialog.ConfirmationMessage;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.units.Units;
import com.ur.swing.units.UnitsConverter;
import com.ur.util.event.EventNotificationService;
import com.ur.view.constants.dev.OperationalMode;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.constants.runtime.SpeedMode;
import com.ur.view.hmc.ControllerSocketSender;

import gui.polyscope.DragValueChangeHook;
import gui.polyscope.SpeedParams;
import gui.tools.DialogCreator;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;

/**
 * This class is responsible for drawing the speed limit dragger and button in mode MANUAL.
 */
@Extension("Footer")
@Singleton()
public class ManualHighSpeedPanel extends JPanel implements MenuExtension, RobotStateListener,
        SafetyOperationalModeService.OperationalModeListener {

    /**
     * Component name given to the panel itself in the constructor.
     */
    public static final String MANUAL_HIGHSPEED_PANEL = "MANUAL_HIGHSPEED_PANEL";
    /**
     * Component name given to the button.
     */
    public static final String MANUAL_HIGHSPEED_BUTTON = "manualHighSpeed.SpeedPanel";
    private static final Dimension PANEL_SIZE = new Dimension(100,65);

    private final TextResource oldTextResource;
    private final com.ur.g5.TextResource textResource;
    private final UserAccessControl userAccessControl;

    /**
     * Drag behaviour attached to the button. It stays disabled until the operator confirms the
     * warning dialog.
     */
    protected DragValueChangeHook manualHighspeedDragger;
    protected JButton manualHighspeedButton;
    /**
     * Set true only by OK in the confirmation dialog. Cancel and the five-minute compliance timer
     * set it back to false. It also decides whether enableSpeedSlider may touch the dragger.
     */
    protected boolean manualHighSpeedApproved;
    /**
     * Last robot-state snapshot. The mouse listener reads its speedMode, and updateRobotState
     * compares new snapshots against it.
     */
    private SpeedParams speedParams = new SpeedParams();
    /**
     * Guards against stacking dialogs: it is set before the dialog opens and cleared by both
     * dialog buttons.
     */
    protected boolean isShowingManualHighSpeedConfirmationDialog;

    private final DialogCreator dialogCreator;
    private UnitsConverter speedDraggerUnitsConverter = Units.getMmPerSecondConverter();
    private final SafetyLimitsProvider safetyLimitsProvider;

    @Inject
    public ManualHighSpeedPanel(
            ViewContext viewContext,
            SafetyLimitsProvider safetyLimitsProvider,
            DialogCreator dialogCreator,
            UserAccessControl userAccessControl) {

        super();
        oldTextResource = viewContext.getTextResource(TextResource.class);
        textResource = viewContext.getTextResource(com.ur.g5.TextResource.class);
        this.safetyLimitsProvider = safetyLimitsProvider;
        this.dialogCreator = dialogCreator;
        this.userAccessControl = userAccessControl;
        // Components are built before any listener is registered, so callbacks that use the button
        // or dragger find them already created.
        initComponents();
        setName(MANUAL_HIGHSPEED_PANEL);

        // The compliance and checksum listeners are separate inner objects, while this panel
        // itself receives robot state and operational mode changes.
        EventNotificationService.register(this, RobotStateListener.class, new ManualHighSpeedIso10218Compliance());
        EventNotificationService.register(this, RobotStateListener.class, this);
        EventNotificationService.register(this, ActiveSafetyChecksumListener.class, new SpeedLimitMaxUpdater());
        EventNotificationService.register(this, SafetyOperationalModeService.OperationalModeListener.class, this);
    }

    /**
     * The button always follows the flag. The dragger is changed only when approved, so an
     * unapproved dragger stays disabled even for enable=true. Disabling an approved panel also
     * cancels any drag in progress.
     */
    public void enableSpeedSlider(boolean enable) {
        manualHighspeedButton.setEnabled(enable);

        if (manualHighSpeedApproved) {
            manualHighspeedDragger.setEnabled(enable);
        }

        if (manualHighSpeedApproved && !enable) {
            manualHighspeedDragger.abortDrag();
        }
    }

    @Override
    public MenuContribution create() {
        // Places this panel in the footer's RIGHT area with no restrictions, ordered by the 1000
        // given to locateAfter.
        return MenuContribution.locateAfter(
                1000,
                new ComponentMenuContribution(this, "RIGHT", MenuContribution.Restrictions.NO_RESTRICTION));
    }

    /**
     * For example, 250 yields "250" followed by the localized mm/s unit text.
     */
    private String createSpeedLimitLabelText(int speed) {
        return speed + Units.getText().unitMmS();
    }

    /**
     * Only the button is added, because the dragger is built on top of the button rather than
     * being its own component. Equal minimum, preferred and maximum sizes fix the panel at 100x65.
     */
    private void initComponents() {
        initManualHighspeedButton();
        initManualHighspeedDragger();

        add(manualHighspeedButton);

        setMinimumSize(PANEL_SIZE);
        setPreferredSize(PANEL_SIZE);
        setMaximumSize(PANEL_SIZE);
    }

    private void initManualHighspeedButton() {
        // The initial label shows the base value 0.25 converted to display units, the same value
        // resetSpeed sends when a drag ends.
        manualHighspeedButton = new JButton(createSpeedLimitLabelText((int) speedDraggerUnitsConverter.convertFrom(0.25)));
        manualHighspeedButton.setFocusPainted(false);
        manualHighspeedButton.setForeground(UIManager.getColor("Footer.foreground"));
        manualHighspeedButton.setBackground(UIManager.getColor("Footer.background"));
        manualHighspeedButton.setBorder(BorderFactory.createEmptyBorder());
        manualHighspeedButton.setPreferredSize(new Dimension(96, 48));
        // The yellow icon marks the unapproved state. allowManualHighSpeed swaps it for the plain
        // icon.
        manualHighspeedButton.setIcon(ControlsImageResource.manualHighspeedYellow());
        manualHighspeedButton.setHorizontalAlignment(SwingConstants.CENTER);
        manualHighspeedButton.setHorizontalTextPosition(SwingConstants.CENTER);
        manualHighspeedButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        manualHighspeedButton.setName(MANUAL_HIGHSPEED_BUTTON);
        manualHighspeedButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent mouseEvent) {
                // A press asks for approval only when the button is enabled and the last snapshot
                // reports MANUAL_HIGH_SPEED. askManualHighSpeedApproval then skips the dialog if
                // approval exists or a dialog is already open.
                if (manualHighspeedButton.isEnabled() &&
                        speedParams.speedMode == SpeedMode.MANUAL_HIGH_SPEED) {
                    askManualHighSpeedApproval();
                }
            }
        });
    }

    private void initManualHighspeedDragger() {
        // The maximum comes from the tool speed limit read at construction, converted to display
        // units. SpeedLimitMaxUpdater refreshes it later when the active safety checksum changes.
        manualHighspeedDragger = new DragValueChangeHook(
                manualHighspeedButton,
                0,
                (int) speedDraggerUnitsConverter.convertFrom(0.25),
                (int) speedDraggerUnitsConverter.convertFrom(getSpeedLimit()),
                oldTextResource);
        manualHighspeedDragger.addDragChangeListener(new ManualHighspeedDragValueListener());
        manualHighspeedDragger.setTitle(textResource.speedLimit());
        manualHighspeedDragger.setValueMessageFormatString("{0}"+Units.getText().unitMmS());
        manualHighspeedDragger.setEnabled(false);
    }

    /**
     * The message body is empty because the custom warning panel supplies the explanation and
     * warning text.
     */
    private ConfirmationMessage createApproveManualHighSpeedMessage() {
        return new ConfirmationMessage(
                textResource.manualHighSpeedConfirmationTitle(),
                "",
                oldTextResource.OK(),
                oldTextResource.Cancel());
    }

    private ManualHighspeedWarningPanel createManualHighspeedWarningPanel() {
        String topText = textResource.manualHighSpeedConfirmationExplanation();
        String bottomText = textResource.manualHighSpeedConfirmationWarning();
        Icon icon = ControlsImageResource.manualHighspeedSlide();

        return new ManualHighspeedWarningPanel(topText, bottomText, icon);
    }

    /**
     * The flag is raised before the dialog is shown, so presses made while it is open do nothing.
     * OK grants approval, and Cancel revokes it.
     */
    private void askManualHighSpeedApproval() {
        if (isManualHighSpeedUnapprovedAndConfirmationDialogNotShowing()) {
            isShowingManualHighSpeedConfirmationDialog = true;
            dialogCreator.showConfirmationDialogWithCustomMessagePanel(
                    createApproveManualHighSpeedMessage(),
                    createManualHighspeedWarningPanel(),
                    new ConfirmationDialogListener() {
                        @Override
                        public void onOkClicked() {
                            isShowingManualHighSpeedConfirmationDialog = false;
                            allowManualHighSpeed();
                        }

                        @Override
                        public void onCancelClicked() {
                            isShowingManualHighSpeedConfirmationDialog = false;
                            disallowManualHighSpeed();
                        }
                    });
        }
    }

    private void allowManualHighSpeed() {
        manualHighspeedButton.setIcon(ControlsImageResource.manualHighspeed());
        manualHighSpeedApproved = true;
        manualHighspeedDragger.setEnabled(true);
    }

    private void disallowManualHighSpeed() {
        manualHighspeedButton.setIcon(ControlsImageResource.manualHighspeedYellow());
        manualHighSpeedApproved = false;
        manualHighspeedDragger.setEnabled(false);
    }

    protected boolean isManualHighSpeedUnapprovedAndConfirmationDialogNotShowing() {
        return !manualHighSpeedApproved && !isShowingManualHighSpeedConfirmationDialog;
    }

    /**
     * Read from the safety limits provider in the unit that convertFrom expects. Each caller
     * converts it to display units.
     */
    private double getSpeedLimit() {
        return safetyLimitsProvider.getMaxToolSpeed();
    }

    /**
     * Copies the speed-related fields into a snapshot. Only a changed snapshot schedules a
     * visibility update with invokeLater.
     */
    @Override
    public void updateRobotState(RobotState robotState) {
        SpeedParams newSpeedParams = new SpeedParams(
                robotState.speedFraction,
                robotState.speedScaling,
                robotState.speedFractionLimit,
                robotState.programPaused,
                robotState.programRunning,
                robotState.masterSafetyState,
                robotState.speedMode);
        if (hasSpeedParametersChanged(newSpeedParams)) {
            speedParams = newSpeedParams;
            // The lambda reads the speedParams field when it runs, so it uses the newest snapshot
            // even if a later update replaced it.
            SwingUtilities.invokeLater(() -> showManualHighspeed(speedParams.speedMode));
        }
    }

    private boolean hasSpeedParametersChanged(SpeedParams newSpeedParams) {
        return (speedParams == null || !speedParams.epsilonEquals(newSpeedParams));
    }

    /**
     * Both conditions are required: in automatic mode the button is hidden whatever the speed mode
     * is. Visibility does not depend on approval.
     */
    protected void showManualHighspeed(SpeedMode speedMode) {
        if(OperationalMode.MANUAL.equals(userAccessControl.getCurrentOperationalMode())
                && SpeedMode.MANUAL_HIGH_SPEED.equals(speedMode)) {
            manualHighspeedButton.setVisible(true);
        } else {
            manualHighspeedButton.setVisible(false);
        }
    }

    @Override
    public void modeChanged(SafetyOperationalMode oldValue, SafetyOperationalMode newValue) {
        // Any real change of operational mode cancels an active drag. A notification carrying the
        // same value does nothing.
        if(newValue != oldValue) {
            manualHighspeedDragger.abortDrag();
        }
    }

    /**
     * On drag start, it keeps the source dragger and starts a 100 ms repeating timer. Each tick
     * sends the dragger's current value, and drag end stops the timer and sends the base value.
     */
    private class ManualHighspeedDragValueListener extends DragValueChangeHook.DragValueAdapter implements ActionListener {
        private Timer timer;
        private DragValueChangeHook speedLimitDragger;

        public ManualHighspeedDragValueListener() {
        }

        @Override
        public void dragStarted(ChangeEvent event) {
            // actionPerformed reads its value through this reference on every timer tick.
            speedLimitDragger = (DragValueChangeHook) event.getSource();
            startTimer();
        }

        @Override
        public void dragEnded(ChangeEvent event) {
            stopTimer();
            resetSpeed();
        }

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            int speed = speedLimitDragger.getValue();
            updateSpeed(speed);
        }

        private void resetSpeed() {
            int speed = (int) speedDraggerUnitsConverter.convertFrom(0.25);
            updateSpeed(speed);
        }

        private void updateSpeed(int speed) {
            // The display value is converted back with convertTo before it is sent. The button
            // label shows the same value in display units.
            ControllerSocketSender.sendSetSpeedLimit(speedDraggerUnitsConverter.convertTo(speed));
            manualHighspeedButton.setText(createSpeedLimitLabelText(speed));
        }

        private void startTimer() {
            // Stopping first means a repeated dragStarted never leaves an earlier timer still
            // firing.
            stopTimer();
            timer = new Timer(100, this);
            timer.setRepeats(true);
            timer.start();
        }

        private void stopTimer() {
            if (timer != null) {
                timer.stop();
                timer = null;
            }
        }
    }

    /**
     * Revokes approval when a single-shot timer expires. A master safety state that becomes a
     * safety stop restarts the timer, and leaving a safety stop stops it.
     */
    private class ManualHighSpeedIso10218Compliance implements RobotStateListener {
        private Timer timer;
        private SafetyMode lastHandledState = SafetyMode.UNDEFINED_SAFETY_MODE;

        ManualHighSpeedIso10218Compliance() {
            // 1000 * 60 * 5 = 300000 ms. Because setRepeats(false) is called, the timer fires once
            // per start.
            int fiveMinutesInMs = 1000 * 60 * 5;
            timer = new Timer(fiveMinutesInMs, e -> disallowManualHighSpeed());
            timer.setRepeats(false);
        }

        @Override
        public void updateRobotState(RobotState robotState) {
            // Acts only when the master safety state differs from the last one handled, so
            // repeated reports of the same state do not restart the countdown.
            if (lastHandledState != robotState.masterSafetyState) {
                // The previous state is checked first. Going from normal to a stop restarts the
                // full five minutes, and going from a stop to anything, even another stop state,
                // stops the timer.
                if (threePositionEnablementDevicePressed()) {
                    timer.stop();
                } else if (threePositionEnablementDeviceReleased(robotState.masterSafetyState)) {
                    timer.restart();
                }
                lastHandledState = robotState.masterSafetyState;
            }
        }

        private boolean threePositionEnablementDevicePressed() {
            return SafetyModes.isSafetyStop(lastHandledState);
        }

        private boolean threePositionEnablementDeviceReleased(SafetyMode newSafetyMode) {
            return SafetyModes.isSafetyStop(newSafetyMode);
        }
    }

    private class SpeedLimitMaxUpdater implements ActiveSafetyChecksumListener {

        @Override
        public void activeSafetyChecksumChanged(ActiveSafetyChecksumEvent activeSafetyChecksumEvent) {
            // Keeps the dragger's upper bound in line with the tool speed limit after safety
            // settings change.
            manualHighspeedDragger.setMax((int)speedDraggerUnitsConverter.convertFrom(getSpeedLimit()));
        }
    }
}
