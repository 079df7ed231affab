/*
 * Renders a key layout once into an indexed-colour image and recolours it by swapping palettes
 * rather than redrawing. setSize draws each key's fill, border and print in greys whose values are
 * palette indices (3k, 3k+1, 3k+2 for key k, 3 times the key count for the background).
 * getColorModel turns the pressed and ignored bit masks and the colour model into a palette, and
 * setKeys and propertyChange push it to the shared MemoryImageSource. Listeners hear "size",
 * "keys" or "color" after each step.
 */
package nl.minobex.booster.tabs.keys;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.EventListenerList;

import nl.minobex.booster.Model;
import nl.minobex.booster.vhf.Key;

public class BasicLayout implements Layout, PropertyChangeListener {

	/**
	 * Geometry source indexed by key ordinal; getKeyLayout may return null for a key that is not
	 * drawn.
	 */
	public interface ShapeModel {
		public double getScale(Dimension desiredSize);

		public Dimension getSize(double scale);

		public Polygon getKeyLayout(int index, double scale);

		public Finger getKeyFinger(int index);

		public boolean isKeyDefault(int index);

		public String getPrint(int index);

		public double getPrintAngle(int index);
	}

	/**
	 * Colour source queried per key state when a palette is built.
	 */
	public interface ColorModel {
		public Color getFillKeyColor(Finger finger, boolean defaultKey, boolean pressed, boolean ignored);

		public Color getBorderKeyColor(Finger finger, boolean defaultKey, boolean pressed, boolean ignored);

		public Color getPrintKeyColor(Finger finger, boolean defaultKey, boolean pressed, boolean ignored);

		public Color getBackgroundColor();
	}

	/**
	 * Sizes here are unit sizes multiplied by the scale in setSize; the butterfly size is read
	 * with getSize, which rounds 2.3 to 2, the function size with getSize2D.
	 */
	private static final Font BUTTERFLY_FONT = new Font("SansSerif", Font.BOLD, 8).deriveFont(2.3f);
	private static final Font FUNCTION_FONT = new Font("SansSerif", Font.PLAIN, 8).deriveFont(1.3f);

	private final EventListenerList listeners = new EventListenerList();

	private final ShapeModel shapeModel;
	private final ColorModel colorModel;

	/**
	 * Size, pixels, image source and polygons are all rebuilt together by setSize and read by the
	 * other methods.
	 */
	private Dimension size;
	private int[] pixels;
	private MemoryImageSource mis;

	private Polygon[] keys;

	/**
	 * Bit k of each mask refers to key ordinal k, so the key count must not exceed 64.
	 */
	private long pressedKeys = 0;
	private long ignoredKeys = 0;

	public BasicLayout(Model model, boolean withFunctionKeys, Dimension size) {
		super();
		this.shapeModel = new MinobexShapeModel(withFunctionKeys);
		this.colorModel = new MinobexColorModel(model);
		setSize(size);

		model.addPropertyChangeListener(this);
	}

