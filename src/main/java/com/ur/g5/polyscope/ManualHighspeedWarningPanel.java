package com.ur.g5.polyscope;

import com.ur.util.swing.HTML;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Message part of the manual high speed confirmation dialog: the explanation above, the icon
 * showing the drag in the middle and the warning below.
 */
public class ManualHighspeedWarningPanel extends JPanel {

    public ManualHighspeedWarningPanel(final String topText, final String bottomText, final Icon icon) {
        super(new BorderLayout(0, 10));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(new JLabel(HTML.html(topText)), BorderLayout.NORTH);
        add(new JLabel(icon, SwingConstants.CENTER), BorderLayout.CENTER);
        add(new JLabel(HTML.html(bottomText)), BorderLayout.SOUTH);
    }
}
