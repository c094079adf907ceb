// Stand-in of the host GUI: owner of the URCap extension point G5ButtonPanel.
package com.ur.urcap.osgi.infrastructure;

import com.ur.swing.extensible.ExtensionPoint;

@ExtensionPoint("G5ButtonPanel")
public class G5ButtonPanel {
}
