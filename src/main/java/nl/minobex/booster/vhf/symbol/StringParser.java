/*
 * A cursor over one string that consumes tokens from left to right. Each skip method advances the
 * shared index only when it matches. Optional variants report a miss as false, null or -1, and
 * required variants throw IllegalArgumentException. Symbol's text constructor drives it in a fixed
 * field order.
 */
package nl.minobex.booster.vhf.symbol;

import java.util.Arrays;

public class StringParser {
    private final String s;
    private int index;

    public StringParser(final String s) {
        this.s = s;
        this.index = 0;
    }

    public boolean skipOptionalString(final String st) {
        // startsWith with an offset returns false rather than throwing when the index is at or
        // past the end.
        if (this.s.startsWith(st, this.index)) {
            this.index += st.length();
            return true;
        }
        return false;
    }

    public void skipString(final String st) {
        if (!skipOptionalString(st)) {
            throw new IllegalArgumentException("Expected: " + st);
        }
    }

    public Flag skipOptionalFlag(final Flag[] flags) {
        // Tries flags in array order and takes the first whose display name matches, so when one
        // name is a prefix of another, the one listed earlier wins.
        for (final Flag flag : flags) {
            if (skipOptionalString(flag.getDisplayName())) {
                return flag;
            }
        }
        return null;
    }

    public Flag skipFlag(final Flag[] flags) {
        final Flag f = skipOptionalFlag(flags);
        if (f == null) {
            throw new IllegalArgumentException("Expected: " + Arrays.asList(flags));
        }
        return f;
    }

    public char skipAnyCharacter() {
        return this.s.charAt(this.index++);
    }

    // Returns the position in chars of the skipped character, or -1 if none matched.
    public int skipOptionalCharacter(final String chars) {
        for (int i = 0; i < chars.length(); ++i) {
            // The bound is checked for every candidate, so an exhausted parser returns -1; with
            // remaining text "b" and chars "ab", it returns 1.
            if (this.index < this.s.length() && this.s.charAt(this.index) == chars.charAt(i)) {
                ++this.index;
                return i;
            }
        }
        return -1;
    }

    public String skipNonSpaces() {
        final int startIndex = this.index;
        // Stops at the first whitespace or at the end, and returns an empty string if the cursor
        // already sits on whitespace.
        while (this.index < this.s.length() && !Character.isWhitespace(this.s.charAt(this.index))) {
            ++this.index;
        }
        return this.s.substring(startIndex, this.index);
    }

    public String skipDigits() {
        final int startIndex = this.index;
        while (this.index < this.s.length() && Character.isDigit(this.s.charAt(this.index))) {
            ++this.index;
        }
        return this.s.substring(startIndex, this.index);
    }

    public int skipInteger() {
        final String digits = skipDigits();
        if (digits.length() == 0) {
            throw new IllegalArgumentException("Expected: integer");
        }
        // Only unsigned digit runs reach here; a run too large for an int makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(digits);
    }

    public String remainder() {
        return this.s.substring(this.index);
    }
}
