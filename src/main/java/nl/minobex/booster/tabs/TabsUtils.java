/*
 * Maps a VhfComponent's Type to what the tabs need: an editor panel, a key bit mask built through
 * Keys, and a ComponentId. The ComponentId splits a full component name into its type's default
 * name plus an optional suffix. All three getComponentId overloads lead into the Type-and-name
 * form, which checks the name against VhfUtils.getName(type) before building the id.
 */
package nl.minobex.booster.tabs;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import nl.minobex.booster.Model;
import nl.minobex.booster.help.images.Images;
import nl.minobex.booster.vhf.Keys;
import nl.minobex.booster.vhf.VhfComponent;
import nl.minobex.booster.vhf.VhfComponent.Type;
import nl.minobex.booster.vhf.VhfUtils;

public class TabsUtils {

    /**
     * Immutable description of one component as parsed by getComponentId; name holds only the part
     * after the default name and its underscore.
     */
    public static class ComponentId {

        public final Type type;

        public final String fullName;
        public final String name;
        public final ImageIcon icon;

        public final boolean hasDefaultName;

        public ComponentId(Type type, String fullName, String name, ImageIcon icon, boolean hasDefaultName) {
            super();
            this.type = type;
            this.fullName = fullName;
            this.name = name;
            this.icon = icon;
            this.hasDefaultName = hasDefaultName;
        }
    }

    /**
     * Per-position values handed to Keys in getIgnoredKeys: NONE has no bits set, and ALL casts -1
     * so every bit of the short is set.
     */
    private final static short NONE = 0;
    private final static short ALL = (short) -1;

    /**
     * The six language types share one editor class, and any Type not listed throws, so a new Type
     * needs a case here and in getIgnoredKeys.
     */
    public static JPanel getRuleEditor(Model model, VhfComponent vhfComponent) {
        JPanel editor;
        switch (vhfComponent.getType()) {
        case LEFT:
        case MIDDLE:
        case RIGHT:
        case LEFTMIDDLE:
        case MIDDLERIGHT:
        case LEFTMIDDLERIGHT:
            editor = new LanguageEditor(model, vhfComponent);
            break;
        case SYMBOLS:
            editor = new SymbolEditor(model, vhfComponent);
            break;
        case STRUCTURE:
            editor = new StructureEditor(model, vhfComponent);
            break;
        default:
            throw new IllegalArgumentException(vhfComponent.getType().toString());
        }
        return editor;
    }

    /**
     * Each case passes five per-position values to Keys; for example LEFTMIDDLE passes NONE for
     * the first two positions and ALL for the other three, SYMBOLS passes NONE everywhere and
     * STRUCTURE passes ALL everywhere.
     */
    public static long getIgnoredKeys(Type type) {
        long mask;
        switch (type) {
        case LEFT:
            mask = new Keys(NONE, ALL, ALL, ALL, ALL).getBitMask();
            break;
        case MIDDLE:
            mask = new Keys(ALL, NONE, ALL, ALL, ALL).getBitMask();
            break;
        case RIGHT:
            mask = new Keys(ALL, ALL, NONE, ALL, ALL).getBitMask();
            break;
        case LEFTMIDDLE:
            mask = new Keys(NONE, NONE, ALL, ALL, ALL).getBitMask();
            break;
        case MIDDLERIGHT:
            mask = new Keys(ALL, NONE, NONE, ALL, ALL).getBitMask();
            break;
        case LEFTMIDDLERIGHT:
            mask = new Keys(NONE, NONE, NONE, ALL, ALL).getBitMask();
            break;
        case SYMBOLS:
            mask = new Keys(NONE, NONE, NONE, NONE, NONE).getBitMask();
            break;
        case STRUCTURE:
            mask = new Keys(ALL, ALL, ALL, ALL, ALL).getBitMask();
            break;
        default:
            throw new IllegalArgumentException(type.toString());
        }
        return mask;
    }

    public static ComponentId getComponentId(VhfComponent vhfComponent) {
        return getComponentId(vhfComponent.getType(), vhfComponent.getName());
    }

    public static ComponentId getComponentId(String fullName) {
        Type type = VhfUtils.getType(fullName);
        return getComponentId(type, fullName);
    }

    public static ComponentId getComponentId(Type type, String fullName) {
        String defName = VhfUtils.getName(type);

        // Worked example with default name "base": "base" gives name "" and hasDefaultName true,
        // "base_x" gives name "x", while "basex" or "other" throws.
        String name = fullName;
        if (!name.startsWith(defName)) {
            throw new IllegalArgumentException(fullName + " does not fit " + type);
        }
        name = name.substring(defName.length());
        if (!name.isEmpty()) {
            if (!name.startsWith("_")) {
                throw new IllegalArgumentException(fullName + " does not fit " + type);
            }
            name = name.substring(1);
        }

        boolean hasDefaultName = (fullName.equals(defName));
        return new ComponentId(type, fullName, name, Images.getResourceIcon(type, !hasDefaultName), hasDefaultName);
    }

}
