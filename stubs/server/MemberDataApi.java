/*
 * Stand-in for the member's own data on the app's servers (see OpenPointStandInServer and
 * MemberServiceApi), built from what it holds of each member (profile(mid)):
 *  - the member service's QueryMemberData, QueryBiometric, QueryMobileBarcode and
 *    ModifyMobileBarcode (by member id), CheckMemberLimit, ExtendPwTime and AuthOut (by access
 *    token, which the app sends in the slot of the member id);
 *  - the member's web pages /SETMemberAPP/ModifyMemberInfo, ModifyMemberEmail, ModifyMemberMobile
 *    and ModifyMemberPw.html: a GET shows the form, a POST of the form (with the member's
 *    access_token) changes the data;
 *  - the gateway's LGN100 (the session ends), APP001 (the code of a point-transfer OTP that the
 *    server issued to the member, otp(mid)), GIDC03 (the app-review campaign, review(...), for a
 *    member who has not answered it) and GIDC04 (the member's answer); ECH001 answers an OTP as
 *    APP001 does;
 *  - the member's settings, kept in the profile: GIDC01 (notify_status) as the device reports
 *    it, the push groups (user_pushproject_setting: push_project_id, push_project_switch) that
 *    GIDP02 reads back, GIDU01 a use of the app (counted); GIDC02 (location_status, "Y" or
 *    "N") and LGN002 (the device's push token) are taken and not kept.
 * A password is valid for 90 days from its change or extension; CheckMemberLimit asks for a new
 * one (modify_pwd Y) once it has expired (expires_days below 0), and for the profile (modify_info
 * Y) while the server marks it incomplete.
 */
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

public final class MemberDataApi {
    static final int PASSWORD_DAYS = 90;

    /** What the back end holds of a member beyond the sign-in. */
    public static final class Profile {
        public String name = "";
        public String idNumber = "";
        public String birthday = "";
        public String address = "";
        public String email = "";
        public String mobileBarcode;
        /** The day the password was last changed (yyyy/MM/dd), and the last day it is valid. */
        public String passwordUpdateTime = LocalDate.now(OpenPointStandInServer.ZONE).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        public LocalDate passwordValidUntil = LocalDate.now(OpenPointStandInServer.ZONE).plusDays(PASSWORD_DAYS);
        /** The profile lacks data that the member must fill in. */
        public boolean infoIncomplete;
        /** The notification setting the app reports ("Y"/"N"). */
        public String notifyStatus;
        /** The push groups' switches, by push_project_id, in their order. */
        public final Map<String, String> pushGroups = new java.util.LinkedHashMap<>();
        public int uses;
    }

    private final OpenPointStandInServer server;
    private final Map<String, Profile> profiles = new HashMap<>();
    /** The app-review campaign: app_score_id, date_s, date_e, criterion, criterion_number. */
    private JsonObject review;
    /** The members who answered it (GIDC04), with their score_type. */
    public final Map<String, String> reviewAnswers = new HashMap<>();
    /** Point-transfer OTPs issued: message id to {mid, code, valid until (yyyyMMddHHmmss)}. */
    private final Map<String, String[]> otps = new HashMap<>();

    MemberDataApi(OpenPointStandInServer server) {
        this.server = server;
    }

    public synchronized Profile profile(String mid) {
        return profiles.computeIfAbsent(mid, k -> new Profile());
    }

    /** Issues a point-transfer OTP to the member, valid for three minutes: {message id, code}. */
    public synchronized String[] otp(String mid) {
        String id = Ciphers.randomText(16);
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        String until = ZonedDateTime.now(OpenPointStandInServer.ZONE).plusMinutes(3).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        otps.put(id, new String[] {mid, code, until});
        return new String[] {id, code};
    }

    /**
     * The app-review campaign from one day to another (yyyyMMdd), offered to members who meet a
     * criterion (criterion "1": at least number OP points; see the app's AppReviewLoader).
     */
    public synchronized void review(String scoreId, String criterion, String number, String from, String to) {
        review = new JsonObject();
        review.addProperty("app_score_id", scoreId);
        review.addProperty("criterion", criterion);
        review.addProperty("criterion_number", number);
        review.addProperty("date_s", from);
        review.addProperty("date_e", to);
    }

