/*
 * Shows a 3D robot view beside joint position widgets so the user can move the joints and then
 * accept or reject them as correctly identified. The constructor builds the robot view and the
 * position panel on the same robot model, and drives the panel's indicators, text fields and
 * revolution labels through one JointPaintStrategy. enter subscribes a robot state listener that
 * repaints view and widgets on each new state, and exit disposes that subscription. Accepting asks
 * for confirmation and then runs the "save joint ids" script before navigating back. Rejecting
 * runs "power off" and navigates back. enter vetoes robot-mode change messages and exit cancels
 * that veto, so the two calls must stay paired.
 */
package com.ur.g5.mainpanel;

import com.ur.g5.TextResource;
import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.monitor.model.JointPositionVector;
import com.ur.move.AcceptOrCancelJ3DRenderer;
import com.ur.move.AcceptOrCancelRenderer;
import com.ur.move.AcceptOrCancelSwingRenderer;
import com.ur.move.JointPaintStrategy;
import com.ur.move.JointPositionIndicator;
import com.ur.move.JointPositionVectorPanel;
import com.ur.move.MoveTabRobotModel;
import com.ur.move.MoveTabRobotView;
import com.ur.move.OKCancelConfirmationListener;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.initializerobot.veto.VetoListener;
import com.ur.polyscope.robot.configuration.joint.JointConfigurationSettings;
import com.ur.polyscope.robot.configuration.joint.JointPositionRangeProvider;
import com.ur.polyscope.viewfacade.footercontrols.ControlsSite;
import com.ur.polyscope.visualizer.canvas.RobotCanvas3D;
import com.ur.polyscope.visualizer.canvas.RobotCanvas3DFactory;
import com.ur.polyscope.visualizer.canvasbehavior.ZoomRenderer;
import com.ur.polyscope.visualizer.j3dcomponents.J3DComponent;
import com.ur.polyscope.visualizer.panel.ElementsVisualizerAggregator;
import com.ur.swing.CardPanel;
import com.ur.swing.ViewContext;
import com.ur.swing.dialog.ConfirmationDialogListener;
import com.ur.swing.dialog.ConfirmationMessage;
import com.ur.swing.g5.CardBorder;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.util.event.EventManager;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.Subscription;
import com.ur.view.constants.dev.SafetyMode;

import gui.installation.RobotInstallationLookupService;
import gui.polyscope.setup.treenodes.geom.SetupFeatureContainerNode;
import gui.tools.DialogCreator;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.MatteBorder;

/**
 * This is a three-D panel. it allows you to move the joints around. It then
 * allows the user to verify the joint ids.
 */

public class JointsVerificationPanel extends CardPanel implements OKCancelConfirmationListener {
    /**
     * Script command sent to the controller only after the user confirms the joints in the dialog
     * opened by okAction.
     */
    public static final String SAVE_JOINT_IDS_CMD = "save joint ids";

    private final MoveTabRobotModel robotModel;
    private final MoveTabRobotView robotView;
    private final JointPositionVectorPanel positionPanel;
    private final JointPaintStrategy jointPaintStrategy;
    private final EventManager eventManager;
    private final RobotInstallationLookupService installationLookup;
    private final TextResource textResource;
    private final ControlsSite controlsSite;
    private final AcceptOrCancelRenderer acceptOrCancelRenderer;
    private final HelpIdAssigner helpIdAssigner;
    private final DialogCreator dialogCreator;
    /**
     * Starts as Subscription.NULL rather than null, so the dispose call in exit has an object to
     * call even if enter has not yet replaced it with a real subscription.
     */
    private Subscription robotStateSubscription = Subscription.NULL;

    /**
     * Runs both the save script and the power-off script.
     */
    private ControllerInterface controllerInterface;

