// Stand-in of the host GUI: a mouse drag on a component changes an int value between min and max.
package gui.polyscope;

import com.ur.i18n.TextResource;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntSupplier;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.event.ChangeEvent;

public class DragValueChangeHook {

	public interface DragValueListener {
		void dragStarted(ChangeEvent e);

		void dragEnded(ChangeEvent e);

		void dragChange(ChangeEvent e);
	}

	public static class DragValueAdapter implements DragValueListener {
		@Override
		public void dragStarted(ChangeEvent e) {
		}

		@Override
		public void dragEnded(ChangeEvent e) {
		}

		@Override
		public void dragChange(ChangeEvent e) {
		}
	}

	private final JComponent target;
	private final int min;
	private int max;
	private final IntSupplier valueSource;
	private final List<DragValueListener> listeners = new CopyOnWriteArrayList<>();
	private boolean enabled = true;
	private String title = "";
	private String format = "{0}";
	private String amountText = "";
	private int value;
	private int startValue;
	private int startX;
	private Popup popup;

	public DragValueChangeHook(JComponent target, int offset, int min, int max, TextResource text) {
		this(target, offset, min, max, null, text);
	}

	public DragValueChangeHook(JComponent target, int offset, int min, int max, IntSupplier valueSource, TextResource text) {
		this.target = target;
		this.min = min;
		this.max = max;
		this.valueSource = valueSource;
		this.value = min;
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				startX = e.getX();
			}

			/** The drag starts with the first move of the pressed mouse, so a press alone starts none. */
			@Override
			public void mouseDragged(MouseEvent e) {
				if (enabled && popup == null) {
					startValue = clamp(valueSource == null ? DragValueChangeHook.this.min : valueSource.getAsInt());
					value = startValue;
					showPopup();
					listeners.forEach(l -> l.dragStarted(new ChangeEvent(DragValueChangeHook.this)));
				}
				if (popup != null) {
					int width = Math.max(target.getWidth(), 100);
					value = clamp(startValue + (int) Math.round((e.getX() - startX) * (double) (DragValueChangeHook.this.max - DragValueChangeHook.this.min) / width));
					showPopup();
					listeners.forEach(l -> l.dragChange(new ChangeEvent(DragValueChangeHook.this)));
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				abortDrag();
			}
		};
		target.addMouseListener(mouse);
		target.addMouseMotionListener(mouse);
	}

	private int clamp(int v) {
		return Math.max(min, Math.min(max, v));
	}

	private void showPopup() {
		if (popup != null) {
			popup.hide();
		}
		JToolTip tip = target.createToolTip();
		tip.setTipText("<html>" + title + "<br>" + MessageFormat.format(format, value) + "<br>" + amountText + "</html>");
		Point p = target.getLocationOnScreen();
		popup = PopupFactory.getSharedInstance().getPopup(target, tip, p.x, p.y - tip.getPreferredSize().height - 4);
		popup.show();
	}

	public void abortDrag() {
		if (popup != null) {
			popup.hide();
			popup = null;
			listeners.forEach(l -> l.dragEnded(new ChangeEvent(this)));
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!enabled) {
			abortDrag();
		}
	}

	public void addDragChangeListener(DragValueListener l) {
		listeners.add(l);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setValueMessageFormatString(String pattern) {
		this.format = pattern;
	}

	public int getValue() {
		return value;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setAmountText(String text) {
		this.amountText = text;
	}
}
