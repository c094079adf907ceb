/*
 * Lets the user pick which of the six joints to zero and sends that choice to the controller after
 * a confirmation dialog. Six joint toggle buttons kept in insertion order, an all-joints toggle
 * and a zero button share state: each click recomputes whether the zero button is enabled, and a
 * RobotState listener enables or disables the selection buttons by robot mode. enter resets every
 * selection and subscribes, exit unsubscribes, and the owning JointZeroingPanel calls both.
 * Confirming builds a mask with one character per joint, sends it through ControllerSocketSender
 * and shows a success message whose OK navigates the owning panel back.
 */
package com.ur.g5.expert;

import com.ur.g5.TextResource;
import com.ur.lang.react.Consumer;
import com.ur.lang.react.Recipe;
import com.ur.lang.react.RecipeHelper;
import com.ur.monitor.RobotState;
import com.ur.monitor.model.JointType;
import com.ur.swing.ViewContext;
import com.ur.swing.dialog.ConfirmationDialogListener;
import com.ur.swing.dialog.ConfirmationMessage;
import com.ur.swing.dialog.DialogMessage;
import com.ur.swing.dialog.MessageDialogType;
import com.ur.swing.dialog.OkDialogListener;
import com.ur.swing.g5.CardBorder;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.hmc.ControllerSocketSender;

import gui.tools.DialogCreator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.Box.Filler;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.plaf.metal.MetalToggleButtonUI;

public class JointZeroingSelectionPanel extends JPanel {
   /**
    * Used as minimum, maximum and preferred size so BoxLayout can neither stretch nor shrink the
    * buttons.
    */
   private static final Dimension NORMAL_BUTTON_SIZE = new Dimension(200, 35);
   /**
    * LinkedHashMap keeps insertion order from BASE to WRIST3, which fixes both the button order on
    * screen and the character order of the zeroing mask.
    */
   private Map<JointType, JToggleButton> jointButtons = new LinkedHashMap<JointType, JToggleButton>();
   private JToggleButton selectAllJointsButton;
   private TextResource textResource;
   private DialogCreator dialogCreator;
   private JointZeroingPanel jointZeroingPanel;
   private JButton zeroJointsButton;
   /**
    * Second text resource type, used for the joint names and the Yes/No labels.
    */
   private final com.ur.i18n.TextResource oldTextResource;
   private final RecipeHelper recipeHelper = new RecipeHelper();

   public JointZeroingSelectionPanel(ViewContext viewContext, DialogCreator dialogCreator,
                                     JointZeroingPanel jointZeroingPanel, Recipe<RobotState> robotStateRecipe) {
      this.textResource = viewContext.getTextResource(TextResource.class);
      this.dialogCreator = dialogCreator;
      this.jointZeroingPanel = jointZeroingPanel;
      this.oldTextResource = viewContext.getTextResource(com.ur.i18n.TextResource.class);
      initElements();
      recipeHelper.add(RobotState.class, robotStateRecipe, new UpdateZeroButtonsListener());
   }

   /**
    * Clears every selection and disables select-all and the zero button; the joint buttons keep
    * their enabled state until the listener next applies the robot mode.
    */
   public void enter() {
      selectAllJointsButton.setSelected(false);
      selectAllJointsButton.setEnabled(false);
      setAllButtonsSelected(false);
      zeroJointsButton.setEnabled(false);
      recipeHelper.subscribe(RobotState.class);
   }

   public void exit() {
      recipeHelper.unsubscribe(RobotState.class);
   }

   private void initElements() {
      setBorder(new CardBorder(textResource.jointZeroing()));
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

      JLabel selectJointLabel = new JLabel("<html><div align=\"center\">" + textResource.selectJointsToZero() + "<div></html>",
                                           JLabel.CENTER);
      selectJointLabel.setAlignmentX(Component.CENTER_ALIGNMENT);

      selectAllJointsButton = createSelectAllJointButton();
      zeroJointsButton = new JButton(textResource.zeroJoints());
      zeroJointsButton.setEnabled(false);
      setButtonSize(zeroJointsButton);

      // Fixed gaps: 10 pixels above the label, 20 between items by default and 50 before the zero
      // button.
      add(newFiller(1, 10));
      add(selectJointLabel);
      add(newFiller());
      add(selectAllJointsButton);
      add(newFiller());
      // Joint buttons are added here, between select-all and the 50-pixel gap, so they sit in the
      // middle of the column.
      initJointButtons();
      add(newFiller(1,50));
      add(zeroJointsButton);

      zeroJointsButton.addActionListener(createZeroJointsAction());
   }
   
   /**
    * setSelected fires no action events, so the joint buttons' listeners don't run and callers
    * must update the zero button themselves.
    */
   private void setAllButtonsSelected(Boolean isSelected){
      for (Entry<JointType, JToggleButton> entry : jointButtons.entrySet()) {
         JToggleButton button = entry.getValue();
         button.setSelected(isSelected);
      }
      
   }

   private void setAllJointButtonsEnabled(boolean isEnabled) {
      for (JToggleButton button : jointButtons.values()) {
         button.setEnabled(isEnabled);
      }
      
   }

