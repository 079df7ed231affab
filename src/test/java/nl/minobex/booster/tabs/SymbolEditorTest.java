/*
 * Drives the symbol editor of a model holding a LEFTMIDDLERIGHT and a SYMBOLS component. It builds
 * rules with a string output or a virtual key output and checks that each survives a save and load
 * of the whole file. The virtual keys test also runs the key list dialog's actions on a shared
 * list before handing that list to the editor.
 */
package nl.minobex.booster.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.Before;
import org.junit.Test;

import nl.minobex.booster.Model;
import nl.minobex.booster.TestUtils;
import nl.minobex.booster.actions.ComponentAddAction;
import nl.minobex.booster.actions.RuleAcceptAction;
import nl.minobex.booster.actions.RuleAddAction;
import nl.minobex.booster.tabs.vk.VkModel;
import nl.minobex.booster.tabs.vk.def.KeyAcceptAction;
import nl.minobex.booster.tabs.vk.def.KeyAddAction;
import nl.minobex.booster.tabs.vk.def.KeyDeleteAction;
import nl.minobex.booster.tabs.vk.def.KeyDownAction;
import nl.minobex.booster.tabs.vk.def.KeyListEditor;
import nl.minobex.booster.tabs.vk.def.KeyRevertAction;
import nl.minobex.booster.tabs.vk.def.KeyUpAction;
import nl.minobex.booster.vhf.Key;
import nl.minobex.booster.vhf.VhfComponent.Type;
import nl.minobex.booster.vhf.VhfFile;
import nl.minobex.booster.vhf.VhfSymbolRule;
import nl.minobex.booster.vhf.symbol.OutputType;
import nl.minobex.booster.vhf.symbol.StringOutput;
import nl.minobex.booster.vhf.symbol.VirtualKey;
import nl.minobex.booster.vhf.symbol.VirtualKeyOutput;

public class SymbolEditorTest {

	private Model model;
	private SymbolEditor editor;

	@Before
	public void setUp() throws Exception {
		model = TestUtils.start(new Model(TestUtils.helpSet()));
		new ComponentAddAction(model, Type.SYMBOLS).actionPerformed(null);
		ComponentPane pane = new ComponentPane(model);
		// The pane is built after the SYMBOLS component is added, and the symbol editor is found
		// in its selected tab.
		editor = TestUtils.find(pane.getSelectedComponent(), SymbolEditor.class).get(0);
		// One key is set and a description given, so every rule accepted in these tests has both.
		editor.layout.setKeys(1L << Key.FUN_ESC.ordinal(), editor.layout.getIgnoredKeys());
		editor.descriptionText.setText("symbol");
	}

	private VhfSymbolRule acceptAndReload() throws Exception {
		new RuleAcceptAction(model).actionPerformed(null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		model.getFile().save(out);
		VhfFile loaded = VhfFile.load(new ByteArrayInputStream(out.toByteArray()));
		// The SYMBOLS component comes second, after the one TestUtils.start adds, hence index 1.
		assertEquals(Arrays.asList(model.getRule()), loaded.getComponents().get(1).getRules());
		return (VhfSymbolRule) model.getRule();
	}

	@Test
	public void virtualKeysDialogGivesTheOutputOfARule() throws Exception {
		List<VirtualKey> keys = new ArrayList<VirtualKey>();
		VkModel vk = new VkModel(keys);
		KeyListEditor keyEditor = new KeyListEditor(vk);
		JComboBox code = TestUtils.find(keyEditor, JComboBox.class).get(0);
		List<JCheckBox> flags = TestUtils.find(keyEditor, JCheckBox.class); // Press, Release, Extended, Keep, NumLock

		// The combo index is taken as the key code, which the final list of codes 0x10 and 0x14
		// bears out.
		code.setSelectedIndex(0x41);
		new KeyAcceptAction(vk).actionPerformed(null);
		new KeyAddAction(vk).actionPerformed(null);
		code.setSelectedIndex(0x10);
		new KeyAcceptAction(vk).actionPerformed(null);
		// The list is now 0x41 then 0x10; moving 0x10 up makes it first, so Up is disabled.
		new KeyUpAction(vk).actionPerformed(null);
		assertFalse(new KeyUpAction(vk).isEnabled());
		new KeyAddAction(vk).actionPerformed(null);
		code.setSelectedIndex(0x14);
		flags.get(1).setSelected(false);
		// With Release cleared, the list becomes 0x10, 0x41, 0x14, and the new last key cannot
		// move down.
		new KeyAcceptAction(vk).actionPerformed(null);
		assertFalse(new KeyDownAction(vk).isEnabled());

		vk.setKey(keys.get(1));
		flags.get(3).setSelected(true);
		// Revert drops the Keep change made to 0x41 and closes the editor.
		new KeyRevertAction(vk).actionPerformed(null);
		assertNull(vk.getEditor());
		code.setSelectedIndex(0x42);
		// 0x41 is replaced by 0x42, which is then moved to the end and deleted, leaving 0x10 and
		// 0x14 with nothing selected.
		new KeyAcceptAction(vk).actionPerformed(null);
		new KeyDownAction(vk).actionPerformed(null);
		new KeyDeleteAction(vk).actionPerformed(null);
		assertNull(vk.getKey());

		VirtualKey shift = new VirtualKey(0x10, true, true, false, false, false);
		VirtualKey capital = new VirtualKey(0x14, true, false, false, false, false);
		assertEquals(Arrays.asList(shift, capital), keys);

		editor.outputTypeCombo.setSelectedItem(OutputType.VIRTUAL_KEYS);
		editor.outputVirtualKeyEditor.setVirtualKeys(keys); // as the dialog hands on its list
		VhfSymbolRule rule = acceptAndReload();
		assertEquals(keys, ((VirtualKeyOutput) rule.getOutput()).getVirtualKeys());

		// Deleting removes keys from the list itself, so the loop walks a copy.
		for (VirtualKey key : new ArrayList<VirtualKey>(keys)) {
			vk.setKey(key);
			new KeyDeleteAction(vk).actionPerformed(null);
		}
		assertEquals(0, keys.size());
	}

	@Test
	public void stringOutputReadsBackItsText() throws Exception {
		editor.outputTypeCombo.setSelectedItem(OutputType.STRING);
		// A lone quote checks that the quoted text form still reads back when the text is itself a
		// quote.
		editor.outputStringText.setText("\"");
		VhfSymbolRule rule = acceptAndReload();
		assertEquals(new StringOutput("\""), rule.getOutput());
		// Parsing the rule's text form must give an equal rule.
		assertEquals(rule, new VhfSymbolRule(rule.toString()));

		new RuleAddAction(model).actionPerformed(null);
		// A newly added rule starts with an empty string field.
		assertEquals("", editor.outputStringText.getText());
	}
}
