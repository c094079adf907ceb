/*
 * Toolbar action, shown with the application-exit icon and tagged with the given button name as
 * its internal name, that asks its flip manager to navigate back.
 */
package com.ur.g5.util;

import com.ur.resources.ViewImageResource;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.ActionDefinition;
import com.ur.swing.FlipManager;

import java.awt.event.ActionEvent;

public class NavigateBackAction extends AbstractActionDefinition{

	protected final FlipManager flipManager;

	/**
	 * This action navigates back when it is performed.
	 */
	public NavigateBackAction(final FlipManager flipManager, String buttonName)
	{
		this.flipManager = flipManager;
		putValue(SMALL_ICON, ViewImageResource.applicationExit());
		putValue("Function", ActionDefinition.Function.TOOLBAR);
		putValue("InternalName", buttonName);
	}

	@Override
	public void actionPerformed(final ActionEvent event)
	{
		flipManager.navigateBack();
	}
}
