/*
 * Builds the three file-manager header toggle buttons: New, Open and Save. Each button's action is
 * a FileManagerAction that owns a popup menu of program and installation persistence actions, and
 * clicking the button shows that popup below it. createToggleButton wraps the action first in a
 * privilege lock and then in a menu-contribution restriction before the widget factory builds the
 * button. It then links the undecorated action back to the button and registers it as a family
 * member. The nested restriction classes decide when each button is restricted, from the safety
 * lock, the card stacks, the operational mode, the program mode and the current card.
 */
package com.ur.g5.filemanager;

import com.ur.g5.MenuImageResource;
import com.ur.g5.TextResource;
import com.ur.g5.util.KeyEventsSuppressor;
import com.ur.g5.util.MenuContributionActionDecorator;
import com.ur.lang.ClassUtils;
import com.ur.polyscope.calibration.programcorrection.NotAWaypointCard;
import com.ur.polyscope.calibration.programcorrection.ProgramCorrectionPanel;
import com.ur.polyscope.calibration.programcorrection.ProgramTransKeyPairCard;
import com.ur.polyscope.calibration.programcorrection.ProgramTransNodeTab;
import com.ur.polyscope.calibration.programcorrection.ProgramTransProgramCard;
import com.ur.polyscope.calibration.programcorrection.ProgramTransSettingsAndOverviewTab;
import com.ur.polyscope.program.ProgramModeHolder;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.PrivilegeRestriction;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.security.UserAccessState;
import com.ur.program.edit.infrastructure.ProgramFileAction;
import com.ur.program.edit.infrastructure.ProgramFilePersistence;
import com.ur.safety.security.SafetyLock;
import com.ur.security.Privilege;
import com.ur.swing.ActionDefinition;
import com.ur.swing.WidgetFactory;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.util.event.EventManager;
import com.ur.view.constants.dev.OperationalMode;
import com.ur.view.polyscope.persistence.installation.InstallationFilePersistence;

import gui.main.MainView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.font.FontRenderContext;

import javax.inject.Inject;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.Timer;
import javax.swing.event.PopupMenuEvent;

public class FileManagerButtonFactory {

    /**
     * These keys are stored under "InternalName" on each action, and FileManagerAction.putValue
     * also uses them to name the popup "<key>.popup".
     */
    public static final String CREATE_NEW = "fileManager.createNew.FileManagerButtonFactory";
    public static final String OPEN = "fileManager.open.FileManagerButtonFactory";
    public static final String SAVE = "fileManager.save.FileManagerButtonFactory";

    private final TextResource textResource;
    private final WidgetFactory widgetFactory;
    private final EventManager eventManager;
    private final ProgramFilePersistence programFilePersistence;
    private final InstallationFilePersistence installationFilePersistence;
    private final LockActionCreator privilegeDecorator;
    private final Privileges privileges;
    private final MenuContributionActionDecorator menuContributionActionDecorator;
    private final NewButtonRestriction newButtonRestriction;
    private final OpenButtonRestriction openButtonRestriction;
    private final SaveButtonRestriction saveButtonRestriction;

    @Inject
    public FileManagerButtonFactory(final TextResource textResource, final WidgetFactory widgetFactory,
                                    final EventManager eventManager, final ProgramFilePersistence programFilePersistence, final
                                    InstallationFilePersistence installationFilePersistence,
                                    final LockActionCreator privilegeDecorator, final Privileges privileges,
                                    final MenuContributionActionDecorator menuContributionActionDecorator,
                                    final NewButtonRestriction newButtonRestriction, final OpenButtonRestriction
                                            openButtonRestriction,
                                    final SaveButtonRestriction saveButtonRestriction) {
        this.textResource = textResource;
        this.widgetFactory = widgetFactory;
        this.eventManager = eventManager;
        this.programFilePersistence = programFilePersistence;
        this.installationFilePersistence = installationFilePersistence;
        this.privilegeDecorator = privilegeDecorator;
        this.privileges = privileges;
        this.menuContributionActionDecorator = menuContributionActionDecorator;
        this.newButtonRestriction = newButtonRestriction;
        this.openButtonRestriction = openButtonRestriction;
        this.saveButtonRestriction = saveButtonRestriction;
    }

