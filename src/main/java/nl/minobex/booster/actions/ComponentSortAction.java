/*
 * Sorts the rules of the selected component in place, acting as its own comparator. After
 * ActionUtils.saveRule settles pending edits, Collections.sort orders the list with compare, the
 * file is marked modified and the previously selected rule is reselected. Language rules sort by
 * output, symbol rules by description and structure rules by the getWeight of their parts.
 */
package nl.minobex.booster.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;

import nl.minobex.booster.Model;
import nl.minobex.booster.help.images.Images;
import nl.minobex.booster.vhf.VhfLanguageRule;
import nl.minobex.booster.vhf.VhfRule;
import nl.minobex.booster.vhf.VhfStructureRule;
import nl.minobex.booster.vhf.VhfSymbolRule;

public class ComponentSortAction extends AbstractAction implements PropertyChangeListener,
	Comparator<VhfRule>
{

private final Model model;

public ComponentSortAction(final Model model)
{
	super("Sort", Images.getResourceIcon("Up-down.gif"));
	putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_S));
	this.model = model;
	setEnabled();
	model.addPropertyChangeListener(this);
}

@Override
public void actionPerformed(final ActionEvent event)
{
	if (!ActionUtils.saveRule(model, "Sort Component Rules"))
	{
		return;
	}

	final VhfRule selectedRule = model.getRule();
	Collections.sort(model.getComponent().getRules(), this);
	model.setModified(true);
	model.setRule(selectedRule);
}

private void setEnabled()
{
	// This checks only the selection, not whether a file is open.
	setEnabled(model.getComponent() != null);
}

@Override
public void propertyChange(final PropertyChangeEvent event)
{
	setEnabled();
}

@Override
public int compare(final VhfRule left, final VhfRule right)
{
	// Two rules of different kinds throw IllegalArgumentException, so a sort succeeds only when
	// the component holds one kind of rule.
	if (left instanceof VhfLanguageRule && right instanceof VhfLanguageRule)
	{
		final VhfLanguageRule l = (VhfLanguageRule) left;
		final VhfLanguageRule r = (VhfLanguageRule) right;
		return l.getOutput().compareTo(r.getOutput());
	}
	else if (left instanceof VhfSymbolRule && right instanceof VhfSymbolRule)
	{
		final VhfSymbolRule l = (VhfSymbolRule) left;
		final VhfSymbolRule r = (VhfSymbolRule) right;
		return l.getDescription().compareTo(r.getDescription());
	}
	else if (left instanceof VhfStructureRule && right instanceof VhfStructureRule)
	{
		final VhfStructureRule l = (VhfStructureRule) left;
		final VhfStructureRule r = (VhfStructureRule) right;
		// Weights lie between 1 and 4, so the difference cannot overflow. Equal weights keep their
		// relative order because Collections.sort is stable.
		return getWeight(l.getParts()) - getWeight(r.getParts());
	}
	else
	{
		throw new IllegalArgumentException(left.getClass() + " " + right.getClass());
	}
}

/*
 * Orders structure rules by number of parts; two-part rules starting with
 * "leftmiddle" come before other two-part rules.
 */
private int getWeight(final String[] parts)
{
	// For example, one part weighs 1, {"leftmiddle x", "y"} weighs 2, {"left", "right"} weighs 3,
	// and three or more parts weigh 4. An empty array also weighs 4.
	if (parts.length == 1)
	{
		return 1;
	}
	else if (parts.length == 2)
	{
		if (parts[0].startsWith("leftmiddle"))
		{
			return 2;
		}
		else
		{
			return 3;
		}
	}
	else
	{
		return 4;
	}
}

}
