/*
 * Edits a structure rule of up to three parts through three combo boxes, which refresh fills from
 * the model's file components by type and preselects from the current rule's parts. Each user
 * change to a combo goes through setEditor, which registers this panel as the model's editor only
 * while the selection differs from the loaded rule, and then through enableCombos, which blanks
 * and disables the combos that a combined component already covers. getRule builds a new rule from
 * the enabled combos only. The refreshing flag keeps the panel's own updates to the combos and the
 * model from re-entering refresh or setEditor.
 */
package nl.minobex.booster.tabs;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;

import nl.minobex.booster.Model;
import nl.minobex.booster.Model.RuleEditor;
import nl.minobex.booster.tabs.TabsUtils.ComponentId;
import nl.minobex.booster.vhf.VhfComponent;
import nl.minobex.booster.vhf.VhfRule;
import nl.minobex.booster.vhf.VhfStructureRule;
import nl.minobex.booster.vhf.VhfUtils;

/**
 * Editor for a structure rule, with one combo box each for the left, middle and right part.
 */
public class StructureEditor extends JPanel implements RuleEditor, PropertyChangeListener, ItemListener {

    /**
     * Placeholder entries sit at index 0 of each combo. Their null icon makes getPart write the
     * type's generic name, and their full name is the default for the loaded rule names, so a slot
     * the rule leaves empty counts as unchanged.
     */
    private static final String EMPTY_FULL_NAME = "";
    private static final ComponentId EMPTY_LEFT_COMPONENT_ID = new ComponentId(VhfComponent.Type.LEFT, EMPTY_FULL_NAME, " ", null, false);
    private static final ComponentId EMPTY_MIDDLE_COMPONENT_ID = new ComponentId(VhfComponent.Type.MIDDLE, EMPTY_FULL_NAME, " ", null, false);
    private static final ComponentId EMPTY_RIGHT_COMPONENT_ID = new ComponentId(VhfComponent.Type.RIGHT, EMPTY_FULL_NAME, " ", null, false);

    private final Model model;
    private final VhfComponent component;
    private final JComboBox leftCombo;
    private final JComboBox middleCombo;
    private final JComboBox rightCombo;
    /**
     * Full names of the parts loaded from the rule, compared with the combo selections to decide
     * whether there are unsaved edits.
     */
    private String ruleLeftName;
    private String ruleMiddleName;
    private String ruleRightName;
    /**
     * Set while the panel itself changes the combos or the model, so that the listeners below
     * ignore the events this causes.
     */
    private boolean refreshing;

