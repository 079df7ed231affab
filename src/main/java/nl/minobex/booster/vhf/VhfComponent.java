/*
 * Keeps a named list of rules whose kind comes from the name through VhfUtils.getType, and that
 * type then decides how VhfUtils.newRule builds each rule. A component loads from a binary stream
 * as a name, a rule count and that many rules, or from text as one rule per line. It writes back
 * in both forms.
 */
package nl.minobex.booster.vhf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class VhfComponent {

    public static enum Type {LEFT, MIDDLE, RIGHT, LEFTMIDDLE, MIDDLERIGHT, LEFTMIDDLERIGHT, SYMBOLS, STRUCTURE};

    private final Type type;
    private final String name;
    private final List<VhfRule> rules;

    public static VhfComponent load(InputStream is) throws IOException {
        String name = VhfUtils.readString(is);
        Type type = VhfUtils.getType(name);
        VhfComponent component = new VhfComponent(type, name);
        int count = VhfUtils.readInteger(is);
        for(int i = 0; i < count; i++)
            component.add(VhfUtils.newRule(type, is));

        return component;
    }

    public static VhfComponent load(String name, BufferedReader br) throws IOException {
        Type type = VhfUtils.getType(name);
        VhfComponent component = new VhfComponent(type, name);
        String line;
        // Reads until end of input, and every line, an empty one included, is passed to newRule.
        while ((line = br.readLine()) != null)
            component.add(VhfUtils.newRule(type, line));

        return component;
    }

    public VhfComponent(Type type, String name) {
        this.type = type;
        this.name = name;
        this.rules = new ArrayList<VhfRule>();
    }

    /**
     * @return the type
     */
    public Type getType() {
        return type;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    public void add(VhfRule rule) {
        rules.add(rule);
    }

    public List<VhfRule> getRules() {
        // Returns the live list, so changes made through it affect what write emits.
        return rules;
    }

    public void write(OutputStream os) throws IOException {
        VhfUtils.writeString(os, name);
        VhfUtils.writeInteger(os, rules.size());
        for(VhfRule rule : rules)
            rule.write(os);
    }

    /**
     * Text output holds only the rules, one per line through toString. The name is not written, so
     * it must be passed separately to the text load.
     */
    public void write(PrintWriter pw) {
        for(VhfRule rule : rules)
            pw.println(rule);
    }
}
