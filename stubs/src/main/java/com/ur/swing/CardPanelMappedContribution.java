// Stand-in of the host GUI: contributes cards, keyed by the class they are shown under.
package com.ur.swing;

import java.util.Map;

public interface CardPanelMappedContribution {

	Map<Class<? extends CardPanel>, Class<? extends CardPanel>> mappedContribution();
}
