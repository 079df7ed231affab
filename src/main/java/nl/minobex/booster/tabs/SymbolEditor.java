/*
 * Keeps a form of Swing controls in step with the symbol rule the model holds for one component,
 * and tells the model whether the form has unsaved edits. refresh copies the model's rule, or a
 * blank rule, into the controls and records it as the baseline. The key layout and the controls
 * registered in the constructor report changes to this one listener, which calls setEditor to
 * compare the form field by field with that baseline. setEditor registers this editor with the
 * model only when something differs. getRule builds a new rule from the current control values,
 * resetRule reloads the baseline, and the refreshing flag mutes the listeners while the code
 * itself writes to the controls.
 */
package nl.minobex.booster.tabs;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import nl.minobex.booster.Model;
import nl.minobex.booster.vhf.Keys;
import nl.minobex.booster.vhf.VhfComponent;
import nl.minobex.booster.vhf.VhfRule;
import nl.minobex.booster.vhf.VhfSymbolRule;
import nl.minobex.booster.vhf.symbol.ActionOutput;
import nl.minobex.booster.vhf.symbol.CapitalAfter;
import nl.minobex.booster.vhf.symbol.OutputType;
import nl.minobex.booster.vhf.symbol.SpaceAfter;
import nl.minobex.booster.vhf.symbol.SpaceBefore;
import nl.minobex.booster.vhf.symbol.StringOutput;
import nl.minobex.booster.vhf.symbol.Symbol;
import nl.minobex.booster.vhf.symbol.VirtualKeyOutput;

