/*
 * Six-valued flag with one-character display codes Y, N, L, M, R and D.
 */
package nl.minobex.booster.vhf.symbol;

public enum SpaceBefore implements Flag {
    YES("Y"), NO("N"), LEFT("L"), MIDDLE("M"), RIGHT("R"), DIGIT("D");
    private String name;

    private SpaceBefore(final String name) {
        this.name = name;
    }

    @Override
    public String getDisplayName() {
        return this.name;
    }
}
