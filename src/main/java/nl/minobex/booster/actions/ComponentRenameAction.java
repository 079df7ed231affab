/*
 * Renames the selected component by adding a new component with the chosen name and the old one's
 * rules, then removing the old one. The edited rule is settled first through ActionUtils.saveRule,
 * and the name comes from ActionUtils.getComponentName. The action is enabled only for an open
 * file and a selected component of a nameable type.
 */
package nl.minobex.booster.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

import nl.minobex.booster.Model;
import nl.minobex.booster.help.images.Images;
import nl.minobex.booster.vhf.VhfComponent;

public class ComponentRenameAction extends AbstractAction implements PropertyChangeListener
{

private final Model model;

public ComponentRenameAction(final Model model)
{
	super("Rename...");
	putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
	this.model = model;
	setEnabled();
	model.addPropertyChangeListener(this);
}

/*
 * Replaces the selected component by a copy with the new name.
 */
@Override
public void actionPerformed(final ActionEvent event)
{
	if (!ActionUtils.saveRule(model, "Rename Component"))
	{
		return;
	}

	final VhfComponent.Type type = model.getComponent().getType();
	final String name = ActionUtils.getComponentName(model, type, "Rename Component",
		Images.getResourceIcon(type, true));
	if (name != null)
	{
		final VhfComponent component = new VhfComponent(type, name);
		// The removal relies on model.getComponent() still returning the old component, which
		// holds because setComponent is called last.
		component.getRules().addAll(model.getComponent().getRules());

		model.getFile().getComponents().add(component);
		model.getFile().getComponents().remove(model.getComponent());
		model.setModified(true);
		model.setComponent(component);
	}
}

/**
 * Only the six positional types take a name; SYMBOLS and STRUCTURE return false, and any other
 * value throws.
 */
private boolean canHaveName(final VhfComponent.Type type)
{
	switch (type)
	{
		case LEFT:
		case MIDDLE:
		case RIGHT:
		case LEFTMIDDLE:
		case MIDDLERIGHT:
		case LEFTMIDDLERIGHT:
			return true;
		case SYMBOLS:
		case STRUCTURE:
			return false;
		default:
			throw new IllegalArgumentException(type.toString());
	}
}

private void setEnabled()
{
	setEnabled(model.getFile() != null && model.getComponent() != null
		&& canHaveName(model.getComponent().getType()));
}

@Override
public void propertyChange(final PropertyChangeEvent event)
{
	setEnabled();
}

}
