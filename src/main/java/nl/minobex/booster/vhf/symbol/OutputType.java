/*
 * Three-valued flag whose display codes are the strings "act", "vk" and "str".
 */
package nl.minobex.booster.vhf.symbol;

public enum OutputType implements Flag {
    ACTION("act"), VIRTUAL_KEYS("vk"), STRING("str");
    private String name;

    private OutputType(final String name) {
        this.name = name;
    }

    @Override
    public String getDisplayName() {
        return this.name;
    }
}