    public StructureEditor(Model model, VhfComponent component) {
        this.model = model;
        this.component = component;
        model.setHelpId(this, "ref.rule.structure");
        setLayout(new GridBagLayout());

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 3));
        panel.add(model.setHelpId(leftCombo = new JComboBox(), "ref.rule.structure.left"));
        panel.add(model.setHelpId(middleCombo = new JComboBox(), "ref.rule.structure.middle"));
        panel.add(model.setHelpId(rightCombo = new JComboBox(), "ref.rule.structure.right"));
        leftCombo.setRenderer(new ComponentRenderer());
        middleCombo.setRenderer(new ComponentRenderer());
        rightCombo.setRenderer(new ComponentRenderer());
        add(panel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // Listeners are added only after the first refresh, so filling the combos does not call
        // back into itemStateChanged.
        refresh();
        model.addPropertyChangeListener(this);
        leftCombo.addItemListener(this);
        middleCombo.addItemListener(this);
        rightCombo.addItemListener(this);
    }

    private void refresh() {
        refreshing = true;
        if (model.getFile() != null) {
            // Each combo is rebuilt with its placeholder first, which is the fallback index that
            // selectCombo uses.
            leftCombo.removeAllItems();
            leftCombo.addItem(EMPTY_LEFT_COMPONENT_ID);
            middleCombo.removeAllItems();
            middleCombo.addItem(EMPTY_MIDDLE_COMPONENT_ID);
            rightCombo.removeAllItems();
            rightCombo.addItem(EMPTY_RIGHT_COMPONENT_ID);
            // LEFT, LEFTMIDDLE and LEFTMIDDLERIGHT components go to the left combo, MIDDLE and
            // MIDDLERIGHT to the middle combo and RIGHT to the right combo; a component of any
            // other type is not listed.
            for (VhfComponent c : model.getFile().getComponents()) {
                switch (c.getType()) {
                    case LEFT:
                    case LEFTMIDDLE:
                    case LEFTMIDDLERIGHT:
                        leftCombo.addItem(TabsUtils.getComponentId(c));
                        break;
                    case MIDDLE:
                    case MIDDLERIGHT:
                        middleCombo.addItem(TabsUtils.getComponentId(c));
                        break;
                    case RIGHT:
                        rightCombo.addItem(TabsUtils.getComponentId(c));
                        break;
                }
            }
        }
        ruleLeftName = EMPTY_LEFT_COMPONENT_ID.fullName;
        ruleMiddleName = EMPTY_MIDDLE_COMPONENT_ID.fullName;
        ruleRightName = EMPTY_RIGHT_COMPONENT_ID.fullName;
        // Parts are read only when this editor's component is the model's current one and a rule
        // is selected, and that rule is cast to a structure rule. If two parts fall in the same
        // slot, the later one wins, and a part of an unhandled type throws.
        if (model.getComponent() == component && model.getRule() != null) {
            VhfStructureRule structureRule = (VhfStructureRule) model.getRule();
            for (String part : structureRule.getParts()) {
                ComponentId componentId = TabsUtils.getComponentId(part);
                switch (componentId.type) {
                    case LEFT:
                    case LEFTMIDDLE:
                    case LEFTMIDDLERIGHT:
                        ruleLeftName = part;
                        break;
                    case MIDDLE:
                    case MIDDLERIGHT:
                        ruleMiddleName = part;
                        break;
                    case RIGHT:
                        ruleRightName = part;
                        break;
                    default:
                        throw new IllegalArgumentException(part);
                }
            }
        }
        selectCombo(leftCombo, ruleLeftName);
        selectCombo(middleCombo, ruleMiddleName);
        selectCombo(rightCombo, ruleRightName);
        setEditor();
    }

    /**
     * Selects the last item whose full name matches. When nothing matches, the placeholder at
     * index 0 stays selected, so a part that is not in the file's components shows as blank.
     */
    private void selectCombo(JComboBox combo, String name) {
        combo.setSelectedIndex(0);
        for (int i = 0; i < combo.getItemCount(); i++) {
            ComponentId c = (ComponentId) combo.getItemAt(i);
            if (c.fullName.equals(name)) {
                combo.setSelectedIndex(i);
            }
        }
    }

    /**
     * For example, if the left combo moves away from ruleLeftName, unchanged is false and the
     * model gets this panel as its editor. Moving it back sets the editor to null again. Raising
     * refreshing stops the model's property events and the item events fired by enableCombos from
     * recursing.
     */
    private void setEditor() {
        refreshing = true;
        ComponentId left = (ComponentId) leftCombo.getSelectedItem();
        ComponentId middle = (ComponentId) middleCombo.getSelectedItem();
        ComponentId right = (ComponentId) rightCombo.getSelectedItem();
        boolean unchanged = left.fullName.equals(ruleLeftName) && middle.fullName.equals(ruleMiddleName) && right.fullName.equals(ruleRightName);
        model.setEditor(unchanged ? null : this);
        enableCombos();
        refreshing = false;
    }

    /**
     * Only a few combinations are valid: LEFT with MIDDLE and RIGHT keeps all three combos
     * enabled, LEFT with MIDDLERIGHT blanks the right combo, LEFTMIDDLE blanks the middle combo
     * and needs RIGHT, and LEFTMIDDLERIGHT blanks both. Any other combination throws
     * IllegalArgumentException. The placeholders carry the plain LEFT, MIDDLE and RIGHT types, so
     * blank selections pass these checks.
     */
    private void enableCombos() {
        ComponentId left = (ComponentId) leftCombo.getSelectedItem();
        ComponentId middle = (ComponentId) middleCombo.getSelectedItem();
        ComponentId right = (ComponentId) rightCombo.getSelectedItem();
        switch (left.type) {
            case LEFT:
                switch (middle.type) {
                    case MIDDLE:
                        switch (right.type) {
                            case RIGHT:
                                rightCombo.setEnabled(true);
                                break;
                            default:
                                throw new IllegalArgumentException(right.type.toString());
                        }
                        middleCombo.setEnabled(true);
                        break;
                    case MIDDLERIGHT:
                        // The right part is covered by the middle component, so the right combo is
                        // reset to its placeholder and locked.
                        rightCombo.setSelectedItem(EMPTY_RIGHT_COMPONENT_ID);
                        rightCombo.setEnabled(false);
                        middleCombo.setEnabled(true);
                        break;
                    default:
                        throw new IllegalArgumentException(middle.type.toString());
                }
                leftCombo.setEnabled(true);
                break;
            case LEFTMIDDLE:
                switch (right.type) {
                    case RIGHT:
                        rightCombo.setEnabled(true);
                        break;
                    default:
                        throw new IllegalArgumentException(right.type.toString());
                }
                // The middle combo is checked before it is blanked, so only the right combo's type
                // is validated here.
                middleCombo.setSelectedItem(EMPTY_MIDDLE_COMPONENT_ID);
                middleCombo.setEnabled(false);
                leftCombo.setEnabled(true);
                break;
            case LEFTMIDDLERIGHT:
                rightCombo.setSelectedItem(EMPTY_RIGHT_COMPONENT_ID);
                rightCombo.setEnabled(false);
                middleCombo.setSelectedItem(EMPTY_MIDDLE_COMPONENT_ID);
                middleCombo.setEnabled(false);
                leftCombo.setEnabled(true);
                break;
            default:
                throw new IllegalArgumentException(left.type.toString());
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        // Events caused by this panel's own refresh or setEditor are skipped, which prevents a
        // loop through model.setEditor.
        if (!refreshing) {
            // Only refresh for this component and on other changes than the editor.
            if (model.getComponent() == component && !e.getPropertyName().equals("editor")) {
                refresh();
            }
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (!refreshing) {
            setEditor();
        }
    }

    /**
     * Only enabled combos contribute, so the rule has one to three parts. For example, LEFTMIDDLE
     * with RIGHT disables the middle combo and yields two parts, the left one followed by the
     * right one.
     */
    @Override
    public VhfRule getRule() {
        List<String> parts = new ArrayList<String>();
        if (leftCombo.isEnabled()) {
            parts.add(getPart(leftCombo));
        }
        if (middleCombo.isEnabled()) {
            parts.add(getPart(middleCombo));
        }
        if (rightCombo.isEnabled()) {
            parts.add(getPart(rightCombo));
        }
        return new VhfStructureRule(parts.toArray(new String[parts.size()]));
    }

    private String getPart(JComboBox combo) {
        ComponentId componentId = (ComponentId) combo.getSelectedItem();
        // An entry without an icon, such as a placeholder, is written as the generic name of its
        // type rather than its full name.
        if (componentId.icon == null) {
            return VhfUtils.getName(componentId.type);
        }
        else {
            return componentId.fullName;
        }
    }

    @Override
    public void resetRule() {
        refresh();
    }

    /**
     * Shows each entry's display name and icon instead of its toString text.
     */
    private static class ComponentRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            ComponentId componentId = (ComponentId) value;
            // The default renderer sets the label text from the name, and the icon is set
            // afterwards so that it replaces whatever the default renderer chose.
            super.getListCellRendererComponent(list, componentId.name, index, isSelected, cellHasFocus);
            setIcon(componentId.icon);
            return this;
        }
    }

}
