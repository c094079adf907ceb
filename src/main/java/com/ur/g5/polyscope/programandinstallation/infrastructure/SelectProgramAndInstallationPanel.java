/*
 * Shows installation names in a scrolling list on a card. The constructor hands the panel to the
 * presenter as its view, and each enter of the card is passed on to the presenter. The list model
 * is private and changes only through setInstallations, which replaces its whole contents with the
 * given names in the given order.
 */
package com.ur.g5.polyscope.programandinstallation.infrastructure;

import com.ur.g5.TextResource;
import com.ur.g5.polyscope.programandinstallation.externalapi.SelectProgramAndInstallationPresenter;
import com.ur.g5.polyscope.programandinstallation.externalapi.SelectProgramAndInstallationView;
import com.ur.g5.polyscope.programandinstallation.externalapi.UIInstallation;
import com.ur.swing.CardPanel;
import com.ur.swing.g5.CardBorder;
import com.ur.swing.g5.G5LookAndFeel;

import java.awt.BorderLayout;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Main card listing the installations of the programs folder. The list is read again on every
 * enter.
 */
@Singleton
public class SelectProgramAndInstallationPanel extends CardPanel implements SelectProgramAndInstallationView {

    /**
     * Component name given to the list, so it can be looked up by name.
     */
    public static final String INSTALLATION_LIST = "installationList.SelectProgramAndInstallationPanel";

    private final SelectProgramAndInstallationPresenter presenter;
    /**
     * The JList reads its rows from this model, so refilling the model is enough to update the
     * screen.
     */
    private final DefaultListModel<String> installationNames = new DefaultListModel<>();

    @Inject
    public SelectProgramAndInstallationPanel(SelectProgramAndInstallationPresenter presenter, TextResource textResource) {
        this.presenter = presenter;
        // The model is a field initializer and already exists here, so a call back to
        // setInstallations from the presenter cannot reach a null model.
        presenter.setView(this);
        JList<String> installationList = new JList<>(installationNames);
        installationList.setName(INSTALLATION_LIST);
        setLayout(new BorderLayout());
        setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);
        setBorder(new CardBorder(textResource.INSTALLATION()));
        add(new JScrollPane(installationList), BorderLayout.CENTER);
    }

    @Override
    public void enter(Object argument) {
        super.enter(argument);
        // The presenter is asked for data after the card's own enter handling has run.
        presenter.enter();
    }

    @Override
    public void setInstallations(List<UIInstallation> installations) {
        // Clearing first keeps names from the previous enter from staying: entering twice with a
        // and b shows a, b, not a, b, a, b. An empty list leaves the list empty.
        installationNames.clear();
        for (UIInstallation each : installations) {
            installationNames.addElement(each.getName());
        }
    }
}
