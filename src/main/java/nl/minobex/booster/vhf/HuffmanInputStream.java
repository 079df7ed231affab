/*
 * Exposes Huffman-coded data as a byte stream: the constructor reads the code table from the start
 * of the stream, and each read decodes one symbol.
 */
package nl.minobex.booster.vhf;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class HuffmanInputStream extends InputStream
{
	private final InputStream is;
	private final BitReader bits;
	private final Huffman huffman;

	public HuffmanInputStream(InputStream is) throws IOException
	{
		this.is = is;
		bits = new BitReader(is);
		huffman = new Huffman(bits);
	}

	@Override
	public int read() throws IOException
	{
		try
		{
			return huffman.decode(bits);
		}
		catch (EOFException e)
		{
			// Running out of bits ends the stream with -1, the usual InputStream end marker.
			return -1;
		}
	}

	@Override
	public void close() throws IOException
	{
		is.close();
	}
}
