/*
 * Defines the settings action that shows SetupRunScreenTab through the given flip manager,
 * labelled with the localized run-screen settings text and tagged with the RUN_SCREEN_SETUP
 * internal name.
 */
package com.ur.g5.settingstab.action;

import com.ur.g5.TextResource;
import com.ur.g5.runscreen.SetupRunScreenTab;
import com.ur.polyscope.settings.SetupPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.ShowScreenActionImpl;

import javax.swing.Action;

public class SetupRunScreenAction extends ShowScreenActionImpl {

	public SetupRunScreenAction(FlipManager flipManager, TextResource textResource) {
		super(SetupRunScreenTab.class, flipManager);
		putValue(Action.NAME, textResource.runScreenSettings());
		putValue("InternalName", SetupPanel.RUN_SCREEN_SETUP);
	}

}
