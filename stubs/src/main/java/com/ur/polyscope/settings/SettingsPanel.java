// Stand-in of the host GUI: the kind of the Settings screen.
package com.ur.polyscope.settings;

import com.ur.swing.CardPanel;

public abstract class SettingsPanel extends CardPanel {
}
