/*
 * Packs bits into bytes, most significant bit first, and writes each byte once eight bits are
 * gathered; close() flushes any partial byte with its unused low bits left zero.
 */
package nl.minobex.booster.vhf;

import java.io.IOException;
import java.io.OutputStream;

public class BitWriter implements Huffman.BitWriter
{
	private static int masks[] = { 0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01 };

	private final OutputStream os;
	private int b;
	private int bitIndex;

	public BitWriter(OutputStream os)
	{
		this.os = os;
		b = 0;
		bitIndex = 0;
	}

	@Override
	public void write(boolean bit) throws IOException
	{
		if (bit)
			b |= masks[bitIndex];
		bitIndex++;
		if (bitIndex > 7)
		{
			os.write(b);
			bitIndex -= 8;
			b = 0;
		}
	}

	public void close() throws IOException
	{
		if (bitIndex > 0)
			os.write(b);
		os.close();
	}
}
