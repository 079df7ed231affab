/*
 * Checks by round trip that Huffman encoding and decoding give back the input bytes, printing true
 * when they match. save counts byte frequencies, builds the code, and writes the table followed by
 * each byte's code. load rebuilds the code from that table and decodes the bytes. main1 does the
 * same for bytes gathered from a directory of files.
 */
package nl.minobex.booster.vhf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HuffmanTest
{
	public static void main1(String[] args) throws Exception
	{
		List<Byte> byteList = new ArrayList<Byte>();
		for (File file : new File("C:/Mijn Documenten/eclipseData/MinobexLanguage/vblt_031/try").listFiles())
		{
			FileInputStream fis = new FileInputStream(file);
			int c;
			while ((c = fis.read()) >= 0)
			{
				// Drops every '+' and '|' character before the bytes are encoded.
				if (c == '+' || c == '|')
					continue;
				byteList.add((byte)c);
			}
			fis.close();
		}
		byte[] input = new byte[byteList.size()];
		for (int i = 0; i < input.length; i++)
			input[i] = byteList.get(i);
		test(input);
	}

	public static void main(String[] args) throws Exception
	{
		test("go go gophers".getBytes());
	}

	private static void test(byte[] input) throws Exception
	{
		byte[] buf = save(input);
		// Passes the original length because load decodes exactly that many symbols.
		byte[] output = load(buf, input.length);
		System.out.println(Arrays.equals(input, output));
	}

	private static byte[] save(byte[] input) throws Exception
	{
		int[] frequencies = new int[256];
		for (byte b : input)
			frequencies[toInt(b)]++;

		Huffman huffman = new Huffman(frequencies);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		BitWriter bits = new BitWriter(baos);
		huffman.save(bits);
		for (byte b : input)
			huffman.encode(toInt(b), bits);
		bits.close();

		return baos.toByteArray();
	}

	private static byte[] load(byte[] buf, int count) throws Exception
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(buf);
		BitReader bits = new BitReader(bais);
		byte[] output = new byte[count];
		Huffman huffman = new Huffman(bits);
		for (int i = 0; i < output.length; i++)
			output[i] = (byte)huffman.decode(bits);
		bits.close();
		return output;
	}

	private static int toInt(byte b)
	{
		// Masks to an unsigned value in 0..255, so byte -1 becomes 255 and is a valid index into
		// frequencies.
		return b & 0xFF;
	}
}
