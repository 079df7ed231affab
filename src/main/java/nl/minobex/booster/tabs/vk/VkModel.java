/*
 * Holds the state shared by the virtual key dialog and its actions: the key list, which is changed
 * in place, the selected key, a modified flag and the editor whose fields differ from the
 * selection. Each setter sends a PropertyChangeEvent to every registered listener. setKey and
 * setModified clear the editor first, so any change of selection or list drops a pending edit from
 * the model.
 */
package nl.minobex.booster.tabs.vk;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.event.EventListenerList;

import nl.minobex.booster.vhf.symbol.VirtualKey;

/**
 * Model of the virtual keys dialog: the list of keys it edits in place, the selected key and the editor of the key
 * being changed.
 */
public class VkModel {

	private final EventListenerList listeners = new EventListenerList();

	private final List<VirtualKey> list;

	private boolean modified = false;

	private VirtualKey key = null;

	private KeyEditor editor = null;

	public VkModel(final List<VirtualKey> list) {
		this.list = list;
	}

	public List<VirtualKey> getList() {
		return list;
	}

	public void setModified(final boolean modified) {
		this.setEditor(null);

		final boolean oldValue = this.modified;
		this.modified = modified;

		firePropertyChangeEvent(new PropertyChangeEvent(this, "modified", oldValue, modified));
	}

	public VirtualKey getKey() {
		return key;
	}

	public void setKey(final VirtualKey key) {
		this.setEditor(null);

		// Only a different reference fires an event, but setting the same key again still clears
		// the editor above.
		if (this.key != key) {
			final VirtualKey oldValue = this.key;
			this.key = key;

			firePropertyChangeEvent(new PropertyChangeEvent(this, "key", oldValue, key));
		}
	}

	public KeyEditor getEditor() {
		return editor;
	}

	public void setEditor(final KeyEditor editor) {
		if (this.editor != editor) {
			final KeyEditor oldValue = this.editor;
			this.editor = editor;

			firePropertyChangeEvent(new PropertyChangeEvent(this, "editor", oldValue, editor));
		}
	}

	public interface KeyEditor {

		public VirtualKey getKey();

		public void resetKey();

	}

	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		this.listeners.add(PropertyChangeListener.class, listener);
	}

	/**
	 * Listeners run in turn on the caller's thread; a listener that changes the model fires nested
	 * events before later listeners get this one.
	 */
	protected void firePropertyChangeEvent(final PropertyChangeEvent event) {
		for (final PropertyChangeListener listener : listeners.getListeners(PropertyChangeListener.class)) {
			listener.propertyChange(event);
		}
	}
}
