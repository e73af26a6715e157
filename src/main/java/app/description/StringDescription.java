/*
 * Writes description text into an Appendable, a new StringBuilder by default, and toString returns
 * that buffer's contents. The static helpers describe one object into a fresh instance and return
 * the text.
 */
package app.description;

import java.io.IOException;

public class StringDescription extends AbstractDescription {
    private final Appendable buffer;

    public StringDescription() {
        this(new StringBuilder());
    }

    public StringDescription(Appendable buffer) {
        this.buffer = buffer;
    }

    public static String describe(SelfDescribing selfDescribing) {
        return describeToString(selfDescribing);
    }

    public static String describeToString(SelfDescribing selfDescribing) {
        return new StringDescription().appendDescriptionOf(selfDescribing).toString();
    }

    @Override
    protected void appendChar(char c) {
        // The inherited methods declare no checked exceptions, so an IOException from the
        // Appendable is rethrown unchecked.
        try {
            this.buffer.append(c);
        } catch (IOException e) {
            throw new RuntimeException("Could not write description", e);
        }
    }

    @Override
    protected void append(String str) {
        try {
            this.buffer.append(str);
        } catch (IOException e) {
            throw new RuntimeException("Could not write description", e);
        }
    }

    @Override
    public String toString() {
        return this.buffer.toString();
    }
}