    public JToggleButton createNewButton() {
        final FileManagerAction action = new FileManagerAction(widgetFactory, eventManager, programFilePersistence
                .createNewProgramAction(), installationFilePersistence.createNewDefaultInstallation());
        // Setting InternalName here also renames the popup, because FileManagerAction overrides
        // putValue and intercepts that key.
        action.putValue("InternalName", CREATE_NEW);
        action.putValue("HelpId", "gui:file_manager_new");
        action.putValue(Action.SMALL_ICON, MenuImageResource.newFileIconWhite());
        action.putValue(Action.NAME, textResource.FileNew());
        // New and Save are guarded by the EDIT_PROGRAM restricted point, while Open is guarded by
        // RUN_PROGRAM.
        return createToggleButton(action, LockableRestrictedPoint.EDIT_PROGRAM, newButtonRestriction);
    }

    public JToggleButton createOpenButton() {
        final FileManagerAction action = new FileManagerAction(widgetFactory, eventManager, programFilePersistence
                .createLoadProgramAction(), installationFilePersistence.createLoadInstallation());
        action.putValue("InternalName", OPEN);
        action.putValue("HelpId", "gui:file_manager_open");
        action.putValue(Action.SMALL_ICON, MenuImageResource.openFileIconWhite());
        action.putValue(Action.NAME, textResource.FileOpen());
        return createToggleButton(action, LockableRestrictedPoint.RUN_PROGRAM, openButtonRestriction);
    }

    public JToggleButton createSaveButton() {
        // The order of the varargs is the popup's top-to-bottom order: save all, then save program
        // as, then save installation as.
        final FileManagerAction action = new FileManagerAction(widgetFactory, eventManager, programFilePersistence
                .createSaveAllAction(),
                programFilePersistence.createSaveAsProgramAction(), installationFilePersistence.createSaveAsInstallation
                ());
        action.putValue("InternalName", SAVE);
        action.putValue("HelpId", "gui:file_manager_save");
        action.putValue(Action.SMALL_ICON, MenuImageResource.saveFileIconWhite());
        action.putValue(Action.NAME, textResource.FileSave());
        return createToggleButton(action, LockableRestrictedPoint.EDIT_PROGRAM, saveButtonRestriction);
    }

    private JToggleButton createToggleButton(final FileManagerAction action, final LockableRestrictedPoint
            restrictedPoint,
                                             final PrivilegeRestriction restriction) {
        // The privilege for the restricted point is looked up each time a button is built; it is
        // not cached in a field.
        final Privilege<LockablePrivilegeLevel> restrictedPointPrivilege = privileges.getPrivilege(restrictedPoint);
        // The cast requires lockWithPrivilege to hand back a FileManagerAction; any other Action
        // type would throw ClassCastException here.
        final FileManagerAction decoratedAction = (FileManagerAction) privilegeDecorator.lockWithPrivilege(action,
                restrictedPointPrivilege);
        // The restriction wraps the privilege-locked action, so the button's action carries both
        // the privilege lock and the PrivilegeRestriction.
        final Action buttonAction = menuContributionActionDecorator.applyRestrictions(decoratedAction, restriction);
        final JToggleButton button = widgetFactory.createToggleButton(buttonAction);
        // The button link goes on the undecorated action, because that object owns the popup and
        // its listener callbacks. It must be set before any click, since doActionPerformed and the
        // popup callbacks dereference button.
        action.setPopupMenuButton(button);
        menuContributionActionDecorator.addFamilyMember(action);
        return button;
    }

