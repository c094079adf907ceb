package com.ur.g5.runscreen;

import com.ur.g5.polyscope.HeaderActionFactory;
import com.ur.g5.polyscope.HeaderMenu;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;

import javax.inject.Inject;

/**
 * Puts the Run screen's navigation button into the header, first of the navigation buttons (the
 * header places Program before 1000).
 */
@Extension("HeaderMenu")
public class RunScreenHandler implements MenuExtension {

    private final HeaderActionFactory actions;

    @Inject
    public RunScreenHandler(HeaderActionFactory actions) {
        this.actions = actions;
    }

    @Override
    public MenuContribution create() {
        return MenuContribution.locateBefore(0, new MenuContribution(actions.createShowRunScreenAction(), HeaderMenu.NAVIGATION));
    }
}
