// Stand-in of the host GUI: the pose editor card.
package com.ur.move.poseeditor;

public interface PoseEditorPanel {
}
