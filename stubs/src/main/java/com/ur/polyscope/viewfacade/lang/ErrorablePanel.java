// Stand-in of the host GUI: the card area of the safety screens.
package com.ur.polyscope.viewfacade.lang;

import com.ur.swing.flippable.FlippablePanel;

import javax.inject.Singleton;

@Singleton
public class ErrorablePanel extends FlippablePanel {
}
