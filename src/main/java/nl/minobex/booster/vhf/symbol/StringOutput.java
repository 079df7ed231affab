/*
 * Holds the text of a symbol rule's string output and moves it between three forms. These are the
 * quoted rule text parsed through a StringParser, the binary stream read and written through
 * VhfUtils, and the toString form. Equality and hash depend only on the text, so a reloaded or
 * reparsed rule compares equal to the one it came from.
 */
package nl.minobex.booster.vhf.symbol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import nl.minobex.booster.vhf.VhfUtils;

public class StringOutput implements Symbol.Output {
    private final String string;

    public StringOutput(final String string) {
        this.string = string;
    }

    // The string is quoted and ends at the quote that is followed by a comma.
    public StringOutput(final StringParser sp) {
        sp.skipString("\"");
        // Example: from the rule text """,NNN) the opening quote is skipped and the search in
        // "",NNN) finds the closing quote at index 1. The text becomes a single quote, and the
        // parser is left at ,NNN).
        final int end = sp.remainder().indexOf("\",");
        if (end < 0) {
            throw new IllegalArgumentException("Expected: \",");
        }
        this.string = sp.remainder().substring(0, end);
        sp.skipString(this.string);
        sp.skipString("\"");
    }

    public StringOutput(final InputStream is) throws IOException {
        this.string = VhfUtils.readString(is);
    }

    public String getString() {
        return string;
    }

    @Override
    public String toString() {
        return "str(\"" + this.string + '"';
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.string == null ? 0 : this.string.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final StringOutput other = (StringOutput) obj;
        if (this.string == null) {
            if (other.string != null) {
                return false;
            }
        } else if (!this.string.equals(other.string)) {
            return false;
        }
        return true;
    }

    @Override
    public OutputType getType() {
        return OutputType.STRING;
    }

    @Override
    public void write(final OutputStream os) throws IOException {
        VhfUtils.writeString(os, this.string);
    }

}
