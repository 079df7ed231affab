/*
 * Tests share these helpers to reach the same starting state and to search a component tree for
 * controls of one type.
 */
package nl.minobex.booster;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.help.HelpSet;
import javax.swing.JMenu;

import nl.minobex.booster.actions.ComponentAddAction;
import nl.minobex.booster.actions.FileNewAction;
import nl.minobex.booster.vhf.VhfComponent;

/**
 * Starts the editor's model as MinobexBooster.main does, and finds the controls of a window.
 */
public class TestUtils {

	public static HelpSet helpSet() throws Exception {
		return new HelpSet(null, MinobexBooster.class.getClassLoader().getResource("nl/minobex/booster/help/MinobexBoosterHelpset.xml"));
	}

	/**
	 * The modified flag is cleared last, so each test starts from an unmodified file holding one
	 * LEFTMIDDLERIGHT component.
	 */
	public static Model start(Model model) {
		new FileNewAction(model).actionPerformed(null);
		new ComponentAddAction(model, VhfComponent.Type.LEFTMIDDLERIGHT).actionPerformed(null);
		model.setModified(false);
		return model;
	}

	public static <T> List<T> find(Component c, Class<T> type) {
		List<T> result = new ArrayList<T>();
		if (type.isInstance(c)) {
			result.add(type.cast(c));
		}
		// A JMenu's items live in its popup rather than among its children, so they are reached
		// through getMenuComponents; the Container branch below still runs for a JMenu too.
		if (c instanceof JMenu) {
			for (Component item : ((JMenu) c).getMenuComponents()) {
				result.addAll(find(item, type));
			}
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				result.addAll(find(child, type));
			}
		}
		return result;
	}
}
