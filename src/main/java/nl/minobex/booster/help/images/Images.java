/*
 * Loads GIF icons from the classpath next to this class, and optionally scales them. The
 * type-based overload builds a red or green file name for each component type and hands it to the
 * single-argument loader, and the int overload loads an icon and then passes it through resize.
 */
package nl.minobex.booster.help.images;

import java.awt.Image;

import javax.swing.ImageIcon;

import nl.minobex.booster.vhf.VhfComponent;

public class Images {

	public static ImageIcon resize(ImageIcon icon, double factor) {
		Image img = icon.getImage() ;  
		// Width and height are each multiplied by factor and truncated to int, so a 16x16 icon at
		// 1.5 becomes 24x24, and at 0.3 it becomes 4x4 (4.8 truncated).
		Image newimg = img.getScaledInstance( (int)(icon.getIconWidth()*factor), (int)(icon.getIconHeight()*factor),  java.awt.Image.SCALE_SMOOTH ) ;  
		return new ImageIcon( newimg );
	}
	
	public static ImageIcon getResourceIcon(String resource) {
		// Class.getResource resolves a name without a leading slash relative to this class's
		// package.
		return new ImageIcon(Images.class.getResource(resource));
	}

	public static ImageIcon getResourceIcon(String resource, int factor) {
		return resize(getResourceIcon(resource), factor);
	}

	public static ImageIcon getResourceIcon(VhfComponent.Type type, boolean red) {
		String prefix = red ? "red" : "green";
		switch (type) {
		case LEFT:
			return getResourceIcon(prefix + "_left.gif");
		case MIDDLE:
			return getResourceIcon(prefix + "_middle.gif");
		case RIGHT:
			return getResourceIcon(prefix + "_right.gif");
		case LEFTMIDDLE:
			return getResourceIcon(prefix + "_leftmiddle.gif");
		case MIDDLERIGHT:
			return getResourceIcon(prefix + "_middleright.gif");
		case LEFTMIDDLERIGHT:
			return getResourceIcon(prefix + "_leftmiddleright.gif");
		case SYMBOLS:
			return getResourceIcon(prefix + "_functions.gif");
		case STRUCTURE:
			return getResourceIcon(prefix + "_structure.gif");
		// Any type not listed above is rejected here.
		default:
			throw new IllegalArgumentException(type.toString());
		}
	}
	
}
