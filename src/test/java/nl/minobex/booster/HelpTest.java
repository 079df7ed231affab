/*
 * Collects every control of the menu bar, the tab pane and one tab for each component type,
 * gathers their context help ids into a sorted set, and checks each id against the help set's
 * combined map.
 */
package nl.minobex.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.help.CSH;
import javax.help.HelpSet;

import org.junit.Test;

import nl.minobex.booster.tabs.ComponentPane;
import nl.minobex.booster.tabs.ComponentTab;
import nl.minobex.booster.vhf.VhfComponent;
import nl.minobex.booster.vhf.VhfUtils;

public class HelpTest {

	@Test
	public void everyHelpIdOfTheWindowIsInTheHelpSet() throws Exception {
		HelpSet hs = TestUtils.helpSet();
		Model model = TestUtils.start(new Model(hs));
		List<Component> controls = TestUtils.find(new MenuBar(model), Component.class);
		controls.addAll(TestUtils.find(new ComponentPane(model), Component.class));
		for (VhfComponent.Type type : VhfComponent.Type.values()) {
			VhfComponent component = new VhfComponent(type, VhfUtils.getName(type));
			controls.addAll(TestUtils.find(new ComponentTab(model, component), Component.class));
		}

		Set<String> ids = new TreeSet<String>();
		ids.add("ovw.intro");
		for (Component c : controls) {
			if (CSH.getHelpIDString(c) != null) {
				ids.add(CSH.getHelpIDString(c));
			}
		}
		for (String id : ids) {
			assertTrue(id, hs.getCombinedMap().isValidID(id, hs));
		}
		// This is the count of distinct ids, including ovw.intro, so adding a help id to the
		// window or dropping one makes the test fail until the count is updated.
		assertEquals(63, ids.size());
	}
}
