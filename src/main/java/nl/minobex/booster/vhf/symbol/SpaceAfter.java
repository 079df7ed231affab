/*
 * Seven-valued flag with one-character codes; it has SpaceBefore's six values plus COPY, shown as
 * "-".
 */
package nl.minobex.booster.vhf.symbol;

public enum SpaceAfter implements Flag {
    COPY("-"), YES("Y"), NO("N"), LEFT("L"), MIDDLE("M"), RIGHT("R"), DIGIT("D");
    private String name;

    private SpaceAfter(final String name) {
        this.name = name;
    }

    @Override
    public String getDisplayName() {
        return this.name;
    }
}
