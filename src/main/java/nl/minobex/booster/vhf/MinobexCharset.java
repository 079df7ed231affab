/*
 * Builds a one-byte charset from the Windows 1252 table when the class loads, and provides an
 * encoder and a decoder over it. The static block fills a byte-to-char array and a char-to-byte
 * map with the same pairs. The decoder reads the array and the encoder reads the map.
 * isValidCharacter also answers from the map, so the text fields accept exactly the characters the
 * encoder can write.
 */
package nl.minobex.booster.vhf;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.util.HashMap;
import java.util.Map;

/**
 * The single-byte character set of a .bst file: the Windows 1252 code page without byte 0, which ends a string in the
 * file.
 */
public class MinobexCharset extends Charset {

    private static final char[] chars = new char[256];
    private static final Map<Character, Byte> bytes = new HashMap<Character, Byte>();

    static {
        final Charset windows1252 = Charset.forName("windows-1252");
        // Starting at 1 leaves chars[0] at 0 and keeps byte 0 out of the map, so the decoder
        // rejects byte 0 and no character encodes to it.
        for (int b = 1; b < chars.length; b++) {
            final char c = new String(new byte[] { (byte) b }, windows1252).charAt(0);
            // Bytes that Windows 1252 leaves undefined decode to the replacement character;
            // skipping them leaves those slots at 0 as well.
            if (c != '\uFFFD') {
                chars[b] = c;
                bytes.put(c, (byte) b);
            }
        }
    }

    public static final MinobexCharset SINGLETON = new MinobexCharset();

    public static boolean isValidCharacter(final char c) {
        return bytes.containsKey(c);
    }

    private MinobexCharset() {
        super("x-Minobex", null);
    }

    @Override
    public boolean contains(final Charset cs) {
        return cs == this;
    }

    @Override
    public CharsetDecoder newDecoder() {
        return new CharsetDecoder(this, 1f, 1f) {
            @Override
            protected CoderResult decodeLoop(final ByteBuffer in, final CharBuffer out) {
                while (in.hasRemaining()) {
                    // The byte is only peeked here, and consumed once its char has been written.
                    // On an unmappable or overflow result the input position therefore still
                    // points at the byte that stopped the loop, as the CharsetDecoder contract
                    // requires.
                    final char c = chars[in.get(in.position()) & 0xff];
                    if (c == 0) {
                        return CoderResult.unmappableForLength(1);
                    }
                    if (!out.hasRemaining()) {
                        return CoderResult.OVERFLOW;
                    }
                    out.put(c);
                    in.get();
                }
                return CoderResult.UNDERFLOW;
            }
        };
    }

    @Override
    public CharsetEncoder newEncoder() {
        return new CharsetEncoder(this, 1f, 1f) {
            @Override
            protected CoderResult encodeLoop(final CharBuffer in, final ByteBuffer out) {
                while (in.hasRemaining()) {
                    final Byte b = bytes.get(in.get(in.position()));
                    if (b == null) {
                        return CoderResult.unmappableForLength(1);
                    }
                    if (!out.hasRemaining()) {
                        return CoderResult.OVERFLOW;
                    }
                    out.put(b);
                    in.get();
                }
                return CoderResult.UNDERFLOW;
            }
        };
    }
}
