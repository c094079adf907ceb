// Stand-in of the host GUI: information balloons on a component.
package com.ur.swing;

import java.awt.Dimension;

import javax.inject.Singleton;
import javax.swing.JComponent;

import com.ur.util.swing.HTML;

import net.java.balloontip.BalloonTip.AttachLocation;

@Singleton
public class TooltipFactory {

	public BindingRegistration showInformationTooltipCloseAnyClick(JComponent anchor, String html) {
		return DisplayMessageFactory.informCloseAnyClick(anchor, html, AttachLocation.SOUTH, new Dimension(), null);
	}

	public BindingRegistration showTitledInformationTooltipCloseOnlyOnClick(JComponent anchor, String title, String text) {
		String html = HTML.html("<b>" + plain(title) + "</b><br>" + plain(text));
		return DisplayMessageFactory.show(anchor, DisplayMessageFactory.contents(html, null), AttachLocation.SOUTH, new Dimension(), true, false);
	}

	private static String plain(String text) {
		return text == null ? "" : text.replace("<html>", "").replace("</html>", "");
	}
}
