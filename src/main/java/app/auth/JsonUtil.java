/*
 * Builds Gson instances that use GsonDateAdapter for Date fields, with compact or indented output.
 */
package app.auth;

import com.google.gson.Gson;

import java.util.Date;

import tw.com.quanodex.weldefen.framework.util.json.GsonDateAdapter;

public final class JsonUtil {

    public static Gson createGson(boolean withDate) {
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder()
                .registerTypeAdapter(Date.class, new GsonDateAdapter());

        // The withDate flag only switches on pretty printing; the Date adapter is registered
        // either way.
        if (withDate) {
            builder.setPrettyPrinting();
        }

        return builder.create();
    }

    /**
     * Each call builds a fresh Gson.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        return createGson(false).fromJson(json, classOfT);
    }

    public static String toJson(Object obj) {
        return createGson(false).toJson(obj);
    }

    public static String toJsonPretty(Object obj) {
        return createGson(true).toJson(obj);
    }
}
