// Stand-in of the host GUI: builds an accordion view with one section per category.
package com.ur.swing.baseview;

import com.ur.swing.extensible.MenuExtension;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;

public class AccordionMenuBuilder<E extends Enum<E>> {
	private final AccordionMenuHeader<E> headers;
	private final AccordionMenuItem<E> items;
	private final E defaultCategory;
	private final List<AbstractButton> sections = new ArrayList<>();
	private AccordionView view;
	private Consumer<MenuExtension.EnumMenuContribution<E>> headerAddedListener;
	private Consumer<MenuExtension.EnumMenuContribution<E>> itemAddedListener;

	public AccordionMenuBuilder(AccordionMenuHeader<E> headers, AccordionMenuItem<E> items, E defaultCategory) {
		this.headers = headers;
		this.items = items;
		this.defaultCategory = defaultCategory;
		headers.attach(defaultCategory, each -> added(each, headerAddedListener));
		items.attach(defaultCategory, each -> added(each, itemAddedListener));
	}

	public void setNavigationMenu(AccordionView view) {
		this.view = view;
		rebuild();
	}

	/** Hears of every header: those already there at once, later ones as they come. */
	public void setHeaderAddedListener(Consumer<MenuExtension.EnumMenuContribution<E>> listener) {
		headerAddedListener = listener;
		headers.all().forEach(listener);
	}

	/** Hears of every item: those already there at once, later ones as they come. */
	public void setItemAddedListener(Consumer<MenuExtension.EnumMenuContribution<E>> listener) {
		itemAddedListener = listener;
		items.all().forEach(listener);
	}

	/** Adds the section of one category; none when it has no items. */
	protected AbstractButton rebuildContributionMenu(List<MenuExtension.EnumMenuContribution<E>> contributions, Action sectionAction) {
		if (contributions.isEmpty() || view == null) {
			return null;
		}
		return view.addSection(sectionAction, contributions.stream().map(each -> each.contribution).toArray(Action[]::new));
	}

	private void added(MenuExtension.EnumMenuContribution<E> contribution, Consumer<MenuExtension.EnumMenuContribution<E>> listener) {
		rebuild();
		if (listener != null) {
			listener.accept(contribution);
		}
	}

	private void rebuild() {
		if (view == null) {
			return;
		}
		sections.forEach(view::removeSection);
		sections.clear();
		for (E category : defaultCategory.getDeclaringClass().getEnumConstants()) {
			List<MenuExtension.EnumMenuContribution<E>> list = items.get(category);
			List<MenuExtension.EnumMenuContribution<E>> header = headers.get(category);
			Action sectionAction = header.isEmpty() ? new CategoryAction(category, list) : header.get(0).contribution;
			AbstractButton section = rebuildContributionMenu(new ArrayList<>(list), sectionAction);
			if (section != null) {
				sections.add(section);
			}
		}
	}

	/** Header of a category without a contributed one: named after it, opens its first item. */
	private static class CategoryAction extends AbstractAction {
		private final List<? extends MenuExtension.MenuContribution> items;

		CategoryAction(Enum<?> category, List<? extends MenuExtension.MenuContribution> items) {
			super(category.name().charAt(0) + category.name().substring(1).toLowerCase().replace('_', ' '));
			this.items = items;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (!items.isEmpty()) {
				items.get(0).contribution.actionPerformed(e);
			}
		}
	}
}
