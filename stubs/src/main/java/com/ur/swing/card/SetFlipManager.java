// Stand-in of the host GUI: takes the flip manager to switch cards with.
package com.ur.swing.card;

import com.ur.swing.FlipManager;

public interface SetFlipManager {

	void setFlipManager(FlipManager flipManager);
}
