package nl.minobex.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import nl.minobex.booster.actions.ActionUtils;
import nl.minobex.booster.actions.ComponentAddAction;
import nl.minobex.booster.actions.ComponentSortAction;
import nl.minobex.booster.actions.FileCloseAction;
import nl.minobex.booster.actions.FileSaveAction;
import nl.minobex.booster.actions.PreferenceShowPressedAction;
import nl.minobex.booster.actions.RuleAcceptAction;
import nl.minobex.booster.actions.RuleAddAction;
import nl.minobex.booster.actions.RuleDeleteAction;
import nl.minobex.booster.actions.RuleDownAction;
import nl.minobex.booster.actions.RuleRevertAction;
import nl.minobex.booster.actions.RuleUpAction;
import nl.minobex.booster.tabs.ComponentPane;
import nl.minobex.booster.tabs.ComponentTab;
import nl.minobex.booster.tabs.LanguageEditor;
import nl.minobex.booster.tabs.MinobexDocument;
import nl.minobex.booster.tabs.Rule;
import nl.minobex.booster.tabs.RuleListModel;
import nl.minobex.booster.tabs.StructureEditor;
import nl.minobex.booster.tabs.keys.Layout;
import nl.minobex.booster.tabs.keys.LayoutComponent;
import nl.minobex.booster.vhf.Key;
import nl.minobex.booster.vhf.Keys;
import nl.minobex.booster.vhf.VhfComponent;
import nl.minobex.booster.vhf.VhfComponent.Type;
import nl.minobex.booster.vhf.VhfFile;
import nl.minobex.booster.vhf.VhfLanguageRule;
import nl.minobex.booster.vhf.VhfRule;
import nl.minobex.booster.vhf.VhfStructureRule;

public class EditorTest {

	private static final long S = 1L << Key.LEFT_S.ordinal();
	private static final long A = 1L << Key.MIDDLE_2.ordinal();

	private Model model;
	private ComponentPane pane;

	@Before
	public void setUp() throws Exception {
		model = TestUtils.start(new Model(TestUtils.helpSet()));
		new MenuBar(model);
		pane = new ComponentPane(model);
	}

	private ComponentTab selectedTab() {
		return (ComponentTab) pane.getSelectedComponent();
	}

	private JList ruleList() {
		return TestUtils.find(selectedTab(), JList.class).get(0);
	}

	private VhfRule acceptLanguageRule(long keys, String output) {
		LanguageEditor editor = TestUtils.find(selectedTab(), LanguageEditor.class).get(0);
		Layout layout = TestUtils.find(editor, LayoutComponent.class).get(0).getKeyboardLayout();
		layout.setKeys(keys, layout.getIgnoredKeys());
		TestUtils.find(editor, JTextField.class).get(0).setText(output);
		assertSame(editor, model.getEditor());
		new RuleAcceptAction(model).actionPerformed(null);
		return model.getRule();
	}

	private VhfRule addLanguageRule(long keys, String output) {
		new RuleAddAction(model).actionPerformed(null);
		return acceptLanguageRule(keys, output);
	}

	@Test
	public void startsWithOneLeftMiddleRightComponent() {
		List<VhfComponent> components = model.getFile().getComponents();
		assertEquals(1, components.size());
		assertEquals(Type.LEFTMIDDLERIGHT, components.get(0).getType());
		assertEquals(1, pane.getTabCount());
		assertSame(components.get(0), selectedTab().getComponent());
		assertFalse(model.isModified());
	}

	@Test
	public void startsWithAFileAndSavesIt() throws Exception {
		File file = File.createTempFile("start", ".bst");
		file.deleteOnExit();
		VhfFile vhfFile = new VhfFile();
		vhfFile.getComponents().add(new VhfComponent(Type.LEFT, "left_x"));
		vhfFile.getComponents().add(new VhfComponent(Type.SYMBOLS, "symbols"));
		vhfFile.save(new FileOutputStream(file));

		// as MinobexBooster.main opens a file named on the command line
		model.setFile(VhfFile.load(new FileInputStream(file)));
		model.setName(file.toString());
		model.setModified(false);
		assertEquals(2, pane.getTabCount());
		assertEquals("x", pane.getTitleAt(1));

		model.setComponent(model.getFile().getComponents().get(0));
		VhfRule rule = acceptLanguageRule(S, "s");
		new FileSaveAction(model).actionPerformed(null);
		assertFalse(model.isModified());
		assertEquals(Arrays.asList(rule), VhfFile.load(new FileInputStream(file)).getComponents().get(0).getRules());
	}

	@Test
	public void acceptsALanguageRuleThroughItsEditor() {
		VhfRule rule = acceptLanguageRule(S | A, "sa");
		assertEquals(new VhfLanguageRule(new Keys("s2"), "sa"), rule);
		assertEquals(Arrays.asList(rule), model.getComponent().getRules());
		assertEquals(1, ruleList().getModel().getSize());
		assertTrue(model.isModified());
		assertNull(model.getEditor());
	}