    /**
     * An action whose click opens a popup of further actions. It reports whether that popup is
     * open through the "overlayEnabled" value and recolours the popup when the program mode
     * changes.
     */
    private static class FileManagerAction extends ProgramFileAction implements MenuExtension.OverlayAction,
            ProgramModeHolder.ProgramModeListener {
        private final JPopupMenu popupMenu = new JPopupMenu();
        private AbstractButton button;
        /**
         * This is a repeating Swing timer that fires every 100 ms. It runs only while the popup is
         * open: it starts in doActionPerformed and stops in popupMenuWillBecomeInvisible. Each
         * tick revalidates and repaints the popup so changes to its items show while it is
         * visible.
         */
        private final Timer refreshTimer = new Timer(100, e -> {
            popupMenu.revalidate();
            popupMenu.repaint();
        });

        FileManagerAction(final WidgetFactory widgetFactory, final EventManager eventManager, final Action...
                actions) {
            putValue("Function", ActionDefinition.Function.APPLICATION_HEADER);
            // Initialising "overlayEnabled" here means isOverlayEnabled has a Boolean to unbox
            // before any popup event arrives.
            notifyOverlayEnabled(false);
            for (Action action : actions) {
                JMenuItem menuButton = widgetFactory.createMenuButton(action);
                // Each item is as wide as its label's text plus 35 px of padding, with a 200 px
                // minimum and a fixed height of 45. For example, a 180 px label gives 215, but a
                // 100 px label gives 135, which is raised to 200.
                int desiredWidth = getDesiredWidth(action, menuButton) + 35;
                menuButton.setPreferredSize(new Dimension(Math.max(200, desiredWidth), 45));
                popupMenu.add(menuButton);
            }
            // Packing sizes the popup to its items' preferred sizes, so getPreferredSize in
            // doActionPerformed returns the widest item's width.
            popupMenu.pack();
            // Registering here means changedMode receives every later program mode change for the
            // lifetime of this action.
            eventManager.addStrongListener(ProgramModeHolder.ProgramModeListener.class, this);
        }

        /**
         * Measures the label in the item's font using a FontRenderContext with no transform and
         * default antialias and fractional-metrics hints, so the result does not depend on a live
         * Graphics. The NAME value must be a String, and the width is truncated to an int.
         */
        private static int getDesiredWidth(final Action action, final JMenuItem menuButton) {
            final Object antiAliasHint = RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT;
            final Object fractionalMetricsHint = RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT;
            final FontRenderContext fontRenderContext = new FontRenderContext(null, antiAliasHint, fractionalMetricsHint);
            return (int) menuButton.getFont().getStringBounds((String) action.getValue(Action.NAME), fontRenderContext).getWidth();
        }

        @Override
        public void changedMode(final ProgramModeHolder.ProgramMode newMode) {
            // A disabled action ignores mode changes and keeps whatever colours it last had.
            if (!isEnabled()) {
                return;
            }
            // Calibration mode uses the plain header background, and every other mode uses the
            // selected header background.
            if (newMode == ProgramModeHolder.ProgramMode.Calibration) {
                setColor(G5LookAndFeel.HEADER_BACKGROUND);
            } else {
                setColor(G5LookAndFeel.SELECTED_HEADER_BACKGROUND);
            }
        }

        private void setColor(final Color color) {
            // Only JMenuItem children are recoloured, and the 2 px line border takes the same
            // colour as the items.
            for (final Component component : popupMenu.getComponents()) {
                if (component instanceof JMenuItem) {
                    component.setBackground(color);
                }
            }
            popupMenu.setBorder(BorderFactory.createLineBorder(color, 2));
        }

        public void doActionPerformed(final ActionEvent e) {
            // The popup opens only when both the button and the popup are enabled and it is not
            // already showing, so a click while it is open does nothing here.
            if (button.isEnabled() && popupMenu.isEnabled()) {
                // The x offset is the button width minus the popup width. For example, a 120 px
                // button with a 215 px popup gives x = -95, so the popup's right edge lines up
                // with the button's.
                if (!popupMenu.isVisible()) {
                    // Right-align the popup with the button, directly below it
                    popupMenu.show(button, button.getWidth() - popupMenu.getPreferredSize().width, button.getHeight());
                    this.refreshTimer.start();
                }
            }
        }

        @Override
        public void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
            notifyOverlayEnabled(true);
        }

        @Override
        public void popupMenuWillBecomeInvisible(final PopupMenuEvent e) {
            // Besides clearing the overlay flag, this deselects the toggle button so it does not
            // stay pressed and stops the refresh timer.
            notifyOverlayEnabled(false);
            button.setSelected(false);
            this.refreshTimer.stop();
        }

        @Override
        public void popupMenuCanceled(final PopupMenuEvent e) {
            // Cancelling clears only the overlay flag; deselecting the button and stopping the
            // timer are left to popupMenuWillBecomeInvisible.
            notifyOverlayEnabled(false);
        }

