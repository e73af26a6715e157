/*
 * Renders values and self-describing objects as text through two abstract sinks, append and
 * appendChar, that subclasses write to. appendValue picks a format by runtime type. Strings and
 * characters are quoted with escapes, and shorts, longs and floats get a type suffix inside angle
 * brackets. Arrays become bracketed comma lists, and anything else is its toString in angle
 * brackets. The public methods return this, so calls chain.
 */
package app.description;

import app.matchers.ArrayIterator;
import app.matchers.DescriptionIterator;

import java.util.Iterator;

public abstract class AbstractDescription implements Description {
    private void appendQuotedString(String str) {
        appendChar('"');
        for (int i = 0; i < str.length(); i++) {
            appendEscapedChar(str.charAt(i));
        }
        appendChar('"');
    }

    /**
     * Only quote, tab, CR and LF are escaped, and a backslash passes through unchanged: the string
     * a"b followed by a newline renders as "a\"b\n".
     */
    private void appendEscapedChar(char c) {
        if (c == '\"') {
            append("\\\"");
        } else if (c == '\t') {
            append("\\t");
        } else if (c == '\r') {
            append("\\r");
        } else if (c != '\n') {
            appendChar(c);
        } else {
            append("\\n");
        }
    }

    /**
     * Wrapping the plain iterator yields SelfDescribing elements, so arrays reuse the same list
     * rendering as appendList.
     */
    private <T> Description appendIterator(String start, String separator, String end, Iterator<T> it) {
        return appendList(start, separator, end, new DescriptionIterator<>(it));
    }

    /**
     * If toString throws, the Object-style form ClassName@hexHash is used instead, so one broken
     * object does not abort the whole description.
     */
    private String safeToString(Object obj) {
        try {
            return String.valueOf(obj);
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(obj.getClass().getName());
            stringBuilder.append("@");
            stringBuilder.append(Integer.toHexString(obj.hashCode()));
            return stringBuilder.toString();
        }
    }

    protected abstract void append(String str);

    protected abstract void appendChar(char c);

    @Override
    public Description appendDescriptionOf(SelfDescribing selfDescribing) {
        selfDescribing.describeTo(this);
        return this;
    }

    @Override
    public Description appendText(String str) {
        append(str);
        return this;
    }

    @Override
    public Description appendValue(Object obj) {
        if (obj == null) {
            append("null");
        } else if (obj instanceof String) {
            appendQuotedString((String) obj);
        } else if (obj instanceof Character) {
            appendChar('\"');
            appendEscapedChar(((Character) obj).charValue());
            appendChar('\"');
        } else if (obj instanceof Short) {
            appendChar('<');
            append(safeToString(obj));
            append("s>");
        } else if (obj instanceof Long) {
            appendChar('<');
            append(safeToString(obj));
            append("L>");
        } else if (obj instanceof Float) {
            appendChar('<');
            append(safeToString(obj));
            append("F>");
        } else if (obj.getClass().isArray()) {
            appendIterator("[", ", ", "]", new ArrayIterator(obj));
        } else {
            appendChar('<');
            append(safeToString(obj));
            appendChar('>');
        }
        return this;
    }

    /**
     * The flag writes the separator only between elements, so an empty iterator gives just start
     * and end, for example "[]".
     */
    private Description appendList(String start, String separator, String end, Iterator<? extends SelfDescribing> values) {
        append(start);
        boolean separate = false;
        while (values.hasNext()) {
            if (separate) {
                append(separator);
            }
            appendDescriptionOf(values.next());
            separate = true;
        }
        append(end);
        return this;
    }
}