	@Test
	public void textFieldsRefuseCharactersOutsideTheMinobexSet() {
		JTextField field = new JTextField(new MinobexDocument(), null, 0);
		field.setText("a\u2713\u20ACb\u0000");
		assertEquals("a\u20ACb", field.getText());
	}

	@Test
	public void ruleButtonsMoveDeleteAndCancel() {
		VhfRule first = acceptLanguageRule(S, "s");
		VhfRule second = addLanguageRule(S, "z");
		List<VhfRule> rules = model.getComponent().getRules();

		Rule hidden = (Rule) ruleList().getModel().getElementAt(1);
		assertEquals("Hidden by s", hidden.getError());
		JLabel label = TestUtils.find(ruleList().getCellRenderer().getListCellRendererComponent(ruleList(), hidden, 1, false, false), JLabel.class).get(0);
		assertEquals(Color.RED, label.getForeground());
		assertEquals(1, ((RuleListModel) ruleList().getModel()).getIndexFor(second));

		new RuleUpAction(model).actionPerformed(null);
		assertEquals(Arrays.asList(second, first), rules);
		assertFalse(new RuleUpAction(model).isEnabled());
		assertEquals("Hidden by z", ((Rule) ruleList().getModel().getElementAt(1)).getError());
		new RuleDownAction(model).actionPerformed(null);
		assertEquals(Arrays.asList(first, second), rules);
		assertFalse(new RuleDownAction(model).isEnabled());

		JTextField output = TestUtils.find(selectedTab(), JTextField.class).get(0);
		output.setText("changed");
		new RuleRevertAction(model).actionPerformed(null);
		assertEquals("z", output.getText());
		assertNull(model.getEditor());

		new RuleDeleteAction(model).actionPerformed(null);
		model.setRule(first);
		new RuleDeleteAction(model).actionPerformed(null);
		assertTrue(rules.isEmpty());
		assertEquals(0, ruleList().getModel().getSize());
		assertNull(model.getRule());
	}

	@Test
	public void addsComponentsWhileARuleOfAnotherKindIsSelected() {
		acceptLanguageRule(S, "s");
		new ComponentAddAction(model, Type.STRUCTURE).actionPerformed(null);
		assertEquals(Type.STRUCTURE, model.getComponent().getType());

		StructureEditor editor = TestUtils.find(selectedTab(), StructureEditor.class).get(0);
		TestUtils.find(editor, JComboBox.class).get(0).setSelectedIndex(1);
		new RuleAcceptAction(model).actionPerformed(null);
		assertEquals(new VhfStructureRule(new String[] { "leftmiddleright" }), model.getRule());

		// a window started on this file: its tabs are built with the structure rule selected
		pane = new ComponentPane(model);
		new ComponentAddAction(model, Type.LEFT).actionPerformed(null);
		assertEquals(3, pane.getTabCount());
		assertFalse(new ComponentAddAction(model, Type.STRUCTURE).isEnabled());
		assertTrue(new ComponentAddAction(model, Type.LEFTMIDDLE).isEnabled());
	}

	@Test
	public void sortsAndMergesRules() {
		VhfRule b = acceptLanguageRule(S, "b");
		VhfRule a = addLanguageRule(A, "a");
		new ComponentSortAction(model).actionPerformed(null);
		assertEquals(Arrays.asList(a, b), model.getComponent().getRules());

		VhfComponent other = new VhfComponent(Type.LEFTMIDDLERIGHT, "leftmiddleright_other");
		VhfRule c = new VhfLanguageRule(new Keys("z"), "c");
		other.add(new VhfLanguageRule(new Keys("2"), "a"));
		other.add(c);
		ActionUtils.merge(model.getComponent(), other);
		assertEquals(Arrays.asList(a, b, c), model.getComponent().getRules());
	}

	@Test
	public void closedFileIsNoLongerModified() throws Exception {
		final boolean[] answerNo = { false };
		Model model = TestUtils.start(new Model(TestUtils.helpSet()) {
			@Override
			public boolean isModified() {
				return !answerNo[0] && super.isModified();
			}
		});
		model.setModified(true);
		answerNo[0] = true; // "Save unchanged file?" answered No
		new FileCloseAction(model).actionPerformed(null);
		answerNo[0] = false;
		assertNull(model.getFile());
		assertFalse(model.isModified());
		assertTrue(ActionUtils.saveFile(model, "Exit"));
	}

	@Test
	public void preferenceRedrawsTheKeyboards() {
		Layout layout = TestUtils.find(selectedTab(), LayoutComponent.class).get(0).getKeyboardLayout();
		final List<String> events = new ArrayList<String>();
		layout.addPropertyChangeListener(e -> events.add(e.getPropertyName()));
		JCheckBoxMenuItem item = new JCheckBoxMenuItem();
		item.setState(true);
		new PreferenceShowPressedAction(model).actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, null));
		assertTrue(model.isShowPressedFingers());
		assertTrue(events.contains("color"));
	}
}