    /** A member service call of this area. */
    synchronized JsonObject reply(String call, JsonObject request) {
        JsonObject reply = new JsonObject();
        String key = GatewayApi.string(request, "mid");
        boolean byToken = call.equals("CheckMemberLimit") || call.equals("ExtendPwTime") || call.equals("AuthOut");
        OpenPointStandInServer.Member member = byToken ? server.memberByAccessToken(key) : key.isEmpty() ? null : server.member(key);
        if (member == null) {
            reply.addProperty("errorCode", byToken ? "E05" : "E04");
            reply.addProperty("errorMessage", byToken ? "請重新登入會員" : "查無此會員");
            return reply;
        }
        Profile profile = profile(member.mid);
        long days = ChronoUnit.DAYS.between(LocalDate.now(OpenPointStandInServer.ZONE), profile.passwordValidUntil);
        switch (call) {
            case "QueryMemberData":
                reply.addProperty("mid", member.mid);
                reply.addProperty("name", profile.name);
                reply.addProperty("id_number", profile.idNumber);
                reply.addProperty("birthday", profile.birthday);
                reply.addProperty("address", profile.address);
                reply.addProperty("email", profile.email);
                reply.addProperty("mobile", member.phone);
                reply.addProperty("password_update_time", profile.passwordUpdateTime);
                break;
            case "QueryBiometric":
                // The member's id number, encrypted: what a later biometric sign-in presents.
                reply.addProperty("mid", member.mid);
                reply.addProperty("biometric_id", profile.idNumber.isEmpty() ? "" : Ciphers.encryptGateway(profile.idNumber, MemberServiceApi.KEY));
                break;
            case "QueryMobileBarcode":
                reply.addProperty("mobile_barcode", profile.mobileBarcode);
                break;
            case "ModifyMobileBarcode":
                profile.mobileBarcode = "D".equals(GatewayApi.string(request, "seid")) ? null : GatewayApi.string(request, "mobileBarcode");
                reply.addProperty("mobile_barcode", profile.mobileBarcode);
                break;
            case "CheckMemberLimit":
                reply.addProperty("expires_days", String.valueOf(days));
                reply.addProperty("modify_pwd", days < 0 ? "Y" : "N");
                reply.addProperty("modify_info", profile.infoIncomplete ? "Y" : "N");
                break;
            case "ExtendPwTime":
                profile.passwordValidUntil = LocalDate.now(OpenPointStandInServer.ZONE).plusDays(PASSWORD_DAYS);
                reply.addProperty("expires_days", PASSWORD_DAYS);
                break;
            default:
                // AuthOut: the access token no longer signs the member in.
                member.accessToken = null;
        }
        return reply;
    }

