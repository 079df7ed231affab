/*
 * Names a sequence of components that together cover the left, middle and right parts, stored as
 * their names. The text form is the names separated by single spaces. The binary form is the names
 * written back to back with no count, so reading relies on each name's component type to know
 * whether another name follows.
 */
package nl.minobex.booster.vhf;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import nl.minobex.booster.vhf.VhfComponent.Type;

public class VhfStructureRule implements VhfRule {

    private final String[] parts;

    public VhfStructureRule(String[] parts) {
        this.parts = parts;
    }

    public VhfStructureRule(String line) {
        // Splitting on a single space means two adjacent spaces produce an empty part.
        this.parts = line.split(" ");
    }

    public VhfStructureRule(InputStream is) throws IOException {
        // Accepted chains are LEFTMIDDLERIGHT alone, LEFTMIDDLE then RIGHT, LEFT then MIDDLERIGHT,
        // and LEFT then MIDDLE then RIGHT. Any other type at any step throws, with the names read
        // so far as the message.
        String left = VhfUtils.readString(is);
        Type type = VhfUtils.getType(left);
        if(type == Type.LEFTMIDDLERIGHT)
            this.parts = new String[] {left};
        else if(type == Type.LEFTMIDDLE) {
            String right = VhfUtils.readString(is);
            if(VhfUtils.getType(right) != Type.RIGHT)
                throw new IllegalArgumentException(left + " " + right);

            this.parts = new String[] {left, right};
        }
        else if(type == Type.LEFT) {
            String middle = VhfUtils.readString(is);
            type = VhfUtils.getType(middle);
            if(type == Type.MIDDLERIGHT)
                this.parts = new String[] {left, middle};
            else if(type == Type.MIDDLE) {
                String right = VhfUtils.readString(is);
                if(VhfUtils.getType(right) != Type.RIGHT)
                    throw new IllegalArgumentException(left + " " + middle + " " + right);

                this.parts = new String[] {left, middle, right};
            }
            else
                throw new IllegalArgumentException(left + " " + middle);
        }
        else
            throw new IllegalArgumentException(left);
    }

    /**
     * @return the parts
     */
    public String[] getParts() {
        return parts;
    }

    @Override
    public void write(OutputStream os) throws IOException {
        for(int i = 0; i < parts.length; i++)
            VhfUtils.writeString(os, parts[i]);
    }

    @Override
    public String toString() {
        // Starts from parts[0], so an empty array throws here.
        StringBuilder sb = new StringBuilder(parts[0]);
        for(int i = 1; i < parts.length; i++) {
            sb.append(' ');
            sb.append(parts[i]);
        }

        return sb.toString();
    }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(parts);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VhfStructureRule other = (VhfStructureRule) obj;
		if (!Arrays.equals(parts, other.parts))
			return false;
		return true;
	}
}
