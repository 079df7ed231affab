/*
 * Builds the Swing form for editing a symbol rule and exposes its controls to subclasses, which
 * attach listeners and move values in and out. The constructor creates the controls, tags each
 * with a help id through the model, and arranges them. The key layout fills the centre, and a
 * bottom panel holds the description, matching flags, spacing choices and output section. The
 * output section is a card layout with cards for ACTION, STRING and VIRTUAL_KEYS, named by each
 * type's toString, so showOutput can show the card that matches the type combo. The class holds no
 * rule state of its own.
 */
package nl.minobex.booster.tabs;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import nl.minobex.booster.Model;
import nl.minobex.booster.tabs.keys.BasicLayout;
import nl.minobex.booster.tabs.keys.Layout;
import nl.minobex.booster.tabs.keys.LayoutComponent;
import nl.minobex.booster.vhf.symbol.ActionOutput;
import nl.minobex.booster.vhf.symbol.CapitalAfter;
import nl.minobex.booster.vhf.symbol.OutputType;
import nl.minobex.booster.vhf.symbol.SpaceAfter;
import nl.minobex.booster.vhf.symbol.SpaceBefore;

/**
 * Abstract, so it is only built as part of a subclass such as SymbolEditor.
 */
public abstract class SymbolEditorView extends JPanel {
    
    // UI components
    protected final Layout layout;
    protected final JTextField descriptionText;
    /**
     * Each combo is filled from an enum's values(), so a subclass can select and compare entries
     * by enum constant.
     */
    protected final JComboBox spaceBeforeCombo;
    protected final JComboBox spaceAfterCombo;
    protected final JComboBox capitalAfterCombo;
    protected final JCheckBox numLockCheck;
    protected final JCheckBox funcLockCheck;
    protected final JCheckBox exactMatchCheck;
    protected final JComboBox outputTypeCombo;
    protected final JComboBox outputActionCombo;
    protected final JTextField outputStringText;
    /**
     * Kept as the spinner model rather than the spinner, so the subclass reads and sets the number
     * directly; it starts at 0 and allows -1 up to Integer.MAX_VALUE-1 in steps of 1.
     */
    protected final SpinnerNumberModel outputDisplayLengthSpinner;
    protected final VirtualKeyEditor outputVirtualKeyEditor;
    /**
     * Kept with its layout so showOutput can switch the visible card after construction.
     */
    private final JPanel outputCardPanel;
    private final CardLayout outputCardLayout;

