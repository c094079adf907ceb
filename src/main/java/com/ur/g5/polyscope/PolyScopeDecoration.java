package com.ur.g5.polyscope;

import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.extensible.HeaderExtension;

import gui.main.MainPanel;

import java.awt.BorderLayout;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.Box;
import javax.swing.JPanel;

/**
 * The decorated main window content: the contributed headers above the main panel and the
 * contributed footers below it. Building it is enough; the host puts it into its frame.
 */
@Singleton
public class PolyScopeDecoration extends JPanel {

    /**
     * The footers are built before the headers: CalibrationModeHandler colours the last layout
     * handed to it, which has to be the header.
     */
    @Inject
    public PolyScopeDecoration(final Set<FooterExtension> footers, final MainPanel mainPanel,
                               final Set<HeaderExtension> headers) {
        super(new BorderLayout());
        // Several contributions of one kind are stacked top to bottom.
        final Box headerBox = Box.createVerticalBox();
        headers.forEach(each -> headerBox.add(each.createHeader()));
        final Box footerBox = Box.createVerticalBox();
        footers.forEach(each -> footerBox.add(each.createFooter()));
        add(headerBox, BorderLayout.NORTH);
        add(mainPanel, BorderLayout.CENTER);
        add(footerBox, BorderLayout.SOUTH);
    }
}
