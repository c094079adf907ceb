/*
 * Supplies the header's hamburger button and its popup menu, and collects the menu contributions
 * that other extensions add to it. create() builds the HamburgerMenuAction that the other methods
 * rely on, and returns a contribution whose button toggles the popup on mouse release. The popup
 * is rebuilt from scratch from the sorted contribution list whenever program correction is
 * switched or a contribution is added. The help item is always first, and the program-correction
 * item is appended only when enabled. Listeners on access-control state, card changes and program
 * mode keep the correction item's enabled state and the popup's colours current.
 */
package com.ur.g5.polyscope;

import com.ur.g5.util.MenuContributionActionDecorator;
import com.ur.polyscope.calibration.programcorrection.ProgramCorrectionAccessListener;
import com.ur.polyscope.program.ProgramModeHolder;
import com.ur.polyscope.security.AccessControlStateListener;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.resources.ViewImageResource;
import com.ur.swing.ActionDefinition;
import com.ur.swing.CardPanel;
import com.ur.swing.WidgetFactory;
import com.ur.swing.extensible.AddLayer;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.ExtensionPoint;
import com.ur.swing.extensible.Layer;
import com.ur.swing.extensible.Menu;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.util.event.EventManager;
import com.ur.util.swing.LayeredIcon;
import com.ur.view.ActionFactory;
import com.ur.view.about.ShowAboutDialogAction;
import com.ur.view.constants.dev.OperationalMode;
import com.ur.view.serialnumber.SerialNumberScreenImpl;

import gui.installation.services.LookupServiceFacade;
import gui.main.MainView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

@Singleton
@Extension(value = "HeaderMenu")
@ExtensionPoint(value = "HamburgerMenu")
public class HamburgerMenuButtonFactory implements ProgramCorrectionAccessListener, Menu, MenuExtension, AddLayer {

    public static final String HAMBURGER_MENU = "HamburgerMenuButton.HeaderMenu";
    public static final String HELP_MENU = "helpMenuButton.HeaderMenu";
    private static final String DO_NOT_CANCEL_POPUP_PROPERTY = "doNotCancelPopup";
    private final MainView mainView;
    private final WidgetFactory widgetFactory;
    private final ActionFactory actionFactory;
    private final EventManager eventManager;
    private final UserAccessControl userAccessControl;
    private final ProgramModeHolder programModeHolder;
    private final MenuContributionActionDecorator menuContributionActionDecorator;
    /**
     * Null until create() runs; programCorrectionEnabled dereferences it without a check, so it
     * must not be called before create().
     */
    private HamburgerMenuAction hamburgerMenuAction;
    /**
     * Layered icon shown on the button in place of the plain hamburger image; addLayer gives
     * layers a label that holds this same icon instance.
     */
    private Icon decoratedIcon = new LayeredIcon(ViewImageResource.hamburgerMenu());
    /**
     * Shared with the inner action, which appends its own About and Settings items here and sorts
     * the whole list on every popup rebuild.
     */
    private List<MenuContribution> menuContributionList = new ArrayList<>();

    @Inject
    public HamburgerMenuButtonFactory(MainView mainView, WidgetFactory widgetFactory, ActionFactory actionFactory,
                                      EventManager eventManager, UserAccessControl userAccessControl,
                                      ProgramModeHolder programModeHolder,
                                      MenuContributionActionDecorator menuContributionActionDecorator) {
        this.mainView = mainView;
        this.widgetFactory = widgetFactory;
        this.actionFactory = actionFactory;
        this.eventManager = eventManager;
        this.userAccessControl = userAccessControl;
        this.programModeHolder = programModeHolder;
        this.menuContributionActionDecorator = menuContributionActionDecorator;
    }

    @Override
    public void programCorrectionEnabled(boolean enabled) {
        hamburgerMenuAction.programCorrectionEnabled(enabled);
    }