    /** LGN100 ends the member's session; APP001 answers the code of an OTP issued to the member. */
    synchronized JsonObject gateway(String apiId, JsonObject request, OpenPointStandInServer.Member member) {
        JsonObject result = new JsonObject();
        if (member == null) {
            return GatewayApi.envelope("L", "", result);
        }
        if (apiId.equals("LGN100")) {
            member.token = null;
            return GatewayApi.envelope("S", "", result);
        }
        if (apiId.equals("GIDC03")) {
            return GatewayApi.envelope("S", "", review == null || reviewAnswers.containsKey(member.mid) ? result : review.deepCopy());
        }
        if (apiId.equals("GIDC04")) {
            reviewAnswers.put(member.mid, GatewayApi.string(request, "score_type"));
            return GatewayApi.envelope("S", "", result);
        }
        Profile profile = profile(member.mid);
        switch (apiId) {
            case "GIDC01":
            case "GIDC02":
                String status = GatewayApi.string(request, apiId.equals("GIDC01") ? "notify_status" : "location_status");
                if (!status.equals("Y") && !status.equals("N")) {
                    return GatewayApi.envelope("F", "狀態有誤", result);
                }
                if (apiId.equals("GIDC01")) {
                    profile.notifyStatus = status;
                }
                return GatewayApi.envelope("S", "", result);
            case "GIDP02":
                com.google.gson.JsonArray groups = new com.google.gson.JsonArray();
                profile.pushGroups.forEach((id, on) -> {
                    JsonObject group = new JsonObject();
                    group.addProperty("push_project_id", id);
                    group.addProperty("push_project_switch", on);
                    groups.add(group);
                });
                result.add("user_pushproject_setting", groups);
                return GatewayApi.envelope("S", "", result);
            case "LGN002":
                return GatewayApi.envelope("S", "", result);
            case "GIDU01":
                profile.uses++;
                return GatewayApi.envelope("S", "", result);
            default:
                break;
        }
        String[] otp = otps.get(GatewayApi.string(request, "otp_verify_msg_id"));
        String now = ZonedDateTime.now(OpenPointStandInServer.ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        if (otp == null || !otp[0].equals(member.mid) || otp[2].compareTo(now) < 0) {
            result.addProperty("status_code", "99");
            result.addProperty("status_msg", "驗證碼已失效");
            result.addProperty("mt_msg", "驗證碼已失效");
        } else {
            result.addProperty("status_code", "00");
            result.addProperty("otp_code", otp[1]);
            result.addProperty("otp_time", otp[2]);
        }
        return GatewayApi.envelope("S", "", result);
    }

    /** The Modify*.html pages; false for every other path. */
    boolean page(HttpExchange ex, String call, Map<String, String> form) throws IOException {
        String[] fields;
        switch (call) {
            case "ModifyMemberInfo":
                fields = new String[] {"name", "birthday", "address"};
                break;
            case "ModifyMemberEmail":
                fields = new String[] {"email"};
                break;
            case "ModifyMemberMobile":
                fields = new String[] {"mobile"};
                break;
            case "ModifyMemberPw":
                fields = new String[] {"old_password", "new_password"};
                break;
            default:
                return false;
        }
        String message;
        if (ex.getRequestMethod().equals("GET")) {
            message = "";
        } else {
            OpenPointStandInServer.Member member = server.memberByAccessToken(form.get("access_token"));
            message = member == null ? "請重新登入" : change(call, member, form);
        }
        StringBuilder html = new StringBuilder("<html><body><form method=\"post\">");
        html.append("<p>").append(message).append("</p><input type=\"hidden\" name=\"access_token\">");
        for (String field : fields) {
            html.append("<input name=\"").append(field).append("\">");
        }
        html.append("<button>送出</button></form></body></html>");
        OpenPointStandInServer.send(ex, 200, "text/html; charset=utf-8", html.toString());
        return true;
    }

    private synchronized String change(String call, OpenPointStandInServer.Member member, Map<String, String> form) {
        Profile profile = profile(member.mid);
        switch (call) {
            case "ModifyMemberInfo":
                profile.name = form.getOrDefault("name", profile.name);
                profile.birthday = form.getOrDefault("birthday", profile.birthday);
                profile.address = form.getOrDefault("address", profile.address);
                profile.infoIncomplete = false;
                break;
            case "ModifyMemberEmail":
                if (!form.getOrDefault("email", "").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return "電子郵件格式錯誤";
                }
                profile.email = form.get("email");
                break;
            case "ModifyMemberMobile":
                member.phone = form.getOrDefault("mobile", member.phone);
                break;
            default:
                if (member.password == null || !member.password.equals(form.get("old_password"))) {
                    return "舊密碼錯誤";
                }
                member.password = form.get("new_password");
                profile.passwordUpdateTime = LocalDate.now(OpenPointStandInServer.ZONE).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
                profile.passwordValidUntil = LocalDate.now(OpenPointStandInServer.ZONE).plusDays(PASSWORD_DAYS);
        }
        return "修改完成";
    }
}