    @Inject
    public JointsVerificationPanel(
            final MoveTabRobotModel robotModel,
            final EventManager eventManager,
            final RobotInstallationLookupService installationLookup,
            final JointPositionRangeProvider rangeProvider,
            final ElementsVisualizerAggregator elementsVisualizerAggregator,
            JointConfigurationSettings configurationSettings,
            final ViewContext viewContext,
            final ControlsSite controlsSite,
            final RobotCanvas3DFactory robotCanvas3DFactory,
            final ControllerInterface controllerInterface,
            final DialogCreator dialogCreator) {

        this.robotModel = robotModel;
        this.eventManager = eventManager;
        this.installationLookup = installationLookup;
        this.textResource = viewContext.getTextResource(TextResource.class);
        this.controlsSite = controlsSite;
        this.controllerInterface = controllerInterface;
        helpIdAssigner = viewContext.getHelpIdAssigner();
        this.dialogCreator = dialogCreator;

        // create the components.
        JPanel warningMessagePanel = viewContext.createWidgetFactory().createWarningMessagePanel(textResource.moveAndVerifyTheJoints());
        // The view and the position panel are both built on robotModel, so they show the same
        // joint state.
        robotView = new MoveTabRobotView(elementsVisualizerAggregator, robotModel, robotCanvas3DFactory, false, controllerInterface, "Joint Verification 3D Canvas");
        positionPanel = new JointPositionVectorPanel(viewContext,robotModel);

        // pop up ok/cancel buttons in robot view
        RobotCanvas3D robotCanvas3D = robotView.getRobotCanvas3D();
        // Picks the renderer for the accept and reject buttons from the canvas. An actual 3D
        // canvas gets a renderer drawn inside the canvas component; otherwise a Swing renderer is
        // used. Both get this panel as the OKCancelConfirmationListener that receives the user's
        // choice, with the "joints OK" and "joints failed" labels.
        acceptOrCancelRenderer =
                robotCanvas3D.isActualCanvas() ?
                        new AcceptOrCancelJ3DRenderer(
                                this, textResource.jointsOk(), textResource.jointsFailed(), robotCanvas3D.getComponent()) :
                        new AcceptOrCancelSwingRenderer(
                                this, textResource.jointsOk(), textResource.jointsFailed());

        // The cast requires both renderer types to be J3DComponents; a renderer that is not one
        // would throw ClassCastException here, during construction.
        robotCanvas3D.addJ3DComponent((J3DComponent) acceptOrCancelRenderer);
        // The zoom behaviour is added to the same canvas and works on the same robot model as the
        // view.
        robotCanvas3D.addJ3DComponent(new ZoomRenderer(robotCanvas3D.getComponent(), robotModel));

        // The card title uses the shared i18n TextResource, not the g5 one held in textResource.
        robotView.setBorder(
                new CardBorder(
                        viewContext.getTextResource(com.ur.i18n.TextResource.class).Robot()));


        // configure how to paint the pose widgets.
        jointPaintStrategy = new JointPaintStrategy(
                rangeProvider,
                positionPanel.getJointPositionIndicators().toArray(
                        new JointPositionIndicator[positionPanel.getJointPositionIndicators().size()]),
                positionPanel.getJointPositionFields().toArray(
                        new JTextField[positionPanel.getJointPositionFields().size()]),
                new JTextField[0], // no wrist text fields.
                positionPanel.getJointRevolutionLabels().toArray(
                        new JLabel[positionPanel.getJointRevolutionLabels().size()])
        );

        // The strategy gets the position panel's indicator, field and revolution-label lists
        // copied into arrays, plus an empty wrist-field array. Its configuration settings are set
        // here, before enter paints anything.
        jointPaintStrategy.setConfigurationSettings(configurationSettings);

        // layout and render the components.

        // set up this panel
        setLayout(new BorderLayout(5, 5));
        // The background and the 5-pixel matte border use the same colour, which leaves a plain
        // gap around the cards.
        setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);
        setBorder(new MatteBorder(5, 5, 5, 5, G5LookAndFeel.BETWEEN_CARD_COLOR));

        // add components.
        add(warningMessagePanel, BorderLayout.NORTH);
        // The 3D view takes the centre, so it gets whatever space the warning message and the
        // position panel leave.
        add(robotView, BorderLayout.CENTER);
        // The joint position widgets sit on the east side of the 3D view.
        add(positionPanel, BorderLayout.EAST);

