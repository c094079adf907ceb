/*
 * Builds the settings card that switches the run-screen speed slider on and off through
 * RunScreenSettings. enter reloads the checkbox from the stored setting each time the tab is
 * shown. A user click writes the new value only when it differs from the stored one.
 */
package com.ur.g5.runscreen;

import com.ur.g5.TextResource;
import com.ur.swing.CardPanel;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.g5.CardBorder;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.util.swing.HTML;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.swing.JCheckBox;

/**
 * Setup Run Screen Tab
 */
public class SetupRunScreenTab extends CardPanel {

    private final ViewContext viewContext;
    private final TextResource textResource;
    private final RunScreenSettings settings;
    private JCheckBox speedSliderCheckBox;

    /**
     * Create the tab.
     */
    @Inject
    SetupRunScreenTab(ViewContext viewContext, RunScreenSettings settings) {
        this.viewContext = viewContext;
        this.textResource = viewContext.getTextResource(TextResource.class);
        this.settings = settings;
        initComponents ();
    }

    @Override
    public void enter(Object input) {
        super.enter(input);
        // Reloading on every entry means the checkbox shows the stored value even if it changed
        // while the tab was hidden; setSelected fires no ActionEvent, so this reload does not
        // write the setting back.
        speedSliderCheckBox.setSelected(settings.isShowSpeedSliderOnRunscreenEnabled());
    }

    private void initComponents() {
        // Setup Panel
        setBorder(new CardBorder(textResource.speedSliderCardTitle()));
        setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);
        setLayout(new BorderLayout(5, 5));
        speedSliderCheckBox = new JCheckBox(HTML.html(textResource.speedSliderCheckBoxTitle()));
        speedSliderCheckBox.addActionListener(evt -> changeSpeedSliderEnablement(speedSliderCheckBox.isSelected()));
        // The form puts the description across three rows and three columns, ends that row group
        // with end(3), and then places the checkbox indented across two columns.
        add(viewContext.createFormBuilder()
        .description(textResource.speedSliderDescription(), FormBuilder.PanelConstraints.SPAN_3_ROWS, FormBuilder.PanelConstraints.SPAN_3_COLUMNS)
        .end(3)
        .component(speedSliderCheckBox, FormBuilder.PanelConstraints.SPAN_2_COLUMNS, FormBuilder.PanelConstraints.INDENT)
        .end()
        .getPanel(),
        BorderLayout.CENTER);
    }

    private void changeSpeedSliderEnablement(boolean enable) {
        // Comparing with the stored value first means a click that leaves the setting unchanged
        // does not rewrite run.properties.
        if (enable != settings.isShowSpeedSliderOnRunscreenEnabled()) {
            settings.setShowSpeedSliderOnRunscreenEnabled(enable);
        }
    }
}
