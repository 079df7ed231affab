/*
 * Three-valued flag whose display codes are "-", "Y" and "N".
 */
package nl.minobex.booster.vhf.symbol;

public enum CapitalAfter implements Flag {
    COPY("-"), YES("Y"), NO("N");
    private String name;

    private CapitalAfter(final String name) {
        this.name = name;
    }

    @Override
    public String getDisplayName() {
        return this.name;
    }
}
