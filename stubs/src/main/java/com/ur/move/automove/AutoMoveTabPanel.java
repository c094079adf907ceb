// Stand-in of the host GUI: the auto-move screen's card.
package com.ur.move.automove;

public interface AutoMoveTabPanel {
}