    @Override
    public MenuContribution create() {
        // Each call replaces the action. The new action registers its listeners with the event
        // manager and adds its built-in items to the shared list.
        hamburgerMenuAction = new HamburgerMenuAction(widgetFactory, actionFactory, eventManager, userAccessControl, mainView, programModeHolder);
        menuContributionActionDecorator.addFamilyMember(hamburgerMenuAction);
        return MenuContribution.locateLast(new MenuContribution(hamburgerMenuAction) {
            @Override
            public JComponent createComponent(Action action) {
                final JButton result = widgetFactory.createButton(action);
                hamburgerMenuAction.setPopupMenuComponent(result);
                final Dimension size = new Dimension(64, 64);
                result.setPreferredSize(size);
                // Copy the combo box's doNotCancelPopup client property onto the button
                final JComboBox box = new JComboBox<>();
                // Under Basic-derived look and feels, the combo box UI installs its own key for
                // this property, so a fresh combo box is used to obtain that value. With the
                // property set, a press on this button is not treated as a click outside the open
                // popup, so the release handler can close the popup instead of it being cancelled
                // and then reopened.
                final Object preventCancelingPopup = box.getClientProperty(DO_NOT_CANCEL_POPUP_PROPERTY);
                result.putClientProperty(DO_NOT_CANCEL_POPUP_PROPERTY, preventCancelingPopup);

                return result;
            }
        });
    }

    @Override
    public void addLayer(Layer layer) {
        layer.decorate(new JLabel(decoratedIcon));
    }

    @Override
    public void addMenuItem(MenuContribution menuContribution) {
        // Items added before create() are only stored and are picked up when the action builds its
        // first popup. Items added later trigger a popup rebuild that keeps program correction as
        // it was.
        menuContributionList.add(menuContribution);
        if (hamburgerMenuAction != null) {
            hamburgerMenuAction.programCorrectionEnabled(hamburgerMenuAction.programCorrectionShown);
        }
    }

    /**
     * Action behind the hamburger button that owns and rebuilds the popup. actionPerformed does
     * nothing because showing and hiding are handled by the mouse listener installed through
     * setPopupMenuComponent.
     */
    private class HamburgerMenuAction extends AbstractOverlayAction implements ProgramCorrectionAccessListener {

        private final WidgetFactory widgetFactory;
        private final ActionFactory actionFactory;
        private final MainView mainPanel;
        private final ProgramModeHolder programModeHolder;
        private final JComponent programCorrectionSeparator;
        private final JMenuItem programCorrectionAction;
        private final ProgramModeHolder.ProgramModeListener modeColours;
        private JPopupMenu popupMenu;
        private boolean programCorrectionShown;
        private boolean modeColoured;

