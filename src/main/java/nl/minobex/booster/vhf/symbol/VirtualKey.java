/*
 * Holds a key code with five booleans (press, release, extended, keep, numlock), built directly,
 * parsed from text through a StringParser, or read as two bytes. toString gives the text form and
 * write gives the two-byte form, while equals and hashCode compare all six fields. The text
 * letters and the binary bits order the flags differently: extended comes before keep in "PREKN",
 * but keep is bit 4 and extended bit 8.
 */
package nl.minobex.booster.vhf.symbol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VirtualKey {
    private final int code;
    private final boolean press;
    private final boolean release;
    private final boolean extended;
    private final boolean keep;
    private final boolean numlock;

    public VirtualKey(final int code, final boolean press, final boolean release, final boolean extended,
            final boolean keep, final boolean numlock) {
        this.code = code;
        this.press = press;
        this.release = release;
        this.extended = extended;
        this.keep = keep;
        this.numlock = numlock;
    }

    /**
     * Flag letters come before the number; the index returned for each letter sets that position
     * in the array, and a negative return ends the loop.
     */
    public VirtualKey(final StringParser sp) {
        final String VKFLAGS = "PREKN";
        final boolean[] vkflags = new boolean[VKFLAGS.length()];
        int i;
        while ((i = sp.skipOptionalCharacter(VKFLAGS)) >= 0) {
            vkflags[i] = true;
        }
        // Neither press nor release given means both.
        if (!vkflags[0] && !vkflags[1]) {
            vkflags[0] = true;
            vkflags[1] = true;
        }
        this.code = sp.skipInteger();
        this.press = vkflags[0];
        this.release = vkflags[1];
        this.extended = vkflags[2];
        this.keep = vkflags[3];
        this.numlock = vkflags[4];
    }

    public VirtualKey(final InputStream is) throws IOException {
        // Each field takes one byte, and write stores only the low eight bits of the code.
        this.code = is.read();
        final int flags = is.read();
        // Bit layout: 1 press, 2 release, 4 keep, 8 extended, 0x10 numlock; for example 0x05 means
        // press and keep.
        this.press = (flags & 0x1) != 0;
        this.release = (flags & 0x2) != 0;
        this.keep = (flags & 0x4) != 0;
        this.extended = (flags & 0x8) != 0;
        this.numlock = (flags & 0x10) != 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // When both press and release are set, neither letter is printed, which matches the
        // parser's default: press, release and extended with code 13 gives "E13", while press and
        // keep alone give "PK13".
        if (!this.press || !this.release) {
            if (this.press) {
                sb.append('P');
            }
            if (this.release) {
                sb.append('R');
            }
        }
        if (this.keep) {
            sb.append('K');
        }
        if (this.extended) {
            sb.append('E');
        }
        if (this.numlock) {
            sb.append('N');
        }
        sb.append(this.code);
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Uses the usual multiplier 31 and the Boolean hash values 1231 and 1237, over the same
        // six fields that equals compares.
        final int prime = 31;
        int result = 1;
        result = prime * result + this.code;
        result = prime * result + (this.extended ? 1231 : 1237);
        result = prime * result + (this.keep ? 1231 : 1237);
        result = prime * result + (this.numlock ? 1231 : 1237);
        result = prime * result + (this.press ? 1231 : 1237);
        result = prime * result + (this.release ? 1231 : 1237);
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
        // An exact class comparison, so an instance of a subclass never equals a plain VirtualKey.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final VirtualKey other = (VirtualKey) obj;
        if (this.code != other.code) {
            return false;
        }
        if (this.extended != other.extended) {
            return false;
        }
        if (this.keep != other.keep) {
            return false;
        }
        if (this.numlock != other.numlock) {
            return false;
        }
        if (this.press != other.press) {
            return false;
        }
        if (this.release != other.release) {
            return false;
        }
        return true;
    }

    /**
     * Mirrors the stream constructor's bit layout; for example press, release and numlock give
     * 1+2+0x10 = 0x13.
     */
    public void write(final OutputStream os) throws IOException {
        os.write(this.code);
        int flags = 0;
        if (this.press) {
            ++flags;
        }
        if (this.release) {
            flags += 2;
        }
        if (this.keep) {
            flags += 4;
        }
        if (this.extended) {
            flags += 8;
        }
        if (this.numlock) {
            flags += 0x10;
        }
        os.write(flags);
    }

    public int getCode() {
        return code;
    }

    public boolean isPress() {
        return press;
    }

    public boolean isRelease() {
        return release;
    }

    public boolean isExtended() {
        return extended;
    }

    public boolean isKeep() {
        return keep;
    }

    public boolean isNumlock() {
        return numlock;
    }
}
