/*
 * Selection model for the component tabs that lets a selection or a clear take effect only when
 * ActionUtils.saveRule, titled "Select Component", returns true, so a tab switch can be refused.
 */
package nl.minobex.booster.tabs;

import javax.swing.DefaultSingleSelectionModel;

import nl.minobex.booster.Model;
import nl.minobex.booster.actions.ActionUtils;

public class ComponentSelectionModel extends DefaultSingleSelectionModel {
	private final Model model;

	public ComponentSelectionModel(Model model) {
		this.model = model;
	}

	private boolean saveRule() {
		return ActionUtils.saveRule(model, "Select Component");
	}

	@Override
	public void setSelectedIndex(int index) {
		if (saveRule()) {
			super.setSelectedIndex(index);
		}
	}

	@Override
	public void clearSelection() {
		if (saveRule()) {
			super.clearSelection();
		}
	}
}
