/*
 * Builds the application's main menu bar from action objects that all share one Model. Every menu,
 * item and the trailing button gets a context-help ID through Model.setHelpId. The bar registers
 * itself as a listener on that model, and every property change it receives re-checks whether the
 * Add submenu under Component is enabled. No other item is updated by the bar after construction,
 * and the Preferences check boxes take their ticks from the model only once.
 */
package nl.minobex.booster;

import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import nl.minobex.booster.actions.ComponentAddAction;
import nl.minobex.booster.actions.ComponentDeleteAction;
import nl.minobex.booster.actions.ComponentMergeAction;
import nl.minobex.booster.actions.ComponentRenameAction;
import nl.minobex.booster.actions.ComponentSortAction;
import nl.minobex.booster.actions.ExitAction;
import nl.minobex.booster.actions.FileCloseAction;
import nl.minobex.booster.actions.FileMergeAction;
import nl.minobex.booster.actions.FileNewAction;
import nl.minobex.booster.actions.FileOpenAction;
import nl.minobex.booster.actions.FileSaveAction;
import nl.minobex.booster.actions.FileSaveAsAction;
import nl.minobex.booster.actions.HelpAboutAction;
import nl.minobex.booster.actions.HelpContentsAction;
import nl.minobex.booster.actions.HelpContextAction;
import nl.minobex.booster.actions.PreferenceLinkHelpWindowAction;
import nl.minobex.booster.actions.PreferenceShowDefaultAction;
import nl.minobex.booster.actions.PreferenceShowPressedAction;
import nl.minobex.booster.actions.PreferenceShowPrintAction;
import nl.minobex.booster.actions.PreferenceShowUnpressedAction;
import nl.minobex.booster.actions.RuleAcceptAction;
import nl.minobex.booster.actions.RuleAddAction;
import nl.minobex.booster.actions.RuleDeleteAction;
import nl.minobex.booster.actions.RuleDownAction;
import nl.minobex.booster.actions.RuleRevertAction;
import nl.minobex.booster.actions.RuleUpAction;
import nl.minobex.booster.help.images.Images;
import nl.minobex.booster.vhf.VhfComponent.Type;

public class MenuBar extends JMenuBar implements PropertyChangeListener {

	/**
	 * Shared model passed to every action; refresh also reads it to decide the Add submenu's
	 * state.
	 */
	private final Model model;
	
	/**
	 * Kept as a field, unlike the other menus, because refresh must reach it whenever the model
	 * changes.
	 */
	private final JMenu addRuleMenu;

	
	/**
	 * Creates a check box item driven by the action and ticks it from the given model value; the
	 * tick is set only here, so this code never shows a preference that is changed later.
	 */
	private JCheckBoxMenuItem newJCheckBoxMenuItem(final Action action, final boolean state) {
		final JCheckBoxMenuItem item = new JCheckBoxMenuItem(action);
		
		item.setState(state);
		return item;
	}

