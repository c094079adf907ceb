/*
 * Singleton store of installation menu items, exposed as the "InstallationMenu" extension point.
 * InstallationMenuBuilder adds contributions to it, and package code can read the inherited
 * per-category contribution map.
 */
package com.ur.g5.installation.menu;

import com.ur.polyscope.installation.menu.InstallationMenuCategory;
import com.ur.swing.baseview.AccordionMenuItem;
import com.ur.swing.extensible.ExtensionPoint;
import com.ur.swing.extensible.MenuExtension;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
@ExtensionPoint("InstallationMenu")
public class InstallationMenuItems extends AccordionMenuItem<InstallationMenuCategory> {
  @Inject
  public InstallationMenuItems() {}

  /**
   * Returns the inherited map itself rather than a copy, so callers see later additions.
   */
  Map<InstallationMenuCategory, List<MenuExtension.EnumMenuContribution<InstallationMenuCategory>>> getContributionMap() {
    return this.contributionMap;
  }
}