	@Override
	public synchronized void setSize(Dimension size) {
		// The shape model picks a scale that fits the requested size, and the stored size is the
		// one that scale actually yields, which may differ from the request.
		double scale = shapeModel.getScale(size);
		this.size = shapeModel.getSize(scale);

		this.pixels = null;
		this.mis = null;
		this.keys = null;

		// With scale 10 the butterfly font becomes 2 * 10 = 20 points and the function font 1.3 *
		// 10 = 13 points.
		Font butterflyFont = BUTTERFLY_FONT.deriveFont((float) (BUTTERFLY_FONT.getSize() * scale));
		Font functionFont = FUNCTION_FONT.deriveFont((float) (FUNCTION_FONT.getSize2D() * scale));

		BufferedImage bufferedImage = new BufferedImage(this.size.width, this.size.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = (Graphics2D) bufferedImage.getGraphics();
		g.setStroke(new BasicStroke((float) scale / 4f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

		// The background grey is the first index past the key entries, matching the palette entry
		// filled last in getColorModel.
		g.setColor(new Color(3 * Key.values().length, 3 * Key.values().length, 3 * Key.values().length));
		g.fillRect(0, 0, this.size.width, this.size.height);

		// Polygons are kept for hit testing in getKey, with null for keys the shape model leaves
		// out.
		keys = new Polygon[Key.values().length];
		for (int k = 0; k < Key.values().length; k++) {
			keys[k] = shapeModel.getKeyLayout(k, scale);
			if (keys[k] != null) {
				// Equal red, green and blue make each drawn pixel carry the index in every
				// channel, e.g. key 4 gets 12 for fill, 13 for border, 14 for print.
				g.setColor(new Color(3 * k, 3 * k, 3 * k));
				g.fillPolygon(keys[k]);

				g.setColor(new Color(3 * k + 1, 3 * k + 1, 3 * k + 1));
				g.drawPolygon(keys[k]);

				g.setColor(new Color(3 * k + 2, 3 * k + 2, 3 * k + 2));

				if (Key.values()[k].getType() == Key.Type.FUNCTION) {
					g.setFont(functionFont);
				} else {
					g.setFont(butterflyFont);
				}

				drawKeyPrint(g, keys[k], shapeModel.getPrint(k), shapeModel.getPrintAngle(k));
			}
		}

		pixels = new int[this.size.width * this.size.height];
		int pixelc = 0;
		for (int j = 0; j < this.size.height; j++) {
			for (int i = 0; i < this.size.width; i++) {
				// The cast keeps the lowest byte of the RGB value, the blue channel, which holds
				// the grey index drawn above.
				pixels[pixelc++] = (byte) bufferedImage.getRGB(i, j);
			}
		}

		// The palette starts from the current pressed and ignored masks; animated mode lets
		// newPixels push later palettes to image consumers.
		mis = new MemoryImageSource(this.size.width, this.size.height, getColorModel(), pixels, 0, this.size.width);
		mis.setAnimated(true);

		firePropertyChangeEvent("size");
	}

	@Override
	public synchronized Dimension getSize() {
		return size;
	}

	@Override
	public void setKeys(long pressedKeys, long ignoredKeys) {
		this.pressedKeys = pressedKeys;
		this.ignoredKeys = ignoredKeys;

		// Only the palette is rebuilt; the pixel indices stay as drawn by setSize.
		mis.newPixels(pixels, getColorModel(), 0, size.width);

		firePropertyChangeEvent("keys");
	}

	@Override
	public synchronized long getKey(int x, int y) {
		for (int k = 0; k < keys.length; k++) {
			if (keys[k] != null && keys[k].contains(x, y)) {
				return 1L << k;
			}
		}
		return 0L;
	}

	@Override
	public long getPressedKeys() {
		return pressedKeys;
	}

	@Override
	public long getIgnoredKeys() {
		return ignoredKeys;
	}

	@Override
	public Color getBackgroundColor() {
		return colorModel.getBackgroundColor();
	}

	@Override
	public synchronized ImageProducer getImageProducer() {
		return mis;
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		listeners.add(PropertyChangeListener.class, listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		listeners.remove(PropertyChangeListener.class, listener);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Any property change of the application model may alter colours, so the palette is
		// rebuilt without redrawing.
		mis.newPixels(pixels, getColorModel(), 0, size.width);
		firePropertyChangeEvent("color");
	}

	/**
	 * Centres the text at the average of the polygon's vertices and rotates it about that point.
	 */
	private void drawKeyPrint(Graphics2D g, Polygon key, String print, double printAngle) {
		double x = 0, y = 0;

		for (int p = 0; p < key.npoints; p++) {
			x += key.xpoints[p];
			y += key.ypoints[p];
		}
		x = x / key.npoints;
		y = y / key.npoints;

		// Half the string bounds shift the text left by half its width and the baseline down by
		// half its height.
		Rectangle2D bounds = g.getFont().getStringBounds(print, g.getFontRenderContext());
		double w = bounds.getWidth() / 2d;
		double h = bounds.getHeight() / 2d;

		AffineTransform transform = g.getTransform();
		g.translate(x, y);
		// The angle is negated before rotating, because a positive Graphics2D rotation turns
		// clockwise on screen.
		g.rotate(-printAngle);
		g.drawString(print, -(float) w, (float) h);
		// Restoring the saved transform keeps each key's translation and rotation from carrying
		// over to the next key.
		g.setTransform(transform);
	}

	private void firePropertyChangeEvent(String propertyName) {
		PropertyChangeEvent event = new PropertyChangeEvent(this, propertyName, null, null);
		for (PropertyChangeListener listener : listeners.getListeners(PropertyChangeListener.class)) {
			listener.propertyChange(event);
		}
	}

	/**
	 * Builds a palette indexed exactly as setSize drew the pixels, with a fresh state lookup per
	 * key from the two masks.
	 */
	private IndexColorModel getColorModel() {
		byte[] red = new byte[256];
		byte[] green = new byte[256];
		byte[] blue = new byte[256];

		for (int k = 0; k < Key.values().length; k++) {
			boolean pressed = (pressedKeys & (1L << k)) != 0;
			boolean ignored = (ignoredKeys & (1L << k)) != 0;

			Finger finger = shapeModel.getKeyFinger(k);
			boolean defaultKey = shapeModel.isKeyDefault(k);

			Color fillColor = colorModel.getFillKeyColor(finger, defaultKey, pressed, ignored);
			red[3 * k] = (byte) fillColor.getRed();
			green[3 * k] = (byte) fillColor.getGreen();
			blue[3 * k] = (byte) fillColor.getBlue();

			Color borderColor = colorModel.getBorderKeyColor(finger, defaultKey, pressed, ignored);
			red[3 * k + 1] = (byte) borderColor.getRed();
			green[3 * k + 1] = (byte) borderColor.getGreen();
			blue[3 * k + 1] = (byte) borderColor.getBlue();

			Color printColor = colorModel.getPrintKeyColor(finger, defaultKey, pressed, ignored);
			red[3 * k + 2] = (byte) printColor.getRed();
			green[3 * k + 2] = (byte) printColor.getGreen();
			blue[3 * k + 2] = (byte) printColor.getBlue();
		}
		Color backgroundColor = colorModel.getBackgroundColor();
		red[3 * Key.values().length] = (byte) backgroundColor.getRed();
		green[3 * Key.values().length] = (byte) backgroundColor.getGreen();
		blue[3 * Key.values().length] = (byte) backgroundColor.getBlue();

		// The map declares 255 entries, so the background index, 3 times the key count, has to
		// stay below 255.
		return new IndexColorModel(8, 255, red, green, blue);
	}

}