        HamburgerMenuAction(WidgetFactory widgetFactory, ActionFactory actionFactory, EventManager eventManager,
                            UserAccessControl userAccessControl, MainView mainPanel, ProgramModeHolder programModeHolder) {
            this.widgetFactory = widgetFactory;
            this.actionFactory = actionFactory;
            this.mainPanel = mainPanel;
            this.programModeHolder = programModeHolder;
            // About and Settings go into the outer shared list, so they are sorted together with
            // items added through addMenuItem.
            menuContributionList.add(new MenuContribution(LookupServiceFacade.get(ShowAboutDialogAction.class)));
            final MenuContribution showSettingsScreenContribution = new MenuContribution(actionFactory.createShowSettingsScreenAction());
            menuContributionList.add(MenuContribution.locateMiddle(showSettingsScreenContribution));
            // The first popup is built here, before the correction item exists; that item is added
            // only later, through programCorrectionEnabled.
            initPopupMenu();
            programCorrectionSeparator = widgetFactory.createSeparator(Color.WHITE);
            programCorrectionAction = createProgramCorrectionAction(widgetFactory, actionFactory, eventManager, userAccessControl, mainPanel);

            putValue("Function", ActionDefinition.Function.APPLICATION_HEADER);
            putValue(Action.SMALL_ICON, ViewImageResource.hamburgerMenu());
            putValue("InternalName", HAMBURGER_MENU);
            putValue("HelpId", "gui:hamburger_menu");
            // Colours the popup after each program mode change: Calibration gets
            // HEADER_BACKGROUND, and every other mode gets SELECTED_HEADER_BACKGROUND. setColor
            // reads the popupMenu field, so it recolours whichever popup is current.
            modeColours = new ProgramModeHolder.ProgramModeListener() {
                @Override
                public void changedMode(ProgramModeHolder.ProgramMode newMode) {
                    if (newMode == ProgramModeHolder.ProgramMode.Calibration) {
                        setColor(G5LookAndFeel.HEADER_BACKGROUND);
                    } else {
                        setColor(G5LookAndFeel.SELECTED_HEADER_BACKGROUND);
                    }
                }

                private void setColor(final Color color) {
                    // Records that colouring has happened, so programCorrectionEnabled reapplies
                    // the colour to a rebuilt popup.
                    modeColoured = true;
                    for (final Component component : popupMenu.getComponents()) {
                        // Only menu items are recoloured, so separators keep their colour; the
                        // two-pixel line border shows the mode colour around the edge.
                        if (component instanceof JMenuItem) {
                            component.setBackground(color);
                        }
                    }
                    popupMenu.setBorder(BorderFactory.createLineBorder(color, 2));
                }
            };
            eventManager.addStrongListener(ProgramModeHolder.ProgramModeListener.class, modeColours);
        }

        @Override
        public void putValue(String key, Object newValue) {
            // Any attempt to set the plain hamburger icon, including the reset when the popup
            // hides, is replaced by decoratedIcon so that layer decorations stay visible. The
            // close icon passes through unchanged.
            if (SMALL_ICON.equals(key) && ViewImageResource.hamburgerMenu().equals(newValue)) {
                newValue = decoratedIcon;
            }
            super.putValue(key, newValue);
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
        }

        /**
         * The popup is rebuilt from scratch, so disabling simply leaves the correction items out.
         * Mode colours that the old popup had are applied to the new one.
         */
        public void programCorrectionEnabled(boolean enabled) {
            programCorrectionShown = enabled;
            initPopupMenu();
            if (enabled) {
                addProgramCorrectionToPopupMenu();
            }
            if (modeColoured) {
                modeColours.changedMode(programModeHolder.getMode());
            }
        }

        /**
         * Creates a new popup object rather than clearing the old one, so listeners attached to
         * the old popup stay with it. The help item goes first, followed by the contributions in
         * ascending priority.
         */
        private void initPopupMenu() {
            popupMenu = new JPopupMenu();
            popupMenu.setName(HAMBURGER_MENU + ".popup");
            final AbstractButton helpButton = widgetFactory.createMenuButton(actionFactory.createHelpAction());
            helpButton.setName(HELP_MENU);
            popupMenu.add(helpButton);

            menuContributionList.sort(new MenuContributionSorter());
            for (MenuContribution each : menuContributionList) {
                popupMenu.add(widgetFactory.createMenuButton(each.contribution));
            }
            popupMenu.addPopupMenuListener(new HamburgerMenuIconUpdater());
            // The action itself is also registered as a popup listener, after the icon updater.
            popupMenu.addPopupMenuListener(this);
            popupMenu.pack();
        }

        private void addProgramCorrectionToPopupMenu() {
            // Correction items always come last, after the sorted contributions; pack resizes the
            // popup to fit them.
            popupMenu.add(programCorrectionSeparator);
            popupMenu.add(programCorrectionAction);
            popupMenu.pack();
        }

