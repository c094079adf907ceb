/*
 * Maps the InstallationTab card panel type to itself, so that type is registered as its own card
 * panel contribution.
 */
package com.ur.g5.installation;

import com.ur.swing.CardPanel;
import com.ur.swing.CardPanelMappedContribution;

import java.util.Collections;
import java.util.Map;

public class InstallationCardPanelMappedContribution implements CardPanelMappedContribution {

	@Override
	public Map<Class<? extends CardPanel>, Class<? extends CardPanel>> mappedContribution() {
		return Collections.singletonMap(InstallationTab.class, InstallationTab.class);
	}
	
}