	public MenuBar(final Model model) {
		this.model = model;
		
		final JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic(KeyEvent.VK_F);

		fileMenu.add(model.setHelpId(new JMenuItem(new FileNewAction(model)), "ref.file.new"));
		fileMenu.add(model.setHelpId(new JMenuItem(new FileOpenAction(model)), "ref.file.open"));
		fileMenu.add(model.setHelpId(new JMenuItem(new FileSaveAction(model)), "ref.file.save"));
		fileMenu.add(model.setHelpId(new JMenuItem(new FileSaveAsAction(model)), "ref.file.saveas"));
		fileMenu.add(model.setHelpId(new JMenuItem(new FileMergeAction(model)), "ref.file.merge"));
		fileMenu.add(model.setHelpId(new JMenuItem(new FileCloseAction(model)), "ref.file.close"));
		fileMenu.addSeparator();
		fileMenu.add(model.setHelpId(new JMenuItem(new ExitAction(model)), "ref.file.exit"));
		
		// Submenu of component types; each item's ComponentAddAction carries its own Type, so the
		// eight items map to eight types.
		addRuleMenu = new JMenu("Add");
		addRuleMenu.setMnemonic(KeyEvent.VK_A);
		addRuleMenu.setIcon(Images.getResourceIcon("Create.gif"));

		addRuleMenu.add(model.setHelpId(new JMenuItem(new ComponentAddAction(model, Type.SYMBOLS)), "ref.component.add.symbols"));
		addRuleMenu.add(model.setHelpId(new JMenuItem(new ComponentAddAction(model, Type.LEFTMIDDLERIGHT)), "ref.component.add.lmr"));
		addRuleMenu.add(model.setHelpId(new JMenuItem(new ComponentAddAction(model, Type.LEFTMIDDLE)), "ref.component.add.lm"));
		addRuleMenu.add(model.setHelpId(new JMenuItem(new ComponentAddAction(model, Type.MIDDLERIGHT)), "ref.component.add.mr"));
		addRuleMenu.add(model.setHelpId(new JMenuItem(new ComponentAddAction(model, Type.LEFT)), "ref.component.add.l"));
		addRuleMenu.add(model.setHelpId(new JMenuItem(new ComponentAddAction(model, Type.MIDDLE)), "ref.component.add.m"));
		addRuleMenu.add(model.setHelpId(new JMenuItem(new ComponentAddAction(model, Type.RIGHT)), "ref.component.add.r"));
		addRuleMenu.add(model.setHelpId(new JMenuItem(new ComponentAddAction(model, Type.STRUCTURE)), "ref.component.add.structure"));
		
		// Must come after addRuleMenu is assigned, since refresh reads that field; it runs before
		// the listener is registered, so the submenu starts disabled when the model has no file
		// yet.
		refresh();

		final JMenu componentMenu = new JMenu("Component");
		componentMenu.setMnemonic(KeyEvent.VK_C);

		// The Add submenu is nested here, so disabling it greys out the whole group of component
		// types at once.
		componentMenu.add(model.setHelpId(addRuleMenu, "ref.component.add"));
		componentMenu.add(model.setHelpId(new JMenuItem(new ComponentRenameAction(model)), "ref.component.rename"));
		componentMenu.add(model.setHelpId(new JMenuItem(new ComponentMergeAction(model)), "ref.component.merge"));
		componentMenu.add(model.setHelpId(new JMenuItem(new ComponentSortAction(model)), "ref.component.sort"));
		componentMenu.add(model.setHelpId(new JMenuItem(new ComponentDeleteAction(model)), "ref.component.delete"));
		
		final JMenu ruleMenu = new JMenu("Rule");
		ruleMenu.setMnemonic(KeyEvent.VK_R);

		ruleMenu.add(model.setHelpId(new JMenuItem(new RuleAddAction(model)), "ref.rule.add"));
		ruleMenu.add(model.setHelpId(new JMenuItem(new RuleDeleteAction(model)), "ref.rule.delete"));
		ruleMenu.add(model.setHelpId(new JMenuItem(new RuleUpAction(model)), "ref.rule.up"));
		ruleMenu.add(model.setHelpId(new JMenuItem(new RuleDownAction(model)), "ref.rule.down"));
		ruleMenu.addSeparator();
		ruleMenu.add(model.setHelpId(new JMenuItem(new RuleAcceptAction(model)), "ref.rule.accept"));
		ruleMenu.add(model.setHelpId(new JMenuItem(new RuleRevertAction(model)), "ref.rule.revert"));
		
		final JMenu preferencesMenu = new JMenu("Preferences");
		preferencesMenu.setMnemonic(KeyEvent.VK_P);

		// Each check box starts from the matching model getter: with the PreferencesModel
		// defaults, the print and linked-help items start ticked and the default, pressed and
		// unpressed items start unticked.
		preferencesMenu.add(model.setHelpId(newJCheckBoxMenuItem(new PreferenceShowDefaultAction(model), model.isShowDefaultFingers()), "ref.preferences.color.default"));
		preferencesMenu.add(model.setHelpId(newJCheckBoxMenuItem(new PreferenceShowPressedAction(model), model.isShowPressedFingers()), "ref.preferences.color.pressed"));
		preferencesMenu.add(model.setHelpId(newJCheckBoxMenuItem(new PreferenceShowUnpressedAction(model), model.isShowUnpressedFingers()), "ref.preferences.color.unpressed"));
		preferencesMenu.add(model.setHelpId(newJCheckBoxMenuItem(new PreferenceShowPrintAction(model), model.isShowPrintFingers()), "ref.preferences.color.print"));
		preferencesMenu.add(model.setHelpId(newJCheckBoxMenuItem(new PreferenceLinkHelpWindowAction(model), model.isLinkHelpWindow()), "ref.preferences.help.linked"));
		
		final JMenu helpMenu = new JMenu("Help");
		helpMenu.setMnemonic(KeyEvent.VK_H);
		
		helpMenu.add(model.setHelpId(new JMenuItem(new HelpContentsAction(model)), "ref.help.content"));
		helpMenu.add(model.setHelpId(new JMenuItem(new HelpContextAction(model)), "ref.help.context"));
		helpMenu.addSeparator();
		helpMenu.add(model.setHelpId(new JMenuItem(new HelpAboutAction()), "ref.help.about"));
		
		// A second, separate HelpContextAction instance for the button; the Help menu item above
		// keeps its own instance with name, mnemonic and accelerator intact.
		final HelpContextAction helpContextAction = new HelpContextAction(model);
		
		// Clearing these keys on this instance only leaves the button without a text label,
		// mnemonic or accelerator.
		helpContextAction.putValue(Action.NAME, null);
		helpContextAction.putValue(Action.MNEMONIC_KEY, null);
		helpContextAction.putValue(Action.ACCELERATOR_KEY, null);
		
		final JButton contextHelpButton = new JButton(helpContextAction);
		contextHelpButton.setBorder(null);
		
		this.add(model.setHelpId(fileMenu, "ref.file"));
		this.add(model.setHelpId(componentMenu, "ref.component"));
		this.add(model.setHelpId(ruleMenu, "ref.rule"));
		this.add(model.setHelpId(preferencesMenu, "ref.preferences"));
		this.add(model.setHelpId(helpMenu, "ref.help"));
		// Horizontal glue absorbs the spare width and pushes the context-help button to the far
		// right of the bar.
		this.add(Box.createHorizontalGlue());
		this.add(model.setHelpId(contextHelpButton, "ref.help.context"));

		// Registered last, after every item is built and the first refresh has run; from here on
		// each model event calls refresh, whatever its property name.
		model.addPropertyChangeListener(this);
	}
	
	private void refresh() {
		// Enabled exactly when a file is open: setFile(null) fires a file event, refresh sees null
		// and disables Add.
		addRuleMenu.setEnabled(model.getFile() != null);
	}

	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		refresh();
	}
}
