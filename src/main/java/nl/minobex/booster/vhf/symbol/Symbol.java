/*
 * Holds one key combination and what it produces: an Output (action, virtual keys or string),
 * spacing and capitalisation flags, num-lock, func-lock and exact-match switches, and a
 * description. A Symbol is built from explicit fields, from one text line read with StringParser,
 * or from a binary stream. write and toString produce the binary and text forms that the stream
 * and string constructors read back. In both parsing paths the OutputType decides which Output
 * class consumes the following data, and equals and hashCode cover all nine fields.
 */
package nl.minobex.booster.vhf.symbol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import nl.minobex.booster.vhf.Keys;
import nl.minobex.booster.vhf.VhfUtils;

public class Symbol {
    /**
     * Each implementation reports its OutputType, whose ordinal Symbol packs into the low two bits
     * of the second flag byte, and writes its own payload after the flag bytes.
     */
    public interface Output {
        OutputType getType();

        void write(OutputStream os) throws IOException;
    }

    private final Output output;
    private final SpaceBefore spaceBefore;
    private final SpaceAfter spaceAfter;
    private final CapitalAfter capitalAfter;
    private final boolean numLock;
    private final boolean funcLock;
    private final boolean exactMatch;
    private final Keys keys;
    private final String description;

    protected Symbol(final Output output, final SpaceBefore spaceBefore, final SpaceAfter spaceAfter,
            final CapitalAfter capitalAfter, final boolean numLock, final boolean funcLock, final boolean exactMatch,
            final Keys keys, final String description) {
        this.output = output;
        this.spaceBefore = spaceBefore;
        this.spaceAfter = spaceAfter;
        this.capitalAfter = capitalAfter;
        this.numLock = numLock;
        this.funcLock = funcLock;
        this.exactMatch = exactMatch;
        this.keys = keys;
        this.description = description;
    }

    /**
     * Expects this order: the output type flag, '(', the type-specific output text, ',', the
     * space-before, space-after and capital-after flags back to back, ')', an optional '+' and
     * '$', the exact-match flag, a key token without spaces, " # ", then the description. A
     * missing separator or flag makes the parser throw IllegalArgumentException.
     */
    protected Symbol(final String s) {
        final StringParser sp = new StringParser(s);
        final OutputType type = (OutputType) sp.skipFlag(OutputType.values());
        sp.skipString("(");
        switch (type) {
            case ACTION:
                this.output = new ActionOutput(sp);
                break;
            case VIRTUAL_KEYS:
                this.output = new VirtualKeyOutput(sp);
                break;
            case STRING:
                this.output = new StringOutput(sp);
                break;
            default:
                throw new IllegalArgumentException("This should never happen");
        }
        sp.skipString(",");
        this.spaceBefore = (SpaceBefore) sp.skipFlag(SpaceBefore.values());
        this.spaceAfter = (SpaceAfter) sp.skipFlag(SpaceAfter.values());
        this.capitalAfter = (CapitalAfter) sp.skipFlag(CapitalAfter.values());
        sp.skipString(")");
        // '+' is only recognised before '$', which is the order toString writes them in.
        this.numLock = sp.skipOptionalString("+");
        this.funcLock = sp.skipOptionalString("$");
        this.exactMatch = sp.skipFlag(ExactMatch.values()) == ExactMatch.YES;
        this.keys = new Keys(sp.skipNonSpaces());
        // A key token that sets nothing in any of the five groups is rejected; the stream
        // constructor does not repeat this check.
        if (this.keys.getLeft() == 0 && this.keys.getMiddle() == 0 && this.keys.getRight() == 0
                && this.keys.getFunction() == 0 && this.keys.getSpecial() == 0) {
            throw new IllegalArgumentException("Expected: minobex key");
        }
        // Exactly one space must separate the key token from '#'. A tab or a second space makes
        // skipString throw.
        sp.skipString(" # ");
        this.description = sp.remainder();
    }

    /**
     * Reads the record in the order write emits it: five 16-bit key values, two flag bytes, the
     * output payload, then the description.
     */
    protected Symbol(final InputStream is) throws IOException {
        final short left = VhfUtils.readShort(is);
        final short middle = VhfUtils.readShort(is);
        final short right = VhfUtils.readShort(is);
        final short function = VhfUtils.readShort(is);
        final short special = VhfUtils.readShort(is);
        this.keys = new Keys(left, middle, right, function, special);
        // First flag byte: space before (bits 5-7), space after (bits 2-4), capital after (bits 0-1).
        int flags = is.read();
        // Dividing by 4 and by 32 shifts right by 2 and 5 bits. For byte 41 (00101001),
        // capital-after is 41&3=1, space-after is (41/4)&7=10&7=2 and space-before is (41/32)&7=1.
        this.capitalAfter = valueAt(CapitalAfter.values(), flags & 0x3);
        this.spaceAfter = valueAt(SpaceAfter.values(), (flags / 4) & 0x7);
        this.spaceBefore = valueAt(SpaceBefore.values(), (flags / 32) & 0x7);
        // Second flag byte: exact match, func lock, num lock in the high bits, output type in bits 0-1.
        flags = is.read();
        // Bits 2-4 of this byte are not read. For byte 162 = 128+32+2, exact match and num lock
        // are set, func lock is not, and the output type has ordinal 2.
        final OutputType type = valueAt(OutputType.values(), flags & 0x3);
        this.exactMatch = (flags & 0x80) != 0;
        this.funcLock = (flags & 0x40) != 0;
        this.numLock = (flags & 0x20) != 0;
        switch (type) {
            case ACTION:
                this.output = new ActionOutput(is);
                break;
            case VIRTUAL_KEYS:
                this.output = new VirtualKeyOutput(is);
                break;
            case STRING:
                this.output = new StringOutput(is);
                break;
            default:
                throw new IllegalArgumentException("This should never happen");
        }
        this.description = VhfUtils.readString(is);
    }

