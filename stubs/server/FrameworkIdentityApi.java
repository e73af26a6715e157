/*
 * Stand-in for the payment framework's member calls (see WalletApi, which decrypts each request
 * and hands it here by name): the wallet accounts it holds, their logins per device (a device is
 * the request's DeviceID), and the rules and texts of the app XML that the framework's forms read.
 *  - getCellphone hands the device a login token (LoginTokenID) and the phone of its account;
 *  - UserCodeLogin checks the user code and password; a device the account has not used yet gets
 *    200017 until the SMS code sent to the account's phone (SendAuthSMS) comes with the login;
 *  - SendAuthSMS sends a code to an account's phone; CheckAuthSMS checks it (with the ID number)
 *    and gives the user code, and lets ResetLoginPwd set a new password for that login token;
 *    ChangeLoginPwd changes the logged-in account's password (ChangeType 1 with the original one,
 *    2 the due one of step 4, which moves the account on); GetPasswordStatus tells its
 *    security settings;
 *  - ICash2BindInfo, ReAuthID (the ID card's issue date, place and kind) and UpdateCName (the
 *    real name) take the account past those registration steps;
 *  - GetNonAgelist lists the account's minors, UploadImgFileBase takes a guardian's files for one;
 *    GetNonAgeMessageInfo tells a minor's account how its guardians' consent stands;
 *  - GetLoginInfo, CheckVerifyStatus and GetMemberPreferences answer for the device's account:
 *    its data, its next registration step and whether its registration is complete.
 * The e-invoice calls (GetEInvoiceCarrierInfo, AuthCellPhoneCarrier, QueryEinvoiceList,
 * QueryEinvoiceDetail) answer from the carriers and invoices of the device's account.
 * The notification calls (GetRangeNotifyMessageList, ListSynNotifyMessage, SetReadMessage,
 * DeleteNotifyMessage, GetNotifyMessage) act on the notifications of the device's account.
 * A reply that is not success carries RtnCode and RtnMsg in the object that reply() returns.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FrameworkIdentityApi {
    /** The rules of the framework's fields (validation.*Rule) and the hints shown beside them. */
    static final String[][] REGEX = {
            {"regex001", "^[A-Za-z0-9]{6,20}$"}, // user code
            {"regex002", "^(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]{6,20}$"}, // login password
            {"regex003", "^.{1,20}$"}, // real name
            {"regex004", "[0-9<>&]"}, // not in a real name
            {"regex005", "^09[0-9]{8}$"}, // cell phone
            {"regex006", "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$"}, // e-mail
            {"regex007", "^([0-9]+|[A-Za-z]+)$"}, // a user code of digits or letters only
            {"regex008", "^[A-Z][A-D8-9][0-9]{8}$"}, // resident certificate
            {"regex009", "^.{1,12}$"}, // nickname
            {"regex010", "[<>&]"}, // not in a nickname
            {"regex011", "^[0-9]{1,20}$"}, // wallet member id
            {"regex012", "^[0-9]{6}$"}, // security password
            {"regex013", "^[0-9]{6}$"}, // SMS code
            {"regex014", "^[A-Z][12][0-9]{8}$"}, // ID number
    };
    /** Numbered as the app reads them (003 the name, 004 the e-mail, 005 the ID number), the others as their rule. */
    static final String[][] HINTS = {
            {"RegexHint001", "6-20 碼英數字，不可全為數字或全為英文"},
            {"RegexHint002", "6-20 碼英數字混合"},
            {"RegexHint003", "請輸入真實姓名，不可包含數字或符號"},
            {"RegexHint004", "請輸入正確的電子郵件"},
            {"RegexHint005", "請輸入正確的身分證字號"},
            {"RegexHint008", "請輸入正確的居留證號碼"},
            {"RegexHint012", "請輸入 6 位數字"},
    };

    /** The web pages of the app XML (AppUtils.openWebPage, XmlConfigReader.getUrl): id and title. */
    static final String[] LINKS = {
            "link001 交易紀錄", "link002 理財", "link003 優惠券", "link004 回饋", "link101 常見問題",
            "link102 使用條款", "link103 使用教學", "link105 證件上傳說明", "link201 變更 icash Pay 載具",
    };

    /** A wallet account. */
    public static final class Account {
        public String userCode;
        public String password;
        public final long mid;
        public String cellPhone;
        public String name = "王小明";
        public String idno = "A123456789";
        public String birthday = "1990/01/01";
        /** The ID card's issue as the household register holds it (ReAuthID checks it). */
        public String issueDate = "2015-07-01";
        public String issueLoc = "10001";
        public String issueType = "3";
        /** For a minor's own account: the review's status and the guardians asked to consent. */
        public int minorStatus;
        final List<JsonObject> guardians = new ArrayList<>();

        /** A guardian asked to consent to this minor's account (Status 1 once consented). */
        public synchronized JsonObject guardian(String name, int status) {
            JsonObject guardian = new JsonObject();
            guardian.addProperty("CName", name);
            guardian.addProperty("LegalType", 1);
            guardian.addProperty("Status", status);
            guardian.addProperty("CreateDate", "2026-12-01T10:00:00.000");
            guardians.add(guardian);
            return guardian;
        }

        /** The minors the member reported (NonAge), and the files uploaded for each by MID. */
        final List<JsonObject> minors = new ArrayList<>();
        public final Map<Long, Integer> minorUploads = new HashMap<>();

        /** A minor whose review waits for the guardian's files. */
        public synchronized JsonObject minor(String name, String id) {
            JsonObject minor = new JsonObject();
            minor.addProperty("TeenagersMID", 9000 + minors.size());
            minor.addProperty("TeenagersCName", name);
            minor.addProperty("TeenagersID", id);
            minor.addProperty("TeenagersEffDate", "2027/12/31");
            minor.addProperty("LegalType", 1);
            minor.addProperty("IsUpLevel", 1);
            minors.add(minor);
            return minor;
        }

        /** The security settings GetPasswordStatus reports. */
        public boolean graphicLock;
        public boolean fingerprint;
        /** The member class of the login info ("01" a basic account, whose top-up page offers raising the limit). */
        public String memberClass = "01";
        /** The graphic lock's pattern (ChangeGraphicLock) and the fingerprint password (UpdateFingerPrintPwdStatus). */
        public String graphicPwd;
        public String fingerPrintPwd = "";
        /** The key session (ServerPubCertID) of the last login: the main key (CheckKeyStatus). */
        long mainKey = -1;
        /** The real-name deadline (P55AuthDateLimit, yyyy/MM/dd). */
        public String authDateLimit = java.time.LocalDate.now(OpenPointStandInServer.ZONE).plusDays(30)
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        /** The registration step CheckVerifyStatus names (100: done). */
        public int nextStep = 100;
        public boolean registerComplete = true;
        final Set<String> devices = new HashSet<>();
        /** The wrong SMS codes typed at login. */
        int smsErrors;
        /** The member's phone barcode carrier and the code that verifies it (AuthCellPhoneCarrier). */
        public String phoneCarrier;
        public String phoneCarrierCode;
        public final String icashCarrier = "/" + Ciphers.randomText(7).toUpperCase();
        /** The invoices kept on the account's carriers. */
        final List<JsonObject> invoices = new ArrayList<>();

        /**
         * An invoice of one item on a carrier of the account (its phone barcode or icashCarrier),
         * issued at a time (yyyy/MM/dd HH:mm:ss), in the two-month period of that time (ROC year
         * and the period's even month, e.g. 11512).
         */
        public synchronized JsonObject invoice(String carrier, String number, String store, String item, int amount, String issued) {
            int month = Integer.parseInt(issued.substring(5, 7));
            JsonObject invoice = new JsonObject();
            invoice.addProperty("EinvoicePeriod", (Integer.parseInt(issued.substring(0, 4)) - 1911) + String.format("%02d", (month + 1) / 2 * 2));
            invoice.addProperty("EinvoiceNum", number);
            invoice.addProperty("EinvoiceSaleAmount", amount);
            invoice.addProperty("EinvoiceCreateDate", issued);
            invoice.addProperty("EinvoiceStoreName", store);
            invoice.addProperty("EinvoiceStoreAddress", "台北市");
            invoice.addProperty("CarrierType", carrier.equals(icashCarrier) ? 2 : 1);
            invoice.addProperty("CarrierNumber", carrier);
            JsonObject line = new JsonObject();
            line.addProperty("description", item);
            line.addProperty("quantity", 1);
            line.addProperty("unitPrice", amount);
            line.addProperty("amount", amount);
            JsonArray lines = new JsonArray();
            lines.add(line);
            invoice.add("EinvoiceItemDetail", lines);
            invoices.add(invoice);
            return invoice;
        }

        /** The account's notifications (NotifyMessage fields, with Body and the time of change). */
        final List<JsonObject> notifications = new ArrayList<>();

        public synchronized long notificationsRead() {
            return notifications.stream().filter(m -> m.get("isRead").getAsInt() == 1).count();
        }

        public synchronized long notificationsLeft() {
            return notifications.stream().filter(m -> m.get("Status").getAsInt() == 1).count();
        }

        /** A new unread notification; its MsgID rises with each one. */
        public synchronized JsonObject notify(String subject, String body, boolean top) {
            JsonObject message = new JsonObject();
            message.addProperty("MsgID", 5000 + notifications.size());
            message.addProperty("Subject", subject);
            message.addProperty("Body", body);
            message.addProperty("CreateDate", java.time.ZonedDateTime.now(OpenPointStandInServer.ZONE)
                    .format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")));
            message.addProperty("MsgType", "系統公告");
            message.addProperty("Status", 1);
            message.addProperty("isTop", top ? 1 : 0);
            message.addProperty("isRead", 0);
            message.addProperty("modified", System.currentTimeMillis() / 1000);
            notifications.add(message);
            return message;
        }

        Account(String userCode, String password, long mid, String cellPhone) {
            this.userCode = userCode;
            this.password = password;
            this.mid = mid;
            this.cellPhone = cellPhone;
        }
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Per device: the login token handed out, and the account logged in. */
    private final Map<String, String> tokens = new HashMap<>();
    final Map<String, Account> logins = new HashMap<>();
    /** Per login token: the account whose SMS check it passed, for ResetLoginPwd. */
    private final Map<String, Account> recoveries = new HashMap<>();
    /** Per phone: the last SMS code sent. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** New phones a code was sent to (ChangePhoneSendAuthSMS), with the account that changes to it. */
    final Map<String, Account> phoneChanges = new HashMap<>();

    /** A wallet account that has not logged in on any device yet. */
    public synchronized Account account(String userCode, String password, String cellPhone) {
        Account account = new Account(userCode, password, 1000 + accounts.size(), cellPhone);
        accounts.put(userCode, account);
        return account;
    }

    /** An account that has already used every device (no SMS check at login). */
    public synchronized Account knownAccount(String userCode, String password, String cellPhone) {
        Account account = account(userCode, password, cellPhone);
        account.devices.add("*");
        return account;
    }

    /** The last SMS code sent to a phone, as the member reads it there. */
    public synchronized String sms(String cellPhone) {
        return smsCodes.get(cellPhone);
    }

    /** The app XML's regex rules, hints and links, for getAppXmlSetting. */
    String appXml(String address) {
        StringBuilder xml = new StringBuilder();
        for (String[] rule : REGEX) {
            xml.append("<regex id=\"").append(rule[0]).append("\"><![CDATA[").append(rule[1]).append("]]></regex>");
        }
        for (String link : LINKS) {
            xml.append("<url id=\"").append(link.substring(0, link.indexOf(' '))).append("\">{\"title\":\"")
                    .append(link.substring(link.indexOf(' ') + 1)).append("\",\"link\":\"").append(address)
                    .append("/wallet/").append(link.substring(0, link.indexOf(' '))).append(".html\"}</url>");
        }
        for (String[] hint : HINTS) {
            xml.append("<text id=\"").append(hint[0]).append("\">").append(hint[1]).append("</text>");
        }
        return xml.toString();
    }

    /** The reply of a call of this part, or null when the call is not one of it. */
    synchronized JsonObject reply(String name, JsonObject request) {
        String device = GatewayApi.string(request, "DeviceID");
        Account account = logins.get(device);
        JsonObject result = new JsonObject();
        switch (name) {
            case "getCellphone":
                String token = tokens.computeIfAbsent(device, d -> Ciphers.randomText(24));
                result.addProperty("LoginTokenID", token);
                result.addProperty("RegisterStatus", 1);
                if (account != null) {
                    result.addProperty("CellPhone", account.cellPhone);
                }
                return result;
            case "UserCodeLogin":
                return login(device, request, result);
            case "GetLoginInfo":
                return account == null ? error(result, 200005, "請先登入") : loginInfo(account, result);
            case "CheckVerifyStatus":
                if (account == null) {
                    return error(result, 200005, "請先登入");
                }
                result.addProperty("IsIDNOPass", account.nextStep != 9 && account.nextStep != 15);
                result.addProperty("IsPwdPass", account.nextStep != 2);
                result.addProperty("NextStep", account.nextStep);
                result.addProperty("P55AuthDateLimit", account.authDateLimit);
                return result;
            case "GetMemberPreferences":
                if (account == null) {
                    return error(result, 200005, "請先登入");
                }
                JsonArray options = new JsonArray();
                JsonObject complete = new JsonObject();
                complete.addProperty("OptionName", "isRegisterComplete");
                complete.addProperty("OptionValue", account.registerComplete ? "1" : "0");
                options.add(complete);
                result.add("Options", options);
                return result;
            case "SendAuthSMS":
                Account to = byPhone(GatewayApi.string(request, "CellPhone"));
                to = to != null ? to : accounts.get(GatewayApi.string(request, "UserCode"));
                to = to != null || !GatewayApi.string(request, "CellPhone").isEmpty() || !GatewayApi.string(request, "UserCode").isEmpty() ? to : account;
                if (to == null) {
                    return error(result, 200010, "查無此手機號碼");
                }
                smsCodes.put(to.cellPhone, String.valueOf(100000 + new java.util.Random().nextInt(900000)));
                result.addProperty("ExpireRange", 300);
                result.addProperty("AuthErrorCount", 0);
                return result;
            case "CheckAuthSMS":
                Account owner = byPhone(GatewayApi.string(request, "CellPhone"));
                owner = owner != null || !GatewayApi.string(request, "CellPhone").isEmpty() ? owner : account;
                if (owner == null || !GatewayApi.string(request, "AuthCode").equals(smsCodes.get(owner.cellPhone))) {
                    return error(result, 200012, "簡訊驗證碼錯誤");
                }
                if (!GatewayApi.string(request, "Idno").isEmpty() && !GatewayApi.string(request, "Idno").equals(owner.idno)) {
                    return error(result, 200011, "身分證字號與帳戶不符");
                }
                smsCodes.remove(owner.cellPhone);
                recoveries.put(GatewayApi.string(request, "LoginTokenID"), owner);
                result.addProperty("UserCode", owner.userCode);
                return result;
            case "ResetLoginPwd":
            case "ChangeLoginPwd":
                Account changed = name.equals("ResetLoginPwd") ? recoveries.get(GatewayApi.string(request, "LoginTokenID")) : account;
                if (changed == null) {
                    return error(result, 200013, "請先完成簡訊驗證");
                }
                boolean due = name.equals("ChangeLoginPwd") && GatewayApi.string(request, "ChangeType").equals("2");
                if (due && changed.nextStep != 4) {
                    return error(result, 200054, "登入密碼未到期");
                }
                if (name.equals("ChangeLoginPwd") && !due && !GatewayApi.string(request, "OriginalLoginPwd").equals(changed.password)) {
                    return error(result, 200014, "原登入密碼錯誤");
                }
                if (!GatewayApi.string(request, "NewLoginPwd").equals(GatewayApi.string(request, "ConfirmLoginPwd"))) {
                    return error(result, 200015, "兩次輸入的密碼不同");
                }
                if (!GatewayApi.string(request, "NewLoginPwd").matches(REGEX[1][1])) {
                    return error(result, 200018, HINTS[1][1]);
                }
                changed.password = GatewayApi.string(request, "NewLoginPwd");
                changed.nextStep = due ? 100 : changed.nextStep;
                recoveries.remove(GatewayApi.string(request, "LoginTokenID"));
                return result;
            case "GetPasswordStatus":
                if (account == null) {
                    return error(result, 200005, "請先登入");
                }
                result.addProperty("IsExistsSetGraphicLock", account.graphicLock || account.graphicPwd != null);
                result.addProperty("GraphicLockStatus", account.graphicLock);
                result.addProperty("FingerPrintPwdStatus", account.fingerprint);
                return result;
            case "GetNonAgelist":
                if (account == null) {
                    return error(result, 200005, "請先登入");
                }
                JsonArray minors = new JsonArray();
                account.minors.forEach(minors::add);
                result.add("NonAgeList", minors);
                return result;
            case "GetNonAgeMessageInfo":
                if (account == null || account.guardians.isEmpty()) {
                    return error(result, account == null ? 200005 : 200021, account == null ? "請先登入" : "查無審核資料");
                }
                JsonArray guardians = new JsonArray();
                account.guardians.forEach(guardians::add);
                result.addProperty("TeenagersStatus", account.minorStatus);
                result.add("NonAgeInfoList", guardians);
                return result;
            case "UploadImgFileBase":
                if (account == null) {
                    return error(result, 200005, "請先登入");
                }
                long minorMid = request.get("TeenagersMID").getAsLong();
                if (account.minors.stream().noneMatch(m -> m.get("TeenagersMID").getAsLong() == minorMid)) {
                    return error(result, 200020, "查無此未成年人");
                }
                account.minorUploads.merge(minorMid, 1, Integer::sum);
                return result;
            case "ICash2BindInfo":
                if (account == null) {
                    return error(result, 200005, "請先登入");
                }
                result.addProperty("Name", account.name);
                result.addProperty("TwId", account.idno);
                result.addProperty("Mobile", account.cellPhone);
                result.addProperty("Birthday", account.birthday);
                return result;
            case "ReAuthID":
                if (account == null) {
                    return error(result, 200005, "請先登入");
                }
                if (!GatewayApi.string(request, "IssueDate").equals(account.issueDate) || !GatewayApi.string(request, "IssueLoc").equals(account.issueLoc)
                        || !GatewayApi.string(request, "IssueType").equals(account.issueType)) {
                    return error(result, 200016, "身分證換發資料與戶政資料不符");
                }
                account.nextStep = 100;
                return result;
            case "UpdateCName":
                if (account == null) {
                    return error(result, 200005, "請先登入");
                }
                account.name = GatewayApi.string(request, "CName");
                account.nextStep = 100;
                return result;
            case "GetRangeNotifyMessageList":
            case "ListSynNotifyMessage":
            case "SetReadMessage":
            case "DeleteNotifyMessage":
            case "GetNotifyMessage":
                return account == null ? error(result, 200005, "請先登入") : notifications(name, account, request, result);
            case "GetEInvoiceCarrierInfo":
            case "AuthCellPhoneCarrier":
            case "QueryEinvoiceList":
            case "QueryEinvoiceDetail":
                return account == null ? error(result, 200005, "請先登入") : einvoices(name, account, request, result);
            default:
                return null;
        }
    }

    /**
     * The e-invoice calls: the account's carriers (type 1 the phone barcode, 2 icash Pay's), the
     * phone barcode's verification, the invoices of a period with their count and total, and one
     * invoice with its items.
     */
    private JsonObject einvoices(String name, Account account, JsonObject request, JsonObject result) {
        String period = GatewayApi.string(request, "EinvoicePeriod");
        JsonArray list = new JsonArray();
        switch (name) {
            case "GetEInvoiceCarrierInfo":
                if (account.phoneCarrier != null) {
                    list.add(carrier(1, account.phoneCarrier));
                }
                list.add(carrier(2, account.icashCarrier));
                result.add("CarrierList", list);
                return result;
            case "AuthCellPhoneCarrier":
                if (!GatewayApi.string(request, "CarrierNumber").equals(account.phoneCarrier)
                        || !GatewayApi.string(request, "VerificationCode").equals(account.phoneCarrierCode)) {
                    return error(result, 200040, "手機條碼或驗證碼錯誤");
                }
                return result;
            case "QueryEinvoiceList":
                int total = 0;
                for (JsonObject invoice : account.invoices) {
                    if (invoice.get("EinvoicePeriod").getAsString().equals(period)) {
                        JsonObject row = invoice.deepCopy();
                        row.remove("EinvoiceItemDetail");
                        list.add(row);
                        total += invoice.get("EinvoiceSaleAmount").getAsInt();
                    }
                }
                result.addProperty("EinvoiceTotalCount", list.size());
                result.addProperty("EinvoiceTotalAmount", total);
                result.add("EinvoiceData", list);
                return result;
            default:
                for (JsonObject invoice : account.invoices) {
                    if (invoice.get("EinvoicePeriod").getAsString().equals(period)
                            && invoice.get("EinvoiceNum").getAsString().equals(GatewayApi.string(request, "EinvoiceNum"))) {
                        JsonObject detail = invoice.deepCopy();
                        return detail;
                    }
                }
                return error(result, 200041, "查無此發票");
        }
    }

    private static JsonObject carrier(int type, String number) {
        JsonObject carrier = new JsonObject();
        carrier.addProperty("CarrierType", type);
        carrier.addProperty("CarrierNumber", number);
        return carrier;
    }

    /**
     * The notification calls: a page of messages older (Type 0) or newer (Type 1) than MsgID with
     * the pinned ones apart; the changes in an id range since a time (deleted ones with Status
     * 0); marking read and deleting, one by one or all; one message's body.
     */
    private JsonObject notifications(String name, Account account, JsonObject request, JsonObject result) {
        long id = request.has("MsgID") ? request.get("MsgID").getAsLong() : 0;
        long now = System.currentTimeMillis() / 1000;
        JsonArray list = new JsonArray();
        List<JsonObject> messages = new ArrayList<>(account.notifications);
        messages.sort(Comparator.comparingLong((JsonObject m) -> m.get("MsgID").getAsLong()).reversed());
        switch (name) {
            case "GetRangeNotifyMessageList":
                boolean newer = request.get("Type").getAsInt() == 1;
                List<JsonObject> page = new ArrayList<>();
                JsonArray top = new JsonArray();
                for (JsonObject m : messages) {
                    long msgId = m.get("MsgID").getAsLong();
                    if (m.get("Status").getAsInt() == 0) {
                        continue;
                    } else if (m.get("isTop").getAsInt() == 1) {
                        top.add(listed(m));
                    } else if (newer ? msgId > id : msgId < id) {
                        page.add(listed(m));
                    }
                }
                int count = request.get("Count").getAsInt();
                page = newer ? page.subList(Math.max(0, page.size() - count), page.size()) : page.subList(0, Math.min(count, page.size()));
                page.forEach(list::add);
                result.add("List", list);
                result.add("TopList", top);
                return result;
            case "ListSynNotifyMessage":
                for (JsonObject m : messages) {
                    long msgId = m.get("MsgID").getAsLong();
                    if (msgId >= request.get("MinNID").getAsLong() && msgId <= request.get("MaxNID").getAsLong()
                            && m.get("modified").getAsLong() >= request.get("ModifyDate").getAsLong()) {
                        list.add(listed(m));
                    }
                }
                result.add("List", list);
                return result;
            case "GetNotifyMessage":
                for (JsonObject m : messages) {
                    if (m.get("MsgID").getAsLong() == id) {
                        for (String field : new String[] {"Subject", "Body", "MsgType", "CreateDate"}) {
                            result.add(field, m.get(field));
                        }
                        return result;
                    }
                }
                return error(result, 200030, "查無此通知");
            default:
                boolean all = GatewayApi.string(request, name.equals("SetReadMessage") ? "ReadAll" : "DeleteAll").equals("true");
                Set<Long> ids = new HashSet<>();
                if (request.has("Params") && request.get("Params").isJsonArray()) {
                    request.getAsJsonArray("Params").forEach(p -> ids.add(p.getAsJsonObject().get("MsgID").getAsLong()));
                }
                for (JsonObject m : messages) {
                    if (m.get("Status").getAsInt() == 1 && (all || ids.contains(m.get("MsgID").getAsLong()))) {
                        m.addProperty(name.equals("SetReadMessage") ? "isRead" : "Status", name.equals("SetReadMessage") ? 1 : 0);
                        m.addProperty("modified", now);
                    }
                }
                return result;
        }
    }

    /** A message as the lists give it (NotifyMessage), without its body. */
    private static JsonObject listed(JsonObject message) {
        JsonObject copy = message.deepCopy();
        copy.remove("Body");
        copy.remove("modified");
        return copy;
    }

    private JsonObject login(String device, JsonObject request, JsonObject result) {
        Account account = accounts.get(GatewayApi.string(request, "UserCode"));
        if (!String.valueOf(tokens.get(device)).equals(GatewayApi.string(request, "LoginTokenID"))) {
            return error(result, 200025, "登入逾時，請重新操作");
        }
        if (account == null || !account.password.equals(GatewayApi.string(request, "UserPwd"))) {
            return error(result, 200003, "使用者代碼或密碼錯誤");
        }
        if (!account.devices.contains("*") && !account.devices.contains(device)) {
            String code = GatewayApi.string(request, "SMSAuthCode");
            String idno = GatewayApi.string(request, "Idno");
            if (!code.isEmpty() && !code.equals(smsCodes.get(account.cellPhone))) {
                // The SMS check's own answer to a wrong code (CheckAuthSMS's), with the count.
                result.addProperty("AuthErrorCount", ++account.smsErrors);
                return error(result, 200012, "簡訊驗證碼錯誤");
            }
            if (code.isEmpty() || !idno.isEmpty() && !idno.equals(account.idno)) {
                result.addProperty("CellPhone", account.cellPhone);
                result.addProperty("MID", account.mid);
                return error(result, 200017, "您已更換裝置，請進行簡訊驗證");
            }
            smsCodes.remove(account.cellPhone);
            account.devices.add(device);
        }
        logins.put(device, account);
        return loginInfo(account, result);
    }

    private Account byPhone(String cellPhone) {
        for (Account account : accounts.values()) {
            if (account.cellPhone.equals(cellPhone)) {
                return account;
            }
        }
        return null;
    }

    private JsonObject loginInfo(Account account, JsonObject result) {
        result.addProperty("MID", account.mid);
        result.addProperty("IcpMID", "ICP" + account.mid);
        result.addProperty("MemberClass", account.memberClass);
        result.addProperty("LoginTokenID", Ciphers.randomText(24));
        result.addProperty("CellPhone", account.cellPhone);
        result.addProperty("UserCode", account.userCode);
        result.addProperty("CName", account.name);
        result.addProperty("Idno", account.idno);
        result.addProperty("Birthday", account.birthday);
        result.addProperty("FingerPrintPwd", account.fingerPrintPwd);
        result.addProperty("IsHaveTeenagers", !account.minors.isEmpty());
        result.addProperty("IDNOAuthStatus", account.nextStep == 9 ? 0 : 1);
        return result;
    }

    static JsonObject error(JsonObject result, int code, String message) {
        result.addProperty("RtnCode", code);
        result.addProperty("RtnMsg", message);
        return result;
    }
}
