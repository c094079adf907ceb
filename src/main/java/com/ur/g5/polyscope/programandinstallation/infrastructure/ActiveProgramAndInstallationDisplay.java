package com.ur.g5.polyscope.programandinstallation.infrastructure;

import com.ur.g5.TextResource;
import com.ur.g5.filemanager.FileManagerButtonFactory;
import com.ur.g5.polyscope.programandinstallation.externalapi.ProgramAndInstallation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Header item naming the active program and installation, followed by the New, Open and Save file
 * buttons. The names are kept up to date by ProgramAndInstallation through the bound labels.
 */
@Singleton
public class ActiveProgramAndInstallationDisplay extends JPanel {

    public static final String ACTIVE_PROGRAM = "activeProgram.ActiveProgramAndInstallationDisplay";
    public static final String ACTIVE_INSTALLATION = "activeInstallation.ActiveProgramAndInstallationDisplay";
    private static final int MIN_NAME_LENGTH = 8;
    private static final int MAX_NAME_WIDTH = 180;

    @Inject
    public ActiveProgramAndInstallationDisplay(ProgramAndInstallation programAndInstallation,
                                               FileManagerButtonFactory fileManagerButtonFactory,
                                               TextResource textResource,
                                               com.ur.i18n.TextResource oldTextResource) {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        JLabel programLabel = createNameLabel(oldTextResource.placeholderUnnamed(), ACTIVE_PROGRAM);
        JLabel installationLabel = createNameLabel("", ACTIVE_INSTALLATION);
        // Titles and names in two rows: program above, installation below.
        JPanel names = new JPanel(new GridLayout(2, 2, 10, 0));
        names.add(createTitleLabel(textResource.PROGRAM()));
        names.add(programLabel);
        names.add(createTitleLabel(textResource.INSTALLATION()));
        names.add(installationLabel);
        add(names);
        add(Box.createHorizontalStrut(20));
        addFileButton(fileManagerButtonFactory.createNewButton());
        addFileButton(fileManagerButtonFactory.createOpenButton());
        addFileButton(fileManagerButtonFactory.createSaveButton());
        // The labels are bound after their fonts are final, because the template measures with the
        // font the label has at this point.
        programAndInstallation.bindProgram(new ProgramAndInstallation.UpdatableLabel.Template(programLabel, MIN_NAME_LENGTH, MAX_NAME_WIDTH));
        programAndInstallation.bindInstallation(new ProgramAndInstallation.UpdatableLabel.Template(installationLabel, MIN_NAME_LENGTH, MAX_NAME_WIDTH));
    }

    private static JLabel createTitleLabel(String text) {
        JLabel result = new JLabel(text);
        result.setForeground(Color.WHITE);
        return result;
    }

    private static JLabel createNameLabel(String text, String name) {
        JLabel result = createTitleLabel(text);
        result.setName(name);
        result.setPreferredSize(new Dimension(MAX_NAME_WIDTH, result.getPreferredSize().height));
        return result;
    }

    private void addFileButton(JComponent button) {
        // Same size as the header's navigation buttons.
        button.setPreferredSize(new Dimension(64, 64));
        button.setMaximumSize(new Dimension(64, 64));
        add(button);
    }
}
