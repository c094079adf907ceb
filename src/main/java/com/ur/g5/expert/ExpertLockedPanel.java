/*
 * Card shown in place of a locked panel: a bold, large, centered title above a centered
 * description, stacked vertically. Both labels start with the generic locked texts from the text
 * resource. They can be replaced on each visit by passing an Info when the card is entered.
 */
package com.ur.g5.expert;

import com.ur.g5.TextResource;
import com.ur.swing.CardPanel;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;

import javax.swing.BoxLayout;
import javax.swing.JLabel;

public class ExpertLockedPanel extends CardPanel {
    private final ViewContext viewContext;

    private JLabel title;
    private JLabel description;

    public ExpertLockedPanel(ViewContext viewContext) {
        this.viewContext = viewContext;
        initializeComponent();
    }

    /**
     * An argument that is not an Info, including null, leaves whatever texts the labels showed
     * last, not the defaults.
     */
    @Override
    public void enter(Object argument) {
        super.enter(argument);
        if (argument instanceof Info) {
            Info info = (Info) argument;
            title.setText(info.title);
            description.setText(info.description);
        }
    }

    private void initializeComponent() {
        TextResource textResource = viewContext.getTextResource(TextResource.class);
        URFontFactory fontFactory = viewContext.getFontFactory();

        title = new JLabel(textResource.panelLockedTitle());
        title.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.LARGE));
        title.setAlignmentX(JLabel.CENTER_ALIGNMENT);

        description = new JLabel(textResource.panelLockedDescription());
        description.setAlignmentX(JLabel.CENTER_ALIGNMENT);

        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        add(title);
        add(description);
    }

    /**
     * Title and description pair passed as the argument to enter to fill this card's labels.
     */
    public static class Info {
        public Info(String title, String description) {
            this.title = title;
            this.description = description;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public final String title;
        private final String description;
    }
}
