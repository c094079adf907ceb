// Stand-in of the host GUI: texts, fonts, widgets and help ids for the bundle's views.
package com.ur.swing;

import com.ur.swing.help.HelpIdAssignerExt;

import gui.tools.LanguagePack;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ViewContext {
	private final URFontFactory fontFactory = new URFontFactory();
	private final HelpIdAssignerExt helpIdAssigner = new HelpIdAssignerExt();
	private final com.ur.g5.TextResource g5Texts;

	@Inject
	public ViewContext(com.ur.g5.TextResource g5Texts) {
		this.g5Texts = g5Texts;
	}

	public <T> T getTextResource(Class<T> type) {
		if (type == com.ur.g5.TextResource.class) {
			return type.cast(g5Texts);
		}
		if (type == com.ur.i18n.TextResource.class) {
			return type.cast(LanguagePack.getTextResource());
		}
		throw new IllegalArgumentException("No text resource " + type.getName());
	}

	public URFontFactory getFontFactory() {
		return fontFactory;
	}

	public WidgetFactory createWidgetFactory() {
		return new SwingWidgetFactory();
	}

	public HelpIdAssignerExt getHelpIdAssigner() {
		return helpIdAssigner;
	}

	public FormBuilder createFormBuilder() {
		return new FormBuilder();
	}
}
