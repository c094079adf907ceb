// Stand-in of the host GUI: the feature pose editor card.
package com.ur.move.poseeditor;

public interface FeaturePoseEditorPanel {
}
