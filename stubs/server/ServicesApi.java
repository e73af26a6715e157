/*
 * Stand-in for the services tab's data and the member tab's information screens (see
 * OpenPointStandInServer and GatewayApi), built from what tests give it:
 *  - the services buttons (IBO003_5410.json: version, default_records, group_records, button_info;
 *    encrypted with the gateway's key 5, as IbonHomeButtonLoader reads it) and banners (IBO100.txt:
 *    version, records), published again with a new version on each change;
 *  - IBO004 / IBO005, each member's saved "my common functions" (user_ibohome_setting);
 *  - DES001, the FAQ (list_records of groups with their question_records), and DES002, the usage
 *    notices (list_records of guide_id, guide_name, guide_content);
 *  - GID001, the contact form's mail (mail_subject, mail_content encrypted with key 1, type_id),
 *    kept as received.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServicesApi {
    private final OpenPointStandInServer server;
    private final JsonArray buttons = new JsonArray();
    private final JsonArray defaults = new JsonArray();
    private final JsonArray groups = new JsonArray();
    private final JsonArray banners = new JsonArray();
    private final JsonArray faqGroups = new JsonArray();
    private final JsonArray notices = new JsonArray();
    private final Map<String, JsonObject> settings = new HashMap<>();
    /** Each mail received: {subject, content, type id}. */
    public final List<String[]> mails = Collections.synchronizedList(new ArrayList<>());
    private int version;

    ServicesApi(OpenPointStandInServer server) {
        this.server = server;
    }

    /** A button of the services tab that opens a feature page; shown from a day ago for a year. */
    public synchronized JsonObject button(String id, String name, String featureId, String... searchKeys) {
        JsonObject button = new JsonObject();
        button.addProperty("button_id", id);
        button.addProperty("button_name", name);
        button.addProperty("button_date_s", OpenPointStandInServer.day(ZonedDateTime.now(OpenPointStandInServer.ZONE).minusDays(1)));
        button.addProperty("button_date_e", OpenPointStandInServer.day(ZonedDateTime.now(OpenPointStandInServer.ZONE).plusYears(1)));
        button.addProperty("function_type", "1");
        button.addProperty("feature_id", featureId);
        button.addProperty("icon_url", server.address() + "/content/images/" + id + ".png");
        JsonArray keys = new JsonArray();
        for (String key : searchKeys) {
            keys.add(key);
        }
        button.add("search_key", keys);
        buttons.add(button);
        publishButtons();
        return button;
    }

    /** The buttons a member sees as "my common functions" until they save their own. */
    public synchronized void defaultButtons(String... ids) {
        for (String id : ids) {
            defaults.add(simple(id, defaults.size() + 1));
        }
        publishButtons();
    }

    /** A group of buttons, listed in this order. */
    public synchronized void group(String groupId, String name, String... ids) {
        JsonObject group = new JsonObject();
        group.addProperty("group_id", groupId);
        group.addProperty("group_name", name);
        group.addProperty("group_sort", groups.size() + 1);
        JsonArray records = new JsonArray();
        for (String id : ids) {
            records.add(simple(id, records.size() + 1));
        }
        group.add("button_records", records);
        groups.add(group);
        publishButtons();
    }

    /** A banner of the services tab, shown from a day ago for a year, opening a feature page. */
    public synchronized void banner(int id, String title, String featureId) {
        JsonObject banner = new JsonObject();
        banner.addProperty("ibo_s_homebanner_id", id);
        banner.addProperty("title", title);
        banner.addProperty("feature_id", featureId);
        banner.addProperty("sort", banners.size() + 1);
        banner.addProperty("img_url", server.address() + "/content/images/banner" + id + ".png");
        banner.addProperty("eff_date_s", OpenPointStandInServer.day(ZonedDateTime.now(OpenPointStandInServer.ZONE).minusDays(1)));
        banner.addProperty("eff_date_e", OpenPointStandInServer.day(ZonedDateTime.now(OpenPointStandInServer.ZONE).plusYears(1)));
        banners.add(banner);
        JsonObject file = new JsonObject();
        file.addProperty("version", String.valueOf(++version));
        file.add("records", banners);
        server.publish("IBO100.txt", file.toString());
    }

    /** A FAQ group (DES001) with its questions and answers, given in pairs. */
    public synchronized void faq(int groupId, String groupName, String... questionsAndAnswers) {
        JsonObject group = new JsonObject();
        group.addProperty("group_id", groupId);
        group.addProperty("group_name", groupName);
        group.addProperty("group_type", "1");
        JsonArray questions = new JsonArray();
        for (int i = 0; i + 1 < questionsAndAnswers.length; i += 2) {
            JsonObject question = new JsonObject();
            question.addProperty("question_id", groupId * 1000 + i / 2 + 1);
            question.addProperty("question", questionsAndAnswers[i]);
            question.addProperty("answer", questionsAndAnswers[i + 1]);
            questions.add(question);
        }
        group.add("question_records", questions);
        faqGroups.add(group);
    }

    /** A usage notice (DES002). */
    public synchronized void notice(int guideId, String name, String content) {
        JsonObject notice = new JsonObject();
        notice.addProperty("guide_id", guideId);
        notice.addProperty("guide_name", name);
        notice.addProperty("guide_content", content);
        notices.add(notice);
    }

    synchronized JsonObject reply(String apiId, JsonObject request, OpenPointStandInServer.Member member) {
        JsonObject result = new JsonObject();
        switch (apiId) {
            case "DES001":
                result.add("list_records", faqGroups.deepCopy());
                return GatewayApi.envelope("S", "", result);
            case "DES002":
                result.add("list_records", notices.deepCopy());
                return GatewayApi.envelope("S", "", result);
            default:
                break;
        }
        if (member == null) {
            return GatewayApi.envelope("L", "", result);
        }
        switch (apiId) {
            case "IBO004":
                settings.put(member.mid, request.getAsJsonObject("user_ibohome_setting"));
                break;
            case "IBO005":
                if (settings.containsKey(member.mid)) {
                    result.add("user_ibohome_setting", settings.get(member.mid).deepCopy());
                }
                break;
            default: {
                String content = GatewayApi.string(request, "mail_content");
                String plain = Ciphers.decryptGateway(content, Ciphers.FIELD_KEY);
                mails.add(new String[] {GatewayApi.string(request, "mail_subject"), plain != null ? plain : content,
                        GatewayApi.string(request, "type_id")});
                break;
            }
        }
        return GatewayApi.envelope("S", "", result);
    }

    private static JsonObject simple(String id, int sort) {
        JsonObject record = new JsonObject();
        record.addProperty("button_id", id);
        record.addProperty("button_sort", sort);
        return record;
    }

    private void publishButtons() {
        JsonObject file = new JsonObject();
        file.addProperty("version", String.valueOf(++version));
        file.add("default_records", defaults);
        file.add("group_records", groups);
        file.add("button_info", buttons);
        server.publish("IBO003_5410.json", Ciphers.encryptGateway(file.toString(), Ciphers.BODY_KEY));
    }
}
