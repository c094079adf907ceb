/*
 * Builds the installation screen's accordion navigation menu on top of AccordionMenuBuilder. Each
 * category section that the superclass rebuilds is recorded by category and given a tab name, so
 * getNavigationButton can hand it back. The URCaps section is held separately because
 * updateURCapContributions removes and recreates it on each call. Extra actions join the shared
 * InstallationMenuItems store with locateAfter priorities: 3000 for special contributions and 3510
 * upward for setMenuContributions. setNavigationMenu must run before updateURCapContributions,
 * which uses the stored accordion view.
 */
package com.ur.g5.installation.menu;

import com.ur.g5.installation.InstallationTab;
import com.ur.i18n.TextResource;
import com.ur.lang.StringUtils;
import com.ur.polyscope.installation.menu.InstallationMenuCategory;
import com.ur.polyscope.installation.menu.InstallationMenuContribution;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.baseview.AccordionMenuBuilder;
import com.ur.swing.baseview.AccordionView;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.urcap.contribution.installation.InstallationContribution;
import com.ur.urcap.contribution.installation.URCapInstallation;
import com.ur.view.polyscope.module.UIInstallationNode;
import com.ur.view.polyscope.module.installation.InstallationContributionsProvider;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.swing.AbstractButton;
import javax.swing.Action;

public class InstallationMenuBuilder extends AccordionMenuBuilder<InstallationMenuCategory> {
    /**
     * Base priority for setMenuContributions, which places the nth action at PRIORITY + 10 * n,
     * starting at n = 1: 3510, 3520 and so on.
     */
    private static final int PRIORITY = 3500;

    private final InstallationMenuItems items;
    private final InstallationContributionsProvider contributionsProvider;
    /**
     * Filled by rebuildContributionMenu; lookups for URCAPS bypass this map and use
     * urCapsSectionHeader.
     */
    private final EnumMap<InstallationMenuCategory, AbstractButton> categoryMap = new EnumMap<>(InstallationMenuCategory.class);
    private final TextResource textResource;
    /**
     * Null until setNavigationMenu is called.
     */
    private AccordionView accordionView;
    /**
     * Null whenever no URCap section is shown, including when the last update found no actions.
     */
    private AbstractButton urCapsSectionHeader;

    @Inject
    public InstallationMenuBuilder(TextResource textResource, InstallationMenuHeaders headers, InstallationMenuItems items, InstallationContributionsProvider contributionsProvider) {
        super(headers, items, InstallationMenuCategory.GENERAL);
        this.textResource = textResource;
        this.items = items;
        this.contributionsProvider = contributionsProvider;
    }

    @Override
    public void setNavigationMenu(AccordionView accordionView) {
        super.setNavigationMenu(accordionView);
        // Stored so the URCap section can later be removed and added again.
        this.accordionView = accordionView;
    }

    /**
     * Returns null for any category whose section has not been built.
     */
    public AbstractButton getNavigationButton(InstallationMenuCategory category) {
        if (category == InstallationMenuCategory.URCAPS) {
            return urCapsSectionHeader;
        }
        return categoryMap.get(category);
    }

    @Override
    protected AbstractButton rebuildContributionMenu(List<MenuExtension.EnumMenuContribution<InstallationMenuCategory>> enumMenuContributions, Action sectionAction) {
        AbstractButton button = super.rebuildContributionMenu(enumMenuContributions, sectionAction);
        // A null button from the superclass is passed back unchanged and nothing is recorded.
        if (button == null) {
            return button;
        }
        // The section's category is read from its first contribution.
        InstallationMenuCategory category = enumMenuContributions.get(0).getMenuCategory();
        categoryMap.put(category, button);
        // Only these five categories get a tab name; any other category is recorded in the map but
        // left unnamed here.
        switch (category) {
            case GENERAL:
                button.setName(InstallationTab.GENERAL_TAB);
                break;
            case MOTION:
                button.setName(InstallationTab.MOTION_TAB);
                break;
            case SAFETY:
                button.setName(InstallationTab.SAFETY_TAB);
                break;
            case FEATURES:
                button.setName(InstallationTab.FEATURES_TAB);
                break;
            case FIELDBUS:
                button.setName(InstallationTab.FIELD_BUS_TAB);
                break;
            default:
        }
        return button;
    }

    public void setMenuContributions(Map<InstallationMenuCategory, List<Action>> menuContributions) {
        // A one-element array serves as a counter that the lambdas can increment. For example,
        // three actions in total get priorities 3510, 3520 and 3530, in the map's iteration order.
        int[] runner = {1};

        menuContributions.forEach((installationMenuCategory, actions) ->
                actions.forEach(action -> items.addMenuItem(MenuExtension.MenuContribution.locateAfter(PRIORITY + 10 * runner[0]++,
                        new InstallationMenuContribution(action, installationMenuCategory)))));
    }

