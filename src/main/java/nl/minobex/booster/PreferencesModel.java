/*
 * Stores five boolean display and help preferences and dispatches property change events to
 * registered listeners. Model extends it and reuses firePropertyChangeEvent for its own
 * properties. Each preference setter fires an event carrying the old and new values on every call,
 * even when the value is unchanged.
 */
package nl.minobex.booster;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Logger;

import javax.swing.event.EventListenerList;

public class PreferencesModel {
	private static Logger logger = Logger.getLogger(PreferencesModel.class.getName());
	
	private final EventListenerList listeners = new EventListenerList();
	
	private boolean showUnpressedFingers;
	private boolean showPressedFingers;
	private boolean showDefaultFingers;
	private boolean showPrintFingers;
	private boolean linkHelpWindow;

	/**
	 * Field initialisers run before this body, so the listener list exists when these setters
	 * fire; no listener can be registered yet, so only the log line results. Defaults are print
	 * fingers and linked help on, the other three off.
	 */
	public PreferencesModel() {
		setShowUnpressedFingers(false);
		setShowPressedFingers(false);
		setShowDefaultFingers(false);
		setShowPrintFingers(true);
		setLinkHelpWindow(true);
	}

	public boolean isShowDefaultFingers() {
		return showDefaultFingers;
	}

	public void setShowDefaultFingers(final boolean showDefaultFingers) {
		final boolean oldValue = this.showDefaultFingers;
		
		this.showDefaultFingers = showDefaultFingers;
		
		firePropertyChangeEvent(new PropertyChangeEvent(this, "showDefaultFingers", oldValue, showDefaultFingers));
	}

	public boolean isShowPressedFingers() {
		return showPressedFingers;
	}

	public void setShowPressedFingers(final boolean showPressedFingers) {
		final boolean oldValue = this.showPressedFingers;
		
		this.showPressedFingers = showPressedFingers;
		
		firePropertyChangeEvent(new PropertyChangeEvent(this, "showPressedFingers", oldValue, showPressedFingers));
	}

	public boolean isShowUnpressedFingers() {
		return showUnpressedFingers;
	}

	public void setShowUnpressedFingers(final boolean showUnpressedFingers) {
		final boolean oldValue = this.showUnpressedFingers;

		this.showUnpressedFingers = showUnpressedFingers;

		firePropertyChangeEvent(new PropertyChangeEvent(this, "showUnpressedFingers", oldValue, showUnpressedFingers));
	}

	public boolean isShowPrintFingers() {
		return showPrintFingers;
	}

	public void setShowPrintFingers(final boolean showPrintFingers) {
		final boolean oldValue = this.showPrintFingers;

		this.showPrintFingers = showPrintFingers;

		firePropertyChangeEvent(new PropertyChangeEvent(this, "showPrintFingers", oldValue, showPrintFingers));
	}
	

	
	public boolean isLinkHelpWindow() {
		return linkHelpWindow;
	}

	public void setLinkHelpWindow(boolean linkHelpWindow) {
		final boolean oldValue = this.linkHelpWindow;

		this.linkHelpWindow = linkHelpWindow;

		firePropertyChangeEvent(new PropertyChangeEvent(this, "linkHelpWindow", oldValue, linkHelpWindow));
	}

	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		this.listeners.add(PropertyChangeListener.class, listener);
	}

	
	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		this.listeners.remove(PropertyChangeListener.class, listener);
	}
	
	/**
	 * The message is concatenated before the logger checks its level, so toString runs for every
	 * event; during construction that is the subclass toString, with the subclass fields still at
	 * their default values.
	 */
	protected void firePropertyChangeEvent(final PropertyChangeEvent event) {
		logger.fine(event.getPropertyName() + " " + this);
		
		// getListeners returns a fresh array, so a listener that adds or removes listeners while
		// handling the event does not disturb this loop; listeners run one after another on the
		// caller's thread.
		for (final PropertyChangeListener listener : listeners.getListeners(PropertyChangeListener.class)) {
			listener.propertyChange(event);
		}
	}

}
