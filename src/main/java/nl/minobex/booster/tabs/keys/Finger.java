/*
 * Fingers a key can be assigned to; their ordinals index the color arrays.
 */
package nl.minobex.booster.tabs.keys;

public enum Finger {
	LITTLE_FINGER, RING_FINGER, MIDDLE_FINGER, INDEX_FINGER, THUMB, OTHER;
}
