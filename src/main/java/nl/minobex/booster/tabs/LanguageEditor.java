/*
 * Editor for language rules, made of a key layout for choosing the pressed keys and a text field
 * for the output. It keeps a snapshot of the selected rule's keys and output, and registers itself
 * as the model's editor only while what is on screen differs from that snapshot, clearing the
 * editor once they match again. getRule builds a new VhfLanguageRule from the current keys and
 * text, and resetRule restores the snapshot.
 */
package nl.minobex.booster.tabs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import nl.minobex.booster.Model;
import nl.minobex.booster.tabs.keys.BasicLayout;
import nl.minobex.booster.tabs.keys.Layout;
import nl.minobex.booster.tabs.keys.LayoutComponent;
import nl.minobex.booster.vhf.Keys;
import nl.minobex.booster.vhf.VhfComponent;
import nl.minobex.booster.vhf.VhfLanguageRule;
import nl.minobex.booster.vhf.VhfRule;

public class LanguageEditor extends JPanel implements Model.RuleEditor, PropertyChangeListener, DocumentListener {
	private final Model model;
	private final VhfComponent component;
	private final Layout layout;
	private final JTextField textField;
	/**
	 * Key bitmask taken from the component type and passed to the layout alongside the pressed
	 * keys on every setKeys.
	 */
	private final long ignoredKeys;
	private long rulePressedKeys;
	private String ruleOutput;
	private boolean refreshing;

	public LanguageEditor(Model model, VhfComponent component) {
		this.model = model;
		this.component = component;

		model.setHelpId(this, "ref.rule.language");
		layout = new BasicLayout(model, false, new Dimension(200, 200));
		setLayout(new BorderLayout(5, 5));
		add(model.setHelpId(new LayoutComponent(layout), "ref.rule.language.keys"), BorderLayout.CENTER);
		add(model.setHelpId(textField = new JTextField(new MinobexDocument(), null, 0), "ref.rule.language.output"), BorderLayout.SOUTH);

		ignoredKeys = TabsUtils.getIgnoredKeys(component.getType());
		refresh();

		model.addPropertyChangeListener(this);
		layout.addPropertyChangeListener(this);
		textField.getDocument().addDocumentListener(this);
	}

	private void refresh() {
		refreshing = true;
		// If another component is selected or there is no rule, the snapshot is empty: no keys and
		// an empty output.
		if (model.getComponent() == component && model.getRule() != null) {
			// The cast assumes that rules of this component are always language rules.
			VhfLanguageRule rule = (VhfLanguageRule) model.getRule();
			rulePressedKeys = rule.getKeys().getBitMask();
			ruleOutput = rule.getOutput();
		} else {
			rulePressedKeys = 0;
			ruleOutput = "";
		}
		layout.setKeys(rulePressedKeys, ignoredKeys);
		// setText fires document events, but refreshing is still true, so the listeners do not
		// call setEditor for each one.
		textField.setText(ruleOutput);
		// setEditor also resets refreshing to false at its end, and refresh depends on this to
		// clear the flag.
		setEditor();
	}

	private void setEditor() {
		// Set so that property events raised by model.setEditor do not re-enter refresh.
		refreshing = true;
		// For example, with a snapshot of output "a", typing "ab" makes the states differ and
		// registers this editor. Deleting the "b" again makes them equal and sets the editor to
		// null.
		boolean unchanged = layout.getPressedKeys() == rulePressedKeys && textField.getText().equals(ruleOutput);
		model.setEditor(unchanged ? null : this);
		refreshing = false;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (!refreshing) {
			// Model events reload the editor only while its own component is selected. Layout
			// events only matter for the "keys" property.
			if (evt.getSource() == model && model.getComponent() == component) {
				refresh();
			} else if (evt.getSource() == layout && evt.getPropertyName().equals("keys")) {
				setEditor();
			}
		}
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		if (!refreshing) {
			setEditor();
		}
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		if (!refreshing) {
			setEditor();
		}
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		if (!refreshing) {
			setEditor();
		}
	}

	@Override
	public VhfRule getRule() {
		return new VhfLanguageRule(new Keys(layout.getPressedKeys()), textField.getText());
	}

	@Override
	public void resetRule() {
		refresh();
	}
}
