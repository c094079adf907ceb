/*
 * Finds the navigation button whose ShowScreenAction opens a given card panel class, and remembers
 * that action so the accordion view can read it back as the target object.
 */
package com.ur.g5.settingstab;

import com.ur.swing.CardPanel;
import com.ur.swing.ShowScreenAction;
import com.ur.swing.baseview.BaseAccordionView;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Action;

class CardPanelLocator implements BaseAccordionView.ComponentRelation {
  Class<? extends CardPanel> cardPanelClass;
  private ShowScreenAction targetAction;

  CardPanelLocator(Class<? extends CardPanel> settingsTabClass) {
    this.cardPanelClass = settingsTabClass;
  }

  /**
   * Null until sameLeaf matches a button; after several matches it holds the last one.
   */
  @Override
  public Object getTargetObject() {
    return targetAction;
  }

  @Override
  public boolean sameLeaf(Component component) {
    if (component instanceof AbstractButton) {
      AbstractButton button = (AbstractButton) component;
      Action action = button.getAction();
      if (action instanceof ShowScreenAction) {
        ShowScreenAction contributedAction = (ShowScreenAction) action;
        // Class identity comparison, so a button opening a subclass of the wanted panel class does
        // not match.
        if (contributedAction.getDestinationPanelType() == cardPanelClass) {
          targetAction = contributedAction;
          return true;
        }
      }
    }
    return false;
  }
}