public class SymbolEditor extends SymbolEditorView implements Model.RuleEditor, PropertyChangeListener, DocumentListener, ItemListener, ChangeListener,
  ListDataListener {
    
    /**
     * Key set built from five zero values and used only by EMPTY_RULE.
     */
    private static final Keys EMPTY_KEYS = new Keys((short) 0, (short)0, (short)0, (short)0, (short)0);
    /**
     * Baseline used when the model holds no rule for this component: string output with empty
     * text, NO for spacing and capitals, all three flags off, and an empty description.
     */
    private static final VhfSymbolRule EMPTY_RULE = new VhfSymbolRule(new StringOutput(""), SpaceBefore.NO, SpaceAfter.NO, CapitalAfter.NO,
      false, false, false, EMPTY_KEYS, "");

    private final Model model;
    private final VhfComponent component;
    /**
     * Key bits the layout should ignore for this component's type, passed to the layout again on
     * every refresh.
     */
    private final long ignoredKeys;
    /**
     * Rule last loaded by refresh; setEditor compares the controls against it to decide whether
     * there are edits.
     */
    private VhfSymbolRule unchangedRule;
    /**
     * Bit mask of the baseline keys, kept so setEditor can compare it directly with the layout's
     * pressed keys.
     */
    private long unchangedKeys;
    /**
     * True while the code writes to the controls itself, so the listener methods skip the events
     * those writes fire; without it each setText or setSelectedItem during a load would re-enter
     * setEditor halfway through.
     */
    private boolean refreshing;
    
    public SymbolEditor(Model model, VhfComponent component) {
        super(model);
        
        this.model = model;
        this.component = component;
        this.ignoredKeys = TabsUtils.getIgnoredKeys(component.getType());
        
        // Runs before any listener is added, so loading the initial values cannot call back into
        // this editor.
        refresh();

        // Listen to the model and to every control
        model.addPropertyChangeListener(this);
        layout.addPropertyChangeListener(this);
        descriptionText.getDocument().addDocumentListener(this);
        spaceBeforeCombo.addItemListener(this);
        spaceAfterCombo.addItemListener(this);
        capitalAfterCombo.addItemListener(this);
        numLockCheck.addChangeListener(this);
        funcLockCheck.addChangeListener(this);
        exactMatchCheck.addChangeListener(this);
        outputTypeCombo.addItemListener(this);
        outputActionCombo.addItemListener(this);
        outputStringText.getDocument().addDocumentListener(this);
        outputDisplayLengthSpinner.addChangeListener(this);
        outputVirtualKeyEditor.addListDataListener(this);
    }

    /**
     * Loads the rule the model holds for this component into every control and makes it the new
     * baseline; if the model is on another component or has no rule, EMPTY_RULE is loaded instead.
     * Controls of the output types the rule does not use are reset to NOP, display length 0, no
     * virtual keys and empty text, so switching type later starts from those values.
     */
    private void refresh() {
        refreshing = true;
        if (model.getComponent() == component && model.getRule() != null) {
            unchangedRule = (VhfSymbolRule) model.getRule();
        } else {
            unchangedRule = EMPTY_RULE;
        }

        // Stores the mask as the baseline in the same step, so setEditor compares against exactly
        // what the layout was given.
        layout.setKeys(unchangedKeys = unchangedRule.getKeys().getBitMask(), ignoredKeys);
        descriptionText.setText(unchangedRule.getDescription());
        spaceBeforeCombo.setSelectedItem(unchangedRule.getSpaceBefore());
        spaceAfterCombo.setSelectedItem(unchangedRule.getSpaceAfter());
        capitalAfterCombo.setSelectedItem(unchangedRule.getCapitalAfter());
        numLockCheck.setSelected(unchangedRule.isNumLock());
        funcLockCheck.setSelected(unchangedRule.isFuncLock());
        exactMatchCheck.setSelected(unchangedRule.isExactMatch());
        outputTypeCombo.setSelectedItem(unchangedRule.getOutput().getType());
        switch (unchangedRule.getOutput().getType()) {
            case ACTION: {
                ActionOutput actionOutput = (ActionOutput) unchangedRule.getOutput(); 
                outputActionCombo.setSelectedItem(actionOutput.getAction());
                outputDisplayLengthSpinner.setValue(0);
                outputVirtualKeyEditor.setVirtualKeys(null);
                outputStringText.setText("");
                break;
            }
            case VIRTUAL_KEYS: {
                VirtualKeyOutput virtualKeyOutput = (VirtualKeyOutput) unchangedRule.getOutput(); 
                outputActionCombo.setSelectedItem(ActionOutput.Action.NOP);
                outputDisplayLengthSpinner.setValue(virtualKeyOutput.getDisplayLength());
                outputVirtualKeyEditor.setVirtualKeys(virtualKeyOutput.getVirtualKeys());
                outputStringText.setText("");
                break;
            }
            case STRING: {
                StringOutput stringOutput = (StringOutput) unchangedRule.getOutput(); 
                outputActionCombo.setSelectedItem(ActionOutput.Action.NOP);
                outputDisplayLengthSpinner.setValue(0);
                outputVirtualKeyEditor.setVirtualKeys(null);
                outputStringText.setText(stringOutput.getString());
                break;
            }
            default: {
                throw new IllegalArgumentException(unchangedRule.getOutput().getType().toString());
            }
        }
        // Shows the card for the loaded type and, because the controls now match the baseline,
        // ends with the model's editor cleared; setEditor also sets refreshing back to false,
        // ending the guard set at the top of this method.
        setEditor();
    }

    /**
     * Shows the card for the selected output type, then checks whether the form still equals
     * unchangedRule. Output details are compared only when the output type matches, because
     * getOutput builds an object of the selected type and the casts below need both sides to be
     * the same kind.
     */
    private void setEditor() {
        // Keeps the listeners quiet while this method runs, including any property change
        // model.setEditor sends back, and is cleared at the end so later user edits are seen
        // again.
        refreshing = true;
        OutputType outputType = (OutputType)outputTypeCombo.getSelectedItem();
        showOutput(outputType);
        
        // Example: a baseline mask of 5 with pressed keys 5 keeps unchanged true; pressing one
        // more key changes the mask, and the form counts as edited.
        boolean unchanged = layout.getPressedKeys() == unchangedKeys;
        unchanged = unchanged && descriptionText.getText().equals(unchangedRule.getDescription());
        unchanged = unchanged && spaceBeforeCombo.getSelectedItem() == unchangedRule.getSpaceBefore();
        unchanged = unchanged && spaceAfterCombo.getSelectedItem() == unchangedRule.getSpaceAfter();
        unchanged = unchanged && capitalAfterCombo.getSelectedItem() == unchangedRule.getCapitalAfter();
        unchanged = unchanged && numLockCheck.isSelected() == unchangedRule.isNumLock();
        unchanged = unchanged && funcLockCheck.isSelected() == unchangedRule.isFuncLock();
        unchanged = unchanged && exactMatchCheck.isSelected() == unchangedRule.isExactMatch();
        unchanged = unchanged && outputType == unchangedRule.getOutput().getType();
        if (unchanged) {
            Symbol.Output output = getOutput();
            switch (outputType) {
                case ACTION: {
                    ActionOutput actionOutput = (ActionOutput) unchangedRule.getOutput(); 
                    unchanged = unchanged && ((ActionOutput) output).getAction() == actionOutput.getAction();
                    break;
                }
                case VIRTUAL_KEYS: {
                    VirtualKeyOutput virtualKeyOutput = (VirtualKeyOutput) unchangedRule.getOutput(); 
                    unchanged = unchanged && ((VirtualKeyOutput) output).getDisplayLength() == virtualKeyOutput.getDisplayLength();
                    unchanged = unchanged && ((VirtualKeyOutput) output).getVirtualKeys().equals(virtualKeyOutput.getVirtualKeys());
                    break;
                }
                case STRING: {
                    StringOutput stringOutput = (StringOutput) unchangedRule.getOutput(); 
                    unchanged = unchanged && ((StringOutput) output).getString().equals(stringOutput.getString());
                    break;
                }
                default: {
                    throw new IllegalArgumentException(outputType.toString());
                }
            }
        }

        model.setEditor(unchanged ? null : this);
        refreshing = false;
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        if (!refreshing) {
            if (e.getSource() == model && model.getComponent() == component && !e.getPropertyName().equals("editor")) {
                refresh();
            } else if (e.getSource() == layout && e.getPropertyName().equals("keys")) {
                setEditor();
            }
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (!refreshing) {
            setEditor();
        }
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        if (!refreshing) {
            setEditor();
        }
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        if (!refreshing) {
            setEditor();
        }
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        if (!refreshing) {
            setEditor();
        }
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        if (!refreshing) {
            setEditor();
        }
    }

    @Override
    public void intervalAdded(ListDataEvent e) {
        if (!refreshing) {
            setEditor();
        }
    }

    @Override
    public void intervalRemoved(ListDataEvent e) {
        if (!refreshing) {
            setEditor();
        }
    }

    @Override
    public void contentsChanged(ListDataEvent e) {
        if (!refreshing) {
            setEditor();
        }
    }

    @Override
    public VhfRule getRule() {
        return new VhfSymbolRule(getOutput(),
            (SpaceBefore)spaceBeforeCombo.getSelectedItem(),
            (SpaceAfter)spaceAfterCombo.getSelectedItem(),
            (CapitalAfter)capitalAfterCombo.getSelectedItem(),
            numLockCheck.isSelected(),
            funcLockCheck.isSelected(),
            exactMatchCheck.isSelected(),
            new Keys(layout.getPressedKeys()),
            descriptionText.getText());
    }

    /**
     * Creates the output object for the selected type only, reading just the controls of that
     * type; for VIRTUAL_KEYS the spinner's number is cut to an int display length.
     */
    private Symbol.Output getOutput() {
        OutputType outputType = (OutputType)outputTypeCombo.getSelectedItem();
        switch (outputType) {
            case ACTION: {
                return new ActionOutput((ActionOutput.Action)outputActionCombo.getSelectedItem());
            }
            case VIRTUAL_KEYS: {
                return new VirtualKeyOutput(outputVirtualKeyEditor.getVirtualKeys(),
                    outputDisplayLengthSpinner.getNumber().intValue());
            }
            case STRING: {
                return new StringOutput(outputStringText.getText());
            }
            default: {
                throw new IllegalArgumentException(outputType.toString());
            }
        }
    }

    @Override
    public void resetRule() {
        refresh();
    }
}