    public SymbolEditorView(Model model) {
        // The panel gets a general help id and each control a more specific one below; setHelpId's
        // return value is passed straight to add, so tagging and adding happen in one call.
        model.setHelpId(this, "ref.rule.symbol");

        // Create UI Components
        layout = new BasicLayout(model, true, new Dimension(200, 200));
        descriptionText = new JTextField(new MinobexDocument(), null, 0);
        spaceBeforeCombo = new JComboBox(SpaceBefore.values());
        spaceAfterCombo = new JComboBox(SpaceAfter.values());
        capitalAfterCombo = new JComboBox(CapitalAfter.values());
        numLockCheck = new JCheckBox("Num Lock");
        funcLockCheck = new JCheckBox("Func Lock");
        exactMatchCheck = new JCheckBox("Exact Match");
        outputTypeCombo = new JComboBox(OutputType.values());
        outputActionCombo = new JComboBox(ActionOutput.Action.values());
        outputStringText = new JTextField(new MinobexDocument(), null, 0);
        outputDisplayLengthSpinner = new SpinnerNumberModel(0, -1, Integer.MAX_VALUE-1, 1);
        outputVirtualKeyEditor = new VirtualKeyEditor();
        
        // Layout components
        Insets insets = new Insets(0, 0, 0, 0);
        JPanel spacingPanel = new JPanel();
        // GridLayout fills row by row, so each of the three labels sits to the left of its combo.
        spacingPanel.setLayout(new GridLayout(3, 2));
        spacingPanel.setBorder(new CompoundBorder(new EmptyBorder(5, 0, 5, 5), new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), "Spaces and Capitals")));
        spacingPanel.add(model.setHelpId(new JLabel("Space Before "), "ref.rule.symbol.spacebefore"));
        spacingPanel.add(model.setHelpId(spaceBeforeCombo, "ref.rule.symbol.spacebefore"));
        spacingPanel.add(model.setHelpId(new JLabel("Space After "), "ref.rule.symbol.spaceafter"));
        spacingPanel.add(model.setHelpId(spaceAfterCombo, "ref.rule.symbol.spaceafter"));
        spacingPanel.add(model.setHelpId(new JLabel("Capital After "), "ref.rule.symbol.capsafter"));
        spacingPanel.add(model.setHelpId(capitalAfterCombo, "ref.rule.symbol.capsafter"));

        JPanel matchingPanel = new JPanel();
        // One column holding the three flags, one per row.
        matchingPanel.setLayout(new GridLayout(3, 1));
        matchingPanel.setBorder(new CompoundBorder(new EmptyBorder(5, 0, 5, 5), new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), "Matching")));
        matchingPanel.add(model.setHelpId(numLockCheck, "ref.rule.symbol.numlock"));
        matchingPanel.add(model.setHelpId(funcLockCheck, "ref.rule.symbol.funclock"));
        matchingPanel.add(model.setHelpId(exactMatchCheck, "ref.rule.symbol.exactmatch"));
        
        JPanel outputActionPanel = new JPanel();
        outputActionPanel.setLayout(new GridBagLayout());
        // Weight 1 with HORIZONTAL fill stretches the combo across the card, and the NORTH anchor
        // keeps it at the top when the card is taller.
        outputActionPanel.add(model.setHelpId(outputActionCombo, "ref.rule.symbol.output.action"), new GridBagConstraints(0, 0, 1, 1, 1, 0,
            GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, insets, 0, 0));

        JPanel outputStringPanel = new JPanel();
        outputStringPanel.setLayout(new GridBagLayout());
        outputStringPanel.add(model.setHelpId(outputStringText, "ref.rule.symbol.output.string"), new GridBagConstraints(0, 0, 1, 1, 1, 0,
            GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, insets, 0, 0));

        JPanel outputVirtualKeysPanel = new JPanel();
        outputVirtualKeysPanel.setLayout(new GridBagLayout());
        // The label in column 0 has weight 0 and keeps its width; the spinner in column 1 has
        // weight 1 and takes the spare width, and the key editor below spans both columns.
        outputVirtualKeysPanel.add(
            model.setHelpId(new JLabel("Display Length "), "ref.rule.symbol.output.vk.length"), new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        outputVirtualKeysPanel.add(
            model.setHelpId(new JSpinner(outputDisplayLengthSpinner), "ref.rule.symbol.output.vk.length"), new GridBagConstraints(1, 0,
                1, 1, 1, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        outputVirtualKeysPanel.add(
            model.setHelpId(outputVirtualKeyEditor, "ref.rule.symbol.output.vk.keys"), new GridBagConstraints(0, 1, 2, 1, 1, 0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        
        outputCardPanel = new JPanel();
        // Card names must equal the strings showOutput builds from OutputType.toString;
        // CardLayout.show does nothing for a name with no card.
        outputCardPanel.setLayout(outputCardLayout = new CardLayout());
        outputCardPanel.add(outputActionPanel, OutputType.ACTION.toString());
        outputCardPanel.add(outputStringPanel, OutputType.STRING.toString());
        outputCardPanel.add(outputVirtualKeysPanel, OutputType.VIRTUAL_KEYS.toString());
        
        JPanel outputPanel = new JPanel();
        outputPanel.setLayout(new GridBagLayout());
        outputPanel.setBorder(new CompoundBorder(new EmptyBorder(5, 0, 5, 5), new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), "Output")));
        outputPanel.add(model.setHelpId(outputTypeCombo, "ref.rule.symbol.output.type"), new GridBagConstraints(0, 0, 1, 1, 1, 0,
            GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        // Weight 1 in both directions with BOTH fill gives the card panel all the output panel's
        // spare space below the type combo.
        outputPanel.add(outputCardPanel, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, insets, 0, 0));

        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        // The description spans all three columns of row 0; row 1 puts matching, spacing and
        // output side by side, and only the output panel has vertical weight and BOTH fill, so it
        // absorbs spare height while the other two keep their preferred size at the top.
        panel.add(model.setHelpId(descriptionText, "ref.rule.symbol.description"), new GridBagConstraints(0, 0, 3, 1, 1, 0, GridBagConstraints.NORTH,
            GridBagConstraints.HORIZONTAL, insets, 0, 0));
        panel.add(matchingPanel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.NONE, insets,
            0, 0));
        panel.add(spacingPanel, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.NONE, insets,
            0, 0));
        panel.add(outputPanel, new GridBagConstraints(2, 1, 1, 1, 0, 1, GridBagConstraints.NORTH, GridBagConstraints.BOTH, insets,
            0, 0));
        
        // In BorderLayout the key layout in CENTER takes all space left when the window resizes,
        // while the form in SOUTH keeps its preferred height; gaps are 5 pixels.
        setLayout(new BorderLayout(5, 5));
        add(model.setHelpId(new LayoutComponent(layout), "ref.rule.symbol.keys"), BorderLayout.CENTER);
        add(panel, BorderLayout.SOUTH);
    }
   
    /**
     * The subclass calls this with the type combo's selection, so the visible card follows the
     * chosen output type.
     */
    public void showOutput(OutputType type) {
        outputCardLayout.show(outputCardPanel, type.toString());
    }
}
