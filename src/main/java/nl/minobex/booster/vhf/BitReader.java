/*
 * Reads a byte stream one bit at a time, most significant bit first, for Huffman decoding; running
 * out of bytes raises EOFException.
 */
package nl.minobex.booster.vhf;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class BitReader implements Huffman.BitReader
{
	private static int masks[] = { 0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01 };

	private final InputStream is;
	private int b;
	private int bitIndex;

	public BitReader(InputStream is)
	{
		this.is = is;
		b = 0;
		// Index 8 marks the buffer as empty, so the first read() fetches a byte.
		bitIndex = 8;
	}

	@Override
	public boolean read() throws IOException
	{
		if (bitIndex > 7)
		{
			b = is.read();
			if (b < 0)
				throw new EOFException();
			bitIndex -= 8;
		}
		if ((b & masks[bitIndex++]) != 0)
			return true;
		return false;
	}

	public void close() throws IOException
	{
		is.close();
	}
}
