/*
 * Contract for a keyboard picture: its size, pressed and ignored key bit masks, hit-testing a
 * point to a key mask, and an image producer whose changes are announced to property listeners.
 */
package nl.minobex.booster.tabs.keys;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.ImageProducer;
import java.beans.PropertyChangeListener;

/**
 * This interface is used by the LayoutComponent for display.
 */
public interface Layout {
	public void setSize(Dimension size);

	public Dimension getSize();

	public void setKeys(long pressedKeys, long ignoredKeys);

	public long getPressedKeys();

	public long getIgnoredKeys();

	public Color getBackgroundColor();

	public long getKey(int x, int y);

	public ImageProducer getImageProducer();

	public void addPropertyChangeListener(PropertyChangeListener listener);

	public void removePropertyChangeListener(PropertyChangeListener listener);
}
