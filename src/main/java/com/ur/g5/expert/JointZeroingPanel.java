/*
 * Builds the joint zeroing screen: a warning banner on top, a 3D robot view in the center, the
 * joint selection panel on the left and a joint position readout on the right, and keeps them in
 * step with live robot states. The constructor wires the widgets and registers a RobotState
 * listener on a RecipeHelper. enter paints once from the helper's last robot state and then
 * subscribes, while exit unsubscribes and shuts the views down. The inner listener pushes each
 * incoming state into the 3D view and the JointPaintStrategy. The selection panel gets this panel
 * so its success dialog can navigate back.
 */
package com.ur.g5.expert;

import com.ur.g5.TextResource;
import com.ur.lang.react.Consumer;
import com.ur.lang.react.Recipe;
import com.ur.lang.react.RecipeHelper;
import com.ur.monitor.RobotState;
import com.ur.monitor.Source;
import com.ur.monitor.model.JointPositionVector;
import com.ur.move.JointPaintStrategy;
import com.ur.move.JointPositionIndicator;
import com.ur.move.JointPositionVectorPanel;
import com.ur.move.MoveTabRobotModel;
import com.ur.move.MoveTabRobotView;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.robot.configuration.joint.JointConfigurationSettings;
import com.ur.polyscope.robot.configuration.joint.JointPositionRangeProvider;
import com.ur.polyscope.viewfacade.footercontrols.ControlsSite;
import com.ur.polyscope.visualizer.canvas.RobotCanvas3D;
import com.ur.polyscope.visualizer.canvas.RobotCanvas3DFactory;
import com.ur.polyscope.visualizer.canvasbehavior.ZoomRenderer;
import com.ur.polyscope.visualizer.panel.ElementsVisualizerAggregator;
import com.ur.swing.CardPanel;
import com.ur.swing.ViewContext;
import com.ur.swing.g5.CardBorder;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.view.constants.dev.SafetyMode;

