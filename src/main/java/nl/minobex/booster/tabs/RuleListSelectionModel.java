/*
 * Gates every change to a single-selection list behind a save step: each of the four
 * selection-changing overrides first calls saveRule, which hands the shared model to
 * ActionUtils.saveRule, and passes the change on to the default model only when that returns true,
 * so a false result keeps the current selection.
 */
package nl.minobex.booster.tabs;

import javax.swing.DefaultListSelectionModel;

import nl.minobex.booster.Model;
import nl.minobex.booster.actions.ActionUtils;

/**
 * List selection model for rules to allow saving the rule in the editor before selecting another rule
 * or not selecting a rule.
 */
public class RuleListSelectionModel extends DefaultListSelectionModel {

    private final Model model;

    public RuleListSelectionModel(Model model) {
        this.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        this.model = model;
    }

    /**
     * When an editor is registered on the model, the adjusting flag is cleared before the save is
     * attempted.
     */
    private boolean saveRule() {
        if (model.getEditor() != null) {
            setValueIsAdjusting(false);
        }
        return ActionUtils.saveRule(model, "Select Rule");
    }

    @Override
    public void setSelectionInterval(int index0, int index1) {
        if (saveRule()) {
            super.setSelectionInterval(index0, index1);
        }
    }

    @Override
    public void addSelectionInterval(int index0, int index1) {
        if (saveRule()) {
            super.addSelectionInterval(index0, index1);
        }
    }

    @Override
    public void removeSelectionInterval(int index0, int index1) {
        if (saveRule()) {
            super.removeSelectionInterval(index0, index1);
        }
    }

    @Override
    public void clearSelection() {
        if (saveRule()) {
            super.clearSelection();
        }
    }
}
