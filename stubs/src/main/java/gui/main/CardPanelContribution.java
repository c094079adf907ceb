// Stand-in of the host GUI: the main cards a bundle contributes.
package gui.main;

import com.ur.swing.CardPanel;

import java.util.List;
import java.util.Map;

public interface CardPanelContribution {

	List<Class<? extends CardPanel>> getCardPanelContributions();

	Map<Class<? extends CardPanel>, Class<? extends CardPanel>> getMappedContributions();
}
