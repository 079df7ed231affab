/*
 * Wraps each of a component's rules in a list entry that records which earlier rules hide it, and
 * tells registered list listeners after every rebuild. The entries are a snapshot, so refresh must
 * run again whenever the component's rules change.
 */
package nl.minobex.booster.tabs;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import nl.minobex.booster.vhf.VhfComponent;
import nl.minobex.booster.vhf.VhfRule;

/**
 * List model for rules that marks each rule which is hidden by the rules before it.
 */
public class RuleListModel implements ListModel {

    private final EventListenerList listeners = new EventListenerList();
    private final List<Rule> rules = new ArrayList<Rule>();

    RuleListModel(VhfComponent component) {
        refresh(component);
    }

    public void refresh(VhfComponent component) {
        // Clearing first matters because newRule checks only the entries already added, so each
        // rule is compared solely with the rules before it.
        rules.clear();
        for (VhfRule rule : component.getRules()) {
            rules.add(newRule(rule));
        }
        // The range from zero to the largest int tells listeners that any row may have changed,
        // since the size can differ after a rebuild.
        ListDataEvent event = new ListDataEvent(this, 0, 0, Integer.MAX_VALUE);
        for (ListDataListener listener : listeners.getListeners(ListDataListener.class)) {
            listener.contentsChanged(event);
        }
    }

    private Rule newRule(VhfRule vhfRule) {
        String error = null;
        for (Rule rule : rules) {
            String matchError = rule.getMatchError(vhfRule);
            if (matchError != null) {
                // For example, if two earlier rules report A and B, the text becomes "Hidden by A
                // and B"; it stays null when none match.
                if (error == null) {
                    error = "Hidden by " + matchError;
                }
                else {
                    error += " and " + matchError;
                }
            }
        }
        return new Rule(vhfRule, error);
    }

    public int getIndexFor(VhfRule rule) {
        if (rule != null) {
            for (int idx = 0; idx < rules.size(); idx++) {
                // Matches by identity, not equals, so only the same rule object is found.
                if (rules.get(idx).getRule() == rule) {
                    return idx;
                }
            }
            return -1;
        }
        return -1;
    }

    @Override
    public int getSize() {
        return rules.size();
    }

    @Override
    public Object getElementAt(int index) {
        return rules.get(index);
    }

    @Override
    public void addListDataListener(ListDataListener l) {
        listeners.add(ListDataListener.class, l);
    }

    @Override
    public void removeListDataListener(ListDataListener l) {
        listeners.remove(ListDataListener.class, l);
    }

}
