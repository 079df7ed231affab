package nl.minobex.booster.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import nl.minobex.booster.help.images.Images;

public class HelpAboutAction extends AbstractAction {
	
	public HelpAboutAction() {
		super("About", Images.getResourceIcon("About.gif"));
		putValue(MNEMONIC_KEY, KeyEvent.VK_A);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A null parent component makes the dialog appear without an owning window.
		JOptionPane.showMessageDialog(null,
				"MinobexBooster 1.0\n" +
				"Copyright \u00A9 2012 Example Input Systems BV",
				"About MinobexBooaster",
				JOptionPane.INFORMATION_MESSAGE,
				Images.resize(Images.getResourceIcon("logo.gif"), 0.5));
	}
}
