// Stand-in of the host GUI: the Move screen's card.
package com.ur.move;

public interface MoveTabCardPanel {
}
