/*
 * Chooses key colors from the user's preference flags, mapping each finger to a pastel fill and a
 * saturated accent through its Finger ordinal. Fill, border and print colors are decided
 * separately, and the print color falls back to the fill color when print fingers are off.
 */
package nl.minobex.booster.tabs.keys;

import java.awt.Color;
import java.awt.SystemColor;

import nl.minobex.booster.PreferencesModel;

public class MinobexColorModel implements BasicLayout.ColorModel {

	/**
	 * Six entries each, one per Finger value in declaration order, so reordering Finger changes
	 * which finger gets which color.
	 */
	private final static Color[] unpressedColors = new Color[] { new Color(170, 225, 170), new Color(255, 240, 170),
			new Color(170, 170, 255), new Color(255, 170, 170), new Color(225, 195, 175), new Color(170, 170, 170) };

	private final static Color unpressedColor = SystemColor.info;

	private final static Color[] pressedColors = new Color[] { new Color(0, 195, 0), new Color(255, 225, 0),
			new Color(0, 0, 255), new Color(225, 0, 0), new Color(175, 125, 75), new Color(0, 0, 0) };

	private final static Color pressedColor = new Color(0, 0, 0);

	private final static Color ignoredColor = new Color(135, 135, 135);

	private final static Color backgroundColor = SystemColor.control;

	private final PreferencesModel model;

	public MinobexColorModel(PreferencesModel model) {
		super();
		this.model = model;
	}

	@Override
	public Color getFillKeyColor(Finger finger, boolean defaultKey, boolean pressed, boolean ignored) {
		// Ignored is checked before pressed, so an ignored key stays grey whatever its pressed
		// state.
		if (ignored) {
			return ignoredColor;
		} else if (pressed) {
			return model.isShowPressedFingers() ? pressedColors[finger.ordinal()] : pressedColor;
		} else {
			return model.isShowUnpressedFingers() ? unpressedColors[finger.ordinal()] : unpressedColor;
		}
	}

	@Override
	public Color getBorderKeyColor(Finger finger, boolean defaultKey, boolean pressed, boolean ignored) {
		// The default-key outline is checked first, so it overrides ignored and pressed; unpressed
		// borders use the saturated palette when finger colors are shown.
		if (defaultKey && model.isShowDefaultFingers()) {
			return Color.black;
		} else if (ignored) {
			return ignoredColor;
		} else if (pressed) {
			return model.isShowPressedFingers() ? pressedColors[finger.ordinal()] : pressedColor;
		} else {
			return model.isShowUnpressedFingers() ? pressedColors[finger.ordinal()] : unpressedColor;
		}
	}

	@Override
	public Color getPrintKeyColor(Finger finger, boolean defaultKey, boolean pressed, boolean ignored) {
		if (!model.isShowPrintFingers()) {
			return getFillKeyColor(finger, defaultKey, pressed, ignored);
		} else if (ignored) {
			return ignoredColor;
		} else if (pressed) {
			// Contrasts with the fill: when the pressed fill is a finger color the print is black,
			// otherwise it takes the unpressed colors; in this branch unpressed keys print black.
			return model.isShowPressedFingers() ? pressedColor
					: model.isShowUnpressedFingers() ? unpressedColors[finger.ordinal()] : unpressedColor;
		} else {
			return pressedColor;
		}
	}

	@Override
	public Color getBackgroundColor() {
		return backgroundColor;
	}

}
