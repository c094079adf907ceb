// Stand-in of the host GUI: the entries of an accordion menu, by category in priority order.
package com.ur.swing.baseview;

import com.ur.swing.extensible.Menu;
import com.ur.swing.extensible.MenuExtension;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class AccordionMenuItem<E extends Enum<E>> implements Menu {
	protected Map<E, List<MenuExtension.EnumMenuContribution<E>>> contributionMap = new HashMap<>();
	/** Entries without an enum category, kept until the builder names the default category. */
	private final List<MenuExtension.MenuContribution> uncategorized = new ArrayList<>();
	private E defaultCategory;
	private Consumer<MenuExtension.EnumMenuContribution<E>> added;

	public AccordionMenuItem() {
	}

	@Override
	@SuppressWarnings("unchecked")
	public void addMenuItem(MenuExtension.MenuContribution contribution) {
		MenuExtension.EnumMenuContribution<E> entry;
		if (contribution instanceof MenuExtension.EnumMenuContribution) {
			entry = (MenuExtension.EnumMenuContribution<E>) contribution;
		} else if (defaultCategory == null) {
			uncategorized.add(contribution);
			return;
		} else {
			entry = new MenuExtension.EnumMenuContribution<>(contribution.contribution, defaultCategory);
			MenuExtension.MenuContribution.locateAfter(contribution.getPriority() - 1, entry);
		}
		List<MenuExtension.EnumMenuContribution<E>> list = contributionMap.computeIfAbsent(entry.getMenuCategory(), k -> new ArrayList<>());
		list.add(entry);
		list.sort(Comparator.comparingInt(MenuExtension.MenuContribution::getPriority));
		if (added != null) {
			added.accept(entry);
		}
	}

	/** Called by the builder: where plain entries go, and who hears of each entry added. */
	void attach(E defaultCategory, Consumer<MenuExtension.EnumMenuContribution<E>> added) {
		this.defaultCategory = defaultCategory;
		this.added = added;
		List<MenuExtension.MenuContribution> waiting = new ArrayList<>(uncategorized);
		uncategorized.clear();
		waiting.forEach(this::addMenuItem);
	}

	List<MenuExtension.EnumMenuContribution<E>> get(E category) {
		return contributionMap.getOrDefault(category, new ArrayList<>());
	}

	List<MenuExtension.EnumMenuContribution<E>> all() {
		List<MenuExtension.EnumMenuContribution<E>> all = new ArrayList<>();
		contributionMap.values().forEach(all::addAll);
		return all;
	}
}
