/*
 * Holds a chord of pressed keys as five 16-bit masks, one per Key type, with each Key adding its
 * own bit to the mask of its type. The same chord can be built from its text form through
 * Key.decodeKeys, from the five masks directly, or from a long in which bit n stands for the Key
 * with ordinal n. toString turns it back into text and getBitMask into that long. Instances are
 * immutable and are equal exactly when all five masks match.
 */
package nl.minobex.booster.vhf;

import nl.minobex.booster.vhf.Key.Type;

public class Keys {

    private final short left;
    private final short middle;
    private final short right;
    private final short function;
    private final short special;

    public Keys(String s) {
        short left = 0;
        short middle = 0;
        short right = 0;
        short function = 0;
        short special = 0;
        // Each decoded key ORs its bit into the mask of its type, so a key listed twice sets the
        // same bit again with no further effect. The default branch throws for any type outside
        // the five handled ones.
        for(Key key : Key.decodeKeys(s)) {
            switch(key.getType()) {
            case LEFT:
                left |= key.getBit();
                break;
            case MIDDLE:
                middle |= key.getBit();
                break;
            case RIGHT:
                right |= key.getBit();
                break;
            case FUNCTION:
                function |= key.getBit();
                break;
            case SPECIAL:
                special |= key.getBit();
                break;
            default:
                throw new IllegalArgumentException(key.getType().toString());
            }
        }
        // The masks are gathered in locals first because the final fields can be assigned only
        // once.
        this.left = left;
        this.middle = middle;
        this.right = right;
        this.function = function;
        this.special = special;
    }

    public Keys(short left, short middle, short right, short function, short special) {
        this.left = left;
        this.middle = middle;
        this.right = right;
        this.function = function;
        this.special = special;
    }

    public Keys(long keys) {
        short left = 0;
        short middle = 0;
        short right = 0;
        short function = 0;
        short special = 0;
        for(Key key : Key.values()) {
            // Bit n of the argument selects the Key with ordinal n. For example, 0b101 selects
            // ordinals 0 and 2, and zero leaves all five masks empty.
            if((keys & (1L << key.ordinal())) != 0)
                switch(key.getType()) {
                case LEFT:
                    left |= key.getBit();
                    break;
                case MIDDLE:
                    middle |= key.getBit();
                    break;
                case RIGHT:
                    right |= key.getBit();
                    break;
                case FUNCTION:
                    function |= key.getBit();
                    break;
                case SPECIAL:
                    special |= key.getBit();
                    break;
                default:
                    throw new IllegalArgumentException(key.getType().toString());
                }
        }
        this.left = left;
        this.middle = middle;
        this.right = right;
        this.function = function;
        this.special = special;
    }

    @Override
    public String toString() {
        // Text is built per type in a fixed order, special first and function last, whatever order
        // the keys were given in.
        return Key.encodeKeys(Type.SPECIAL, special) +
                Key.encodeKeys(Type.LEFT, left) +
                Key.encodeKeys(Type.MIDDLE, middle) +
                Key.encodeKeys(Type.RIGHT, right) +
                Key.encodeKeys(Type.FUNCTION, function);
    }

    @Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Mixes the same five masks that equals compares, so equal chords hash alike.
		result = prime * result + function;
		result = prime * result + left;
		result = prime * result + middle;
		result = prime * result + right;
		result = prime * result + special;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Keys other = (Keys) obj;
		if (function != other.function)
			return false;
		if (left != other.left)
			return false;
		if (middle != other.middle)
			return false;
		if (right != other.right)
			return false;
		if (special != other.special)
			return false;
		return true;
	}

	public long getBitMask() {
        // Reverses the long constructor: a key whose bit is set in its type's mask sets the bit at
        // its ordinal in the result, so a key with ordinal 3 adds 8.
        long result = 0;
        for(Key key : Key.values()) {
            short bits = getKeysField(key.getType());
            if((bits & key.getBit()) != 0)
                result |= (1L << key.ordinal());
        }

        return result;
    }

    /**
     * Picks the mask that holds the bits for keys of the given type; getBitMask relies on it to
     * test each key.
     */
    private short getKeysField(Type type) {
        switch(type) {
        case LEFT:
            return left;
        case MIDDLE:
            return middle;
        case RIGHT:
            return right;
        case FUNCTION:
            return function;
        case SPECIAL:
            return special;
        default:
            throw new IllegalArgumentException(type.toString());
        }
    }

    /**
     * @return the left
     */
    public short getLeft() {
        return left;
    }

    /**
     * @return the middle
     */
    public short getMiddle() {
        return middle;
    }

    /**
     * @return the right
     */
    public short getRight() {
        return right;
    }

    /**
     * @return the function
     */
    public short getFunction() {
        return function;
    }

    /**
     * @return the special
     */
    public short getSpecial() {
        return special;
    }
}
