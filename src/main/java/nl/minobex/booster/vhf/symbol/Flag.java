/*
 * Shared interface giving each flag enum value its short display code.
 */
package nl.minobex.booster.vhf.symbol;

public interface Flag {
    String getDisplayName();
}
