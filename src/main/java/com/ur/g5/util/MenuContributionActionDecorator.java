/*
 * Wraps menu contribution actions so that each is governed by a privilege, then builds their
 * components and places them in a GridBagLayout panel. Overlay actions get an
 * InterceptedOverlayAction wrapper plus an OverlayPrivilegeRestriction, and other interceptable
 * actions get a WrappedAction. The wrapper's composite restriction is registered with Privileges
 * under a name built from the innermost action. Because the class is a singleton, the intercepted
 * overlay set and the family list are shared across every menu it decorates.
 */
package com.ur.g5.util;

import com.ur.injection.Builder;
import com.ur.polyscope.security.CompositePrivilegeRestriction;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.PrivilegeRestriction;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.security.RestrictedPoint;
import com.ur.polyscope.security.UserAccessState;
import com.ur.polyscope.viewfacade.security.PrivilegeChangeNotifier;
import com.ur.security.Privilege;
import com.ur.security.PrivilegeImpl;
import com.ur.swing.FlipManager;
import com.ur.swing.InterceptableAction;
import com.ur.swing.extensible.MenuExtension.MenuContribution;
import com.ur.swing.extensible.MenuExtension.OverlayAction;

import gui.main.MainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;

@Singleton
public class MenuContributionActionDecorator {

	/**
	 * Every overlay action that has had an OverlayPrivilegeRestriction built for it; entries are
	 * added but never removed here.
	 */
	private final Set<OverlayAction> interceptedActions = new HashSet<>();
	/**
	 * Overlay actions registered through addFamilyMember; while any of them has its overlay
	 * enabled, a member is not restricted by other overlays.
	 */
	private final List<OverlayAction> familyActionList = new ArrayList<>();
	private final Privileges privileges;
	private final LockActionCreator actionForPrivilegeDecorator;
	private final Builder builder;
	private final PrivilegeChangeNotifier privilegeChangeNotifier;

	@Inject
	public MenuContributionActionDecorator(Privileges privileges, LockActionCreator actionForPrivilegeDecorator, Builder builder,
										   PrivilegeChangeNotifier privilegeChangeNotifier) {
		this.privileges = privileges;
		this.actionForPrivilegeDecorator = actionForPrivilegeDecorator;
		this.builder = builder;
		this.privilegeChangeNotifier = privilegeChangeNotifier;
	}

	public void addToGrid(JPanel menuPanel, Collection<MenuContribution> menuContributions) {
		// The added restriction reports no restriction for any user access state; for overlay
		// actions the overlay restriction is still combined with it.
		addToGrid(menuPanel, menuContributions, userAccessState -> false);
	}

	private void addToGrid(JPanel menuPanel, Collection<MenuContribution> menuContributions, PrivilegeRestriction restriction) {
		for (MenuContribution menuContribution : menuContributions) {
			addToGrid(menuPanel, menuContribution, restriction);
		}
	}

	public void addToGrid(JPanel menuPanel, MenuContribution menuContribution, PrivilegeRestriction restriction) {
		// The check runs before the component is built, so a panel with another layout gets
		// nothing created or added.
		if (! (menuPanel.getLayout() instanceof GridBagLayout)) {
			throw new IllegalArgumentException("Menu buttons holder should have grid bag layout");
		}
		JComponent decoratedComponent = createMenuComponent(menuContribution, restriction);
		addToGrid(menuPanel, menuContribution.getPriority(), decoratedComponent);
	}

	public JComponent createMenuComponent(MenuContribution menuContribution, PrivilegeRestriction restriction) {
		Action action = createActionWithRestrictions(menuContribution, restriction);
		JComponent menuComponent = menuContribution.createComponent(action);
		menuComponent.addKeyListener(new KeyEventsSuppressor()); //removing all keyboard events from menu items
		return menuComponent;
	}

