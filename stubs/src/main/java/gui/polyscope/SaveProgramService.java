// Stand-in of the host GUI: whether the loaded program has unsaved changes.
package gui.polyscope;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@Singleton
public class SaveProgramService {
	private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();
	private volatile boolean changes;

	public void addChangeListener(ChangeListener l) {
		listeners.add(l);
	}

	public boolean hasChanges() {
		return changes;
	}

	public void setChanges(boolean changes) {
		this.changes = changes;
		ChangeEvent e = new ChangeEvent(this);
		listeners.forEach(l -> l.stateChanged(e));
	}
}
