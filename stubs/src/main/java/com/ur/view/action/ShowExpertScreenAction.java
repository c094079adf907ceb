// Stand-in of the host GUI: action that opens the expert screen.
package com.ur.view.action;

import javax.swing.Action;

public interface ShowExpertScreenAction extends Action {
}
