/*
 * Singleton, injectable holder for the installation menu's section headers, exposed as the
 * "InstallationMenuHeader" extension point; all its behaviour is inherited from
 * AccordionMenuHeader.
 */
package com.ur.g5.installation.menu;

import com.ur.polyscope.installation.menu.InstallationMenuCategory;
import com.ur.swing.baseview.AccordionMenuHeader;
import com.ur.swing.extensible.ExtensionPoint;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
@ExtensionPoint("InstallationMenuHeader")
public class InstallationMenuHeaders extends AccordionMenuHeader<InstallationMenuCategory> {
  @Inject
  public InstallationMenuHeaders() {}
}
