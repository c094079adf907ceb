// Stand-in of the host GUI: a vertical navigation of sections; the selected one shows its items.
package com.ur.swing.baseview;

import com.ur.swing.ShowScreenAction;
import com.ur.swing.flippable.FlippablePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class BaseAccordionView extends JPanel implements AccordionView {
	private final JPanel list = new JPanel();
	private final JPanel exitPanel = new JPanel(new BorderLayout());
	private final Map<AbstractButton, List<AbstractButton>> sections = new LinkedHashMap<>();
	private final ButtonGroup group = new ButtonGroup();
	private String language;

	/** Finds a navigation button: a leaf that matches, or the one of the target object. */
	public interface ComponentRelation {
		Object getTargetObject();

		boolean sameLeaf(Component component);
	}

	@Inject
	public BaseAccordionView() {
		super(new BorderLayout());
		list.setLayout(new BoxLayout(list, BoxLayout.Y_AXIS));
		list.setOpaque(false);
		exitPanel.setOpaque(false);
		add(list, BorderLayout.NORTH);
		add(exitPanel, BorderLayout.SOUTH);
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/** An item of its own, outside any section. */
	public void addItem(Action action) {
		addSection(action);
	}

	public void setExitAction(Action action) {
		exitPanel.removeAll();
		exitPanel.add(new JButton(action), BorderLayout.CENTER);
		revalidate();
	}

	@Override
	public AbstractButton addSection(Action header, Action... items) {
		AbstractButton section = button(header, 0);
		List<AbstractButton> buttons = new ArrayList<>();
		for (Action each : items) {
			buttons.add(button(each, 20));
		}
		sections.put(section, buttons);
		layOut();
		return section;
	}

	public AbstractButton addElementToSection(AbstractButton section, Action action) {
		List<AbstractButton> buttons = section == null ? null : sections.get(section);
		if (buttons == null) {
			return null;
		}
		AbstractButton item = button(action, 20);
		buttons.add(item);
		layOut();
		return item;
	}

	@Override
	public void removeSection(AbstractButton section) {
		List<AbstractButton> buttons = section == null ? null : sections.remove(section);
		if (buttons == null) {
			return;
		}
		group.remove(section);
		buttons.forEach(group::remove);
		layOut();
	}

	/** Selects the first button the relation matches, or the one for its target object, and runs its action. */
	public void selectSection(FlippablePanel panel, ComponentRelation relation) {
		for (AbstractButton each : allButtons()) {
			if (relation.sameLeaf(each)) {
				select(each);
				return;
			}
		}
		Object target = relation.getTargetObject();
		for (AbstractButton each : allButtons()) {
			Action action = each.getAction();
			if (target != null && (action == target
					|| action instanceof ShowScreenAction && ((ShowScreenAction) action).getDestinationPanelType() == target)) {
				select(each);
				return;
			}
		}
	}

	public void selectTopSection(AbstractButton section) {
		if (section != null && sections.containsKey(section)) {
			select(section);
		}
	}

	/** Back to the start: the first section is selected and its action run. */
	public void resetNavigation() {
		group.clearSelection();
		if (!sections.isEmpty()) {
			select(sections.keySet().iterator().next());
		} else {
			layOut();
		}
	}

	public Action getSelected() {
		for (AbstractButton each : allButtons()) {
			if (each.isSelected()) {
				return each.getAction();
			}
		}
		return null;
	}

	private void select(AbstractButton button) {
		button.setSelected(true);
		Action action = button.getAction();
		if (action != null && action.isEnabled()) {
			action.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getActionCommand()));
		}
	}

	private AbstractButton button(Action action, int indent) {
		JToggleButton button = new JToggleButton(action);
		button.setHorizontalAlignment(SwingConstants.LEADING);
		button.setBorder(BorderFactory.createCompoundBorder(button.getBorder(), BorderFactory.createEmptyBorder(4, 4 + indent, 4, 4)));
		button.setAlignmentX(Component.LEFT_ALIGNMENT);
		button.addItemListener(e -> {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				layOut();
			}
		});
		group.add(button);
		return button;
	}

	private List<AbstractButton> allButtons() {
		List<AbstractButton> all = new ArrayList<>();
		sections.forEach((section, items) -> {
			all.add(section);
			all.addAll(items);
		});
		return all;
	}

	/** Shows every section header, and the items of the section holding the selected button. */
	private void layOut() {
		list.removeAll();
		sections.forEach((section, items) -> {
			boolean open = section.isSelected() || items.stream().anyMatch(AbstractButton::isSelected);
			list.add(section);
			for (AbstractButton each : items) {
				each.setVisible(open);
				list.add(each);
			}
			list.add(Box.createVerticalStrut(4));
		});
		for (Component each : list.getComponents()) {
			each.setMaximumSize(new Dimension(Integer.MAX_VALUE, each.getPreferredSize().height));
		}
		list.revalidate();
		list.repaint();
	}
}
