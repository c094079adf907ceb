/*
 * Action named Kinematics Calibration that opens the expert tab, asking for the HARDCODED password
 * when one is defined. Before opening the tab, it sets the calibration mode from the action's
 * selected state and then delegates to the base show-screen action built for ExpertTab on the main
 * panel.
 */
package com.ur.g5.expert;

import com.ur.lang.EqualsUtil;
import com.ur.polyscope.security.GoToEnterPassword;
import com.ur.polyscope.security.PasswordLoginListener;
import com.ur.polyscope.security.PasswordManager;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.view.action.ShowExpertScreenAction;

import gui.main.MainPanel;
import gui.polyscope.CalibrationModeService;

import java.awt.event.ActionEvent;

import javax.inject.Inject;

public class ShowExpertScreenActionImpl extends ShowScreenActionImpl implements ShowExpertScreenAction {

   private final CalibrationModeService calibrationModeService;
   private final PasswordManager passwordManager;
   private GoToEnterPassword enterPassword;

   @Inject
   ShowExpertScreenActionImpl(CalibrationModeService calibrationModeService, MainPanel mainPanel,
                              PasswordManager passwordManager, GoToEnterPassword enterPassword) {
      super(ExpertTab.class, mainPanel, true);
      this.calibrationModeService = calibrationModeService;
      this.passwordManager = passwordManager;
      this.enterPassword = enterPassword;
      putValue(NAME, "Kinematics Calibration");
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      requestLogin();
   }

   private void requestLogin() {
      // Where the HARDCODED password is defined, calibration mode is set and the tab opened only
      // after a successful login.
      if (passwordManager.isPasswordDefined(PasswordManager.Lock.HARDCODED)) {
         enterPassword.requestPassword(PasswordManager.Lock.HARDCODED, new PasswordLoginListener() {
            @Override
            public void onLoginSuccess() {
               doSwitchToExpertScreen();
            }

            // A failed login does nothing: the mode is left unchanged and the tab is not opened.
            @Override
            public void onLoginFailure() {
            }
         });
      } else {
         doSwitchToExpertScreen();
      }
   }

   private void doSwitchToExpertScreen() {
      // A selected value equal to true sets CALIBRATION_MODE; any other value sets
      // NO_CALIBRATION_MODE.
      if (EqualsUtil.equals(getValue(SWING_SELECTED_KEY), true)) {
         calibrationModeService.setMode(CalibrationModeService.CalibrationMode.CALIBRATION_MODE);
      } else {
         calibrationModeService.setMode(CalibrationModeService.CalibrationMode.NO_CALIBRATION_MODE);
      }
      // The mode is set first so it is already in place when the base action shows the tab; the
      // event is passed as null.
      super.actionPerformed(null);
   }

}