        // Called last, because help ids can only be assigned once positionPanel and robotView
        // exist.
        initHelpIds();
    }

    /**
     * Links the joint widgets and the 3D view to their help topics.
     */
    private void initHelpIds() {
        helpIdAssigner.assignHelpId(positionPanel, "gui:movetab_jointcontrol");
        helpIdAssigner.assignHelpId(robotView, "gui:movetab_3drobot");
    }

    @Override
    public void enter(final Object arguments) {
        // Asks the footer for the speed slider while this panel is shown; exit calls
        // requestControls with no options.
        controlsSite.requestControls(ControlsSite.DashboardOptions.SPEED_SLIDER);
        // Turns the accept/reject renderer on again each time the panel is entered.
        acceptOrCancelRenderer.setEnabled(true, true);

        // Enables the text fields on entry; the state listener later turns them off while the
        // master safety state is RECOVERY.
        jointPaintStrategy.setEnabledOnAllTextFields(true);

        // Paints the joint limits once from the latest state, passing true. The listener makes the
        // same call with false on every later state.
        jointPaintStrategy.paintJointLimits(RobotState.getLatestRobotState().reducedModeActive, true);
        jointPaintStrategy.hideTargetPositions();

        // Seeds the view from the latest known state, so it is not stale before the first listener
        // event arrives.
        robotView.updateRobotState(RobotState.getLatestRobotState());
        // Sets the joggable feature to the camera-view feature of the current installation's setup
        // feature container.
        robotModel.setJoggableGeomFeature(installationLookup.getInstallation().getComponent(SetupFeatureContainerNode.class).getCameraView());

        // handles the forward kinematics painting for the position label.
        robotView.enter();

        // handles other changes to the move tab, except rendering.
        robotStateSubscription = eventManager.addStrongListener(RobotStateListener.class, new MoveTabRobotStateListener());

        // Suppresses robot-mode change messages while this panel is shown, keyed by this class.
        // exit lifts the veto with the same class and type.
        EventNotificationService.notify(VetoListener.class,
                listener -> listener.veto(JointsVerificationPanel.class, VetoListener. VetoType.ROBOTMODE_CHANGE_MESSAGES));
    }

    @Override
    public Object exit() {
        // Called with no options, this replaces the speed slider request made in enter.
        controlsSite.requestControls();
        // Stops the listener. The field keeps the disposed subscription until the next enter
        // replaces it.
        robotStateSubscription.dispose();
        robotView.exit();

        // Lifts the veto set in enter; if this were skipped, robot-mode change messages would stay
        // suppressed after leaving.
        EventNotificationService.notify(VetoListener.class,
                listener -> listener.cancelVeto(JointsVerificationPanel.class, VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES));
        
        return super.exit();
    }

    /**
     * The save script runs and navigation happens only from onOkClicked. Only that callback is
     * overridden here, so the panel takes no action of its own when the user declines.
     */
    public void okAction() {
        ConfirmationDialogListener listener = new ConfirmationDialogListener() {
            @Override
            public void onOkClicked() {
                controllerInterface.runScript(SAVE_JOINT_IDS_CMD);
                navigateBack();
            }
        };

        confirmJoints(listener);
    }

    /**
     * Powers the robot off without any confirmation dialog, then leaves the panel.
     */
    public void cancelAction() {
        powerOffRobot();
        navigateBack();
    }

    /**
     * Protected, so a subclass can change how the robot is powered off.
     */
    protected void powerOffRobot() {
        controllerInterface.runScript("power off");
    }

    /**
     * Builds a yes/no message titled "joints verified" and hands the caller's listener to the
     * dialog creator.
     */
    protected void confirmJoints(ConfirmationDialogListener confirmationDialogListener) {
        ConfirmationMessage message = new ConfirmationMessage(
                textResource.jointsVerified(), textResource.jointsVerifiedMessage(), textResource.Yes(), textResource.No());

        dialogCreator.showConfirmationDialog(message, confirmationDialogListener);
    }

    /**
     * Registered in enter through a strong listener subscription and removed in exit. It repaints
     * the view and the joint widgets for each robot state.
     */
    private class MoveTabRobotStateListener implements RobotStateListener {

        /**
         * Starts as true and is flipped before use, so the first state skips the text repaint, the
         * second paints it, and so on.
         */
        private boolean performUpdateOfTextField = true;

        @Override
        public void updateRobotState(final RobotState robotState) {
            // The joint text fields are only updated on every other robot state,
            // throttling the amount of times the values in the Swing components change.
            performUpdateOfTextField = !performUpdateOfTextField;

            final JointPositionVector jointPositionVector = robotState.jointPosition;

            // The 3D view is updated on every state, not throttled like the text.
            robotView.updateRobotState(robotState);

            // Joint text fields are editable only while the master safety state is not RECOVERY.
            jointPaintStrategy.setEnabledOnAllTextFields(robotState.masterSafetyState != SafetyMode.RECOVERY);
            jointPaintStrategy.paintJointLimits(robotState.reducedModeActive, false);
            // Indicator positions follow every state, even when the text repaint below is skipped.
            jointPaintStrategy.setPositionsValues(jointPositionVector);

            if (performUpdateOfTextField) {
                jointPaintStrategy.paintJointText(jointPositionVector, robotState.reducedModeActive);
            }
        }
    }
}
