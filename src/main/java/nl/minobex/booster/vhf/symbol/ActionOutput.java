/*
 * Wraps one Action as a Symbol output and moves it between three forms: a decimal index read
 * through StringParser, a single stream byte holding the ordinal, and the open text "act(" plus
 * ordinal that Symbol.toString completes. Equality and hashing depend only on the action.
 */
package nl.minobex.booster.vhf.symbol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ActionOutput implements Symbol.Output {
    public enum Action {
        NOP, CORRECT_CHORD, VSHIFT_LOCK, CAPS_LOCK, NUM_LOCK, SOFT_RESET, FUNC_LOCK
    }

    private final Action action;

    public ActionOutput(final Action action) {
        this.action = action;
    }

    public ActionOutput(final StringParser sp) {
        // Parses the decimal ordinal that toString writes, e.g. "5" selects SOFT_RESET.
        this.action = Action.values()[sp.skipInteger()];
    }

    public ActionOutput(final InputStream is) throws IOException {
        // read() yields -1 at end of stream, which the range check rejects along with any byte
        // beyond the last constant.
        final int index = is.read();
        if (index < 0 || index >= Action.values().length) {
            throw new IOException("Invalid action: " + index);
        }
        this.action = Action.values()[index];
    }

    public Action getAction() {
        return action;
    }

    @Override
    public String toString() {
        // Left without a closing parenthesis because Symbol.toString appends the comma, the flags
        // and the ')' after this text.
        return "act(" + this.action.ordinal();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.action == null ? 0 : this.action.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final ActionOutput other = (ActionOutput) obj;
        if (this.action != other.action) {
            return false;
        }
        return true;
    }

    @Override
    public OutputType getType() {
        return OutputType.ACTION;
    }

    @Override
    public void write(final OutputStream os) throws IOException {
        // Stores the ordinal as one byte that the stream constructor maps back, so reordering the
        // enum constants changes the meaning of stored data.
        os.write(this.action.ordinal());
    }

}
