// Stand-in of the host GUI: the main card area, holding one card per class and switching them.
package gui.main;

import com.ur.injection.Builder;
import com.ur.polyscope.initializerobot.RobotInitializationScreen;
import com.ur.polyscope.oldio.IOTab;
import com.ur.polyscope.settings.SettingsPanel;
import com.ur.polyscope.settings.SetupPanel;
import com.ur.swing.CardPanel;
import com.ur.swing.flippable.FlippablePanel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Every card is built when the first one is opened (after the bundle is loaded), from the
 * contributed card classes, the mapped contributions and the host's own screens.
 */
@Singleton
public class MainPanel extends FlippablePanel implements MainView {

	private final Provider<Builder> builder;
	private final Provider<Set<CardPanelContribution>> contributions;
	private Map<Class<? extends CardPanel>, Class<? extends CardPanel>> cardTypes;

	@Inject
	public MainPanel(Provider<Builder> builder, Provider<Set<CardPanelContribution>> contributions) {
		this.builder = builder;
		this.contributions = contributions;
		// A blank card is current until the first screen is opened.
		addCardPanel(new CardPanel());
	}

	@Override
	public void switchTo(Class<? extends CardPanel> card) {
		switchTo(card, null);
	}

	@Override
	public void switchTo(Class<? extends CardPanel> card, Object argument) {
		createCard(card);
		super.switchTo(card, argument);
	}

	@Override
	public void stackCurrentCardAndSwitchTo(Class<? extends CardPanel> card, Object argument) {
		createCard(card);
		super.stackCurrentCardAndSwitchTo(card, argument);
	}

	public boolean isOneOfCardsActive(List<Class<?>> cards) {
		CardPanel current = getCurrentCard();
		return current != null && cards.stream().anyMatch(each -> each.isInstance(current));
	}

	private void createCard(Class<? extends CardPanel> card) {
		if (cardTypes == null) {
			cardTypes = new HashMap<>();
			cardTypes.put(SetupPanel.class, SettingsPanel.class);
			cardTypes.put(IOTab.class, IOTab.class);
			cardTypes.put(RobotInitializationScreen.class, RobotInitializationScreen.class);
			for (CardPanelContribution each : contributions.get()) {
				each.getCardPanelContributions().forEach(type -> cardTypes.put(type, type));
				cardTypes.putAll(each.getMappedContributions());
			}
		}
		Class<? extends CardPanel> type = cardTypes.remove(card);
		if (type != null) {
			addCardPanel(card, builder.get().get(type));
		}
		while (!cardTypes.isEmpty()) {
			createCard(cardTypes.keySet().iterator().next());
		}
	}
}
