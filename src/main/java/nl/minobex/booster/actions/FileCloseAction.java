/*
 * Closes the open file from the menu or with Ctrl+F4. Being a model listener, it is enabled only
 * while a file is open.
 */
package nl.minobex.booster.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

import nl.minobex.booster.Model;

public class FileCloseAction extends AbstractAction implements PropertyChangeListener
{

private final Model model;

public FileCloseAction(final Model model)
{
	super("Close");
	putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_C));
	putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.CTRL_MASK));
	this.model = model;
	setEnabled();
	model.addPropertyChangeListener(this);
}

@Override
public void actionPerformed(final ActionEvent event)
{
	// A false result from saveFile leaves the file open. On true, the file is dropped and the
	// modified flag is reset so it no longer describes the closed file.
	if (ActionUtils.saveFile(model, "Close File"))
	{
		model.setFile(null);
		model.setModified(false);
	}
}

private void setEnabled()
{
	setEnabled(model.getFile() != null);
}

@Override
public void propertyChange(final PropertyChangeEvent event)
{
	setEnabled();
}

}
