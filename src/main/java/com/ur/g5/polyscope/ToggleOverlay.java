/*
 * Wraps the program panel in a layer that forwards mouse clicks, presses and releases to the side
 * panels and paints the left and right toggle icons over the panel. The layer receives mouse
 * events only between installUI and uninstallUI.
 */
package com.ur.g5.polyscope;

import com.ur.program.edit.infrastructure.SidePanels;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.Layer;
import com.ur.swing.extensible.LayerExtension;

import gui.polyscope.program.ProgramPanel;

import java.awt.AWTEvent;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JComponent;
import javax.swing.JLayer;
import javax.swing.plaf.LayerUI;

@Singleton
@Extension(value = "ProgramPanel")
public class ToggleOverlay extends LayerUI<JComponent> implements LayerExtension
{
  private final SidePanels sidePanels;

  @Inject
  public ToggleOverlay(ProgramPanel programPanel)
  {
    // The cast through Object compiles whatever type getSidePlaceholders declares, but throws
    // ClassCastException at run time unless the object is a SidePanels.
    sidePanels = (SidePanels) (Object) programPanel.getSidePlaceholders();
  }

  @Override
  public void installUI(JComponent c)
  {
    super.installUI(c);
    JLayer<?> jlayer = (JLayer<?>) c;
    // Without this mask, processMouseEvent would receive no events.
    jlayer.setLayerEventMask(AWTEvent.MOUSE_EVENT_MASK);
  }

  @Override
  public void uninstallUI(JComponent c)
  {
    JLayer<?> jlayer = (JLayer<?>) c;
    // Clearing the mask stops mouse events reaching this UI before it is detached.
    jlayer.setLayerEventMask(0);
    super.uninstallUI(c);
  }

  @Override
  protected void processMouseEvent(MouseEvent evt, JLayer l)
  {
    if(evt.getID() == MouseEvent.MOUSE_CLICKED)
    {
      sidePanels.mouseClicked(evt);
    }
    if(evt.getID() == MouseEvent.MOUSE_PRESSED)
    {
      sidePanels.mousePressed(evt);
    }
    if(evt.getID() == MouseEvent.MOUSE_RELEASED)
    {
      sidePanels.mouseReleased(evt);
    }
  }

  @Override
  public void paint(Graphics g, JComponent c)
  {
    // The toggles are painted after the panel so they appear on top of it.
    super.paint(g, c);
    sidePanels.getLeftToggle().paintToggleIcon(c, g);
    sidePanels.getRightToggle().paintToggleIcon(c, g);
  }

  @Override
  public Layer createLayer()
  {
    // Each call wraps the given component in a new JLayer that shares this single LayerUI
    // instance.
    return component -> new JLayer<>(component, this);
  }
}
