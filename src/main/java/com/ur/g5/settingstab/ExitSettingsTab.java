/*
 * Exit action that pops every card off the flip manager's stack before running the normal back
 * navigation.
 */
package com.ur.g5.settingstab;

import com.ur.g5.util.NavigateBackAction;
import com.ur.swing.FlipManager;

import java.awt.event.ActionEvent;

final class ExitSettingsTab extends NavigateBackAction {

  ExitSettingsTab(FlipManager flipManager) {
    super(flipManager, SettingsTab.EXIT_BUTTON_G5_SETTINGS_TAB);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Loops until the stack is empty, so nested screens of any depth are unwound.
    while (!flipManager.getSwitchSupport().isCardStackEmpty()) {
      flipManager.navigateBack();
    }
    super.actionPerformed(e);
  }
}
