package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text conversions between fixed patterns. A text that does not parse gives null.
 */
public final class DateParser {

    public static Date parse(String pattern, String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Reads text with fromPattern and writes it with toPattern, e.g. "20200315" from yyyyMMdd
     * to yyyy-MM-dd gives "2020-03-15".
     */
    public static String convert(String fromPattern, String text, String toPattern) {
        Date date = parse(fromPattern, text);
        return date == null ? null : new SimpleDateFormat(toPattern, Locale.US).format(date);
    }
}
