// Stand-in of the host GUI: base of the host's plain actions.
package com.ur.swing;

import javax.swing.AbstractAction;

public abstract class AbstractActionDefinition extends AbstractAction implements ActionDefinition {
}
