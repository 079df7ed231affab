/*
 * Two-valued flag shown as "=" or "~", visible only inside its package.
 */
package nl.minobex.booster.vhf.symbol;

enum ExactMatch implements Flag {
    YES("="), NO("~");
    private String name;

    private ExactMatch(final String name) {
        this.name = name;
    }

    @Override
    public String getDisplayName() {
        return this.name;
    }
}
