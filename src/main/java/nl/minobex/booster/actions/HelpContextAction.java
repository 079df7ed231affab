/*
 * Starts context-sensitive help: the user picks a component, and JavaHelp's
 * CSH.DisplayHelpAfterTracking shows help for it using the ActionWindowPresentation class. Before
 * tracking starts, a presentation from ActionWindowPresentation is sized through ActionUtils and
 * has its navigation view and toolbar turned off. The action is bound to Shift+F1 and is always
 * enabled.
 */
package nl.minobex.booster.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.help.CSH;
import javax.help.SwingHelpUtilities;
import javax.help.WindowPresentation;
import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import nl.minobex.booster.Model;
import nl.minobex.booster.help.images.Images;

public class HelpContextAction extends AbstractAction {
	
	private final Model model;
    private final ActionListener displayHelpAfterTracking;
	
	public HelpContextAction(Model model) {
		super("Help On...", Images.getResourceIcon("Help-symbol.gif"));
		putValue(MNEMONIC_KEY, KeyEvent.VK_O);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.SHIFT_DOWN_MASK));
		setEnabled(true);
		// The tracking listener is built once, so the help set it uses is fixed when the action is
		// constructed; the presentation window name is left null.
		displayHelpAfterTracking = new CSH.DisplayHelpAfterTracking(model.getHelpSet(), ActionWindowPresentation.class.getName(), null);
		this.model=model;
		new SwingHelpUtilities();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		WindowPresentation pres = ActionWindowPresentation.createPresentation(model.getHelpSet());
        // You could do additional configuring before displaying it.
        ActionUtils.setPresentationBounds(model, pres);
        pres.setViewDisplayed(false);
        pres.setToolbarDisplayed(false);
        // The tracking listener takes over here, waits for the user to pick a component, and then
        // shows the help for it.
        displayHelpAfterTracking.actionPerformed(e);
	}
}
