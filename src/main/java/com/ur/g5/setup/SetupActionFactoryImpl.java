/*
 * Builds show-screen actions for setup panels and locks each one behind a privilege before
 * returning it. For contributed panels, client properties on the definition's card panel choose
 * the flip manager, the restriction point and the help id. The built-in run-screen action always
 * uses the internal flip manager and the EDIT_PROGRAM point. setFlipManagers has to be called
 * before either create method, since the flip manager fields start out null.
 */
package com.ur.g5.setup;

import com.ur.g5.TextResource;
import com.ur.g5.settingstab.action.SetupRunScreenAction;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.InterceptableAction;
import com.ur.swing.ShowScreenAction;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.swing.platform.ActionPanelDefinition;

import java.util.Locale;

import javax.inject.Inject;
import javax.swing.Action;

public class SetupActionFactoryImpl implements SetupActionFactory {

	private final TextResource textResource;
	private final Privileges privilegeSite;
	private final LockActionCreator actionForPrivilegeDecorator;
	protected FlipManager internal;
	private FlipManager external;

	@Inject
	public SetupActionFactoryImpl(final Privileges privileges,
			final LockActionCreator decorator, TextResource textResource) {
		this.textResource = textResource;
		this.privilegeSite = privileges;
		this.actionForPrivilegeDecorator = decorator;
	}

	@Override
	public void setFlipManagers(FlipManager internal, FlipManager external) {
		this.internal = internal;
		this.external = external;
	}

	@Override
	public ShowScreenAction createContributedAction(ActionPanelDefinition actionPanelDefinition) {
		Class<? extends CardPanel> cardPanelClass = actionPanelDefinition.getCardPanel().getClass();
		// Only a Boolean.TRUE fullScreen property selects the external flip manager; a missing or
		// non-Boolean value falls back to the internal one.
		boolean isExternal = Boolean.TRUE.equals(actionPanelDefinition.getCardPanel().getClientProperty("fullScreen"));
		ShowScreenAction buttonAction = new ShowScreenActionImpl(cardPanelClass, isExternal? external : internal, isExternal);
		buttonAction.putValue(Action.NAME, actionPanelDefinition.getTitle());
		buttonAction.putValue("InternalName", actionPanelDefinition.getActionName());
		buttonAction.putValue("HelpId", getHelpId(actionPanelDefinition));

		// The casts need the new action to be an InterceptableAction and the locked result to be a
		// ShowScreenAction, otherwise a ClassCastException is thrown.
		return (ShowScreenAction) actionForPrivilegeDecorator.lockWithPrivilege((InterceptableAction) buttonAction, privilegeSite.getPrivilege(getRestrictionPoint(actionPanelDefinition)));
	}

	private LockableRestrictedPoint getRestrictionPoint(ActionPanelDefinition actionPanelDefinition) {
		Object securityIdValue = actionPanelDefinition.getCardPanel().getClientProperty("securityId");
		// Panels without a LockableRestrictedPoint under securityId fall under
		// SETTINGS_EXTENSIONS.
		if (securityIdValue instanceof LockableRestrictedPoint) {
			return (LockableRestrictedPoint)securityIdValue;
		}
		return LockableRestrictedPoint.SETTINGS_EXTENSIONS;
	}

	private String getHelpId(ActionPanelDefinition actionPanelDefinition) {
		if (actionPanelDefinition.getCardPanel().getClientProperty("helpId") instanceof String) {
			return (String) actionPanelDefinition.getCardPanel().getClientProperty("helpId");
		}
		// Without a String helpId the id is derived from the action name, e.g. "RunScreen" gives
		// "gui:runscreen"; the English locale keeps lower-casing independent of the device locale.
		return "gui:" + actionPanelDefinition.getActionName().toLowerCase(Locale.ENGLISH);
	}

	public ShowScreenAction createSetupRunScreenAction() {
		ShowScreenAction action = new SetupRunScreenAction(internal, textResource);
		return (ShowScreenAction) actionForPrivilegeDecorator.lockWithPrivilege((InterceptableAction) action, privilegeSite.getPrivilege(LockableRestrictedPoint.EDIT_PROGRAM));
	}

}
