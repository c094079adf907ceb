// Stand-in of the host GUI: balloon messages attached to a component.
package com.ur.swing;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.ur.swing.g5.G5LookAndFeel;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.BalloonTip.AttachLocation;
import net.java.balloontip.BalloonTip.Orientation;
import net.java.balloontip.styles.EdgedBalloonStyle;

public class DisplayMessageFactory {

	/** A balloon that any mouse press closes. */
	public static BindingRegistration informCloseAnyClick(JComponent anchor, String html, AttachLocation where, Dimension offset, JComponent extra) {
		return show(anchor, contents(html, extra), where, offset, false, true);
	}

	/** A balloon with a close button that stays until it is closed. */
	public static BindingRegistrationWasClosed attentionWithoutTimeout(JComponent anchor, String html, AttachLocation where, Dimension offset, JComponent extra) {
		return show(anchor, contents(html, extra), where, offset, true, false);
	}

	public static BindingRegistrationWasClosed attentionWithoutTimeout(JComponent anchor, String html) {
		return attentionWithoutTimeout(anchor, html, AttachLocation.NORTH, new Dimension(), null);
	}

	static JComponent contents(String html, JComponent extra) {
		JPanel panel = new JPanel(new BorderLayout(0, 5));
		panel.setOpaque(false);
		panel.add(new JLabel(html), BorderLayout.CENTER);
		if (extra != null) {
			panel.add(extra, BorderLayout.SOUTH);
		}
		return panel;
	}

	static BindingRegistrationWasClosed show(JComponent anchor, JComponent contents, AttachLocation where, Dimension offset, boolean closeButton, boolean closeOnAnyClick) {
		Balloon balloon = new Balloon();
		if (anchor == null) {
			balloon.closed = true;
			return balloon;
		}
		Runnable open = () -> {
			if (balloon.closed) {
				return;
			}
			Orientation orientation = where == AttachLocation.SOUTH || where == AttachLocation.SOUTHEAST || where == AttachLocation.SOUTHWEST || where == AttachLocation.EAST
					? Orientation.LEFT_BELOW : Orientation.LEFT_ABOVE;
			Dimension shift = offset == null ? new Dimension() : offset;
			balloon.tip = new BalloonTip(anchor, contents, new EdgedBalloonStyle(Color.WHITE, G5LookAndFeel.UNIVERSAL_ROBOTS_BLUE), orientation,
					where == null ? AttachLocation.ALIGNED : where, 15 + shift.width, 15 + shift.height, closeButton);
			if (closeButton && balloon.tip.getCloseButton() != null) {
				balloon.tip.getCloseButton().addActionListener(e -> balloon.closed = true);
			}
			if (closeOnAnyClick) {
				balloon.clicks = event -> {
					if (event.getID() == MouseEvent.MOUSE_PRESSED) {
						balloon.removeRegistration();
					}
				};
				Toolkit.getDefaultToolkit().addAWTEventListener(balloon.clicks, AWTEvent.MOUSE_EVENT_MASK);
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			open.run();
		} else {
			SwingUtilities.invokeLater(open);
		}
		return balloon;
	}

	private static class Balloon implements BindingRegistrationWasClosed {
		private volatile boolean closed;
		private BalloonTip tip;
		private AWTEventListener clicks;

		@Override
		public void removeRegistration() {
			closed = true;
			SwingUtilities.invokeLater(() -> {
				if (clicks != null) {
					Toolkit.getDefaultToolkit().removeAWTEventListener(clicks);
					clicks = null;
				}
				if (tip != null) {
					tip.closeBalloon();
					tip = null;
				}
			});
		}

		@Override
		public boolean wasClosed() {
			return closed;
		}
	}
}
