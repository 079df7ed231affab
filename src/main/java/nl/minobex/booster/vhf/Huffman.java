/*
 * Builds a binary prefix-code tree over 8-bit symbol values, either from a table of frequencies or
 * by reading a tree serialized by save(), then encodes and decodes single symbols with it. The
 * leafs array is filled as each leaf is made, so encode can start at a symbol's leaf and climb to
 * the root, while decode walks down from the root.
 */
package nl.minobex.booster.vhf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Huffman
{
	public static interface BitReader
	{
		boolean read() throws IOException;
	}

	public static interface BitWriter
	{
		void write(boolean bit) throws IOException;
	}

	private static final int VALUE_BITS = 8;

	private class Node implements Comparable<Node>
	{
		private final int frequency;
		private final Node left, right;
		private final int value;
		private Node parent;

		private Node(int frequency, int value)
		{
			this.frequency = frequency;
			left = null;
			right = null;
			this.value = value;
			parent = null;
			// Registering the leaf here is what lets encode() find it by value; value must be
			// below 256 or this index fails.
			leafs[value] = this;
		}

		private Node(Node left, Node right)
		{
			frequency = left.frequency + right.frequency;
			this.left = left;
			this.right = right;
			value = -1;
			parent = null;
			left.parent = this;
			right.parent = this;
		}

		/**
		 * Reads the pre-order form that save() writes: bit 1 then 8 value bits for a leaf, or bit
		 * 0 then the left and right subtrees; frequencies read back as 0.
		 */
		private Node(BitReader bits) throws IOException
		{
			if (bits.read())
			{
				int value = 0;
				for (int i = 0; i < VALUE_BITS; i++)
				{
					value = value << 1;
					if (bits.read())
						value++;
				}
				frequency = 0;
				left = null;
				right = null;
				this.value = value;
				parent = null;
				leafs[value] = this;
			}
			else
			{
				frequency = 0;
				left = new Node(bits);
				right = new Node(bits);
				value = -1;
				parent = null;
				left.parent = this;
				right.parent = this;
			}
		}

		private void save(BitWriter bits) throws IOException
		{
			if (value >= 0)
			{
				bits.write(true);
				for (int mask = 1 << (VALUE_BITS - 1); mask > 0; mask >>= 1)
					bits.write((value & mask) != 0);
			}
			else
			{
				bits.write(false);
				left.save(bits);
				right.save(bits);
			}
		}

		/**
		 * Recursing to the parent first emits the path root-first, with true meaning the step went
		 * left, which matches decode(); a root that is itself a leaf writes no bits.
		 */
		private void encode(BitWriter bits) throws IOException
		{
			if (parent != null)
			{
				parent.encode(bits);
				bits.write(parent.left == this);
			}
		}

		private int decode(BitReader bits) throws IOException
		{
			if (value < 0)
				return bits.read() ? left.decode(bits) : right.decode(bits);
			else
				return value;
		}

		@Override
		public int compareTo(Node o)
		{
			return new Integer(frequency).compareTo(o.frequency);
		}

		public String toString()
		{
			return value < 0 ? "[" + left + "," + right + "]" : String.valueOf(value);
		}
	}

	private final Node root;
	private final Node[] leafs = new Node[1 << VALUE_BITS];

	/**
	 * Example: frequencies {5,2,1} merge 1 and 2 into 3, then 3 and 5 into the root, so value 2
	 * encodes as true,true, value 1 as true,false and value 0 as false. Empty or all-zero input
	 * leaves the forest empty, and get(0) throws.
	 */
	public Huffman(int[] frequencies)
	{
		List<Node> forest = new ArrayList<Node>();
		for (int value = 0; value < frequencies.length; value++)
		{
			if (frequencies[value] != 0)
				forest.add(new Node(frequencies[value], value));
		}
		while (forest.size() > 1)
		{
			// Sorting each round puts the two lowest frequencies first; the sort is stable, so
			// ties keep their earlier order.
			Collections.sort(forest);
			forest.add(new Node(forest.remove(0), forest.remove(0)));
		}
		root = forest.get(0);
	}

	public Huffman(BitReader bits) throws IOException
	{
		root = new Node(bits);
	}

	public void save(BitWriter bits) throws IOException
	{
		root.save(bits);
	}

	public void encode(int value, BitWriter bits) throws IOException
	{
		leafs[value].encode(bits);
	}

	public int decode(BitReader bits) throws IOException
	{
		return root.decode(bits);
	}

	@Override
	public String toString()
	{
		return root.toString();
	}
}