        private JMenuItem createProgramCorrectionAction(WidgetFactory widgetFactory, ActionFactory actionFactory, EventManager eventManager,
                                                        final UserAccessControl userAccessControl, final MainView mainPanel) {
            final JMenuItem correctAction = widgetFactory.createMenuButton(actionFactory.createProgramCorrectionPopupAction());

            eventManager.addStrongListener(
                    AccessControlStateListener.class,
                    (AccessControlStateListener) (oldState, currentState) -> {
                        // && binds tighter than ||, so the item is enabled either in MANUAL mode
                        // with every card stack empty, or in Calibration program mode whatever the
                        // operational mode. Example: AUTOMATIC in Calibration enables it, while
                        // MANUAL with an open card and another program mode disables it.
                        final boolean show = currentState.getOperationalMode() == OperationalMode.MANUAL &&
                                mainPanel.getSwitchSupport().isAllCardStacksEmpty() ||
                                programModeHolder.getMode() == ProgramModeHolder.ProgramMode.Calibration;
                        correctAction.getAction().setEnabled(show);
                    });
            // The same rule is evaluated again on card changes, since opening or closing a card
            // changes whether the stacks are empty.
            mainPanel.addCardChangedListener(panel -> {
                final boolean show = userAccessControl.getCurrentOperationalMode() == OperationalMode.MANUAL &&
                        mainPanel.getSwitchSupport().isAllCardStacksEmpty() ||
                        programModeHolder.getMode() == ProgramModeHolder.ProgramMode.Calibration;
                correctAction.getAction().setEnabled(show);
            });
            // The initial state depends only on the operational mode; the full rule applies from
            // the first access-control or card event.
            correctAction.getAction().setEnabled(userAccessControl.getCurrentOperationalMode() == OperationalMode.MANUAL);

            return correctAction;
        }

        void setPopupMenuComponent(final Component component) {
            component.addMouseListener(new HamburgerMenuAction.ShowHideMenuMouseListener(component));
        }

        private class HamburgerMenuIconUpdater implements PopupMenuListener {

            @Override
            public void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
                // While the popup is open, the button shows the close icon. On the serial-number
                // screen the correction item is disabled while the popup is shown and enabled
                // again when it hides.
                putValue(SMALL_ICON, ViewImageResource.hamburgerMenuClose());
                Class<? extends CardPanel> currentCard = mainPanel.getSwitchSupport().getCurrentCard().getClass();
                if (currentCard.equals(SerialNumberScreenImpl.class)) {
                    programCorrectionAction.getAction().setEnabled(false);
                }
            }

            @Override
            public void popupMenuWillBecomeInvisible(final PopupMenuEvent e) {
                putValue(SMALL_ICON, ViewImageResource.hamburgerMenu());
                Class<? extends CardPanel> currentCard = mainPanel.getSwitchSupport().getCurrentCard().getClass();
                if (currentCard.equals(SerialNumberScreenImpl.class)) {
                    programCorrectionAction.getAction().setEnabled(true);
                }
            }

            @Override
            public void popupMenuCanceled(final PopupMenuEvent e) {
                // Cancelling only resets the icon.
                putValue(SMALL_ICON, ViewImageResource.hamburgerMenu());
            }

        }

        private class ShowHideMenuMouseListener extends MouseAdapter {

            private final Component component;

            ShowHideMenuMouseListener(final Component component) {
                this.component = component;
            }

            @Override
            public void mouseReleased(final MouseEvent e) {
                // Nothing happens while the action is disabled. Otherwise the popup opens below
                // the button with right edges aligned: a 64-wide button and a 200-wide popup give
                // x = 64 - 200 = -136 and y = 64.
                if (isEnabled()) {
                    if (popupMenu.isVisible()) {
                        popupMenu.setVisible(false);
                    } else {
                        popupMenu.show(component, component.getWidth() - popupMenu.getPreferredSize().width, component.getHeight());
                    }
                }
            }
        }
    }

    private class MenuContributionSorter implements Comparator<MenuExtension.MenuContribution> {

        @Override
        public int compare(MenuExtension.MenuContribution o1, MenuExtension.MenuContribution o2) {
            // Orders contributions by ascending priority, so lower values appear higher in the
            // popup.
            return o1.getPriority() - o2.getPriority();
        }
    }

}