    /**
     * Turns an out-of-range ordinal from the stream into an IOException rather than an
     * ArrayIndexOutOfBoundsException, so bad input surfaces as a read error.
     */
    private static <T> T valueAt(final T[] values, final int index) throws IOException {
        if (index < 0 || index >= values.length) {
            throw new IOException("Invalid value: " + index);
        }
        return values[index];
    }

    public Output getOutput() {
        return this.output;
    }

    public SpaceBefore getSpaceBefore() {
        return this.spaceBefore;
    }

    public SpaceAfter getSpaceAfter() {
        return this.spaceAfter;
    }

    public CapitalAfter getCapitalAfter() {
        return this.capitalAfter;
    }

    public boolean isNumLock() {
        return this.numLock;
    }

    public boolean isFuncLock() {
        return this.funcLock;
    }

    public boolean isExactMatch() {
        return this.exactMatch;
    }

    public Keys getKeys() {
        return this.keys;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Emits the fields in the order the stream constructor reads them, so changing only one side
     * breaks round-tripping.
     */
    public void write(final OutputStream os) throws IOException {
        VhfUtils.writeShort(os, this.keys.getLeft());
        VhfUtils.writeShort(os, this.keys.getMiddle());
        VhfUtils.writeShort(os, this.keys.getRight());
        VhfUtils.writeShort(os, this.keys.getFunction());
        VhfUtils.writeShort(os, this.keys.getSpecial());
        // Packing requires capital-after ordinals below 4 and both space ordinals below 8, or a
        // value spills into the neighbouring field. For example, ordinals 1, 2 and 1 give
        // 32+8+1=41.
        os.write(this.spaceBefore.ordinal() * 32 + this.spaceAfter.ordinal() * 4 + this.capitalAfter.ordinal());
        // Output type ordinals must stay below 4 to fit the two low bits that the stream
        // constructor masks with 0x3.
        os.write((this.numLock ? 32 : 0) + (this.funcLock ? 64 : 0) + (this.exactMatch ? 128 : 0)
                + this.output.getType().ordinal());
        this.output.write(os);
        VhfUtils.writeString(os, this.description);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // The output text is followed directly by ',' and later by ')', so an output's toString
        // must end open, as ActionOutput's "act(5" does.
        sb.append(this.output);
        sb.append(',');
        sb.append(this.spaceBefore.getDisplayName());
        sb.append(this.spaceAfter.getDisplayName());
        sb.append(this.capitalAfter.getDisplayName());
        sb.append(')');
        if (this.numLock) {
            sb.append('+');
        }
        if (this.funcLock) {
            sb.append('$');
        }
        sb.append(this.exactMatch ? '=' : '~');
        // The text constructor reads keys with skipNonSpaces, so this token must contain no
        // whitespace to parse back.
        sb.append(this.keys);
        sb.append(" # ");
        sb.append(this.description);
        return sb.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.capitalAfter == null ? 0 : this.capitalAfter.hashCode());
        result = prime * result + (this.description == null ? 0 : this.description.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = prime * result + (this.exactMatch ? 1231 : 1237);
        result = prime * result + (this.funcLock ? 1231 : 1237);
        result = prime * result + (this.keys == null ? 0 : this.keys.hashCode());
        result = prime * result + (this.numLock ? 1231 : 1237);
        result = prime * result + (this.output == null ? 0 : this.output.hashCode());
        result = prime * result + (this.spaceAfter == null ? 0 : this.spaceAfter.hashCode());
        result = prime * result + (this.spaceBefore == null ? 0 : this.spaceBefore.hashCode());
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
        // Requires the exact same class rather than instanceof, so objects of different subclasses
        // are never equal, even with identical fields.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final Symbol other = (Symbol) obj;
        if (this.capitalAfter != other.capitalAfter) {
            return false;
        }
        if (this.description == null) {
            if (other.description != null) {
                return false;
            }
        } else if (!this.description.equals(other.description)) {
            return false;
        }
        if (this.exactMatch != other.exactMatch) {
            return false;
        }
        if (this.funcLock != other.funcLock) {
            return false;
        }
        if (this.keys == null) {
            if (other.keys != null) {
                return false;
            }
        } else if (!this.keys.equals(other.keys)) {
            return false;
        }
        if (this.numLock != other.numLock) {
            return false;
        }
        if (this.output == null) {
            if (other.output != null) {
                return false;
            }
        } else if (!this.output.equals(other.output)) {
            return false;
        }
        if (this.spaceAfter != other.spaceAfter) {
            return false;
        }
        if (this.spaceBefore != other.spaceBefore) {
            return false;
        }
        return true;
    }
}
