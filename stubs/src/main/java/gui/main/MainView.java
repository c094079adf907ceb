// Stand-in of the host GUI: the main card area as the bundle sees it.
package gui.main;

import com.ur.swing.CardChangedListener;
import com.ur.swing.FlipManager;

public interface MainView extends FlipManager {

	void addCardChangedListener(CardChangedListener listener);
}
