/*
 * Picks the rule class for each rule kind, maps kinds to and from their lowercase names, and reads
 * and writes the binary primitives: two-byte low-first shorts, zero-terminated strings in the
 * Minobex charset, and variable-length 7-bit integers. Each writer has a matching reader that
 * expects the same byte layout, so the two must change together.
 */
package nl.minobex.booster.vhf;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import nl.minobex.booster.vhf.VhfComponent.Type;

public class VhfUtils {
    /**
     * The six positional kinds all build a language rule; symbols and structure each get their own
     * class, and any other kind throws.
     */
    public static VhfRule newRule(Type type, final String line) {
        switch (type) {
        case LEFT:
        case MIDDLE:
        case RIGHT:
        case LEFTMIDDLE:
        case MIDDLERIGHT:
        case LEFTMIDDLERIGHT:
            return new VhfLanguageRule(line);
        case SYMBOLS:
            return new VhfSymbolRule(line);
        case STRUCTURE:
            return new VhfStructureRule(line);
        default:
            throw new IllegalArgumentException(type.toString());
        }
    }

    /**
     * Same kind-to-class choice as the line-based factory, so both switches must be kept in step.
     */
    public static VhfRule newRule(Type type, final InputStream is)
            throws IOException {
        switch (type) {
        case LEFT:
        case MIDDLE:
        case RIGHT:
        case LEFTMIDDLE:
        case MIDDLERIGHT:
        case LEFTMIDDLERIGHT:
            return new VhfLanguageRule(is);
        case SYMBOLS:
            return new VhfSymbolRule(is);
        case STRUCTURE:
            return new VhfStructureRule(is);
        default:
            throw new IllegalArgumentException(type.toString());
        }
    }

    /**
     * Longer names are tested before their own prefixes, so "leftmiddle.x" fails the first three
     * tests and matches LEFTMIDDLE rather than LEFT; any text after the name is accepted.
     */
    public static Type getType(final String name) {
        if (name.startsWith("symbols")) {
            return Type.SYMBOLS;
        } else if (name.startsWith("structure")) {
            return Type.STRUCTURE;
        } else if (name.startsWith("leftmiddleright")) {
            return Type.LEFTMIDDLERIGHT;
        } else if (name.startsWith("leftmiddle")) {
            return Type.LEFTMIDDLE;
        } else if (name.startsWith("left")) {
            return Type.LEFT;
        } else if (name.startsWith("middleright")) {
            return Type.MIDDLERIGHT;
        } else if (name.startsWith("middle")) {
            return Type.MIDDLE;
        } else if (name.startsWith("right")) {
            return Type.RIGHT;
        } else {
            throw new IllegalArgumentException(name);
        }
    }

    /**
     * Inverse of getType: for each of the eight kinds, getType(getName(t)) returns t.
     */
    public static String getName(final Type type) {
        switch (type) {
        case LEFT:
            return "left";
        case MIDDLE:
            return "middle";
        case RIGHT:
            return "right";
        case LEFTMIDDLE:
            return "leftmiddle";
        case MIDDLERIGHT:
            return "middleright";
        case LEFTMIDDLERIGHT:
            return "leftmiddleright";
        case SYMBOLS:
            return "symbols";
        case STRUCTURE:
            return "structure";
        default:
            throw new IllegalArgumentException(type.toString());
        }
    }

    // Writes the short as two bytes, low byte first.
    public static void writeShort(final OutputStream os, short value)
            throws IOException {
        for (int i = 0; i < 2; ++i) {
            // OutputStream.write keeps only the low eight bits, so 0x1234 writes 0x34 and then
            // 0x12.
            os.write(value);
            value >>= 8;
        }
    }

    /**
     * Bytes are added at shifts 0 and 8 and narrowed to short, so 0x34,0x12 gives 0x1234 and
     * 0xFF,0xFF gives -1.
     */
    public static short readShort(final InputStream is) throws IOException {
        short value = 0;
        for (int j = 0; j < 2; ++j) {
            value += is.read() << j * 8;
        }
        return value;
    }

    // Writes the string in the Minobex charset, terminated by a zero byte.
    public static void writeString(final OutputStream os, final String value)
            throws IOException {
        os.write(value.getBytes(MinobexCharset.SINGLETON));
        os.write(0);
    }

    public static String readString(final InputStream is) throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int c;
        // The zero byte ends the string, so a string cannot hold a zero byte; a -1 from read means
        // the stream ended before the terminator.
        while ((c = is.read()) != 0) {
            if (c < 0) {
                throw new EOFException();
            }
            baos.write(c);
        }
        baos.close();
        return new String(baos.toByteArray(), MinobexCharset.SINGLETON);
    }

    // Writes the value in 7-bit groups, most significant first; every byte but
    // the last has the high bit set.
    public static void writeInteger(final OutputStream os, int value)
            throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The do-while writes one zero byte for 0, and the unsigned shift makes a negative value
        // end after five groups.
        do {
            baos.write(value & 0x7F);
            value >>>= 7;
        } while (value != 0);
        final byte[] buf = baos.toByteArray();
        // Groups were collected low first, so they are emitted in reverse: 300 gives groups 0x2C,
        // 0x02 and is written as 0x82, 0x2C.
        for (int i = buf.length - 1; i >= 0; --i) {
            if (i > 0) {
                os.write(buf[i] | 0x80);
            } else {
                os.write(buf[i]);
            }
        }
    }

    /**
     * Each byte shifts the total left by seven and adds its low bits until one lacks the high bit:
     * 0x82, 0x2C gives 2, then 2*128+44 = 300.
     */
    public static int readInteger(final InputStream is) throws IOException {
        int value = 0;
        int b;
        do {
            b = is.read();
            if (b < 0) {
                throw new EOFException();
            }
            value = (value << 7) + (b & 0x7F);
        } while ((b & 0x80) != 0);
        return value;
    }
}
