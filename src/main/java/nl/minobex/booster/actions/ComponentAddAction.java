/*
 * Adds a named component of one fixed type to the model's open file, and keeps its icon and
 * enabled state in step with the model. The constructor builds a green and a red icon for the type
 * and registers as a model listener, so each property change recomputes both. When the action is
 * performed, it asks for a name through ActionUtils, appends the component, marks the file
 * modified and selects the new component.
 */
package nl.minobex.booster.actions;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import nl.minobex.booster.Model;
import nl.minobex.booster.help.images.Images;
import nl.minobex.booster.vhf.VhfComponent;
import nl.minobex.booster.vhf.VhfUtils;

public class ComponentAddAction extends AbstractAction implements PropertyChangeListener
{

/**
 * Maps each of the eight types to the action's display name; any other value throws
 * IllegalArgumentException.
 */
private static String getName(final VhfComponent.Type type)
{
	switch (type)
	{
		case LEFT:
			return "Left";
		case MIDDLE:
			return "Middle";
		case RIGHT:
			return "Right";
		case LEFTMIDDLE:
			return "LeftMiddle";
		case MIDDLERIGHT:
			return "MiddleRight";
		case LEFTMIDDLERIGHT:
			return "LeftMiddleRight";
		case SYMBOLS:
			return "Symbols";
		case STRUCTURE:
			return "Structure";
		default:
			throw new IllegalArgumentException(type.toString());
	}
}

private final Model model;

private final VhfComponent.Type type;

private final ImageIcon greenIcon;

private final ImageIcon redIcon;

public ComponentAddAction(final Model model, final VhfComponent.Type type)
{
	super(ComponentAddAction.getName(type));
	this.model = model;
	this.type = type;
	greenIcon = Images.getResourceIcon(type, false);
	redIcon = Images.getResourceIcon(type, true);
	// Must run after both icons are assigned, since getIcon returns one of them and would
	// otherwise put null.
	setIconAndEnabled();
	model.addPropertyChangeListener(this);
}

@Override
public void actionPerformed(final ActionEvent event)
{
	// The current red or green icon is handed to the name dialog.
	final String name = ActionUtils.getComponentName(model, type, "Add Component", getIcon());
	if (name != null)
	{
		final VhfComponent component = new VhfComponent(type, name);
		model.getFile().getComponents().add(component);
		model.setModified(true);
		model.setComponent(component);
	}
}

/**
 * Scans the file's components and returns true at the first whose name equals the VhfUtils name
 * for this type; it needs an open file.
 */
private boolean existsWithName()
{
	final Iterator<VhfComponent> itr = model.getFile().getComponents().iterator();
	while (true)
	{
		if (!itr.hasNext())
		{
			return false;
		}

		final VhfComponent component = itr.next();
		if (component.getName().equals(VhfUtils.getName(type)))
		{
			return true;
		}
	}
}

/**
 * Red when no file is open or a component with the type's default name exists. For a LEFT action
 * on a file already holding such a component, the icon turns red, but the action stays enabled.
 */
private ImageIcon getIcon()
{
	if (model.getFile() == null)
	{
		return redIcon;
	}

	if (existsWithName())
	{
		return redIcon;
	}

	return greenIcon;
}

/*
 * Symbols and structure components may exist only once per file.
 */
private void setIconAndEnabled()
{
	putValue(Action.SMALL_ICON, getIcon());
	if (model.getFile() == null)
	{
		setEnabled(false);
	}
	else if (type == VhfComponent.Type.SYMBOLS || type == VhfComponent.Type.STRUCTURE)
	{
		setEnabled(!existsWithName());
	}
	else
	{
		setEnabled(true);
	}
}

@Override
public void propertyChange(final PropertyChangeEvent event)
{
	setIconAndEnabled();
}

}
