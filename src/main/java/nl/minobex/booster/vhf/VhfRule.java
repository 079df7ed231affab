/*
 * Contract for rules that write their own binary form to a stream.
 */
package nl.minobex.booster.vhf;

import java.io.IOException;
import java.io.OutputStream;

public interface VhfRule {

    public void write(OutputStream os) throws IOException;
}
