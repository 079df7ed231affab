/*
 * Wraps a VhfRule for the rule list together with an error text and the labels that display it. A
 * language rule shows its output, a symbol rule its description, and a structure rule one label
 * per part with that part's icon and name. Equality and hash code come from the wrapped rule
 * alone.
 */
package nl.minobex.booster.tabs;

import javax.swing.JLabel;

import nl.minobex.booster.vhf.VhfLanguageRule;
import nl.minobex.booster.vhf.VhfRule;
import nl.minobex.booster.vhf.VhfStructureRule;
import nl.minobex.booster.vhf.VhfSymbolRule;

public class Rule {
	private final VhfRule rule;
	private final JLabel[] display;
	private final String error;

	public Rule(VhfRule rule, String error) {
		this.rule = rule;
		this.error = error;

		if (rule instanceof VhfLanguageRule) {
			VhfLanguageRule l = (VhfLanguageRule) rule;
			display = new JLabel[] { new JLabel(l.getOutput()) };
		} else if (rule instanceof VhfSymbolRule) {
			VhfSymbolRule s = (VhfSymbolRule) rule;
			display = new JLabel[] { new JLabel(s.getDescription()) };
		} else if (rule instanceof VhfStructureRule) {
			VhfStructureRule s = (VhfStructureRule) rule;
			String[] parts = s.getParts();
			display = new JLabel[parts.length];
			for (int i = 0; i < parts.length; i++) {
				TabsUtils.ComponentId componentId = TabsUtils.getComponentId(parts[i]);
				String text = componentId.name;
				// Every part except the last gets " + " appended. For example, parts A, B, C give
				// the labels "A + ", "B + " and "C".
				if (i + 1 != parts.length) {
					text += " + ";
				}
				display[i] = new JLabel(text);
				display[i].setIcon(componentId.icon);
			}
		} else {
			// Any other kind of rule is rejected.
			throw new IllegalArgumentException(rule.getClass().toString());
		}
	}

	public VhfRule getRule() {
		return rule;
	}

	public JLabel[] getDisplay() {
		return display;
	}

	public String getError() {
		return error;
	}

	/**
	 * Returns this rule's text when the given rule collides with it, and null otherwise. Language
	 * rules collide on equal keys, and symbol rules on equal keys plus equal func-lock and
	 * num-lock flags. The argument is cast to this rule's kind, so it must be of the same kind.
	 * Structure rules never collide.
	 */
	public String getMatchError(VhfRule rule) {
		if (this.rule instanceof VhfLanguageRule) {
			VhfLanguageRule l1 = (VhfLanguageRule) this.rule;
			VhfLanguageRule l2 = (VhfLanguageRule) rule;
			if (l1.getKeys().equals(l2.getKeys())) {
				return l1.getOutput();
			}
		}
		if (this.rule instanceof VhfSymbolRule) {
			VhfSymbolRule s1 = (VhfSymbolRule) this.rule;
			VhfSymbolRule s2 = (VhfSymbolRule) rule;
			if (s1.getKeys().equals(s2.getKeys()) && s1.isFuncLock() == s2.isFuncLock() && s1.isNumLock() == s2.isNumLock()) {
				return s1.getDescription();
			}
		}
		return null;
	}

	@Override
	public int hashCode() {
		return rule.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Rule other = (Rule) obj;
		return rule.equals(other.rule);
	}
}
