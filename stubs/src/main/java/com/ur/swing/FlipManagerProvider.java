// Stand-in of the host GUI: hands out the main card area.
package com.ur.swing;

import gui.main.MainPanel;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class FlipManagerProvider {
	private final Provider<MainPanel> mainPanel;

	@Inject
	public FlipManagerProvider(Provider<MainPanel> mainPanel) {
		this.mainPanel = mainPanel;
	}

	public FlipManager get() {
		return mainPanel.get();
	}
}
