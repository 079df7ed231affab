/*
 * Menu action that ends the application, bound to Alt+F4 with mnemonic E, exiting only after
 * ActionUtils.saveFile has settled pending rule edits and unsaved changes without the user
 * cancelling.
 */
package nl.minobex.booster.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

import nl.minobex.booster.Model;
import nl.minobex.booster.help.images.Images;

public class ExitAction extends AbstractAction
{

private final Model model;

public ExitAction(final Model model)
{
	super("Exit", Images.getResourceIcon("Exit.gif"));
	putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_E));
	putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_MASK));
	this.model = model;
}

@Override
public void actionPerformed(final ActionEvent event)
{
	if (ActionUtils.saveFile(model, "Exit"))
	{
		System.exit(0);
	}
}

}