	private void addToGrid(JPanel menuPanel, int priority, JComponent decoratedComponent) {
		// The priority becomes the grid column in row 0, so contributions are laid out left to
		// right by ascending priority and share a cell when priorities are equal.
		GridBagConstraints constraints = new GridBagConstraints(priority, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
		menuPanel.add(decoratedComponent, constraints);
	}

	private Action createActionWithRestrictions(MenuContribution menuContribution, PrivilegeRestriction restriction) {
		Action menuAction = menuContribution.contribution;
		return applyRestrictions(menuAction, restriction);
	}

	public Action applyRestrictions(Action menuAction, PrivilegeRestriction restriction) {
		if (menuAction instanceof OverlayAction) {
			return applyOverlayRestrictions((OverlayAction) menuAction, restriction);
		}

		// For plain interceptable actions the wrapper is what gets registered and locked, while
		// the passed action itself is returned; the wrapper stays reachable through the property
		// listener it adds to that action.
		if (menuAction instanceof InterceptableAction) {
			//original interceptable action should support custom properties
			WrappedAction wrappedAction = new WrappedAction((InterceptableAction) menuAction);
			applyInterceptableRestrictions(wrappedAction, new PrivilegeRestriction[]{restriction});
		}

		return menuAction;
	}

	private Action applyOverlayRestrictions(OverlayAction action, PrivilegeRestriction restriction) {
		InterceptedOverlayAction interceptedOverlayAction = wrapOverlayAction(action);
		OverlayPrivilegeRestriction overlayRestriction = new OverlayPrivilegeRestriction(interceptedOverlayAction);
		return applyInterceptableRestrictions(interceptedOverlayAction, new PrivilegeRestriction[]{restriction, overlayRestriction});
	}

	private Action applyInterceptableRestrictions(InterceptableAction action, PrivilegeRestriction[] restrictions) {
		if (restrictions.length == 0) {
			return action;
		}

		CompositePrivilegeRestriction compositeRestriction = new CompositePrivilegeRestriction(restrictions);
		Privilege<LockablePrivilegeLevel> privilege = createLockablePrivilege(compositeRestriction);
		// The restricted point's name is computed on each call from getActionName, so wrappers of
		// one underlying action share a name.
		privileges.setPrivilege(new RestrictedPoint<LockablePrivilegeLevel>() {
			@Override
			public String name() {
				return getActionName(action);
			}

			@Override
			public Class<LockablePrivilegeLevel> getLevelType() {
				return LockablePrivilegeLevel.class;
			}
		}, privilege);

		return actionForPrivilegeDecorator.lockWithPrivilege(action, privilege);
	}

	String getActionName(Action action) {
		Action workingAction = action;
		// Unwrapping first gives the name of the contributed action rather than the wrapper; for a
		// class Foo with hash code 255 the result is Foo's fully qualified name followed by @ff.
		while (workingAction instanceof WrappedAction) {
			workingAction = ((WrappedAction) workingAction).originalAction;
		}
		if (workingAction instanceof InterceptedOverlayAction) {
			workingAction = ((InterceptedOverlayAction) workingAction).overlayAction;
		}

		return workingAction.getClass().getName() + "@" + Integer.toHexString(workingAction.hashCode());
	}

	private InterceptedOverlayAction wrapOverlayAction(OverlayAction action) {
		// The MainPanel bound in the builder is used as the flip manager.
		return new InterceptedOverlayAction(action, builder.get(MainPanel.class));
	}

	private static Privilege<LockablePrivilegeLevel> createLockablePrivilege(PrivilegeRestriction restriction) {
		return new LockablePrivilegeRestriction(restriction);
	}

	/**
	 * A lockable-level privilege that stores the given restriction under the PrivilegeRestriction
	 * class key.
	 */
	static class LockablePrivilegeRestriction extends PrivilegeImpl<LockablePrivilegeLevel> {
		LockablePrivilegeRestriction(PrivilegeRestriction restriction) {
			super(LockablePrivilegeLevel.class);
			initRestriction(restriction);
		}

		private void initRestriction(PrivilegeRestriction restriction) {
			set(PrivilegeRestriction.class, restriction);
		}
	}

	/**
	 * Stands in for an overlay action: it starts with a copy of the overlay's properties and
	 * mirrors each later property change, and it forwards performs and enabled changes to the
	 * overlay. It navigates with the MainPanel. It also listens itself so that a change of
	 * overlayEnabled, the property OverlayPrivilegeRestriction reads, triggers a privilege-change
	 * notification.
	 */
	private class InterceptedOverlayAction extends InterceptableAction.Default implements PropertyChangeListener {
		private final OverlayAction overlayAction;
		private final FlipManager flipManager;

		InterceptedOverlayAction(OverlayAction overlayAction, FlipManager flipManager) {
			this.overlayAction = overlayAction;
			this.flipManager = flipManager;
			copyPropertiesFrom(overlayAction);
			overlayAction.addPropertyChangeListener(e -> putValue(e.getPropertyName(), e.getNewValue()));
			overlayAction.addPropertyChangeListener(this);
		}

		private void copyPropertiesFrom(OverlayAction action) {
			Object[] keys = action.getKeys();
			if (keys != null) {
				for (Object o : keys) {
					String key = (String) o;
					this.putValue(key, action.getValue(key));
				}
			}
		}

		@Override
		public void doActionPerformed(ActionEvent e) {
			overlayAction.actionPerformed(e);
		}

		@Override
		public void doSetEnabled(boolean b) {
			// Enabled state is set on both the wrapper and the overlay so they stay in step.
			super.doSetEnabled(b);
			overlayAction.setEnabled(b);
		}

		@Override
		public FlipManager getFlipManager() {
			return flipManager;
		}

		@Override
		public void propertyChange(PropertyChangeEvent e) {
			if ("overlayEnabled".equals(e.getPropertyName())){
				privilegeChangeNotifier.notifyPrivilegeChanged();
			}
		}
	}

	/**
	 * Wraps an interceptable action that must extend InterceptableAction.Default, otherwise
	 * construction throws IllegalStateException; it copies and mirrors the original's properties
	 * and forwards performs, enabled changes and flip manager lookups to it.
	 */
	private class WrappedAction extends InterceptableAction.Default {
		private final InterceptableAction.Default originalAction;

		WrappedAction(InterceptableAction originalAction){
			if (originalAction instanceof InterceptableAction.Default){
				this.originalAction = (InterceptableAction.Default) originalAction;
				copyPropertiesFrom(this.originalAction);
				originalAction.addPropertyChangeListener(e -> putValue(e.getPropertyName(), e.getNewValue()));
			} else {
				throw new IllegalStateException(originalAction.getClass().getName() + " must extend " + InterceptableAction.Default.class.getName());
			}
		}

		private void copyPropertiesFrom(InterceptableAction.Default action){
			Object[] keys = action.getKeys();
			if (keys != null) {
				for (Object o : keys) {
					String key = (String) o;
					this.putValue(key, action.getValue(key));
				}
			}
		}

		@Override
		public void doActionPerformed(ActionEvent e) {
			originalAction.actionPerformed(e);
		}

		@Override
		public void doSetEnabled(boolean b) {
			// Super is not called, so only the original's enabled state is set here.
			originalAction.setEnabled(b);
		}

		@Override
		public FlipManager getFlipManager() {
			return originalAction.getFlipManager();
		}
	}

	public void addFamilyMember(OverlayAction action){
		familyActionList.add(action);
	}

	/**
	 * Restricts an overlay action whenever another intercepted overlay is enabled and restrictive;
	 * the user access state is not consulted.
	 */
	private class OverlayPrivilegeRestriction implements PrivilegeRestriction {
		private OverlayAction currentAction;

		OverlayPrivilegeRestriction(InterceptedOverlayAction interceptedOverlayAction){
			currentAction = interceptedOverlayAction.overlayAction;
			interceptedActions.add(currentAction);
		}

		@Override
		public boolean isRestrictedIn(UserAccessState userAccessState) {
			for (OverlayAction action : interceptedActions){
				// Example: with overlays A and B intercepted, if B is enabled and restrictive then
				// A is restricted, whereas B skips itself and stays unrestricted unless A is also
				// enabled and restrictive.
				if (action != currentAction && isRestricted(action)){
					return true;
				}
			}
			return false;
		}

		private boolean isRestricted(OverlayAction overlayAction) {
			// If this action is in the family list, any enabled family overlay lifts the
			// restriction, whichever action is being checked.
			if (familyActionList.contains(currentAction)){
				for (OverlayAction familyAction : familyActionList){
					if (familyAction.isOverlayEnabled())
						return false;
				}
			}
			return overlayAction.isOverlayEnabled() && overlayAction.isRestrictive();
		}

	}
}
