/*
 * Action behind one sidebar section heading. It keeps its sub actions in insertion order, each
 * with an optional restricted point. Activating the heading runs the first sub action the current
 * privileges allow. Layers passed to decorateIcon decorate the section's expand label at once.
 * They are also kept so that each sub action added afterwards gets its icon decorated with them.
 * The order matters, because a layer reaches only sub actions added after it.
 */
package com.ur.g5.settingstab;

import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.security.RestrictedPoint;
import com.ur.resources.ViewImageResource;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.extensible.Layer;
import com.ur.util.swing.EmptyIcon;
import com.ur.util.swing.LayeredIcon;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;

class SectionAction extends AbstractActionDefinition {
  private final Privileges privileges;
  private final List<Layer> layers = new ArrayList<>();
  /**
   * One wrapped collapse icon, shared by the expand label and by putValue's substitution.
   */
  private final Icon collapsedIcon = new LayeredIcon(ViewImageResource.menuCollapse());
  /**
   * Insertion order decides which sub action actionPerformed tries first and the order
   * getSubActions returns. Re-adding the same action keeps its place and replaces its restricted
   * point.
   */
  private final LinkedHashMap<Action, RestrictedPoint<LockablePrivilegeLevel>>
      subActionRestrictedPoints = new LinkedHashMap<>();

  SectionAction(Privileges privileges, String title, String name) {
    this.privileges = privileges;
    init(title, name);
  }

  private void init(String title, String name) {
    putValue(NAME, title);
    putValue("InternalName", name);
  }

  @Override
  public void putValue(String key, Object newValue) {
    // Setting the plain collapse image as small icon stores the shared wrapped icon instead, so
    // the section shows the same instance the expand label uses.
    if (SMALL_ICON.equals(key) && ViewImageResource.menuCollapse().equals(newValue)) {
      newValue = collapsedIcon;
    }
    super.putValue(key, newValue);
  }

  void decorateIcon(Layer layer) {
    decorateExpandIcon(layer);
    layers.add(layer);
  }

  private void decorateExpandIcon(Layer layer) {
    JLabel expandLabel = new JLabel(collapsedIcon);
    expandLabel.putClientProperty("InternalName", getValue("InternalName"));
    layer.decorate(expandLabel);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Runs the first sub action the current privileges allow.
    for (Map.Entry<Action, RestrictedPoint<LockablePrivilegeLevel>> entry : subActionRestrictedPoints.entrySet()) {
      // A null restricted point means the sub action counts as allowed.
      LockablePrivilegeLevel lockablePrivilegeLevel = LockablePrivilegeLevel.ALLOWED;
      RestrictedPoint<LockablePrivilegeLevel> restrictedPoint = entry.getValue();
      if (restrictedPoint != null) {
        lockablePrivilegeLevel = privileges.getPrivilege(restrictedPoint).getLevel();
      }
      if (lockablePrivilegeLevel == LockablePrivilegeLevel.ALLOWED) {
        entry.getKey().actionPerformed(e);
        // Only one sub action runs. If none is allowed, or none exist, activation does nothing.
        break;
      }
    }
  }

  void addSubAction(Action action, RestrictedPoint<LockablePrivilegeLevel> restrictedPoint) {
    subActionRestrictedPoints.put(action, restrictedPoint);
    applySubActionLayers(action);
  }

  private void applySubActionLayers(Action action) {
    Icon icon = (Icon) action.getValue(SMALL_ICON);
    // Actions without an icon get a 16x16 empty icon, so every sub action still receives a layered
    // icon.
    if (icon == null) {
      icon = new EmptyIcon(16, 16);
    }
    JLabel label = new JLabel(new LayeredIcon(icon));
    label.putClientProperty("InternalName", action.getValue("InternalName"));
    for (Layer layer : layers) {
      layer.decorate(label);
    }
    // Replaces the action's icon with whatever the label holds after all stored layers have
    // decorated it.
    action.putValue(SMALL_ICON, label.getIcon());
  }

  Action[] getSubActions() {
    // Returns a snapshot array, so sub actions added later do not appear in it.
    return subActionRestrictedPoints.keySet().toArray(new Action[0]);
  }
}