import gui.polyscope.setup.treenodes.geom.SetupFeatureContainerNode;
import gui.tools.DialogCreator;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.inject.Inject;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JointZeroingPanel extends CardPanel {
   private final MoveTabRobotView robotView;
   /**
    * Paints limits, positions and text onto widgets owned by the east-side vector panel; it is set
    * once in the constructor and used by both enter and the listener.
    */
   private final JointPaintStrategy jointPaintStrategy;
   private InstallationComponentLookup installationLookup;
   private MoveTabRobotModel robotModel;
   private ControlsSite controlsSite;
   private JointZeroingSelectionPanel jointZeroingSelectionPanel;
   /**
    * Holds the RobotState source and listener; the same helper also supplies the last known state
    * that enter paints from.
    */
   private final RecipeHelper recipeHelper = new RecipeHelper();

   @Inject
   public JointZeroingPanel(ElementsVisualizerAggregator elementsVisualizerAggregator, MoveTabRobotModel robotModel,
                            ViewContext viewContext, JointConfigurationSettings configurationSettings,
                            JointPositionRangeProvider rangeProvider, InstallationComponentLookup installationLookup,
                            ControlsSite controlsSite, DialogCreator dialogCreator,
                            RobotCanvas3DFactory robotCanvas3DFactory, ControllerInterface controllerInterface,
                            @Source(RobotState.class) Recipe<RobotState> robotStateRecipe) {
      this.installationLookup = installationLookup;
      this.robotModel = robotModel;
      this.controlsSite = controlsSite;

      // Only registers the listener here; the subscribe call in enter and the unsubscribe call in
      // exit bracket when it is active.
      recipeHelper.add(RobotState.class, robotStateRecipe, new MoveTabRobotStateListener());

      TextResource textResource = viewContext.getTextResource(TextResource.class);
      JPanel warningMessagePanel = viewContext.createWidgetFactory()
         .createWarningMessagePanel(textResource.jointZeroingWarningMessage());

      this.robotView = new MoveTabRobotView(elementsVisualizerAggregator, robotModel, robotCanvas3DFactory, false,
                                            controllerInterface, "Joint Zeroing 3D Canvas");
      // Passes this panel so the selection panel can call navigateBack after a successful zeroing,
      // and shares the same robot state recipe for its own listener.
      this.jointZeroingSelectionPanel = new JointZeroingSelectionPanel(viewContext, dialogCreator, this, robotStateRecipe);

      JointPositionVectorPanel jointPositionVectorPanel = new JointPositionVectorPanel(viewContext, robotModel);

      setLayout(new BorderLayout(5, 5));
      setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);

      RobotCanvas3D robotCanvas3D = robotView.getRobotCanvas3D();
      robotCanvas3D.addJ3DComponent(new ZoomRenderer(robotCanvas3D.getComponent(), robotModel));

      robotView.setBorder(
         new CardBorder(viewContext.getTextResource(com.ur.i18n.TextResource.class).Robot()));

      // Converts the vector panel's indicator, field and revolution-label lists into arrays sized
      // to each list, so painting drives the widgets shown on the east side; the fourth argument
      // is an empty text-field array.
      jointPaintStrategy = new JointPaintStrategy(rangeProvider,
                                     jointPositionVectorPanel.getJointPositionIndicators().toArray(new JointPositionIndicator[jointPositionVectorPanel.getJointPositionIndicators().size()]),
                                     jointPositionVectorPanel.getJointPositionFields().toArray(new JTextField[jointPositionVectorPanel.getJointPositionFields().size()]),
                                     new JTextField[0],
                                     jointPositionVectorPanel.getJointRevolutionLabels().toArray(new JLabel[jointPositionVectorPanel.getJointRevolutionLabels().size()]));

      jointPaintStrategy.setConfigurationSettings(configurationSettings);

      add(warningMessagePanel, BorderLayout.NORTH);
      add(robotView, BorderLayout.CENTER);
      // BorderLayout gives a WEST component its preferred width and stretches its height, so the
      // zero height is ignored and the panel is 300 pixels wide.
      jointZeroingSelectionPanel.setPreferredSize(new Dimension(300, 0));
      add(jointZeroingSelectionPanel, BorderLayout.WEST);
      add(jointPositionVectorPanel, BorderLayout.EAST);
   }

   @Override
   public void enter(Object data) {
      // joint zeroing tab only supports the speed slider
      controlsSite.requestControls(ControlsSite.DashboardOptions.SPEED_SLIDER);
      // The listener may have disabled the fields during recovery, so each entry starts with them
      // enabled.
      jointPaintStrategy.setEnabledOnAllTextFields(true);

      // Paints from the helper's last state before subscribing, so the view is filled at once;
      // reducedModeActive is read directly, so a last state must already exist.
      jointPaintStrategy.paintJointLimits(recipeHelper.lastProviderValue(RobotState.class).reducedModeActive, true);

      jointPaintStrategy.hideTargetPositions();

      robotView.updateRobotState(recipeHelper.lastProviderValue(RobotState.class));
      jointZeroingSelectionPanel.enter();
      robotModel.setJoggableGeomFeature(installationLookup.getComponent(SetupFeatureContainerNode.class).getCameraView());
      robotView.enter();
      // Subscribed last, after the initial paint and view entry, so listener updates start on a
      // fully entered screen.
      recipeHelper.subscribe(RobotState.class);
   }

   @Override
   public Object exit() {
      // Requests controls with no options, unlike the speed-slider-only request in enter.
      controlsSite.requestControls();
      robotView.exit();
      // Pairs with the subscribe in enter, so each entry holds one subscription.
      recipeHelper.unsubscribe(RobotState.class);
      jointZeroingSelectionPanel.exit();
      return super.exit();
   }

   /**
    * Handles each robot state: the view, the field enabling, the limits and the position values
    * update every time, and the joint text updates every second time.
    */
   private class MoveTabRobotStateListener implements Consumer<RobotState> {
      private boolean performUpdateOfTextField = true;

      @Override
      public void accept(RobotState rs) {
         // Text boxes are updated on every other robot state only;
         // robot view and range updates run on every robot state
         performUpdateOfTextField = !performUpdateOfTextField;

         JointPositionVector jointPositionVector = rs.jointPosition;
         robotView.updateRobotState(rs);
         // Fields are disabled while the master safety state is RECOVERY and enabled in any other
         // state.
         jointPaintStrategy.setEnabledOnAllTextFields(rs.masterSafetyState != SafetyMode.RECOVERY);
         jointPaintStrategy.paintJointLimits(rs.reducedModeActive, false);
         jointPaintStrategy.setPositionsValues(jointPositionVector);

         if (performUpdateOfTextField) {
            jointPaintStrategy.paintJointText(jointPositionVector, rs.reducedModeActive);
         }
      }
   }
}
