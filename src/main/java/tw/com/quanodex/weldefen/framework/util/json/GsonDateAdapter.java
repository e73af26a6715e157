/*
 * Converts between java.util.Date and JSON strings for Gson, using one SimpleDateFormat pattern in
 * the GMT+08:00 zone for both directions. A value written by serialize reads back through
 * deserialize to the same second, because milliseconds are dropped.
 */
package tw.com.quanodex.weldefen.framework.util.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class GsonDateAdapter implements JsonSerializer, JsonDeserializer {
    public final SimpleDateFormat dateFormat;

    public GsonDateAdapter() {
        // Year, month and day are separated by slashes, and the time uses the 24-hour clock with
        // no milliseconds and no zone suffix.
        String pattern = "yyyy/MM/dd HH:mm:ss";
        dateFormat = new SimpleDateFormat(pattern);
        // Without this, the device's default zone would shift every parsed and formatted value.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
    }

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Text that does not match the pattern is rethrown as JsonParseException, the
            // exception Gson's deserializer contract uses.
            return dateFormat.parse(json.getAsString());
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }

    @Override
    public final JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        Date date = (Date) src;
        return new JsonPrimitive(dateFormat.format(date));
    }
}