        void setPopupMenuButton(final AbstractButton button) {
            this.button = button;
            button.addKeyListener(new KeyEventsSuppressor());
            // The popup listener is added here rather than in the constructor, so the callbacks
            // that use button start only once a button exists.
            popupMenu.addPopupMenuListener(this);
        }

        @Override
        public void putValue(String key, Object value) {
            super.putValue(key, value);
            // For example, an InternalName of OPEN names the popup
            // "fileManager.open.FileManagerButtonFactory.popup".
            if ("InternalName".equals(key)) {
                popupMenu.setName(value + ".popup");
            }
        }

        public void notifyOverlayEnabled(boolean enabled) {
            putValue("overlayEnabled", enabled);
        }

        @Override
        public boolean isOverlayEnabled() {
            // This unboxes the Boolean stored by notifyOverlayEnabled, which the constructor sets
            // first.
            return (Boolean) getValue("overlayEnabled");
        }

        @Override
        public boolean isRestrictive() {
            return false;
        }
    }

    /**
     * The base rule for all three buttons. Subclasses OR their extra conditions onto it through
     * super.isRestrictedIn.
     */
    private static abstract class AbstractButtonRestriction implements PrivilegeRestriction {
        protected final MainView mainPanel;
        private final SafetyLock safetyLock;

        @Inject
        AbstractButtonRestriction(final MainView mainPanel, final SafetyLock safetyLock) {
            this.mainPanel = mainPanel;
            this.safetyLock = safetyLock;
        }

        @Override
        public boolean isRestrictedIn(final UserAccessState userAccessState) {
            // A button is unrestricted only when the safety lock is locked and every card stack is
            // empty. Locked with empty stacks gives false; unlocked, or locked with any stack
            // open, gives true.
            return !safetyLock.isLocked() || !mainPanel.getSwitchSupport().isAllCardStacksEmpty();
        }
    }

    private static class NewButtonRestriction extends AbstractButtonRestriction {
        private final ProgramModeHolder programModeHolder;

        @Inject
        NewButtonRestriction(final MainView mainPanel, final ProgramModeHolder programModeHolder, final SafetyLock
                safetyLock) {
            super(mainPanel, safetyLock);
            this.programModeHolder = programModeHolder;
        }

        @Override
        public boolean isRestrictedIn(final UserAccessState userAccessState) {
            // New is also restricted in AUTOMATIC operational mode and while the program mode is
            // Calibration. The shared safety-lock and card-stack rule is checked last.
            return userAccessState.getOperationalMode() == OperationalMode.AUTOMATIC
                    || programModeHolder.getMode() == ProgramModeHolder.ProgramMode.Calibration
                    || super.isRestrictedIn(userAccessState);
        }
    }

    /**
     * Open applies only the shared safety-lock and card-stack rule.
     */
    private static class OpenButtonRestriction extends AbstractButtonRestriction {
        @Inject
        OpenButtonRestriction(final MainView mainPanel, final SafetyLock safetyLock) {
            super(mainPanel, safetyLock);
        }
    }

    private static class SaveButtonRestriction extends AbstractButtonRestriction {
        @Inject
        SaveButtonRestriction(final MainView mainPanel, final SafetyLock safetyLock) {
            super(mainPanel, safetyLock);
        }

        @Override
        public boolean isRestrictedIn(final UserAccessState userAccessState) {
            // Save is also restricted in AUTOMATIC operational mode and while a program-correction
            // card is current. The shared rule is checked last.
            return userAccessState.getOperationalMode() == OperationalMode.AUTOMATIC || isProgramCorrectionTabSelected
                    () || super.isRestrictedIn(userAccessState);
        }

        private boolean isProgramCorrectionTabSelected() {
            // Tests the class of the main view's current card against the program-correction
            // panel, tab and card classes listed here.
            return ClassUtils.isAssignableFromAny(mainPanel.getCurrentCard().getClass(),
                    ProgramCorrectionPanel.class, ProgramTransSettingsAndOverviewTab.class, ProgramTransNodeTab.class,
                    ProgramTransProgramCard.class, NotAWaypointCard.class, ProgramTransKeyPairCard.class);
        }
    }
}
