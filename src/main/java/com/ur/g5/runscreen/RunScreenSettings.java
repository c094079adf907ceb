/*
 * Stores one boolean in the module settings file run.properties: whether the speed slider is shown
 * on the run screen. The getter returns false when the key is missing. The setter stores the value
 * as a string and writes the file at once, and if the write fails it logs an error instead of
 * throwing.
 */
package com.ur.g5.runscreen;

import com.ur.lang.persist.WriteableModuleSettings;
import com.ur.polyscope.java.logger.LogFactory;
import com.ur.polyscope.java.logger.Logger;

import java.io.IOException;

import javax.inject.Singleton;

@Singleton
public class RunScreenSettings {

    private static final Logger LOG = LogFactory.createLogger(RunScreenSettings.class);
    private WriteableModuleSettings settings = new WriteableModuleSettings("run.properties");

    public static final String SHOW_SPEED_SLIDER_ON_RUN_SCREEN = "ShowSpeedSliderOnRunScreen";

    public boolean isShowSpeedSliderOnRunscreenEnabled() {
        return settings.properties().getBoolean(SHOW_SPEED_SLIDER_ON_RUN_SCREEN, false);
    }

    public void setShowSpeedSliderOnRunscreenEnabled(boolean showSpeedSliderOnRunscreenEnabled) {
        settings.properties().setProperty(SHOW_SPEED_SLIDER_ON_RUN_SCREEN, Boolean.toString(showSpeedSliderOnRunscreenEnabled));
        try {
            settings.write();
        } catch (IOException e) {
            LOG.error("Failed to write speedslider entry", e.getMessage());
        }
    }
}
