/*
 * Parses date strings with the DateFormat the caller's ThreadLocal gives the current thread, so
 * that threads do not share a DateFormat instance.
 */
package app.auth;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public final class DateFormatHolder<T extends DateFormat> {
    public final ThreadLocal<T> formatters;

    public final Date parse(String date) throws ParseException {
        return formatters.get().parse(date);
    }

    public DateFormatHolder(ThreadLocal<T> formatters) {
        this.formatters = formatters;
    }
}
