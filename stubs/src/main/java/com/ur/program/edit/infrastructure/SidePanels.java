// Stand-in of the host GUI: the program panel's left and right side panels (placeholders), each shown or hidden by a toggle tab.
package com.ur.program.edit.infrastructure;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class SidePanels extends JPanel {
	private final Toggle left = new Toggle(placeholder("Program"), true);
	private final Toggle right = new Toggle(placeholder("Graphics"), false);

	public SidePanels() {
		super(new BorderLayout());
		add(left.panel, BorderLayout.WEST);
		add(new JPanel(), BorderLayout.CENTER);
		add(right.panel, BorderLayout.EAST);
		// Clicks on the placeholders then reach the program panel's layer.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	private static JComponent placeholder(String title) {
		JLabel label = new JLabel(title, SwingConstants.CENTER);
		label.setBorder(BorderFactory.createEtchedBorder());
		label.setPreferredSize(new Dimension(250, 0));
		return label;
	}

	public void mouseClicked(MouseEvent e) {
		left.clicked(e);
		right.clicked(e);
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public Toggle getLeftToggle() {
		return left;
	}

	public Toggle getRightToggle() {
		return right;
	}

	public static class Toggle {
		private static final int WIDTH = 14;
		private static final int HEIGHT = 48;
		private final JComponent panel;
		private final boolean onLeft;
		private final Rectangle bounds = new Rectangle();
		private JComponent host;

		Toggle(JComponent panel, boolean onLeft) {
			this.panel = panel;
			this.onLeft = onLeft;
		}

		/** Paints the tab at the middle of the host's left or right edge; its arrow points where the panel goes. */
		public void paintToggleIcon(JComponent c, Graphics g) {
			host = c;
			bounds.setBounds(onLeft ? 0 : c.getWidth() - WIDTH, (c.getHeight() - HEIGHT) / 2, WIDTH, HEIGHT);
			g.setColor(Color.LIGHT_GRAY);
			g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
			g.setColor(Color.DARK_GRAY);
			int cx = bounds.x + WIDTH / 2;
			int cy = bounds.y + HEIGHT / 2;
			int d = onLeft == panel.isVisible() ? -4 : 4;
			g.fillPolygon(new int[] {cx - d, cx + d, cx - d}, new int[] {cy - 6, cy, cy + 6}, 3);
		}

		void clicked(MouseEvent e) {
			if (host == null) {
				return;
			}
			Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), host);
			if (bounds.contains(p)) {
				panel.setVisible(!panel.isVisible());
				host.revalidate();
				host.repaint();
			}
		}
	}
}
