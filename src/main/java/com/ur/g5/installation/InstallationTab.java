/*
 * Builds the installation screen: accordion navigation on the left and a flippable card panel in
 * the center. The constructor registers two callbacks on the menu builder: for each reported
 * header or item action, a card panel of its destination type is created and attached to the right
 * flip manager. It also turns URCap installation nodes into ContributedNodeActions grouped by menu
 * category. InstallationTabErrorInfo collects nodes and actions so their error or warning icons
 * can be refreshed together. Listeners for installation loads, installation edits and URCap
 * contribution changes rebuild the URCap menu on the Swing thread or refresh icons. SectionLocator
 * lets the navigation find and select the button for a node or action.
 */
package com.ur.g5.installation;

import com.ur.g5.TextResource;
import com.ur.g5.installation.menu.InstallationMenuBuilder;
import com.ur.injection.Builder;
import com.ur.polyscope.initializerobot.veto.VetoListener;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationNode;
import com.ur.polyscope.installation.InstallationNodeInfo;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.installation.menu.InstallationMenuCategory;
import com.ur.polyscope.program.undoredo.IgnoreProgramChanges;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.viewfacade.installation.ProfinetNotDisabledTooltip;
import com.ur.polyscope.viewfacade.lang.Errorable;
import com.ur.polyscope.viewfacade.lang.ErrorablePanel;
import com.ur.polyscope.viewfacade.safety.SafetyTabNavigationEvent;
import com.ur.resources.ViewImageResource;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.BindingRegistration;
import com.ur.swing.CardPanel;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.FlipManager;
import com.ur.swing.MouseEventActionWrapper;
import com.ur.swing.ShowScreenAction;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.swing.SwingUtil;
import com.ur.swing.ViewContext;
import com.ur.swing.baseview.BaseAccordionView;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.contribution.installation.URCapInstallation;
import com.ur.util.event.EventManager;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;
import com.ur.util.swing.HTML;
import com.ur.view.Settings;
import com.ur.view.polyscope.module.UIInstallationNode;
import com.ur.view.polyscope.module.installation.InstallationContributionsProvider;

import gui.installation.ContributionStateListener;
import gui.polyscope.InstallationTreeSelector;
import gui.polyscope.setup.RobotMountingTab;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;

import net.java.balloontip.BalloonTip;

