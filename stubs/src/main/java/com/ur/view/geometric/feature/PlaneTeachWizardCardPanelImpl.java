// Stand-in of the host GUI: plain card of the plane teaching wizard.
package com.ur.view.geometric.feature;

import com.ur.swing.CardPanel;
import com.ur.swing.g5.CardBorder;

public class PlaneTeachWizardCardPanelImpl extends CardPanel {
	public PlaneTeachWizardCardPanelImpl() {
		setBorder(new CardBorder("Teach Plane"));
	}
}
