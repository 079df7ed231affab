/*
 * Swing panel that shows a Layout's rendered image centered within its insets and lets clicks
 * toggle keys. It and the Layout drive each other: setBounds pushes the usable size into the
 * Layout, clicks call setKeys, and the resulting property change rebuilds the icon when the image
 * producer has changed, then repaints.
 */
package nl.minobex.booster.tabs.keys;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.ImageProducer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class LayoutComponent extends JPanel implements PropertyChangeListener {

	private class MouseListener extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			long oldKeys = layout.getPressedKeys();
			// Translates to image coordinates using the centering offset from setBounds; XOR flips
			// the returned key bits, so a second click on the same key releases it again.
			long clickedKey = layout.getKey(e.getX() - x, e.getY() - y);
			long newKeys = oldKeys ^ clickedKey;
			layout.setKeys(newKeys, layout.getIgnoredKeys());
		}
	}

	private final Layout layout;

	private ImageProducer imageProducer;
	private Icon icon;

	private int x, y;

	public LayoutComponent(Layout layout) {
		super();
		this.layout = layout;
		this.imageProducer = layout.getImageProducer();
		this.icon = new ImageIcon(this.createImage(layout.getImageProducer()));

		layout.addPropertyChangeListener(this);

		setMinimumSize(new Dimension(200, 200));
		addMouseListener(new MouseListener());
	}

	public Layout getKeyboardLayout() {
		return layout;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		icon.paintIcon(this, g, x, y);
	}

	@Override
	public Dimension getPreferredSize() {
		Insets insets = getInsets();
		return new Dimension(icon.getIconWidth() + insets.left + insets.right,
				icon.getIconHeight() + insets.top + insets.bottom);
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// Skipped for zero sizes. The offsets center the icon: width 300, insets of 10 on each
		// side and an icon 200 wide give x = 10 + (280 - 200) / 2 = 50; an icon larger than the
		// area gives a negative offset.
		if (width > 0 && height > 0) {
			Insets insets = getInsets();
			layout.setSize(new Dimension(width - insets.left - insets.right, height - insets.top - insets.bottom));
			this.x = insets.left + ((width - insets.left - insets.right - icon.getIconWidth()) / 2);
			this.y = insets.top + ((height - insets.top - insets.bottom - icon.getIconHeight()) / 2);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		ImageProducer newImageProducer = layout.getImageProducer();
		// Reference comparison: the icon is rebuilt only for a new producer, otherwise the panel
		// is just repainted.
		if (imageProducer != newImageProducer) {
			this.imageProducer = newImageProducer;
			icon = null;
			icon = new ImageIcon(this.createImage(layout.getImageProducer()));
		}
		repaint();
	}

}
