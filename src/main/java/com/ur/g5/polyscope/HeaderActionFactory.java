/*
 * Builds the Swing actions behind the header: each show-screen action switches MainPanel, which it
 * gets from the injection Builder, to one card class. Most of these actions also carry a display
 * name, an icon, a "Function" role, an "InternalName" and a "HelpId" value. The move and program
 * actions are then passed to the LockActionCreator together with the privilege for their
 * restricted point, so callers receive the returned wrapper and not the bare action. Methods that
 * construct a ShowScreenActionImpl build a new action on every call, which HeaderMenu relies on
 * when it recreates the settings button.
 */
package com.ur.g5.polyscope;

import com.ur.i18n.TextResource;
import com.ur.injection.Builder;
import com.ur.move.MoveTab;
import com.ur.polyscope.oldio.IOTab;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.settings.SetupPanel;
import com.ur.resources.ViewImageResource;
import com.ur.swing.ActionDefinition;
import com.ur.swing.FlipManager;
import com.ur.swing.InterceptableAction;
import com.ur.swing.ShowScreenAction;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.view.action.ShowExpertScreenAction;
import com.ur.view.action.ShowProgramCorrectionScreenAction;
import com.ur.view.serialnumber.SerialNumberScreenImpl;

import gui.main.MainPanel;
import gui.polyscope.ProgramTab;
import gui.polyscope.RunTab;

import javax.inject.Inject;
import javax.swing.Action;

public class HeaderActionFactory {
    /**
     * The "InternalName" values have the same strings as the public constants of the same names in
     * HeaderMenu.
     */
    private static final String RUN_SCREEN = "runScreen.HeaderMenu";
    private static final String SETTINGS_SCREEN = "settingsScreen.HeaderMenu";
    private static final String PROGRAM_CORRECTION_SCREEN = "programCorrectionScreen.HeaderMenu";
    private static final String PROGRAM_SCREEN = "programScreen.HeaderMenu";
    private static final String MOVE_SCREEN = "moveScreen.HeaderMenu";
    private static final String IO_SCREEN = "ioScreen.HeaderMenu";
    /**
     * Supplies MainPanel and also the program-correction and expert actions.
     */
    private final Builder builder;
    private final LockActionCreator actionForPrivilegeDecorator;
    private final Privileges privilegeSite;
    private final TextResource textResource;

    @Inject
    public HeaderActionFactory(Builder builder, Privileges privilegeSite, LockActionCreator actionForPrivilegeDecorator, TextResource textResource) {
        this.builder = builder;
        this.privilegeSite = privilegeSite;
        this.actionForPrivilegeDecorator = actionForPrivilegeDecorator;
        this.textResource = textResource;
    }

    /**
     * Run screen action. Like the IO and settings actions, it is returned without a privilege
     * lock.
     */
    public Action createShowRunScreenAction() {
        ShowScreenAction result = new ShowScreenActionImpl(RunTab.class, builder.get(MainPanel.class));
        result.putValue(Action.NAME, textResource.tabRun());
        result.putValue(Action.SMALL_ICON, ViewImageResource.logoWhite());
        // Marks the action as an application-header entry; the settings action below uses
        // POPUP_MENU_ITEM instead.
        result.putValue("Function", ActionDefinition.Function.APPLICATION_HEADER);
        result.putValue("InternalName", RUN_SCREEN);
        result.putValue("HelpId", "gui:runtab");
        return result;
    }

    public Action createShowMoveScreenAction() {
        ShowScreenAction result = new ShowScreenActionImpl(MoveTab.class, builder.get(MainPanel.class));
        result.putValue(Action.NAME, textResource.tabMove());
        result.putValue(Action.SMALL_ICON, ViewImageResource.moveWhite());
        result.putValue("Function", ActionDefinition.Function.APPLICATION_HEADER);
        result.putValue("InternalName", MOVE_SCREEN);
        result.putValue("HelpId", "gui:movetab");

        // The value returned is the action that lockWithPrivilege produces for the MOVE restricted
        // point, not result itself.
        return actionForPrivilegeDecorator.lockWithPrivilege((InterceptableAction) result, privilegeSite.getPrivilege(LockableRestrictedPoint.MOVE));
    }

    public Action createShowIOScreenAction() {
        ShowScreenAction result = new ShowScreenActionImpl(IOTab.class, builder.get(MainPanel.class));
        result.putValue(Action.NAME, textResource.tabIo());
        result.putValue(Action.SMALL_ICON, ViewImageResource.ioWhite());
        result.putValue("Function", ActionDefinition.Function.APPLICATION_HEADER);
        result.putValue("InternalName", IO_SCREEN);
        result.putValue("HelpId", "sec:iotab");

        return result;
    }

    public Action createShowProgramScreenAction() {
        ShowScreenAction result = new ShowScreenActionImpl(ProgramTab.class, builder.get(MainPanel.class));
        result.putValue(Action.NAME, textResource.tabProgram());
        result.putValue(Action.SMALL_ICON, ViewImageResource.programWhite());
        result.putValue("Function", ActionDefinition.Function.APPLICATION_HEADER);
        result.putValue("InternalName", PROGRAM_SCREEN);
        result.putValue("HelpId", "gui:program");

        // Wrapped the same way as the move action, but keyed to the EDIT_PROGRAM restricted point.
        return actionForPrivilegeDecorator.lockWithPrivilege((InterceptableAction) result, privilegeSite.getPrivilege(LockableRestrictedPoint.EDIT_PROGRAM));
    }

    public Action createShowSettingsScreenAction() {
        // Passes true as the third constructor argument, as the serial-number action does. It adds
        // a "SelectedSmallIcon" and no "HelpId". HeaderMenu puts its button in the button group
        // but never on the panel.
        ShowScreenAction result = new ShowScreenActionImpl(SetupPanel.class, builder.get(MainPanel.class), true);
        result.putValue(Action.NAME, textResource.tabSetup());
        result.putValue(Action.SMALL_ICON, ViewImageResource.settingsWhite());
        result.putValue("SelectedSmallIcon", ViewImageResource.settingsBlack());
        result.putValue("Function", ActionDefinition.Function.POPUP_MENU_ITEM);
        result.putValue("InternalName", SETTINGS_SCREEN);

        return result;
    }

    /**
     * Takes the program-correction action from the Builder instead of constructing it, and turns
     * off its popup-menu mode before adding the header metadata.
     */
    public Action createProgramCorrectionHeaderMenuAction() {
        ShowProgramCorrectionScreenAction result =
                builder.get(ShowProgramCorrectionScreenAction.class);
        result.setPopupMenuAction(false);
        result.putValue(Action.NAME, textResource.tabProgramCorrection());
        result.putValue(Action.SMALL_ICON, ViewImageResource.programCorrectionHeaderMenu());
        result.putValue("Function", ActionDefinition.Function.APPLICATION_HEADER);
        result.putValue("InternalName", PROGRAM_CORRECTION_SCREEN);
        result.putValue("HelpId", "chap:program_correction");
        return result;
    }

    /**
     * The serial, expert and welcome actions get no name, icon or metadata; callers receive the
     * bare screen-switching action.
     */
    public Action createShowSerialScreenAction() {
        return new ShowScreenActionImpl(SerialNumberScreenImpl.class, builder.get(MainPanel.class), true);
    }

    public Action createShowExpertScreen() {
        return builder.get(ShowExpertScreenAction.class);
    }

    /**
     * Passes false as the third argument, where the settings and serial actions pass true.
     */
    public Action createShowWelcomeScreen() {
        return new ShowScreenActionImpl(WelcomeScreen.class, builder.get(MainPanel.class), false);
    }
}
