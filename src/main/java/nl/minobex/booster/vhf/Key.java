/*
 * Defines keys in five groups, each key having a one-bit flag within its group and a short text
 * name. It converts a group's bit mask into a string of names, and such a string back into keys.
 * The static name map serves decoding, while encoding scans the declared keys in order.
 */
package nl.minobex.booster.vhf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public enum Key
{
	LEFT_Z(Type.LEFT, 0, "z"),
	LEFT_S(Type.LEFT, 1, "s"),
	LEFT_P(Type.LEFT, 2, "p"),
	LEFT_C(Type.LEFT, 3, "c"),
	LEFT_T(Type.LEFT, 4, "t"),
	LEFT_F(Type.LEFT, 5, "f"),
	LEFT_J(Type.LEFT, 6, "j"),
	CAPITAL(Type.LEFT, 7,"h"),
	LEFT_K(Type.LEFT, 8,"k"),
	LEFT_L(Type.LEFT, 9,"l"),
	LEFT_R(Type.LEFT, 10,"r"),
	LEFT_N(Type.LEFT, 11,"n"),
	MIDDLE_8(Type.MIDDLE, 0, "8"),
	MIDDLE_0(Type.MIDDLE, 1, "0"),
	MIDDLE_4(Type.MIDDLE, 2, "4"),
	MIDDLE_7(Type.MIDDLE, 3, "7"),
	MIDDLE_1(Type.MIDDLE, 4, "1"),
	MIDDLE_2(Type.MIDDLE, 5, "2"),
	MIDDLE_5(Type.MIDDLE, 6, "5"),
	MIDDLE_9(Type.MIDDLE, 7, "9"),
	MIDDLE_6(Type.MIDDLE, 8, "6"),
	MIDDLE_3(Type.MIDDLE, 9, "3"),
	RIGHT_K(Type.RIGHT, 0, "K"),
	RIGHT_L(Type.RIGHT, 1, "L"),
	RIGHT_R(Type.RIGHT, 2, "R"),
	RIGHT_N(Type.RIGHT, 3, "N"),
	RIGHT_C(Type.RIGHT, 4, "C"),
	RIGHT_P(Type.RIGHT, 5, "P"),
	RIGHT_S(Type.RIGHT, 6, "S"),
	RIGHT_T(Type.RIGHT, 7, "T"),
	RIGHT_F(Type.RIGHT, 8, "F"),
	RIGHT_J(Type.RIGHT, 9, "J"),
	RIGHT_Z(Type.RIGHT, 10, "Z"),
	FUN_DEL(Type.FUNCTION, 0, "\\1"),
	FUN_INS(Type.FUNCTION, 1, "\\2"),
	FUN_ESC(Type.FUNCTION, 2, "\\3"),
	FUN_HOME(Type.FUNCTION, 3, "\\4"),
	FUN_UP(Type.FUNCTION, 4, "\\5"),
	FUN_PGUP(Type.FUNCTION, 5, "\\6"),
	FUN_LEFT(Type.FUNCTION, 6, "\\7"),
	FUN_PRSC(Type.FUNCTION, 7, "\\8"),
	FUN_RIGHT(Type.FUNCTION, 8, "\\9"),
	FUN_END(Type.FUNCTION, 9, "\\A"),
	FUN_DOWN(Type.FUNCTION, 10, "\\B"),
	FUN_PGDN(Type.FUNCTION, 11, "\\C"),
	FUN_NUMLOCK(Type.FUNCTION, 12, "\\D"),
	FUN_START(Type.FUNCTION, 13, "\\E"),
	FUN_FUNCLOCK(Type.FUNCTION, 14, "\\F"),
	NOSPACE(Type.SPECIAL, 0, "_"),
	SHIFT(Type.SPECIAL, 1, "^"),
	LEFT_Q(Type.SPECIAL, 2, "q"),
	RIGHT_Q(Type.SPECIAL, 3, "Q");

	private static final Map<String, Key> keysByName;

	static
	{
		keysByName = new HashMap<String, Key>();
		for (Key key : values())
		{
			if (key.name != null)
				keysByName.put(key.name, key);
		}
	}

	public static enum Type
	{
		LEFT, MIDDLE, RIGHT, FUNCTION, SPECIAL
	}

	private final Type type;
	private final String name;
	private final short bit;

	Key(Type type, int code, String name)
	{
		this.type = type;
		this.name = name;
		// code counts from 0 within each type and is at most 14 here, so every flag fits in a
		// positive short; flags repeat across types, so the type must be checked along with the
		// bit.
		bit = (short)(1 << code);
	}

	/**
	 * Appends the names, in declaration order, of every key of the given type whose bit is set;
	 * for example LEFT with bits 5 gives "zp". Set bits that have no key of that type are ignored.
	 */
	public static String encodeKeys(Type type, short bits)
	{
		StringBuilder encodedKeys = new StringBuilder();
		for (Key key : values())
		{
			if (key.type == type && (bits & key.bit) != 0)
				encodedKeys.append(key.name);
		}
		return encodedKeys.toString();
	}

	/**
	 * Matches the shortest name at each position, so a backslash pairs with the next character:
	 * "zK\3" gives LEFT_Z, RIGHT_K, FUN_ESC. If no prefix from a position matches, an
	 * IllegalArgumentException carrying the whole string is thrown; an empty string gives an empty
	 * array.
	 */
	public static Key[] decodeKeys(String encodedKeys)
	{
		ArrayList<Key> decodedKeys = new ArrayList<Key>();
		int i = 0;
		while (i < encodedKeys.length())
		{
			Key key = null;
			int len = 1;
			while (i + len <= encodedKeys.length())
			{
				key = keysByName.get(encodedKeys.substring(i, i + len));
				if (key != null)
				{
					decodedKeys.add(key);
					i += len;
					break;
				}
				len++;
			}
			if (key == null)
				throw new IllegalArgumentException(encodedKeys);
		}
		return decodedKeys.toArray(new Key[decodedKeys.size()]);
	}

	public Type getType()
	{
		return type;
	}

	public String getName()
	{
		return name;
	}

	public short getBit()
	{
		return bit;
	}
}