    public void addSpecialContributions(InstallationMenuCategory category, FlippablePanel flippablePanel, Runnable runnable, String... names) {
        // Each node whose id matches one of the names is added at fixed priority 3000, in the
        // provider's order, without registering error info.
        contributionsProvider.getUIInstallationNodes().stream()
                .filter(uiInstallationNode -> StringUtils.equalsAny(uiInstallationNode.getId(), names))
                .forEachOrdered(uiInstallationNode -> items.addMenuItem(MenuExtension.MenuContribution.locateAfter(3000, new InstallationMenuContribution(getContributedNodeAction(flippablePanel, uiInstallationNode, runnable), category))));
    }

    /**
     * Updates all attached URCap contributions in the menu.
     *
     * @param flippablePanel The flippable panel in which the contributions will be opened.
     * @param errorInfo Error info object for updating error/warning states on tree nodes.
     * @param runnable Runnable to run when an action is clicked.
     * @param excludedContributionIds Node IDs to exclude from this update.
     * @return True if URCap menu items were added.
     */
    public boolean updateURCapContributions(FlippablePanel flippablePanel, InstallationTab.InstallationTabErrorInfo errorInfo, Runnable runnable, String... excludedContributionIds) {
        // Clears the previous URCap section first, so repeated updates replace it instead of
        // adding another.
        accordionView.removeSection(urCapsSectionHeader);
        urCapsSectionHeader = null;
        ArrayList<Action> urCapActions = new ArrayList<>();
        contributionsProvider.getUIInstallationNodes().stream()
            .filter(uiInstallationNode -> !StringUtils.equalsAny(uiInstallationNode.getId(), excludedContributionIds))
            .filter(uiInstallationNode -> {
            if (!(uiInstallationNode.getInstallation() instanceof URCapInstallation)) {
                return true;
            }
            InstallationContribution installationContribution = ((URCapInstallation) uiInstallationNode.getInstallation()).getInstallationContribution();
            return installationContribution != null && !(installationContribution.getUserContribution() instanceof com.ur.polyscope.urcaps.extensions.installationnodecontribution.menu.InstallationMenuCategory);
        })
        .forEach(uiInstallationNode -> {
            // Each kept node's action is registered with errorInfo so the node's error and warning
            // state can be updated.
            Action action = getContributedNodeActionAndRegisterErrorInfo(flippablePanel, errorInfo, uiInstallationNode, runnable);
            urCapActions.add(action);
        });

        // The section is only created when at least one action remains, which is what the return
        // value reports.
        if (!urCapActions.isEmpty()) {
            urCapsSectionHeader = accordionView.addSection(new URCapSectionHeaderAction(textResource, urCapActions), urCapActions.toArray(new Action[0]));
        }

        return urCapsSectionHeader != null;
    }

    private InstallationTab.ContributedNodeAction getContributedNodeAction(FlippablePanel flippablePanel, UIInstallationNode treeNode, Runnable runnable) {
        return new InstallationTab.ContributedNodeAction(flippablePanel, this.contributionsProvider, treeNode, runnable);
    }

    private InstallationTab.ContributedNodeAction getContributedNodeActionAndRegisterErrorInfo(FlippablePanel flippablePanel, InstallationTab.InstallationTabErrorInfo errorInfo, UIInstallationNode treeNode, Runnable runnable) {
        return errorInfo.registerNode(getContributedNodeAction(flippablePanel, treeNode, runnable));
    }

    /**
     * Header of the URCaps section: activating it runs the first URCap action and marks that
     * action selected.
     */
    public static class URCapSectionHeaderAction extends AbstractActionDefinition {
        private ArrayList<Action> urCapActions;

        public URCapSectionHeaderAction(TextResource textResource, List<Action> urCapActions) {
            // The cast needs an ArrayList; updateURCapContributions passes one.
            this.urCapActions = (ArrayList<Action>)urCapActions;
            putValue(Action.NAME, textResource.urcapsInstallationTabTitle());
            putValue("HelpId", "gui:urcapssettingsbutton.urcapsetupmodule");
            putValue("InternalName", "urCapsTab.G5URCapInstallationHeaderMenuExtension");
        }

        @Override
        public void actionPerformed(java.awt.event.ActionEvent event) {
            // The first action is triggered with a null event.
            urCapActions.get(0).actionPerformed(null);
            urCapActions.get(0).putValue(Action.SELECTED_KEY, true);
        }
    }
}
