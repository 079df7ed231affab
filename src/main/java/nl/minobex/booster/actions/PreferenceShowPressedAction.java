/*
 * Copies the state of the check-box menu item that fired the event into the preferences model's
 * show-pressed-fingers setting. The event source must be a JCheckBoxMenuItem, otherwise the cast
 * throws a ClassCastException.
 */
package nl.minobex.booster.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;

import nl.minobex.booster.PreferencesModel;

public class PreferenceShowPressedAction extends AbstractAction {
	
	private final PreferencesModel model;
	
	public PreferenceShowPressedAction(PreferencesModel model) {
		super("Show finger colors for pressed keys");
		this.model=model;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JCheckBoxMenuItem c=(JCheckBoxMenuItem) e.getSource();
		model.setShowPressedFingers(c.getState());
	}
}
