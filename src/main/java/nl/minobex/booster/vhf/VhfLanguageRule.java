/*
 * Maps a key chord to an output string, and can be read from a text line or a binary stream and
 * written to either.
 */
package nl.minobex.booster.vhf;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VhfLanguageRule implements VhfRule {

    private final Keys keys;
    private final String output;

    public VhfLanguageRule(Keys keys, String output) {
        this.keys = keys;
        this.output = output;
    }

    public VhfLanguageRule(String line) {
        // The keys text runs up to the first space and the output is everything after it, so the
        // output may itself contain spaces. A line with no space gives index -1, and substring
        // then throws.
        int i = line.indexOf(' ');
        this.keys = new Keys(line.substring(0, i));
        this.output = line.substring(i + 1);
    }

    public VhfLanguageRule(InputStream is) throws IOException {
        short left = VhfUtils.readShort(is);
        short middle = VhfUtils.readShort(is);
        short right = VhfUtils.readShort(is);
        // The binary form carries only the left, middle and right masks. Function and special are
        // therefore zero after reading, and write leaves them out.
        this.keys = new Keys(left, middle, right, (short) 0, (short) 0);
        this.output = VhfUtils.readString(is);
    }

    /**
     * @return the keys
     */
    public Keys getKeys() {
        return keys;
    }

    /**
     * @return the output
     */
    public String getOutput() {
        return output;
    }

    @Override
    public void write(OutputStream os) throws IOException {
        VhfUtils.writeShort(os, keys.getLeft());
        VhfUtils.writeShort(os, keys.getMiddle());
        VhfUtils.writeShort(os, keys.getRight());
        VhfUtils.writeString(os, output);
    }

    @Override
    public String toString() {
        // Uses the same layout the line constructor parses: keys text, one space, then the output.
        return keys + " " + output;
    }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((keys == null) ? 0 : keys.hashCode());
		result = prime * result + ((output == null) ? 0 : output.hashCode());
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
		VhfLanguageRule other = (VhfLanguageRule) obj;
		if (keys == null) {
			if (other.keys != null)
				return false;
		} else if (!keys.equals(other.keys))
			return false;
		if (output == null) {
			if (other.output != null)
				return false;
		} else if (!output.equals(other.output))
			return false;
		return true;
	}
}
