/*
 * Opens the help window on the "ovw.intro" topic with its navigation view and toolbar shown. The
 * presentation comes from ActionWindowPresentation for the model's help set, and
 * ActionUtils.setPresentationBounds sizes it from the model before it is displayed. The action is
 * bound to F1 and is always enabled.
 */
package nl.minobex.booster.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.help.WindowPresentation;
import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import nl.minobex.booster.Model;
import nl.minobex.booster.help.images.Images;

public class HelpContentsAction extends AbstractAction {
	
	private final Model model;
	
	public HelpContentsAction(Model model) {
		super("Help Contents", Images.getResourceIcon("Help-book.gif"));
		putValue(MNEMONIC_KEY, KeyEvent.VK_C);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		setEnabled(true);
		this.model=model;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		WindowPresentation pres = ActionWindowPresentation.createPresentation(model.getHelpSet());
        // You could do additional configuring before displaying it.
        ActionUtils.setPresentationBounds(model, pres);
        pres.setViewDisplayed(true);
        pres.setToolbarDisplayed(true);
        pres.setCurrentID("ovw.intro");
        // setDisplayed comes last, so the window appears with its topic and settings already
        // applied.
        pres.setDisplayed(true);
	}
}
