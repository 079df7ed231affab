/*
 * Lets a Symbol serve as a rule in a symbols component, with each constructor passing its
 * arguments straight to Symbol. This class declares no write method, so Symbol's own public
 * write(OutputStream) fulfils VhfRule.
 */
package nl.minobex.booster.vhf;

import java.io.IOException;
import java.io.InputStream;

import nl.minobex.booster.vhf.symbol.CapitalAfter;
import nl.minobex.booster.vhf.symbol.SpaceAfter;
import nl.minobex.booster.vhf.symbol.SpaceBefore;
import nl.minobex.booster.vhf.symbol.Symbol;

public class VhfSymbolRule extends Symbol implements VhfRule {

    public VhfSymbolRule(Output output, SpaceBefore spaceBefore, SpaceAfter spaceAfter, CapitalAfter capitalAfter,
            boolean numLock, boolean funcLock, boolean exactMatch, Keys keys, String description) {
        super(output, spaceBefore, spaceAfter, capitalAfter, numLock, funcLock, exactMatch, keys, description);
    }

    public VhfSymbolRule(String s) {
        super(s);
    }

    public VhfSymbolRule(InputStream is) throws IOException {
        super(is);
    }
}
