/*
 * Builds the fixed-size footer bar: a horizontal panel holding a left box and a right box, and
 * menu contributions are routed into one of them by their category. Each added contribution is put
 * into its side's list, and the list is re-sorted by priority. That side's box is then cleared and
 * rebuilt through the shared decorator, which turns each contribution plus a privilege restriction
 * into a component. After every rebuild the box's children get the footer colours from the look
 * and feel, and a background set on the panel is pushed down through the whole child tree.
 */
package com.ur.g5.polyscope;

import com.ur.g5.util.MenuContributionActionDecorator;
import com.ur.polyscope.security.PrivilegeRestriction;
import com.ur.swing.ViewContext;
import com.ur.swing.extensible.ApplicationStateVisualization;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.ExtensionPoint;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.extensible.Menu;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.extensible.ViewLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

@Extension(value = "PolyScope")
@ExtensionPoint(value = "Footer")
@Singleton
public class FooterPanel extends JPanel implements FooterExtension, Menu, ViewLayout {
    public static final String FOOTER_PANEL = "footerPanel." + FooterPanel.class.getSimpleName();

    /**
     * Contributions for each side, kept sorted by ascending priority; each rebuild reads its box
     * contents from these lists.
     */
    protected final List<MenuExtension.MenuContribution> leftMenuContributions = new ArrayList<>();
    protected final List<MenuExtension.MenuContribution> rightMenuContributions = new ArrayList<>();

    protected final Box leftMenuBox = Box.createHorizontalBox();
    protected final Box rightMenuBox = Box.createHorizontalBox();

    private final MenuContributionActionDecorator menuContributionActionDecorator;

    @Inject
    public FooterPanel(ViewContext viewContext, Set<ApplicationStateVisualization> visualizationSet,
                       MenuContributionActionDecorator menuContributionActionDecorator) {
        this.menuContributionActionDecorator = menuContributionActionDecorator;
        setName(FOOTER_PANEL);
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBorder(BorderFactory.createEmptyBorder());
        // The same size is used as minimum, preferred and maximum, which pins the footer at 1280
        // by 65 so a parent layout cannot stretch or shrink it.
        final Dimension panelSize = new Dimension(1280, 65);
        setMinimumSize(panelSize);
        setPreferredSize(panelSize);
        setMaximumSize(panelSize);
        initLeftMenuBox();
        initRightMenuBox();
        visualizationSet.forEach(o -> o.setHeader(this));

        viewContext.getHelpIdAssigner().assignHelpId(this, "gui:footer_buttons");
    }

    private void initLeftMenuBox() {
        // The unbounded width lets the two boxes share the panel's horizontal space, and the
        // height of 65 matches the panel.
        leftMenuBox.setMaximumSize(new Dimension(Integer.MAX_VALUE, 65));
        add(leftMenuBox);
    }

    private void initRightMenuBox() {
        rightMenuBox.setMaximumSize(new Dimension(Integer.MAX_VALUE, 65));
        add(rightMenuBox);
    }

    protected void styleComponents(Component[] components) {
        for (Component component : components) {
            styleComponent(component);
        }
    }

    private void styleComponent(Component component) {
        component.setBackground(UIManager.getColor("Footer.background"));
        component.setForeground(UIManager.getColor("Footer.foreground"));
    }

    @Override
    public void addMenuItem(MenuExtension.MenuContribution menuItemContribution) {
        // Category matching ignores case, so "left" and "Left" both go left. Any unrecognised
        // category falls to the right side, while MIDDLE is rejected with an exception because the
        // footer has only two boxes.
        switch (menuItemContribution.getCategory().toUpperCase()) {
            case "LEFT":
                addLeftContribution(menuItemContribution);
                break;
            case "RIGHT":
                addRightContribution(menuItemContribution);
                break;
            case "MIDDLE":
                throw new UnsupportedOperationException("Footer menu does not have a middle section");
            default:
                addRightContribution(menuItemContribution);
        }

    }

    private void addLeftContribution(MenuExtension.MenuContribution menuContribution) {
        addContributionToList(leftMenuContributions, menuContribution);
        rebuildLeftMenu();
    }

    private void rebuildLeftMenu() {
        // The box is emptied first because the whole sorted list is re-added on each call; without
        // this, earlier items would appear twice.
        leftMenuBox.removeAll();
        rebuildMenu(leftMenuContributions, leftMenuBox);
        // Glue after the items pushes them against the left edge; the right side adds its glue
        // first for the opposite effect.
        leftMenuBox.add(Box.createHorizontalGlue());
        // Styling also covers the glue, since the glue is one of the box's components.
        styleComponents(leftMenuBox.getComponents());
    }

    private void addRightContribution(MenuExtension.MenuContribution menuContribution) {
        addContributionToList(rightMenuContributions, menuContribution);
        rebuildRightMenu();
    }

    private void rebuildRightMenu() {
        rightMenuBox.removeAll();
        rightMenuBox.add(Box.createHorizontalGlue());
        rebuildMenu(rightMenuContributions, rightMenuBox);
        styleComponents(rightMenuBox.getComponents());
    }

    /**
     * A fresh component is created for every contribution on each rebuild; components from earlier
     * rebuilds are not reused.
     */
    private void rebuildMenu(List<MenuExtension.MenuContribution> menuContributions, Box menuBox) {
        for (final MenuExtension.MenuContribution menuContribution : menuContributions) {
            final PrivilegeRestriction restriction = getPrivilegeRestriction(menuContribution);
            final JComponent menuComponent = menuContributionActionDecorator.createMenuComponent(menuContribution, restriction);
            menuBox.add(menuComponent);
        }
    }

    private void addContributionToList(List<MenuExtension.MenuContribution> menuContributions, MenuExtension.MenuContribution menuContribution) {
        menuContributions.add(menuContribution);
        // The list is sorted again after every insert, and List.sort is stable, so equal
        // priorities keep insertion order. Example: adding priority 5 and then priority 1 gives
        // the order 1, 5.
        menuContributions.sort(Comparator.comparingInt(MenuExtension.MenuContribution::getPriority));
    }


    /**
     * Only NO_RESTRICTION passes through; every other default restriction becomes
     * RESTRICT_FOR_AUTOMATIC.
     */
    private PrivilegeRestriction getPrivilegeRestriction(MenuExtension.MenuContribution menuContribution) {
        if (menuContribution.getDefaultRestriction() == MenuExtension.MenuContribution.Restrictions.NO_RESTRICTION) {
            return PrivilegeRestriction.NO_RESTRICTION;
        } else {
            return PrivilegeRestriction.RESTRICT_FOR_AUTOMATIC;
        }
    }

    @Override
    public JComponent createFooter() {
        return this;
    }

    @Override
    public void setSelectedColor(Color color) {
    }

    @Override
    public void setBackground(Color color) {
        super.setBackground(color);
        // Recursing through the children means a colour set on the panel reaches every nested
        // component, not only the panel itself.
        Arrays.asList(getComponents()).forEach(o -> setBackgroundForChild((JComponent) o, color));
    }

    private void setBackgroundForChild(JComponent component, Color color) {
        component.setBackground(color);
        Arrays.asList(component.getComponents()).forEach(o -> setBackgroundForChild((JComponent) o, color));
    }
}