   private ActionListener createZeroJointsAction() {
      return new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            okAction();
         }
      };
   }
   
   /**
    * Keys go in base-to-wrist order; each button gets its size, its selected color and its click
    * action, with a 20-pixel filler added before it.
    */
   private void initJointButtons(){
      jointButtons.put(JointType.BASE, new JToggleButton(oldTextResource.joint0Name()));
      jointButtons.put(JointType.SHOULDER, new JToggleButton(oldTextResource.joint1Name()));
      jointButtons.put(JointType.ELBOW, new JToggleButton(oldTextResource.joint2Name()));
      jointButtons.put(JointType.WRIST1, new JToggleButton(oldTextResource.joint3Name()));
      jointButtons.put(JointType.WRIST2, new JToggleButton(oldTextResource.joint4Name()));
      jointButtons.put(JointType.WRIST3, new JToggleButton(oldTextResource.joint5Name()));

      for( Entry<JointType, JToggleButton> entry : jointButtons.entrySet()){
         JToggleButton button = entry.getValue();
         setButtonLayout(button);
         addButtonAction(button);
         add(newFiller());
         add(button);         
      }
   }

   private void addButtonAction(final JToggleButton button) {
      button.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            // Deselecting any joint clears select-all; selecting one never sets it, even when all
            // six end up selected.
            if (!button.isSelected()) {
               selectAllJointsButton.setSelected(false);
            }
            // Recomputed on every click, so the zero button is on whenever at least one joint or
            // select-all is selected.
            zeroJointsButton.setEnabled(isAnyJointSelected());
         }
      });
   }

   private JToggleButton createSelectAllJointButton() {
      final JToggleButton button = new JToggleButton(textResource.allJoints());
      setButtonLayout(button);
      button.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            // Copies select-all's new state onto all six joint buttons, so they are selected or
            // cleared together.
            setAllButtonsSelected(selectAllJointsButton.isSelected());
            zeroJointsButton.setEnabled(isAnyJointSelected());
         }
      });
      return button;
   }

   private void setButtonLayout(final JToggleButton button) {
      setButtonSize(button);
      // selected toggle buttons are highlighted in dark blue
      button.setUI(new MetalToggleButtonUI(){
         @Override
         protected Color getSelectColor() { return G5LookAndFeel.UNIVERSAL_ROBOTS_DARK_BLUE; }
      });
      
   }

   private void setButtonSize(AbstractButton button) {
      button.setMinimumSize(NORMAL_BUTTON_SIZE);
      button.setMaximumSize(NORMAL_BUTTON_SIZE);
      button.setPreferredSize(NORMAL_BUTTON_SIZE);
      button.setAlignmentX(Component.CENTER_ALIGNMENT);
   }

   /**
    * Minimum, preferred and maximum are equal, so the filler is a rigid gap of exactly width by
    * height.
    */
   private Box.Filler newFiller(int width, int height) {
      Dimension minSize = new Dimension(width, height);
      Dimension prefSize = new Dimension(width, height);
      Dimension maxSize = new Dimension(width, height);
      return new Box.Filler(minSize, prefSize, maxSize);
   }

   private Filler newFiller() {
      return newFiller(1, 20);
   }

   /**
    * Nothing is sent unless the user confirms; the mask is built at OK time from the button states
    * at that moment.
    */
   private void okAction() {
      ConfirmationDialogListener l = new ConfirmationDialogListener() {
         @Override
         public void onOkClicked() {
            StringBuilder sb = new StringBuilder();
            // One character per joint in map order, 1 for selected and 0 otherwise; for example,
            // BASE and ELBOW selected give 101000.
            for( Entry<JointType, JToggleButton> entry : jointButtons.entrySet()){
               JToggleButton button = entry.getValue();
               if (button.isSelected()) {
                  sb.append("1");
               } else {
                  sb.append("0");
               }
            }
            ControllerSocketSender.sendZeroSpecificJoints(sb.toString());

            // The success dialog opens as soon as the send call returns.
            showSuccesMessage();
         }
      };
      confirmZeroJoints(l);
   }

   private void showSuccesMessage() {
      DialogMessage message = new DialogMessage(textResource.jointZeroing(), textResource.jointsSuccessfullyZeroed());
      DialogListener dialogListener = new DialogListener();
      dialogCreator.showMessageDialog(message, MessageDialogType.MESSAGE, dialogListener);
   }

   private class DialogListener extends OkDialogListener {
      @Override
      public void onOkClicked() {
         // Closing the success dialog leaves the zeroing screen through the owning panel.
         jointZeroingPanel.navigateBack();
      }
   }

   private boolean isAnyJointSelected() {
      // A selected select-all counts as a selection by itself, before any joint is checked.
      if (selectAllJointsButton.isSelected()) return true;
      
      for( Entry<JointType, JToggleButton> entry : jointButtons.entrySet()){
         JToggleButton button = entry.getValue();
         if(button.isSelected()){
            return true;
         }
      }
      return false;
   }

   private void confirmZeroJoints(ConfirmationDialogListener l) {
      ConfirmationMessage message = new ConfirmationMessage(textResource.zeroJoints(),
                                                            textResource.confirmJointZeroing(),
                                                            oldTextResource.Yes(),
                                                            oldTextResource.No());
      dialogCreator.showConfirmationDialog(message, l);
   }

   /**
    * Enables or disables the joint buttons depending on the Robot Mode, on every other robot state.
    */
   private class UpdateZeroButtonsListener implements Consumer<RobotState> {
      private boolean performUpdateOfUI = true;

      @Override
      public void accept(RobotState rs) {
         // Starts true and flips first, so the first state is skipped and the second is applied.
         performUpdateOfUI = !performUpdateOfUI;

         if (performUpdateOfUI) {
            // Only IDLE and RUNNING allow zeroing; any other mode disables selection.
            boolean okToZero = (rs.robotMode == RobotMode.IDLE) || (rs.robotMode == RobotMode.RUNNING);

            setAllJointButtonsEnabled(okToZero);
            selectAllJointsButton.setEnabled(okToZero);

            // The zero button is only ever turned off here; when the mode returns to IDLE or
            // RUNNING it stays off until a joint or select-all click recomputes it.
            if (!okToZero) {
               zeroJointsButton.setEnabled(false);
            }
         }
      }
   }
}
