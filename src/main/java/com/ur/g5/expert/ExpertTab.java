/*
 * Expert screen made of a flippable card area with an accordion navigation sidebar on its left.
 * The constructor registers the card panels and shows the calibration card, but the sidebar is
 * built only when setFlipManager is called. So setFlipManager must come before enter with an
 * argument and before addMenuItem, since both use the sidebar. Entering the tab raises a veto on
 * robot mode change messages, and the sidebar's exit action cancels it on the way out.
 */
package com.ur.g5.expert;

import com.ur.g5.TextResource;
import com.ur.g5.util.NavigateBackAction;
import com.ur.polyscope.calibration.MainCalibrationImpl;
import com.ur.polyscope.calibration.forcetorque.FTCalibrationPanel;
import com.ur.polyscope.core.api.annotation.NoControlButtonVisibilityChange;
import com.ur.polyscope.initializerobot.veto.VetoListener;
import com.ur.swing.ArgumentProvider;
import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.swing.ViewContext;
import com.ur.swing.baseview.BaseAccordionView;
import com.ur.swing.extensible.ExtensionPoint;
import com.ur.swing.extensible.Menu;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.util.event.EventNotificationService;
import com.ur.view.Settings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.swing.Action;
import javax.swing.BorderFactory;

/**
 * A tab containing tools made for expert use.
 */
@ExtensionPoint("ExpertScreen")
@Singleton
@NoControlButtonVisibilityChange
public class ExpertTab extends CardPanel implements Menu {

    public static final String EXIT_EXPERT_SCREEN = "exit.ExpertScreen";

    /**
     * Holds every card of this tab; sidebar actions switch cards inside it rather than through the
     * outer flip manager.
     */
    private final FlippablePanel flipPanel;
    private final Provider<BaseAccordionView> baseAccordionViewProvider;
    private final ViewContext viewContext;
    private final TextResource textResource;
    private final ShowExpertFileEditor showExpertFileEditor;

    /**
     * Null until setFlipManager runs.
     */
    private BaseAccordionView navigation;

    @Inject
    ExpertTab(Provider<BaseAccordionView> baseAccordionViewProvider, ExpertTabCardPanels expertTabCardPanels,
            ViewContext viewContext, ShowExpertFileEditor showExpertFileEditor) {
        this.viewContext = viewContext;
        this.baseAccordionViewProvider = baseAccordionViewProvider;
        this.textResource = viewContext.getTextResource(TextResource.class);
        this.showExpertFileEditor = showExpertFileEditor;

        setLayout(new BorderLayout(5, 5));
        setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, G5LookAndFeel.BETWEEN_CARD_COLOR));
        setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);

        flipPanel = new FlippablePanel();
        flipPanel.setCardParent(this);
        add(flipPanel, BorderLayout.CENTER);
        expertTabCardPanels.addCardPanels(flipPanel, viewContext);
        // Starts on the calibration card with no argument.
        navigateToDefaultPanel();
    }

    private void navigateToDefaultPanel() {
        flipPanel.switchTo(MainCalibrationImpl.class, null);
    }

    @Override
    public void setFlipManager(FlipManager flipManager) {
        super.setFlipManager(flipManager); //make sure the flipManager instance variable is set before use in addNavigationSidebar()
        addNavigationSidebar();
    }

    /**
     * With a non-null argument, the sidebar is asked to select the section for it before the
     * active card is entered with that same argument. The veto is raised on every entry.
     */
    @Override
    public void enter(Object argument) {
        super.enter(argument);
        if (argument != null) {
            navigation.selectSection(flipPanel, new ButtonLocator(argument));
        }
        flipPanel.enterActiveChild(argument);
        EventNotificationService.notify(VetoListener.class, listener -> listener.veto(ExpertTab.class, VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES));
    }

    /**
     * Exits the active card before the tab itself. The veto raised in enter is not cancelled here;
     * the sidebar exit action cancels it.
     */
    @Override
    public Object exit() {
        flipPanel.exitActiveChild();
        return super.exit();
    }

    /**
     * Items appear in the order added: calibration; force/torque calibration, only when its
     * feature toggle is active at build time; joint zeroing; then the file editor action, which is
     * handed the flip panel so it opens its card there. The exit action captures the flip manager
     * set just before. The height of -1 is not used, since the west region of BorderLayout
     * stretches the sidebar vertically and keeps only the 220 width.
     */
    private void addNavigationSidebar() {
        navigation = baseAccordionViewProvider.get();
        navigation.setLanguage(Settings.getLanguage());

        com.ur.i18n.TextResource oldTextResource = viewContext.getTextResource(com.ur.i18n.TextResource.class);
        navigation.addItem(createNavigationButton(MainCalibrationImpl.class, oldTextResource.tabCalibration(), null));
        if (FTCalibrationFeatureToggle.isActive()) {
            navigation.addItem(createNavigationButton(FTCalibrationPanel.class, textResource.forceTorqueCalibration(), null));
        }
        navigation.addItem(createNavigationButton(JointZeroingPanel.class, textResource.jointZeroing(), null));
        showExpertFileEditor.putValue(Action.NAME, oldTextResource.fileEditor());
        showExpertFileEditor.setFlippablePanel(flipPanel);
        navigation.addItem(showExpertFileEditor);
        add(navigation, BorderLayout.WEST);

        navigation.setExitAction(new ExitExpertTab(flipManager));
        navigation.setPreferredSize(new Dimension(220, -1));
    }

    /**
     * The false flag and the single-argument provider are passed unchanged to
     * ShowScreenActionImpl; every sidebar button built here passes a null argument.
     */
    private Action createNavigationButton(Class<? extends CardPanel> cardType, String title, Object argument) {
        ShowScreenActionImpl action = new ShowScreenActionImpl(cardType, flipPanel, false, new ArgumentProvider.Single(argument));
        action.putValue(Action.NAME, title);
        return action;
    }

    /**
     * The contribution must be a ShowScreenActionImpl or the cast throws. Its switching is
     * redirected to this tab's flip panel, and the panel stored under cardPanel, when present, is
     * registered as a card.
     */
    @Override
    public void addMenuItem(MenuExtension.MenuContribution menuContribution) {
        navigation.addItem(menuContribution.contribution);
        CardPanel panel = (CardPanel) menuContribution.contribution.getValue("cardPanel");
        ((ShowScreenActionImpl) menuContribution.contribution).setFlipManager(flipPanel);
        if (panel != null) {
            flipPanel.addCardPanel(panel);
        }
    }

    private static class ButtonLocator implements BaseAccordionView.ComponentRelation {
        private final Object toLookFor;

        public ButtonLocator(Object toLookFor) {
            this.toLookFor = toLookFor;
        }

        @Override
        public Object getTargetObject() {
            return toLookFor;
        }

        /**
         * Reports no match for every item in the list.
         */
        @Override
        public boolean sameLeaf(Component itemInList) {
            return false;
        }
    }

    private final class ExitExpertTab extends NavigateBackAction {
        private ExitExpertTab(FlipManager flipManager) {
            super(flipManager, EXIT_EXPERT_SCREEN);
        }

        /**
         * Resets to the calibration card and cancels the veto before navigating back, so the next
         * entry starts from the default card.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            navigateToDefaultPanel();
            EventNotificationService.notify(VetoListener.class, listener -> listener.cancelVeto(ExpertTab.class, VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES));
            super.actionPerformed(e);
        }
    }
}
