// Stand-in of the host GUI: the program editor's "add node" view, owner of its extension point.
package com.ur.program.edit.infrastructure;

import com.ur.swing.extensible.ExtensionPoint;

@ExtensionPoint("AddNodeStructure")
public class AddNodeStructureView {
}
