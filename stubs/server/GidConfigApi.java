/*
 * Stand-in for the gateway's gid settings (GIDS01; see OpenPointStandInServer and GatewayApi):
 * records[{gid_type, setting_records[{param_name, param_value, update_date}]}], built from the
 * settings that tests and areas give the server through setting(...). gid_type "All" asks for
 * every type.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.ZonedDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GidConfigApi {
    /** gid_type to its settings, by param_name. */
    private final Map<String, Map<String, String[]>> types = new LinkedHashMap<>();

    /** Sets one parameter of a gid type; a later call with the same name replaces the value. */
    public synchronized void setting(String gidType, String paramName, String paramValue) {
        types.computeIfAbsent(gidType, k -> new LinkedHashMap<>()).put(paramName,
                new String[] {paramValue, OpenPointStandInServer.day(ZonedDateTime.now(OpenPointStandInServer.ZONE))});
    }

    synchronized JsonObject reply(JsonObject request) {
        String asked = GatewayApi.string(request, "gid_type");
        JsonArray records = new JsonArray();
        for (Map.Entry<String, Map<String, String[]>> type : types.entrySet()) {
            if (!asked.equals("All") && !asked.equals(type.getKey())) {
                continue;
            }
            JsonArray settings = new JsonArray();
            for (Map.Entry<String, String[]> e : type.getValue().entrySet()) {
                JsonObject setting = new JsonObject();
                setting.addProperty("param_name", e.getKey());
                setting.addProperty("param_value", e.getValue()[0]);
                setting.addProperty("update_date", e.getValue()[1]);
                settings.add(setting);
            }
            JsonObject record = new JsonObject();
            record.addProperty("gid_type", type.getKey());
            record.add("setting_records", settings);
            records.add(record);
        }
        JsonObject result = new JsonObject();
        result.add("records", records);
        return GatewayApi.envelope("S", "", result);
    }
}
