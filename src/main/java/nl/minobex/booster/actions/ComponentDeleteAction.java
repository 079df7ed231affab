/*
 * Deletes the selected component after a yes/no confirmation, then marks the file modified and
 * clears the selection. Being a model listener, it is enabled only while a file is open and a
 * component is selected.
 */
package nl.minobex.booster.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import nl.minobex.booster.Model;
import nl.minobex.booster.help.images.Images;

public class ComponentDeleteAction extends AbstractAction implements PropertyChangeListener
{

private final Model model;

public ComponentDeleteAction(final Model model)
{
	super("Delete", Images.getResourceIcon("No-entry.gif"));
	putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_D));
	this.model = model;
	setEnabled();
	model.addPropertyChangeListener(this);
}

@Override
public void actionPerformed(final ActionEvent event)
{
	final int result = JOptionPane.showConfirmDialog(null, "Are you sure?", "Delete Component",
		JOptionPane.YES_NO_OPTION);

	if (result == JOptionPane.YES_OPTION)
	{
		// The selection is cleared after the removal so the model no longer refers to a component
		// outside the file.
		model.getFile().getComponents().remove(model.getComponent());
		model.setModified(true);
		model.setComponent(null);
	}
}

private void setEnabled()
{
	setEnabled(model.getFile() != null && model.getComponent() != null);
}

@Override
public void propertyChange(final PropertyChangeEvent event)
{
	setEnabled();
}

}
