/*
 * Defines how a display strategy is attached to the program and installation labels, and what a
 * label must offer: width measurement in pixels, a pixel limit, a minimum length in characters and
 * a way to set text; Template adapts a JLabel to this.
 */
package com.ur.g5.polyscope.programandinstallation.externalapi;

import com.ur.lang.StringUtils;
import com.ur.swing.SwingUtil;

import java.awt.FontMetrics;

import javax.swing.JLabel;

public interface ProgramAndInstallation {

    void bindProgram(UpdatableLabel activeProgram);

    void bindInstallation(UpdatableLabel activeInstallation);

    interface UpdatableLabel {

        int stringWidth(String s);

        void update(String value);

        /**
         * @return minimal length in characters when truncating the value.
         */
        int minLength();

        /**
         * @return maximum width of the label in pixels
         */
        int maxWidth();

        class Template implements UpdatableLabel {

            private final JLabel label;
            private final FontMetrics fontMetrics;
            private final int minLength;
            private final int maxWidth;

            public Template(JLabel label, int minLength, int maxWidth) {
                this.label = label;
                // Metrics come from the label's font at construction, so a later font change is
                // not reflected in stringWidth.
                this.fontMetrics = label.getFontMetrics(label.getFont());
                this.minLength = minLength;
                this.maxWidth = maxWidth;
            }

            @Override
            public int stringWidth(String s) {
                return fontMetrics.stringWidth(s);
            }

            @Override
            public void update(String value) {
                // The text change is handed to SwingUtil.invokeLater as a Runnable, and setText is
                // skipped when StringUtils.equalsAny matches the label's current text.
                SwingUtil.invokeLater(new Runnable() {
                    public void run() {
                        if (StringUtils.equalsAny(value, label.getText())) {
                            return;
                        }
                        label.setText(value);
                    }
                });
            }

            @Override
            public int minLength() {
                return minLength;
            }

            @Override
            public int maxWidth() {
                return maxWidth;
            }
        }
    }
}
