// Stand-in of the host GUI: contributes an entry to a menu at an extension point.
package com.ur.swing.extensible;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public interface MenuExtension {

	MenuContribution create();

	/** One menu entry: its action, where it goes (category) and its place (lower priority first). */
	class MenuContribution {
		public static final int DEFAULT_PRIORITY = 1000;
		public static final int MIDDLE_PRIORITY = 5000;
		public static final int LAST_PRIORITY = 10000;

		public enum Restrictions {
			NO_RESTRICTION, RESTRICT_FOR_AUTOMATIC
		}

		public final Action contribution;
		private final String category;
		private int priority = DEFAULT_PRIORITY;

		public MenuContribution(Action contribution) {
			this(contribution, "");
		}

		public MenuContribution(Action contribution, String category) {
			this.contribution = contribution;
			this.category = category == null ? "" : category;
		}

		public int getPriority() {
			return priority;
		}

		public String getCategory() {
			return category;
		}

		public Restrictions getDefaultRestriction() {
			return Restrictions.NO_RESTRICTION;
		}

		/** The component showing the entry, for contributions that make their own; none here. */
		public JComponent createComponent(Action action) {
			return null;
		}

		public static MenuContribution locateAfter(int priority, MenuContribution c) {
			c.priority = priority + 1;
			return c;
		}

		public static MenuContribution locateBefore(int priority, MenuContribution c) {
			c.priority = priority - 1;
			return c;
		}

		public static MenuContribution locateLast(MenuContribution c) {
			c.priority = LAST_PRIORITY;
			return c;
		}

		public static MenuContribution locateMiddle(MenuContribution c) {
			c.priority = MIDDLE_PRIORITY;
			return c;
		}
	}

	/** An entry that is a ready-made component. */
	class ComponentMenuContribution extends MenuContribution {
		private final JComponent component;
		private final Restrictions restriction;

		public ComponentMenuContribution(JComponent component, String category, Restrictions restriction) {
			super(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
				}
			}, category);
			this.component = component;
			this.restriction = restriction;
		}

		@Override
		public Restrictions getDefaultRestriction() {
			return restriction;
		}

		@Override
		public JComponent createComponent(Action action) {
			return component;
		}
	}

	/** An entry whose category is a constant of an enum. */
	class EnumMenuContribution<E extends Enum<E>> extends MenuContribution {
		private final E menuCategory;

		public EnumMenuContribution(Action contribution, E menuCategory) {
			super(contribution, menuCategory == null ? "" : menuCategory.name());
			this.menuCategory = menuCategory;
		}

		public E getMenuCategory() {
			return menuCategory;
		}
	}

	/** An action that opens an overlay (a popup) while it is in use. */
	interface OverlayAction extends Action, PopupMenuListener {

		boolean isOverlayEnabled();

		boolean isRestrictive();

		Object[] getKeys();
	}

	/** Its overlay is enabled while its popup shows, and it restricts the other overlays then. */
	abstract class AbstractOverlayAction extends AbstractAction implements OverlayAction {
		public static final String OVERLAY_ENABLED = "overlayEnabled";

		public AbstractOverlayAction() {
		}

		@Override
		public boolean isOverlayEnabled() {
			return Boolean.TRUE.equals(getValue(OVERLAY_ENABLED));
		}

		@Override
		public boolean isRestrictive() {
			return true;
		}

		@Override
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			putValue(OVERLAY_ENABLED, true);
		}

		@Override
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			putValue(OVERLAY_ENABLED, false);
		}

		@Override
		public void popupMenuCanceled(PopupMenuEvent e) {
			putValue(OVERLAY_ENABLED, false);
		}
	}
}
