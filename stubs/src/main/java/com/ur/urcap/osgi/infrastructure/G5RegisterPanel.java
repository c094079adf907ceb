// Stand-in of the host GUI: owner of the URCap extension point G5RegisterPanel.
package com.ur.urcap.osgi.infrastructure;

import com.ur.swing.extensible.ExtensionPoint;

@ExtensionPoint("G5RegisterPanel")
public class G5RegisterPanel {
}
