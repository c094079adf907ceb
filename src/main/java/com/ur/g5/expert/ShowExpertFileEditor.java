/*
 * Action that opens the on-screen file editor with the Configuration context, behind the ADMIN
 * password when one is defined. A failed login shows the expert locked panel instead.
 * setFlippablePanel must be called before the action fires, because each switch uses the stored
 * panel.
 */
package com.ur.g5.expert;

import com.ur.polyscope.security.GoToEnterPassword;
import com.ur.polyscope.security.PasswordLoginListener;
import com.ur.polyscope.security.PasswordManager;
import com.ur.swing.flippable.FlippablePanel;

import gui.main.OnScreenFileEditor;
import gui.main.SelectFileContext;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.swing.AbstractAction;

public class ShowExpertFileEditor extends AbstractAction {
   private final PasswordManager passwordManager;
   private final GoToEnterPassword enterPassword;
   /**
    * Read when a switch happens, not when the action fires, so a login callback uses whatever
    * panel is set at that point.
    */
   private FlippablePanel flipPanel;

   @Inject
   ShowExpertFileEditor(PasswordManager passwordManager, GoToEnterPassword enterPassword) {
      this.passwordManager = passwordManager;
      this.enterPassword = enterPassword;
   }

   public void setFlippablePanel(FlippablePanel flipPanel) {
      this.flipPanel = flipPanel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      requestLogin();
   }

   private void requestLogin() {
      if (passwordManager.isPasswordDefined(PasswordManager.Lock.ADMIN)) {
         enterPassword.requestPassword(PasswordManager.Lock.ADMIN, new PasswordLoginListener() {
            @Override
            public void onLoginSuccess() {
               doSwitchToFileEditor(flipPanel);
            }

            @Override
            public void onLoginFailure() {
               doSwitchToLockedPanel(flipPanel);
            }
         });
      } else {
         doSwitchToFileEditor(flipPanel);
      }
   }
   
   private void doSwitchToFileEditor(FlippablePanel flipPanel) {
      // Stacks the current card rather than plainly switching as the locked-panel path does, and
      // passes the Configuration file context.
      flipPanel.stackCurrentCardAndSwitchTo(OnScreenFileEditor.class, SelectFileContext.Configuration);
   }
   
   private void doSwitchToLockedPanel(FlippablePanel flipPanel) {
      flipPanel.switchTo(ExpertLockedPanel.class, null);
   }
}
