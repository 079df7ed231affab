/*
 * A tab for a single VhfComponent, with its rule list on the left, the component's rule editor
 * from TabsUtils on the right and the rule buttons below. A selection in the list is passed to
 * model.setRule. For this tab's component, model "rule" events move the list selection to match,
 * and "component" and "modified" events reload the list. Tabs sort by a fixed order of component
 * types, then by name.
 */
package nl.minobex.booster.tabs;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import nl.minobex.booster.Model;
import nl.minobex.booster.help.images.Images;
import nl.minobex.booster.vhf.VhfComponent;

public class ComponentTab extends JPanel
		implements Comparable<ComponentTab>, PropertyChangeListener, ListSelectionListener {
	private final Model model;
	private final VhfComponent component;
	private final JList list;
	private final String name;
	private final Icon icon;
	private final RuleListModel listModel;

	public ComponentTab(Model model, VhfComponent component) {
		this.model = model;
		this.component = component;

		// Generate tab
		model.setHelpId(this, "ref.component");
		TabsUtils.ComponentId componentId = TabsUtils.getComponentId(component);
		this.name = componentId.name;
		// The icon is scaled by the same 1.4 factor that ComponentPane applies to the tab font.
		this.icon = Images.resize(componentId.icon, 1.4);

		listModel = new RuleListModel(component);
		list = new RuleList(listModel);
		setLayout(new BorderLayout(5, 5));

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				model.setHelpId(new JScrollPane(list), "ref.component.rules"),
				TabsUtils.getRuleEditor(model, component));
		splitPane.setDividerLocation(100);
		add(splitPane, BorderLayout.CENTER);

		add(new ButtonPanel(model), BorderLayout.SOUTH);

		list.setCellRenderer(new RuleRenderer());
		list.setSelectionModel(new RuleListSelectionModel(model));
		// Loading the list before the listeners are attached keeps its clearSelection from sending
		// a null rule to the model during construction.
		refresh();

		list.addListSelectionListener(this);
		model.addPropertyChangeListener(this);
	}

	public void insertAt(JTabbedPane pane, int index) {
		pane.insertTab(name, icon, this, null, index);
	}

	public VhfComponent getComponent() {
		return component;
	}

	@Override
	public int compareTo(ComponentTab o) {
		// Positions are small, so the subtraction cannot overflow. For example, SYMBOLS (0)
		// against LEFT (4) gives -4, so the symbols tab comes first.
		int result = getPosition(getComponent().getType()) - getPosition(o.getComponent().getType());
		if (result == 0) {
			result = name.compareTo(o.name);
		}
		return result;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Every tab listens to the same model, so events are ignored unless this tab's component
		// is the selected one.
		if (model.getComponent() == component) {
			if (evt.getPropertyName().equals("component") || evt.getPropertyName().equals("modified")) {
				refresh();
			}
			if (evt.getPropertyName().equals("rule")) {
				Rule selected = (Rule) list.getSelectedValue();
				if (model.getRule() == null) {
					if (selected != null) {
						list.clearSelection();
					}
				} else if (selected == null || selected.getRule() != model.getRule()) {
					list.clearSelection();
					for (int i = 0; i < listModel.getSize(); i++) {
						Rule r = (Rule) listModel.getElementAt(i);
						if (r.getRule() == model.getRule()) {
							list.setSelectedIndex(i);
							list.ensureIndexIsVisible(i);
						}
					}
				}
			}
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Intermediate adjusting events are skipped. An empty selection sets the model's rule to
		// null.
		if (!e.getValueIsAdjusting()) {
			Rule rule = (Rule) list.getSelectedValue();
			model.setRule(rule == null ? null : rule.getRule());
		}
	}

	private void refresh() {
		listModel.refresh(component);
		list.clearSelection();
	}

	/**
	 * Sorts the tabs as SYMBOLS, LEFTMIDDLERIGHT, LEFTMIDDLE, MIDDLERIGHT, LEFT, MIDDLE, RIGHT,
	 * STRUCTURE.
	 */
	private int getPosition(VhfComponent.Type t) {
		switch (t) {
			case LEFT:
				return 4;
			case MIDDLE:
				return 5;
			case RIGHT:
				return 6;
			case LEFTMIDDLE:
				return 2;
			case MIDDLERIGHT:
				return 3;
			case LEFTMIDDLERIGHT:
				return 1;
			case SYMBOLS:
				return 0;
			case STRUCTURE:
				return 7;
			default:
				throw new IllegalArgumentException(t.toString());
		}
	}
}
