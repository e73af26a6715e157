/*
 * Gson adapter for Date values. Reading parses a string in yyyy/MM/dd HH:mm:ss at GMT+08:00, while
 * writing emits the epoch milliseconds as a JSON number, so the two directions use different
 * forms.
 */
package tw.com.quanodex.weldefen.framework.realm;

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

public class RealmJsonDateAdapter implements JsonSerializer, JsonDeserializer {

    public final SimpleDateFormat dateFormat;

    public RealmJsonDateAdapter() {
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // A fixed zone makes the parsed Date independent of the device's time zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
    }

    @Override public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        try {
            return dateFormat.parse(json.getAsString());
        } catch (ParseException e) {
            // Text that does not match the pattern surfaces as Gson's JsonParseException, with the
            // ParseException as its cause.
            throw new JsonParseException(e);
        }
    }

    @Override public final JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        Date date = (Date) src;
        return new JsonPrimitive(date.getTime());
    }
}
