// Stand-in of the host GUI: the host's icons (blank placeholders: the art is missing).
package com.ur.resources;

import com.ur.util.swing.EmptyIcon;

import javax.swing.Icon;

public final class ViewImageResource {
	private static final Icon APPLICATION_EXIT = new EmptyIcon(24, 24);
	private static final Icon BLANK1X24 = new EmptyIcon(1, 24);
	private static final Icon FORM_DEVELOPER_WARNING = new EmptyIcon(24, 24);
	private static final Icon FORM_ERROR = new EmptyIcon(24, 24);
	private static final Icon GTK_OPEN = new EmptyIcon(24, 24);
	private static final Icon HAMBURGER_MENU = new EmptyIcon(24, 24);
	private static final Icon HAMBURGER_MENU_CLOSE = new EmptyIcon(24, 24);
	private static final Icon INSTALLATION_WHITE = new EmptyIcon(24, 24);
	private static final Icon INSTALLATION_WHITE_WARNING = new EmptyIcon(24, 24);
	private static final Icon IO_WHITE = new EmptyIcon(24, 24);
	private static final Icon LOGO_WHITE = new EmptyIcon(24, 24);
	private static final Icon MENU_COLLAPSE = new EmptyIcon(24, 24);
	private static final Icon MOVE_WHITE = new EmptyIcon(24, 24);
	private static final Icon PROGRAM_CORRECTION_HEADER_MENU = new EmptyIcon(24, 24);
	private static final Icon PROGRAM_WHITE = new EmptyIcon(24, 24);
	private static final Icon SETTINGS_BLACK = new EmptyIcon(24, 24);
	private static final Icon SETTINGS_WHITE = new EmptyIcon(24, 24);
	private static final Icon WELCOME_ICON01 = new EmptyIcon(24, 24);
	private static final Icon WELCOME_ICON02 = new EmptyIcon(24, 24);
	private static final Icon WELCOME_ICON03 = new EmptyIcon(24, 24);

	private ViewImageResource() {
	}

	public static Icon applicationExit() {
		return APPLICATION_EXIT;
	}

	public static Icon blank1x24() {
		return BLANK1X24;
	}

	public static Icon formDeveloperWarning() {
		return FORM_DEVELOPER_WARNING;
	}

	public static Icon formError() {
		return FORM_ERROR;
	}

	public static Icon gtkOpen() {
		return GTK_OPEN;
	}

	public static Icon hamburgerMenu() {
		return HAMBURGER_MENU;
	}

	public static Icon hamburgerMenuClose() {
		return HAMBURGER_MENU_CLOSE;
	}

	public static Icon installationWhite() {
		return INSTALLATION_WHITE;
	}

	public static Icon installationWhiteWarning() {
		return INSTALLATION_WHITE_WARNING;
	}

	public static Icon ioWhite() {
		return IO_WHITE;
	}

	public static Icon logoWhite() {
		return LOGO_WHITE;
	}

	public static Icon menuCollapse() {
		return MENU_COLLAPSE;
	}

	public static Icon moveWhite() {
		return MOVE_WHITE;
	}

	public static Icon programCorrectionHeaderMenu() {
		return PROGRAM_CORRECTION_HEADER_MENU;
	}

	public static Icon programWhite() {
		return PROGRAM_WHITE;
	}

	public static Icon settingsBlack() {
		return SETTINGS_BLACK;
	}

	public static Icon settingsWhite() {
		return SETTINGS_WHITE;
	}

	public static Icon welcomeIcon01() {
		return WELCOME_ICON01;
	}

	public static Icon welcomeIcon02() {
		return WELCOME_ICON02;
	}

	public static Icon welcomeIcon03() {
		return WELCOME_ICON03;
	}
}