@Singleton
public class InstallationTab extends CardPanel
		implements InstallationTreeSelector, ProfinetNotDisabledTooltip {

	/**
	 * Public keys for sections of this screen; CONVEYOR is passed to the menu builder on every
	 * special-contribution and URCap update.
	 */
	public static final String GENERAL_TAB = "generalTab.G5InstallationTab";
	public static final String MOTION_TAB = "generalTab.G5MotionTab";
	public static final String FEATURES_TAB = "featuresTab.G5InstallationTab";
	public static final String CONVEYOR = "ConveyorTracking";
	public static final String SAFETY_TAB = "safetyTab.G5InstallationTab";
	public static final String FIELD_BUS_TAB = "fieldbusTab.G5InstallationTab";

	private final BaseAccordionView navigation;
	private final FlippablePanel flippablePanel;
	private final ViewContext view;
	private final InstallationContributionsProvider contributionsProvider;
	private final InstallationMenuBuilder installationMenu;
	/**
	 * Shared registry of every node and action whose icon reflects error or warning state; filled
	 * while menus are built and read by updateGUINodesErrorState.
	 */
	private final InstallationTabErrorInfo errorInfo = new InstallationTabErrorInfo();
	private final ErrorablePanel safetyErrorablePanel;
	/**
	 * Set to false after the first enter(), so the full URCap refresh and navigation reset happen
	 * only once.
	 */
	private boolean firstEnter = true;
	/**
	 * Starts as the null registration so showProfinetNotDisabledTooltip can always call
	 * removeRegistration before creating a new balloon.
	 */
	protected BindingRegistration messageRegistration = BindingRegistration.NULL_REGISTRATION;

	/**
	 * Create the panel.
	 */
	@Inject
	public InstallationTab(Builder builder, ViewContext view, InstallationContributionsProvider contributionsProvider,
					EventManager eventManager, InstallationMenuBuilder installationMenu,
					ErrorablePanel errorablePanel, UserAccessControl userAccessControl) {
		this.view = view;
		this.contributionsProvider = contributionsProvider;
		this.installationMenu = installationMenu;
		this.safetyErrorablePanel = errorablePanel;
    	// The safety navigation listener is registered before any UI is built; it holds a
    	// reference to this tab.
    	addSafetyNavigationListener(eventManager, userAccessControl);
		
		flippablePanel = new FlippablePanel();
		flippablePanel.setCardParent(this);

		setLayout(new BorderLayout(5, 5));
		setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, G5LookAndFeel.BETWEEN_CARD_COLOR));
		setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);

		navigation = builder.get(BaseAccordionView.class);
		navigation.setLanguage(Settings.getLanguage());
		installationMenu.setNavigationMenu(navigation);
		
		// Header entries that are not ShowScreenActions are ignored. For the others, a panel of
		// the destination type is built and added to the main flippable panel. A failure to bind
		// the action to that panel is only logged, so the rest of the menu still builds.
		installationMenu.setHeaderAddedListener(contribution -> {
			if (!(contribution.contribution instanceof ShowScreenAction)) {
				return;
			}
			
			ShowScreenAction showScreenAction = (ShowScreenAction)contribution.contribution;
			flippablePanel.addCardPanel(builder.get(showScreenAction.getDestinationPanelType()));
			// Bind/configure this action to the view controlled by the supplied flipManager
			try {
				((ShowScreenActionImpl)showScreenAction).setFlipManager(flippablePanel);
			} catch (Exception e) {
				Log.warning("Failed to set flipManager", e);
			}
		});
		
		// Item actions are handled in two ways. ContributedNodeActions are only registered for
		// icon updates. ShowScreenActions have their panel built, registered and attached to the
		// safety panel when in the SAFETY category, otherwise to the main panel. The action is
		// also recorded so lookupActionByCardPanel can map a card back to it.
		installationMenu.setItemAddedListener(contribution -> {
			if (contribution.contribution instanceof ContributedNodeAction) {
				errorInfo.registerNode((ContributedNodeAction) contribution.contribution);
			} else if (contribution.contribution instanceof ShowScreenAction) {
				FlipManager flipper = (contribution.getMenuCategory() == InstallationMenuCategory.SAFETY ? 
						safetyErrorablePanel : flippablePanel); 
				
				// Construct and configure this action's targetpanel instance 
				ShowScreenAction showScreenAction = (ShowScreenAction) contribution.contribution;
				errorInfo.registerAction(showScreenAction);
				flipper.addCardPanel(errorInfo.registerNode(
						builder.get(showScreenAction.getDestinationPanelType())));
				
				// Bind/configure this action to the view controlled by the supplied flipManager
				try {
					((ShowScreenActionImpl)showScreenAction).setFlipManager(flipper);
				} catch (Exception e) {
					Log.warning("Failed to set flipManager", e);
				}
			} 
		});

		// The two listeners above are already installed when the contributions and special
		// contributions are handed to the builder on the next lines, so any item those calls
		// report gets its panel.
		Map<InstallationMenuCategory, List<Action>> menuContributions = getMenuContributionsByType();
		installationMenu.setMenuContributions(menuContributions);
		installationMenu.addSpecialContributions(InstallationMenuCategory.GENERAL, flippablePanel, 
				this::updateGUINodesErrorState , CONVEYOR);

		add(navigation, BorderLayout.WEST);
		add(flippablePanel, BorderLayout.CENTER);
		// The contributions provider receives the same flippable panel that ContributedNodeAction
		// switches, so URCap cards live alongside the built-in ones.
		contributionsProvider.registerCardPanels(flippablePanel);
		eventManager.addStrongListener(InstallationStateListener.class, new InstallationStateListener.Template() {

			@Override
			public void installationLoaded(Installation installation) {
				// The menu update is deferred to the Swing event thread; false means a previously
				// selected URCap node is re-selected, not replaced by the URCaps top section.
				SwingUtil.invokeLater(this::updateInstallationMenuInParent);
			}

			private void updateInstallationMenuInParent() {
				InstallationTab.this.updateInstallationMenu(false);
			}
			
			
			@Override
			public void installationModified() {
				// An edit to the installation only refreshes error and warning icons; the menu
				// structure is left unchanged.
				InstallationTab.this.updateGUINodesErrorState();
			}

		});

		// Add or remove URCap contributions in response to contribution changes
		eventManager.addStrongListener(ContributionStateListener.class, new ContributionStateListener.Adapter() {
			@Override
			public void contributionModified() {
				// Passing true sends the selection back to the URCaps top section, because the
				// previously selected contribution may have changed or disappeared.
				SwingUtil.invokeLater(this::updateInstallationMenuInParent);
			}

			private void updateInstallationMenuInParent() {
				InstallationTab.this.updateInstallationMenu(true);
			}
		});
	}

	
	//
	//  Implementation
	//
	
    private void addSafetyNavigationListener(EventManager eventManager, UserAccessControl userAccessControl) {
    	SafetyTabNavigationEventImpl safetyTabNavigationEvent = new SafetyTabNavigationEventImpl(this, userAccessControl);
    	eventManager.addStrongListener(SafetyTabNavigationEvent.class,  safetyTabNavigationEvent);
		
	}


	/**
	 * Rebuilds the URCap entries and then repairs the selection when a URCap node was selected. If
	 * URCaps remain and a contribution changed, the URCaps top section is selected. If they remain
	 * and only the installation was reloaded, the same InstallationNode is selected again. If no
	 * URCaps are left, navigation is reset. A built-in entry that was selected is left alone.
	 */
	private void updateInstallationMenu(boolean contributionWasModified) {
		// If a URCap contribution is currently selected, we return to the top entry
		// However, if the installation change is not due to the contribution being
		// modified or deleted, we re-select the corresponding contribution in the
		// tree instead
		Action selected = navigation.getSelected();
		// Captured before the update, because the update can replace the menu entries the
		// selection came from.
		boolean wasURCapNodeSelected = selected instanceof ContributedNodeAction;
		boolean haveURCaps = installationMenu.updateURCapContributions(flippablePanel, errorInfo,
				this::updateGUINodesErrorState, CONVEYOR);

		updateGUINodesErrorState();
		
		if (wasURCapNodeSelected) {
			if (haveURCaps) {
				if (contributionWasModified) {
					navigation.selectTopSection(
							installationMenu.getNavigationButton(InstallationMenuCategory.URCAPS));
				} else {
					selectTreeNode(((ContributedNodeAction) selected).getInstallationNode());
				}
			} else {
				navigation.resetNavigation();
			}
		}
		
		// Revalidate and repaint so that added or removed URCap buttons and changed icons show up
		// right away.
		navigation.revalidate();
		navigation.repaint();
	}

	/**
	 * Only nodes whose installation is a URCapInstallation and whose user contribution implements
	 * the URCap menu-category interface are included. Each one becomes a registered
	 * ContributedNodeAction under its mapped category. A category with no such nodes has no key in
	 * the map, and the EnumMap keeps keys in enum order.
	 */
	private Map<InstallationMenuCategory, List<Action>> getMenuContributionsByType() {
		Map<InstallationMenuCategory, List<Action>> result = new EnumMap<>(InstallationMenuCategory.class);
		
    	for (UIInstallationNode node : contributionsProvider.getUIInstallationNodes()) {
			if (node.getInstallation() instanceof URCapInstallation) {
				InstallationNodeContribution userContribution = 
						((URCapInstallation)node.getInstallation()).getInstallationContribution().getUserContribution();
				
				if (userContribution instanceof com.ur.polyscope.urcaps.extensions.installationnodecontribution.menu.InstallationMenuCategory) {
					com.ur.polyscope.urcaps.extensions.installationnodecontribution.menu.InstallationMenuCategory menuContribution = 
							(com.ur.polyscope.urcaps.extensions.installationnodecontribution.menu.InstallationMenuCategory)userContribution;
					
					List<Action> categoryActions = result.computeIfAbsent(
							urcapMenuToInstallationMenuCategory(menuContribution.getInstallationMenu()), 
							k -> new ArrayList<>());

					categoryActions.add(errorInfo.registerNode(new ContributedNodeAction(flippablePanel,
							contributionsProvider, node, this::updateGUINodesErrorState)));
				}
				
			}
		}
		
		return result;
	}

	private InstallationMenuCategory urcapMenuToInstallationMenuCategory(
			com.ur.polyscope.urcaps.extensions.installationnodecontribution.menu.InstallationMenuCategory.InstallationMenu urcapMenu) {
		// Only SAFETY, FEATURES and FIELDBUS map to their own categories; every other URCap menu
		// value falls back to GENERAL.
		switch (urcapMenu) {
		case SAFETY :
			return InstallationMenuCategory.SAFETY;
		case FEATURES : 
			return InstallationMenuCategory.FEATURES;
		case FIELDBUS :
			return InstallationMenuCategory.FIELDBUS;
		default :
			return InstallationMenuCategory.GENERAL;
		}
	}


	@Override
	public Class<? extends CardPanel> getPanelClass() {
		return InstallationTab.class;
	}

	@Override
	public void revalidateTree() {
		// Revalidating the tree here means refreshing the node icons; the tree structure is not
		// rebuilt.
		updateGUINodesErrorState();
	}

	@Override
	public void selectTreeNode(Class<?> cardTypeToSelect) {
		// No-op
	}
	
	@Override
	public void selectTreeNode(InstallationNode installationNode) {
		// A null node cannot be located, so a warning is logged and the selection stays unchanged.
		if (installationNode != null) {
			SectionLocator selectionLocator = new SectionLocator(installationNode);
			navigation.selectSection(flippablePanel, selectionLocator);
		} else {
			Log.warning("Couldn't select anything appropriate for installation error indication");	
		}
	}
	
	public void selectTreeNode(Action actionToSelect) {
		// The locator compares the button's action by identity, so the exact Action instance held
		// by the menu must be passed in.
		SectionLocator sectionLocator = new SectionLocator(actionToSelect);
		navigation.selectSection(flippablePanel, sectionLocator);
	}


	@Override
	public void enter(Object o) {
		super.enter(o);
		// The first enter refreshes all URCap contributions and resets navigation. Later enters
		// re-enter the active child with a user object taken from the current selection.
		if (firstEnter) {
			// Refresh the state of all URCap installation contributions, whether errored or not 
			installationMenu.updateURCapContributions(flippablePanel, errorInfo,
					this::updateGUINodesErrorState, CONVEYOR);
			navigation.resetNavigation();
			firstEnter = false;
		} else {
			Object userObject = fetchUserObjectFromCurrentAction();
			Class<? extends CardPanel> switchToType = contributionsProvider.getCardTypeFrom(userObject);
			// The user object is passed on only when the provider maps it to a card type;
			// otherwise the active child is entered with null.
			userObject = (switchToType == null ? null : userObject);
	    	flippablePanel.enterActiveChild(userObject);
		}
		
		updateGUINodesErrorState();
	}

	/**
	 * Defaults to the current card itself. If the selected action, unwrapped from a
	 * MouseEventActionWrapper when needed, is a ContributedNodeAction, its InstallationNode is
	 * used instead.
	 */
	private Object fetchUserObjectFromCurrentAction() {
		Object userObject = flippablePanel.getCurrentCard();
		Action action = navigation.getSelected();
		if (action instanceof MouseEventActionWrapper) {
			action = ((MouseEventActionWrapper) action).getWrappedAction();
		}
		if (action instanceof ContributedNodeAction) {
			userObject = ((ContributedNodeAction) action).getInstallationNode();
		}
		return userObject;
	}

	@Override
	public Object exit() {
		Log.trace("Removing all vetoes for Installation Tab");
		// Get rid of vetoes
		EventNotificationService.notify(VetoListener.class, listener -> {
			listener.cancelVeto(RobotMountingTab.class, VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES);
		});

    	// The active child is exited before the tab itself, so inner cards finish their exit
    	// first.
    	flippablePanel.exitActiveChild();
		return super.exit();
	}
	
	private void updateGUINodesErrorState() {
		// Refresh the error/warning icons of all registered nodes
		errorInfo.updateNodesState();
	}


	// Annotate the listener method so it doesn't trigger an undo/redo notification.
	@IgnoreProgramChanges
	public void showCardForSafety(Errorable errorable) {
		// The SAFETY section is opened first, then the safety panel switches to the card's class.
		// The errorable must be a CardPanel or the cast throws.
		navigation.selectTopSection(installationMenu.getNavigationButton(InstallationMenuCategory.SAFETY));
		
		CardPanel safetyCard = (CardPanel) errorable;
		safetyErrorablePanel.switchTo(safetyCard.getClass());
	}

	BaseAccordionView getNavigation() {
		return navigation;
	}

	FlippablePanel getMainPanel() {
		return flippablePanel;
	}

	@Override
	public void showProfinetNotDisabledTooltip() {
		// The previous balloon is removed first, so repeated calls leave at most one tooltip
		// attached to the FIELDBUS button.
		messageRegistration.removeRegistration();
        messageRegistration = DisplayMessageFactory.informCloseAnyClick(
        		installationMenu.getNavigationButton(InstallationMenuCategory.FIELDBUS),
                view.getTextResource(TextResource.class).ProfisafeDisabledProfinetStillRunning(), BalloonTip.AttachLocation.EAST, 
                new Dimension(), null);
	}
	

	/**
	 * Class that enables selection navigation based on a the {@link ContributedNodeAction} of an
	 * {@link InstallationNode}
	 */
	private static class SectionLocator implements BaseAccordionView.ComponentRelation {
		private Object targetNode;
		private Object targetObject;

		SectionLocator(InstallationNode targetNode) {
			this.targetNode = targetNode;

		}

		SectionLocator(Action targetAction) {
			this.targetNode = targetAction;

		}

		@Override
		public Object getTargetObject() {
			return targetObject;
		}

		@Override
		public boolean sameLeaf(Component component) {

			if (component instanceof AbstractButton) {
				AbstractButton button = (AbstractButton) component;
				Action action = button.getAction();

				if (action instanceof ContributedNodeAction) {
					ContributedNodeAction contributedNodeAction = (ContributedNodeAction) action;
					InstallationNode installationNode = contributedNodeAction.getInstallationNode();

					// Matching is by identity of the installation node, and only the first
					// matching button is accepted while targetObject is still unset.
					if ((targetNode == installationNode) && (targetObject == null)) {
						targetObject = action;
						return true;
					}

				} else if (targetNode == action) {
					targetObject = action;
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Holds the nodes that can show error or warning state and the ShowScreenActions whose icons
	 * stand for card panels. updateNodesState walks the nodes and puts the computed icon on each
	 * one's action.
	 */
	public static class InstallationTabErrorInfo {
		private final List<InstallationNodeInfo> nodes = new ArrayList<>();
		private final List<Action> actions = new ArrayList<>();

		InstallationTabErrorInfo() {
			// Restrict access to package
		}

		public ContributedNodeAction registerNode(ContributedNodeAction node) {
			nodes.add(node);
			return node;
		}

		/**
		 * Only card panels that implement InstallationNodeInfo are recorded. The panel is returned
		 * in either case, so the call can wrap panel creation inline.
		 */
		public CardPanel registerNode(CardPanel cardPanel) {
			if (cardPanel instanceof InstallationNodeInfo) {
				nodes.add((InstallationNodeInfo) cardPanel);
			}
			return cardPanel;
		}

		public void registerAction(Action action) {
			actions.add(action);

		}

		/**
		 * Returns the first ShowScreenAction whose destination type is exactly the card's class; a
		 * subclass does not match. Returns null when there is none.
		 */
		public Action lookupActionByCardPanel(CardPanel cardPanel) {
			for (Action action : getActions()) {
				if (action instanceof ShowScreenAction) {
					ShowScreenAction showScreenAction = (ShowScreenAction) action;
					if (showScreenAction.getDestinationPanelType().equals(cardPanel.getClass()))
						return showScreenAction;
				}
			}
			return null;
		}

		/**
		 * A ContributedNodeAction is its own action, while a CardPanel node needs its registered
		 * action looked up. Nodes without an action are skipped. The icon written may be null,
		 * which clears a previous error or warning icon.
		 */
		public void updateNodesState() {
			for (InstallationNodeInfo installationNodeInfo : getNodes()) {
				Action action = null;
				if (installationNodeInfo instanceof ContributedNodeAction) {
					action = (ContributedNodeAction) installationNodeInfo;
				} else if (installationNodeInfo instanceof CardPanel) {
					action = lookupActionByCardPanel((CardPanel) installationNodeInfo);
				}

				if (action != null) {
					Icon nodeIcon = getIconByNodeInfo(installationNodeInfo);
					action.putValue(Action.SMALL_ICON, nodeIcon);
				}
			}
		}

		/**
		 * An error on the installation node wins over a warning. Warnings are checked only for
		 * ContributedNodeActions; for example, a card panel node with no error gets null.
		 */
		private Icon getIconByNodeInfo(InstallationNodeInfo nodeInfo) {
			Icon imageResource = null;
			if (nodeInfo.getInstallationNode().hasError()) {
				imageResource = ViewImageResource.formError();
			} else if (nodeInfo instanceof ContributedNodeAction) {
				ContributedNodeAction actionNode = (ContributedNodeAction) nodeInfo;
				if (actionNode.hasWarning())
					imageResource = ViewImageResource.formDeveloperWarning();
			}
			return imageResource;
		}


		/**
		 * Returns a copy, so code that registers more nodes during a loop over the result does not
		 * disturb that loop.
		 */
		List<InstallationNodeInfo> getNodes() {
			return new ArrayList<>(nodes);
		}

		List<Action> getActions() {
			return new ArrayList<>(actions);
		}
	}

	/**
	 * Action that wraps an installation node and switches the flippable panel
	 * to the card contributed for it.
	 */
	public static class ContributedNodeAction extends AbstractActionDefinition implements InstallationNodeInfo {
		private final FlippablePanel flippablePanel;
		private final InstallationContributionsProvider contributionsProvider;
		private final UIInstallationNode treeNode;
		/**
		 * Run after every activation, so icon state is refreshed once the selection changes.
		 */
		private final Runnable updateUI;

		/**
		 * Constructor
		 * 
		 * @param flippablePanel
		 * @param contributionsProvider
		 * @param treeNode
		 * @param updateUI
		 */
		public ContributedNodeAction(FlippablePanel flippablePanel,
				InstallationContributionsProvider contributionsProvider,
				UIInstallationNode treeNode, Runnable updateUI) {
			this.flippablePanel = flippablePanel;
			this.contributionsProvider = contributionsProvider;
			this.treeNode = treeNode;
			this.updateUI = updateUI;

			// The display name is the node text with HTML removed, and the internal name is the
			// node id.
			putValue(Action.NAME, HTML.unHtml(treeNode.toString()));
			putValue("InternalName", treeNode.getId());
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			Object userObject = treeNode.getUserObject();
			// A class comparison decides whether to switch. Switching happens only when the
			// current card is of a different type than the one the provider gives for this node's
			// user object. Otherwise the same card is exited and entered again with the new user
			// object.
			boolean newUrcapSelected = flippablePanel.getCurrentCard().getClass() != contributionsProvider.getCardTypeFrom(userObject);
			if (newUrcapSelected) {
			    flippablePanel.switchTo(contributionsProvider.getCardTypeFrom(userObject), userObject);
			} else {
				// Update content when it is re-selected, does not update when old content is used (new content is not fetched from URCap)
			    flippablePanel.getCurrentCard().exit();
			    flippablePanel.getCurrentCard().enter(userObject);
			}
			// Marks this action as selected, so buttons bound to it can show the selected state.
			putValue(Action.SELECTED_KEY, true);
			updateUI.run();
		}

		@Override
		public InstallationNode getInstallationNode() {
			// Delegates to the wrapped tree node, which is treated as an InstallationNodeInfo.
			return ((InstallationNodeInfo) this.treeNode).getInstallationNode();
		}

		public boolean hasWarning() {
			return this.treeNode.hasWarning();
		}

	}

}
