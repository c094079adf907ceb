// Stand-in of the host GUI: texts, fonts, widgets and help ids for the bundle's views.
package com.ur.swing;

import com.ur.g5.impl.TextResourceImpl;
import com.ur.swing.help.HelpIdAssignerExt;

import gui.tools.LanguagePack;

import java.util.Locale;

import javax.inject.Singleton;

@Singleton
public class ViewContext {
	private final URFontFactory fontFactory = new URFontFactory();
	private final HelpIdAssignerExt helpIdAssigner = new HelpIdAssignerExt();
	private com.ur.g5.TextResource g5Texts;

	public ViewContext() {
	}

	public synchronized <T> T getTextResource(Class<T> type) {
		if (type == com.ur.g5.TextResource.class) {
			if (g5Texts == null) {
				g5Texts = new TextResourceImpl(Locale.getDefault());
			}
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
