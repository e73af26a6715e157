/*
 * Stand-in for the app's payment servers (see OpenPointStandInServer): the app wallet's gateway
 * calls (OPW and LMW, through GatewayApi) and the payment framework's payment calls (through
 * WalletApi), built from each request and the data this class holds:
 *  - each member's app wallet (passcode, biometric and point settings, its cards with their
 *    status and the OTP sent for a pending one, card nicknames, whether the cards were removed,
 *    the little wallet's account status);
 *  - the online orders that merchants opened, by merchant trade number, and what paid them (the
 *    member's card, held at "A" until its 3-D page confirms, or the framework account, debited
 *    when its own balance paid);
 *  - the store trades of the payment barcodes;
 *  - the framework's accounts (balance, linked bank accounts, credit cards), one signed in per
 *    key session, the banks and their branches, and the maintenance status of each payment item.
 * Gateway replies are {rc, rm, result} ("S" success, "F" failure with rm; a wallet call this class
 * does not serve is refused); framework replies are
 * the decrypted ResDec* objects, with RtnCode and RtnMsg when the call is refused.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PaymentApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final OpenPointStandInServer server;
    private final Map<String, Wallet> wallets = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> barcodeTrades = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<Long, Account> signedIn = new HashMap<>();
    private final Map<String, String> merchants = new HashMap<>();
    /** The banks accounts can be linked with, by bank code: name, cooperating or not, branches. */
    private final Map<String, JsonObject> banks = new LinkedHashMap<>();
    /** Bank-account links started (BankAccountAuth) and waiting for the bank's page: URL to {account, bank}. */
    private final Map<String, Object[]> bankAuths = new HashMap<>();
    /** Card bindings waiting for the card's 3-D page: URL to {account, card}. */
    private final Map<String, Object[]> cardAuths = new HashMap<>();
    /** Card payments of online orders waiting for the card's 3-D page: ACS URL to the order. */
    private final Map<String, JsonObject> acsAuths = new HashMap<>();
    /** Top-up barcodes issued and not yet paid at a store: barcode to {account, amount}. */
    private final Map<String, Object[]> topUps = new HashMap<>();
    /**
     * GetMaintainStatus: the status of each framework item (1 open, 2 suspended), by ItemID: the
     * payment items (4, 24, 25), the account menu (9-17), records (12), finance (19),
     * notifications (22) and more services (23).
     */
    public final Map<String, Integer> maintainItems = new LinkedHashMap<>();

    /** A member's app wallet (OPW), by wallet id ("W" and the member's mid, as OPW011 gives it). */
    public static final class Wallet {
        public String passcode;
        public String fingerSetting = "0";
        public String pointRedeem = "0";
        public String policyAgree = "N";
        public boolean cardsRemoved;
        public final Map<String, String> nicknames = new HashMap<>();
        /** The little wallet's account status: "A" active, "D" not opened, "I" inactive. */
        public String littleWalletStatus = "D";
        public int littleWalletBalance;
        /**
         * The cards on the wallet, by card id, in the card kit's fields (cardId, maskedPAN,
         * issuerName, expiryDate, status: "ACTIVE", "PENDING" until its OTP is checked, "INACTIVE"),
         * and the OTP sent for a pending card (otp).
         */
        public final Map<String, JsonObject> cards = new LinkedHashMap<>();

        /** A card on the wallet, in the given status. */
        public synchronized JsonObject card(String cardId, String pan, String issuer, String expiry, String status) {
            JsonObject card = new JsonObject();
            card.addProperty("cardId", cardId);
            card.addProperty("maskedPAN", pan);
            card.addProperty("issuerName", issuer);
            card.addProperty("expiryDate", expiry);
            card.addProperty("status", status);
            cards.put(cardId, card);
            return card;
        }
    }

    /** A framework account: its e-payment account, linked bank accounts and bound credit cards. */
    public static final class Account {
        public final String userCode;
        public final String payId;
        public int cash;
        public int topUpLimit = 50000;
        public final List<JsonObject> bankAccounts = new ArrayList<>();
        public final List<JsonObject> creditCards = new ArrayList<>();
        public boolean closed;
        /** The security password (交易密碼) that CheckSecurityPwd checks. */
        public String securityPassword;

        Account(String userCode) {
            this.userCode = userCode;
            this.payId = "P" + Ciphers.randomText(10);
        }

        /** A linked bank account (AcctLinkList): bank code and name, account number. */
        public synchronized JsonObject bankAccount(String bankCode, String bankName, String accountNo) {
            JsonObject account = new JsonObject();
            account.addProperty("AccountID", 1000L + bankAccounts.size() + creditCards.size());
            account.addProperty("PayID", "P" + Ciphers.randomText(10));
            account.addProperty("BankCode", bankCode);
            account.addProperty("BankName", bankName);
            account.addProperty("BankShortName", bankName);
            account.addProperty("AccountLastNo", accountNo.substring(Math.max(0, accountNo.length() - 5)));
            account.addProperty("INDTAccount", accountNo);
            account.addProperty("IsDefaultBank", bankAccounts.isEmpty() ? "1" : "0");
            account.addProperty("IsMaintain", false);
            account.addProperty("LinkAccount", "1");
            bankAccounts.add(account);
            return account;
        }

        /** A bound credit card (CreditCardList): its first six and last four digits, bank, expiry (MMYY). */
        public synchronized JsonObject creditCard(String first6, String last4, String bankName, String expiry) {
            JsonObject card = new JsonObject();
            card.addProperty("PayID", "P" + Ciphers.randomText(10));
            card.addProperty("PanID", "C" + Ciphers.randomText(10));
            card.addProperty("First6Pan", first6);
            card.addProperty("Last4Pan", last4);
            card.addProperty("BankName", bankName);
            card.addProperty("BankShortName", bankName);
            card.addProperty("BankCode", "");
            card.addProperty("ExpDate", expiry);
            card.addProperty("ExpireFlag", "0");
            card.addProperty("IsDefault", creditCards.isEmpty() ? "1" : "0");
            card.addProperty("Status", "1");
            card.addProperty("CreditCardAbbr", "");
            creditCards.add(card);
            return card;
        }
    }

    PaymentApi(OpenPointStandInServer server) {
        this.server = server;
        for (String item : new String[] {"4", "9", "10", "11", "12", "13", "14", "15", "16", "17", "19", "22", "23", "24", "25"}) {
            maintainItems.put(item, 1);
        }
    }

    /** The framework account of a user code, new or held. */
    public synchronized Account account(String userCode) {
        return accounts.computeIfAbsent(userCode, Account::new);
    }

    /** Signs the account in on a key session (ServerPubCertID), as a login does; null signs out. */
    public synchronized void signIn(long certId, Account account) {
        if (account == null) {
            signedIn.remove(certId);
        } else {
            signedIn.put(certId, account);
        }
    }

    /** A store that takes framework payments (DoQRPayment), by merchant id. */
    public synchronized void merchant(String merchantId, String name) {
        merchants.put(merchantId, name);
    }

    /** A bank that accounts can be linked with; branches as "code:name". */
    public synchronized JsonObject bank(String bankCode, String name, boolean cooperating, String... branches) {
        JsonObject bank = new JsonObject();
        bank.addProperty("BankCode", bankCode);
        bank.addProperty("BankName", name);
        bank.addProperty("BankShortName", name);
        bank.addProperty("IsMaintain", false);
        bank.addProperty("FillBranchInfo", branches.length > 0 ? 1 : 0);
        bank.addProperty("cooperating", cooperating);
        JsonArray list = new JsonArray();
        for (String branch : branches) {
            JsonObject b = new JsonObject();
            b.addProperty("BranchCode", branch.substring(0, branch.indexOf(':')));
            b.addProperty("BranchName", branch.substring(branch.indexOf(':') + 1));
            list.add(b);
        }
        bank.add("branches", list);
        banks.put(bankCode, bank);
        return bank;
    }

    /**
     * The bank's page of a link that BankAccountAuth started confirms the account: it is linked;
     * false when no such link is waiting.
     */
    public synchronized boolean bankConfirms(String url, String accountNo) {
        Object[] auth = bankAuths.remove(url);
        if (auth == null) {
            return false;
        }
        JsonObject bank = (JsonObject) auth[1];
        ((Account) auth[0]).bankAccount(GatewayApi.string(bank, "BankCode"), GatewayApi.string(bank, "BankName"), accountNo);
        return true;
    }

    /** The card's 3-D page of a BindMemberCreditCard confirms the holder: the card is bound. */
    public synchronized boolean cardBankConfirms(String url) {
        Object[] auth = cardAuths.remove(url);
        if (auth == null) {
            return false;
        }
        Account account = (Account) auth[0];
        ((JsonObject) auth[1]).addProperty("IsDefault", account.creditCards.isEmpty() ? "1" : "0");
        account.creditCards.add((JsonObject) auth[1]);
        return true;
    }

    /**
     * The card's 3-D page of an online order paid by card (OPWA23's acs_url) confirms the holder:
     * the order is paid; false when no such payment is waiting.
     */
    public synchronized boolean acsConfirms(String url) {
        JsonObject order = acsAuths.remove(url);
        if (order == null) {
            return false;
        }
        order.addProperty("payment_status", "S");
        return true;
    }

    /** A store takes the cash of a top-up barcode: the account is credited; false when unknown. */
    public synchronized boolean payTopUp(String barcode) {
        Object[] topUp = topUps.remove(barcode);
        if (topUp == null) {
            return false;
        }
        ((Account) topUp[0]).cash += (Integer) topUp[1];
        return true;
    }

    synchronized JsonArray maintainItems() {
        JsonArray items = new JsonArray();
        for (Map.Entry<String, Integer> e : maintainItems.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("ItemID", e.getKey());
            item.addProperty("ItemName", e.getKey());
            item.addProperty("Status", e.getValue());
            item.addProperty("Description", e.getValue() == 2 ? "此功能暫停服務" : "");
            items.add(item);
        }
        return items;
    }

    /**
     * Whether the member agreed to the wallet's terms (OPW012); OPW011, which first names the
     * wallet, opens it, with no passcode, no cards and the little wallet not opened.
     */
    synchronized String policyAgree(String mid) {
        return wallet(mid).policyAgree;
    }

    public synchronized Wallet wallet(String mid) {
        return wallets.computeIfAbsent("W" + mid, k -> new Wallet());
    }

    /**
     * An online order a merchant opened for the wallet to pay (OPW022): its terminal, store and
     * amount, and the payments it takes (identifyInfo: a card issuer's two-letter bank code, "IC"
     * for the framework account); point2money points buy one dollar each. The caller may set more
     * fields.
     */
    public synchronized JsonObject onlineOrder(String merchantTradeNo, String terminalId, String storeName, int amount, String... payments) {
        JsonObject order = new JsonObject();
        order.addProperty("merchant_trade_no", merchantTradeNo);
        order.addProperty("wallet_terminalid", terminalId);
        order.addProperty("wallet_traceid", "T" + Ciphers.randomText(12));
        order.addProperty("terminal_name", storeName);
        order.addProperty("store_name", storeName);
        order.addProperty("trasaction_time", ZonedDateTime.now(OpenPointStandInServer.ZONE).format(TIME));
        order.addProperty("txamt", amount);
        order.addProperty("point2money", 1);
        order.addProperty("redeem_amt", 0);
        order.addProperty("redeem_point", 0);
        order.addProperty("redirect_url", server.address() + "/content/order/" + merchantTradeNo);
        order.addProperty("order_payment_deadline", ZonedDateTime.now(OpenPointStandInServer.ZONE).plusMinutes(30).format(TIME));
        order.addProperty("order_valid_time_unit", "M");
        order.addProperty("icp_merchant_id", "IM" + terminalId);
        order.addProperty("icp_platform_id", "IP" + terminalId);
        JsonArray list = new JsonArray();
        for (String code : payments) {
            JsonObject payment = new JsonObject();
            payment.addProperty("identifyInfo", code);
            payment.addProperty("cardIssuer", code);
            payment.addProperty("cardIssuerName", code);
            list.add(payment);
        }
        order.add("payment_list", list);
        orders.put(merchantTradeNo, order);
        return order;
    }

    /** The order's state: "" open, "S" paid, "A" waiting for its 3-D check; null when unknown. */
    public synchronized String orderStatus(String merchantTradeNo) {
        JsonObject order = orders.get(merchantTradeNo);
        return order == null ? null : GatewayApi.string(order, "payment_status");
    }

    /** A store trade paid with a payment barcode (OPW000): amount, points used, store. */
    public synchronized JsonObject barcodeTrade(String barcode, int amount, int points, String store) {
        JsonObject trade = new JsonObject();
        trade.addProperty("traceid", "T" + Ciphers.randomText(12));
        trade.addProperty("amount", String.valueOf(amount - points));
        trade.addProperty("point", String.valueOf(points));
        trade.addProperty("point_amount", String.valueOf(points));
        trade.addProperty("order_amount", String.valueOf(amount));
        trade.addProperty("paytime", ZonedDateTime.now(OpenPointStandInServer.ZONE).format(TIME));
        trade.addProperty("payment_status", "S");
        trade.addProperty("error_code", "");
        trade.addProperty("message", "");
        trade.addProperty("payment_store", store);
        barcodeTrades.put(barcode, trade);
        return trade;
    }

    // ---- the app wallet (gateway) ----

    /** The reply to a wallet call of a signed-in member. */
    synchronized JsonObject reply(String apiId, JsonObject request, OpenPointStandInServer.Member member) {
        JsonObject result = new JsonObject();
        if (member == null) {
            return GatewayApi.envelope("L", "", result);
        }
        // OPW011, which the app sends before any other wallet call, opened the member's wallet.
        Wallet wallet = wallets.get("W" + member.mid);
        if (wallet == null) {
            return GatewayApi.envelope("F", "查無此錢包", result);
        }
        switch (apiId) {
            case "OPW001":
            case "OPW005":
            case "OPW007": {
                // The card kit's own exchange: its request payload goes back for it to process,
                // a sync's (OPW005, OPW007) with the wallet's bound cards; one it cannot read is refused.
                JsonObject kit = kitPayload(request);
                if (kit == null) {
                    return GatewayApi.envelope("F", "資料格式錯誤", result);
                }
                if (!apiId.equals("OPW001")) {
                    JsonArray cards = new JsonArray();
                    wallet.cards.values().stream().filter(c -> !GatewayApi.string(c, "status").equals("PENDING")).forEach(cards::add);
                    kit.add("cards", cards);
                }
                result.addProperty("payload", !apiId.equals("OPW001") ? kit.toString() : GatewayApi.string(request, "payload"));
                return ok(result);
            }
            case "OPW012":
                wallet.passcode = field(request, "wallet_pw");
                wallet.policyAgree = GatewayApi.string(request, "wallet_policy");
                wallet.cardsRemoved = false;
                return ok(result);
            case "OPW013":
                if (wallet.passcode == null || !wallet.passcode.equals(field(request, "wallet_pw"))) {
                    return GatewayApi.envelope("F", "付款密碼錯誤，請重新輸入", result);
                }
                result.addProperty("point_redeem", wallet.pointRedeem);
                result.addProperty("token", Ciphers.randomText(16));
                return ok(result);
            case "OPW014":
                wallet.pointRedeem = GatewayApi.string(request, "point_redeem");
                return ok(result);
            case "OPW020":
                wallet.fingerSetting = GatewayApi.string(request, "finger_setting");
                return ok(result);
            case "OPW018":
            case "OPW028":
                // A forgotten passcode: every card goes, and a new passcode is due.
                wallet.cardsRemoved = true;
                wallet.cards.clear();
                wallet.passcode = null;
                return ok(result);
            case "OPW029":
                result.addProperty("point_redeem_status", wallet.pointRedeem);
                result.addProperty("finger_setting_status", wallet.fingerSetting);
                result.addProperty("is_policy_agree", wallet.policyAgree);
                result.addProperty("is_remove_card", wallet.cardsRemoved ? "Y" : "N");
                result.addProperty("remove_care_date", "");
                return ok(result);
            case "OPW021": {
                // The wallet's settings and its cards' nicknames, for a new install to keep.
                result.addProperty("finger_setting_status", wallet.fingerSetting);
                result.addProperty("point_redeem_status", wallet.pointRedeem);
                JsonArray names = new JsonArray();
                wallet.nicknames.forEach((cardId, nickname) -> {
                    JsonObject card = new JsonObject();
                    card.addProperty("card_id", cardId);
                    card.addProperty("card_nickname", nickname);
                    names.add(card);
                });
                result.add("card_list", names);
                return ok(result);
            }
            case "OPW002": {
                // The card kit's bind request: the card goes on the wallet, pending until the OTP
                // sent to the member's phone is checked (OPW003).
                JsonObject kit = kitPayload(request);
                JsonObject given = kit != null && kit.has("card") ? kit.getAsJsonObject("card") : new JsonObject();
                String pan = GatewayApi.string(given, "maskedPAN");
                if (!pan.matches("\\d{6}[\\d*]{6}\\d{4}") || !GatewayApi.string(given, "expiryDate").matches("\\d{4}")) {
                    return GatewayApi.envelope("F", "信用卡資料錯誤", result);
                }
                JsonObject card = wallet.card("C" + Ciphers.randomText(12), pan, GatewayApi.string(given, "issuerName"),
                        GatewayApi.string(given, "expiryDate"), "PENDING");
                return sendOtp(card, kit, result);
            }
            case "OPW004":
            case "OPW008": {
                // A new OTP for a pending card (OPW004), or one to activate an inactive card (OPW008).
                JsonObject kit = kitPayload(request);
                JsonObject card = kit == null ? null : wallet.cards.get(GatewayApi.string(kit, "cardId"));
                if (card == null || !GatewayApi.string(card, "status").equals(apiId.equals("OPW004") ? "PENDING" : "INACTIVE")) {
                    return GatewayApi.envelope("F", "查無此卡片", result);
                }
                card.addProperty("status", "PENDING");
                return sendOtp(card, kit, result);
            }
            case "OPW003": {
                // The OTP the member typed: the pending card becomes active.
                JsonObject kit = kitPayload(request);
                JsonObject card = kit == null ? null : wallet.cards.get(GatewayApi.string(kit, "cardId"));
                if (card == null || !GatewayApi.string(card, "status").equals("PENDING")) {
                    return GatewayApi.envelope("F", "查無此卡片", result);
                } else if (!GatewayApi.string(card, "otp").equals(GatewayApi.string(kit, "otp"))) {
                    return GatewayApi.envelope("F", "驗證碼錯誤，請重新輸入", result);
                }
                card.remove("otp");
                card.addProperty("status", "ACTIVE");
                kit.addProperty("serviceType", "SSMobileWalletKitPayloadTypeBindCard");
                kit.add("card", card.deepCopy());
                result.addProperty("payload", kit.toString());
                return ok(result);
            }
            case "OPW010": {
                // The card leaves the member's wallet.
                String cardId = GatewayApi.string(request, "cardid");
                if (wallet.cards.remove(cardId) == null) {
                    return GatewayApi.envelope("F", "查無此卡片", result);
                }
                wallet.nicknames.remove(cardId);
                JsonObject kit = kitPayload(request);
                kit = kit == null ? new JsonObject() : kit;
                kit.addProperty("serviceType", "SSMobileWalletKitPayloadTypeRemoveCard");
                kit.addProperty("cardId", cardId);
                result.addProperty("payload", kit.toString());
                return ok(result);
            }
            case "OPW030":
                if (!wallet.cards.containsKey(GatewayApi.string(request, "card_id"))) {
                    return GatewayApi.envelope("F", "查無此卡片", result);
                }
                wallet.nicknames.put(GatewayApi.string(request, "card_id"), GatewayApi.string(request, "card_nickname"));
                return ok(result);
            case "OPW022": {
                JsonObject order = orders.get(GatewayApi.string(request, "wallet_merchant_trade_no"));
                if (order == null || !GatewayApi.string(order, "wallet_terminalid").equals(GatewayApi.string(request, "wallet_terminalid"))) {
                    return GatewayApi.envelope("F", "查無此筆訂單", result);
                }
                if (!GatewayApi.string(order, "payment_status").isEmpty()) {
                    return GatewayApi.envelope("F", "此筆訂單已付款", result);
                }
                return ok(order.deepCopy());
            }
            case "OPWA23":
                return authorize(request, result, member, wallet);
            case "OPW032": {
                // The app's word that the 3-D page closed: the order stays "A" until the card's
                // bank confirmed the holder there (acsConfirms).
                JsonObject order = orders.get(GatewayApi.string(request, "merchant_trade_no"));
                if (order == null || !GatewayApi.string(order, "wallet_traceid").equals(GatewayApi.string(request, "wallet_traceid"))
                        || !member.mid.equals(GatewayApi.string(order, "payer_mid"))) {
                    return GatewayApi.envelope("F", "查無此筆交易", result);
                }
                boolean pending = GatewayApi.string(order, "payment_status").equals("A");
                result.addProperty("status_code", pending ? "A" : GatewayApi.string(order, "status_code"));
                result.addProperty("status_message", pending ? "3D驗證尚未完成" : GatewayApi.string(order, "status_message"));
                return ok(result);
            }
            case "OPW000": {
                JsonObject trade = barcodeTrades.get(field(request, "payment_barcode"));
                return trade == null ? GatewayApi.envelope("F", "查無交易", result) : ok(trade.deepCopy());
            }
            case "LMW000":
                result.addProperty("decrypt_mac_key", Ciphers.encryptGateway(Ciphers.md5(member.mid), Ciphers.FIELD_KEY));
                return ok(result);
            case "LMW001":
                if (!Ciphers.encryptGateway(Ciphers.md5(member.mid), Ciphers.FIELD_KEY).equals(GatewayApi.string(request, "decrypt_mac_key"))) {
                    return GatewayApi.envelope("F", "金鑰錯誤", result);
                }
                result.addProperty("wallet_account_id", "LW" + member.mid);
                result.addProperty("wallet_account_status", wallet.littleWalletStatus);
                result.addProperty("wallet_freedom_balance", String.valueOf(wallet.littleWalletBalance));
                result.addProperty("wallet_limit_balance", "0");
                result.addProperty("wallet_total_balance", String.valueOf(wallet.littleWalletBalance));
                return ok(result);
            case "LMW003":
                // The little wallet's passcode is the wallet's own (OPW012).
                if (!Ciphers.encryptGateway(Ciphers.md5(member.mid), Ciphers.FIELD_KEY).equals(GatewayApi.string(request, "decrypt_mac_key"))) {
                    return GatewayApi.envelope("F", "金鑰錯誤", result);
                } else if (wallet.passcode == null || !wallet.passcode.equals(field(request, "wallet_account_pw"))) {
                    return GatewayApi.envelope("F", "付款密碼錯誤，請重新輸入", result);
                }
                return ok(result);
            default:
                return GatewayApi.envelope("F", "unknown wallet api " + apiId, result);
        }
    }

    /** The card kit's payload of a request (JSON), or null. */
    private static JsonObject kitPayload(JsonObject request) {
        try {
            return com.google.gson.JsonParser.parseString(GatewayApi.string(request, "payload")).getAsJsonObject();
        } catch (RuntimeException notJson) {
            return null;
        }
    }

    /** Sends a new OTP for a pending card to the member's phone; the kit is asked for it. */
    private static JsonObject sendOtp(JsonObject card, JsonObject kit, JsonObject result) {
        card.addProperty("otp", String.format("%06d", java.util.concurrent.ThreadLocalRandom.current().nextInt(1000000)));
        JsonObject answer = new JsonObject();
        answer.addProperty("serviceType", "SSMobileWalletKitPayloadTypeOTP");
        answer.addProperty("memberId", kit == null ? "" : GatewayApi.string(kit, "memberId"));
        answer.addProperty("cardId", GatewayApi.string(card, "cardId"));
        result.addProperty("payload", answer.toString());
        return ok(result);
    }

    /**
     * OPWA23: the amount must be the order's, less the points. A credit card goes on to its bank's
     * 3-D page (acs_url), which returns to the order's redirect_url; it must be an active card of
     * the member's wallet. The framework account pays at once: icp_payment_data carries the
     * order that its confirmation screen encrypted with the key of its key session (EncKeyID,
     * the ServerPubCertID), paid from what the account signed in there chose on the order
     * information, which must be its own or one of its linked bank accounts or cards: its own balance
     * is debited, refused when short; a linked account is not.
     */
    private JsonObject authorize(JsonObject request, JsonObject result, OpenPointStandInServer.Member member, Wallet wallet) {
        JsonObject order = orders.get(GatewayApi.string(request, "merchant_trade_no"));
        if (order == null || !GatewayApi.string(order, "wallet_traceid").equals(GatewayApi.string(request, "wallet_traceid"))) {
            return GatewayApi.envelope("F", "查無此筆訂單", result);
        }
        int amount = order.get("txamt").getAsInt();
        int redeem = request.has("redeem_amt") ? request.get("redeem_amt").getAsInt() : 0;
        if (!GatewayApi.string(order, "payment_status").isEmpty()) {
            return GatewayApi.envelope("F", "此筆訂單已付款", result);
        }
        if (!request.has("txamt") || request.get("txamt").getAsInt() != amount
                || !request.has("debit_amt") || request.get("debit_amt").getAsInt() != amount - redeem) {
            return GatewayApi.envelope("F", "金額錯誤", result);
        }
        String traceId = GatewayApi.string(order, "wallet_traceid");
        result.addProperty("traceid", traceId);
        String paymentData = GatewayApi.string(request, "icp_payment_data");
        if (paymentData.isEmpty()) {
            JsonObject card = wallet.cards.get(GatewayApi.string(request, "cardid"));
            if (card == null || !GatewayApi.string(card, "status").equals("ACTIVE")) {
                return GatewayApi.envelope("F", "查無此卡片", result);
            }
            String acsUrl = server.address() + "/content/acs/" + traceId;
            acsAuths.put(acsUrl, order);
            order.addProperty("payment_status", "A");
            result.addProperty("payment_status", "S");
            result.addProperty("acs_url", acsUrl);
        } else {
            JsonObject data;
            long certId;
            try {
                data = com.google.gson.JsonParser.parseString(paymentData).getAsJsonObject();
                certId = Long.parseLong(GatewayApi.string(data, "EncKeyID"));
            } catch (RuntimeException notTheFrameworks) {
                return GatewayApi.envelope("F", "付款資料錯誤", result);
            }
            JsonObject confirmed = server.wallet.decrypt(certId, GatewayApi.string(data, "EncData"));
            Account account = signedIn.get(certId);
            int debit = request.get("debit_amt").getAsInt();
            if (confirmed == null || !GatewayApi.string(confirmed, "MerchantTradeNo").equals(GatewayApi.string(order, "merchant_trade_no"))
                    || account == null || account.closed) {
                return GatewayApi.envelope("F", "付款資料錯誤", result);
            }
            String payId = GatewayApi.string(order, "icp_pay_id");
            boolean own = account.payId.equals(payId);
            if (!own && account.bankAccounts.stream().noneMatch(a -> payId.equals(GatewayApi.string(a, "PayID")))
                    && account.creditCards.stream().noneMatch(c -> payId.equals(GatewayApi.string(c, "PayID")))) {
                return GatewayApi.envelope("F", "付款資料錯誤", result);
            } else if (own && account.cash < debit) {
                return GatewayApi.envelope("F", "餘額不足", result);
            } else if (own) {
                account.cash -= debit;
            }
            order.addProperty("payment_status", "S");
            result.addProperty("payment_status", "S");
        }
        order.addProperty("payer_mid", member.mid);
        order.addProperty("status_code", "");
        order.addProperty("status_message", "付款成功");
        result.addProperty("status_code", "");
        result.addProperty("status_message", "付款成功");
        return ok(result);
    }

    // ---- the payment framework ----

    /**
     * The decrypted reply of a framework payment call on a key session, or null when the call is
     * not a payment call. A call of no signed-in account is refused (RtnCode 200026, which makes
     * the app sign out).
     */
    synchronized JsonObject framework(String name, JsonObject request, long certId) {
        switch (name) {
            case "GetTotalCoins":
            case "GetMemberPaymentInfo":
            case "CloseMemberAccount":
            case "GetOnlineOrderInfo":
            case "CheckSecurityPwd":
            case "DoQRPayment":
            case "GetListChannelInfo":
            case "GetTopUpBarCode":
            case "DelAccountBind":
            case "GetListBankInfo":
            case "GetListOnlineBankInfo":
            case "GetBindAccountList":
            case "ListBankBranch":
            case "BankAccountAuth":
            case "AddWithdrawAccountBind":
            case "GetCreditCardBindHint":
            case "BindMemberCreditCard":
            case "SetCreditCardAbbr":
            case "UnBindMemberCreditCard":
                break;
            default:
                return null;
        }
        JsonObject result = new JsonObject();
        result.addProperty("Timestamp", ZonedDateTime.now(OpenPointStandInServer.ZONE).format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")));
        Account account = signedIn.get(certId);
        if (account == null || account.closed) {
            return refuse(result, 200026, "請重新登入");
        }
        switch (name) {
            case "GetTotalCoins":
                result.addProperty("TotalCoins", account.cash);
                result.addProperty("TopUpLimit", account.topUpLimit);
                result.addProperty("AvailableTopUp", account.topUpLimit - account.cash);
                return result;
            case "GetMemberPaymentInfo": {
                JsonObject own = new JsonObject();
                own.addProperty("PayID", account.payId);
                own.addProperty("AvailableCash", account.cash);
                own.addProperty("AccountCash", account.cash);
                own.addProperty("IsAutoTopUp", 0);
                result.add("WeldefenList", own);
                result.add("AcctLinkList", list(account.bankAccounts));
                result.add("AccLinkDataShareList", new JsonArray());
                result.add("CreditCardList", list(account.creditCards));
                result.addProperty("CreditCardNote", "");
                return result;
            }
            case "GetOnlineOrderInfo": {
                // The merchant's online order (OPW022's), paid from the account less the discount.
                JsonObject order = orders.get(GatewayApi.string(request, "MerchantTradeNo"));
                if (order == null || !GatewayApi.string(order, "icp_merchant_id").equals(GatewayApi.string(request, "MerchantID"))) {
                    return refuse(result, 300001, "查無此筆訂單");
                }
                // The chosen PayID's kind as the app names it: 0 a card, 1 the account's own, 2 a linked bank account.
                String payId = GatewayApi.string(request, "PayID");
                String type = account.payId.equals(payId) ? "1"
                        : account.bankAccounts.stream().anyMatch(a -> payId.equals(GatewayApi.string(a, "PayID"))) ? "2"
                        : account.creditCards.stream().anyMatch(c -> payId.equals(GatewayApi.string(c, "PayID"))) ? "0" : null;
                if (type == null) {
                    return refuse(result, 300003, "付款資料錯誤");
                }
                order.addProperty("icp_pay_id", payId);
                int amount = order.get("txamt").getAsInt();
                int discount = request.has("DiscountCash") ? request.get("DiscountCash").getAsInt() : 0;
                result.addProperty("PayerIcpMID", "I" + account.userCode);
                result.addProperty("PayerName", account.userCode);
                result.addProperty("MerchantID", GatewayApi.string(order, "icp_merchant_id"));
                result.addProperty("MerchantName", GatewayApi.string(order, "store_name"));
                result.addProperty("TradeDate", GatewayApi.string(order, "trasaction_time"));
                result.addProperty("PaymentType", type);
                result.addProperty("TradeAmount", amount);
                result.addProperty("BonusAmt", discount);
                result.addProperty("RealAmount", amount - discount);
                JsonObject appData = new JsonObject();
                appData.addProperty("ts", String.valueOf(System.currentTimeMillis()));
                appData.addProperty("MerchantTradeNo", GatewayApi.string(order, "merchant_trade_no"));
                JsonObject wrapper = new JsonObject();
                wrapper.add("EncData", appData);
                result.addProperty("AppData", wrapper.toString());
                return result;
            }
            case "GetListChannelInfo": {
                // Cash top-up at the convenience store: one channel, 100 to 10,000 a time.
                JsonObject channel = new JsonObject();
                channel.addProperty("MerchantName", "7-ELEVEN");
                channel.addProperty("MerchantTopUpLimit", 10000);
                channel.addProperty("MerchantTopUpLowest", 100);
                JsonArray channels = new JsonArray();
                channels.add(channel);
                result.add("ChannelList", channels);
                result.addProperty("TotalCoins", account.cash);
                result.addProperty("TopUpLimit", account.topUpLimit);
                result.addProperty("AvailableTopUp", account.topUpLimit - account.cash);
                return result;
            }
            case "GetTopUpBarCode": {
                int amount = request.has("Amount") ? request.get("Amount").getAsInt() : 0;
                if (amount < 100 || amount > 10000 || account.cash + amount > account.topUpLimit) {
                    return refuse(result, 300005, "儲值金額不符");
                }
                String barcode = "TU" + Ciphers.randomText(14);
                topUps.put(barcode, new Object[] {account, amount});
                result.addProperty("Barcode", barcode);
                return result;
            }
            case "GetListBankInfo":
            case "GetListOnlineBankInfo": {
                JsonArray coop = new JsonArray();
                JsonArray nonCoop = new JsonArray();
                for (JsonObject bank : banks.values()) {
                    JsonObject shown = bank.deepCopy();
                    shown.remove("branches");
                    shown.remove("cooperating");
                    (bank.get("cooperating").getAsBoolean() ? coop : nonCoop).add(shown);
                }
                result.add("CoopBank", coop);
                result.add("NonCoopBank", nonCoop);
                return result;
            }
            case "GetBindAccountList":
                result.add("AccountList", list(account.bankAccounts));
                return result;
            case "ListBankBranch": {
                JsonObject bank = banks.get(GatewayApi.string(request, "BankCode"));
                if (bank == null) {
                    return refuse(result, 300007, "查無此銀行");
                }
                result.add("BranchList", bank.get("branches").deepCopy());
                return result;
            }
            case "BankAccountAuth":
            case "AddWithdrawAccountBind": {
                String bankCode = GatewayApi.string(request, "BankCode");
                JsonObject bank = banks.get(bankCode);
                if (bank == null) {
                    return refuse(result, 300007, "查無此銀行");
                } else if (account.bankAccounts.stream().anyMatch(a -> bankCode.equals(GatewayApi.string(a, "BankCode")))) {
                    return refuse(result, 200018, "已綁定此帳戶");
                }
                String accountNo = GatewayApi.string(request, "BankAccount");
                if (name.equals("AddWithdrawAccountBind")) {
                    // A withdrawal account: its branch must be the bank's, its number given.
                    String branch = GatewayApi.string(request, "BranchCode");
                    boolean known = false;
                    for (JsonElement b : bank.getAsJsonArray("branches")) {
                        known |= branch.equals(GatewayApi.string(b.getAsJsonObject(), "BranchCode"));
                    }
                    if (!known || accountNo.isEmpty()) {
                        return refuse(result, 300008, "分行或帳號錯誤");
                    }
                    account.bankAccount(bankCode, GatewayApi.string(bank, "BankName"), accountNo);
                    return result;
                }
                // The account holder confirms the link on the bank's own page.
                String url = server.address() + "/content/bankauth/" + Ciphers.randomText(16);
                bankAuths.put(url, new Object[] {account, bank});
                result.addProperty("URL", url);
                result.addProperty("ViewType", 0);
                return result;
            }
            case "GetCreditCardBindHint":
                result.addProperty("RtnMsg", "已綁定 " + account.creditCards.size() + " 張信用卡，最多可綁定 5 張");
                result.addProperty("RtnMsg2", "僅限本人名下之信用卡");
                result.addProperty("RtnMsg3", "");
                return result;
            case "BindMemberCreditCard": {
                String pan = GatewayApi.string(request, "Pan");
                String expiry = GatewayApi.string(request, "ExpDate");
                String now = ZonedDateTime.now(OpenPointStandInServer.ZONE).format(DateTimeFormatter.ofPattern("yyyyMM"));
                if (!pan.matches("\\d{16}") || !expiry.matches("\\d{6}") || expiry.compareTo(now) < 0
                        || !GatewayApi.string(request, "CVV2").matches("\\d{3}") || GatewayApi.string(request, "CustID").isEmpty()) {
                    return refuse(result, 300009, "信用卡資料錯誤");
                } else if (account.creditCards.size() >= 5) {
                    return refuse(result, 300010, "信用卡已達綁定上限");
                }
                // A detached card, bound once its bank's 3-D page confirms the holder.
                Account pending = new Account(account.userCode);
                JsonObject card = pending.creditCard(pan.substring(0, 6), pan.substring(12), "信用卡", expiry.substring(4) + expiry.substring(2, 4));
                card.addProperty("CreditCardAbbr", GatewayApi.string(request, "CreditCardAbbr"));
                String url = server.address() + "/content/card3d/" + Ciphers.randomText(16);
                cardAuths.put(url, new Object[] {account, card});
                result.addProperty("Rtn3DPage", url);
                return result;
            }
            case "SetCreditCardAbbr":
            case "UnBindMemberCreditCard": {
                // A bound card of the account (PanID) gets a name, or leaves the account.
                String panId = GatewayApi.string(request, "PanID");
                JsonObject card = account.creditCards.stream().filter(c -> panId.equals(GatewayApi.string(c, "PanID"))).findFirst().orElse(null);
                if (card == null) {
                    return refuse(result, 300011, "查無此信用卡");
                } else if (name.equals("SetCreditCardAbbr")) {
                    card.addProperty("CreditCardAbbr", GatewayApi.string(request, "CreditCardAbbr"));
                } else {
                    account.creditCards.remove(card);
                }
                return result;
            }
            case "DelAccountBind": {
                long id = request.has("AccountID") ? request.get("AccountID").getAsLong() : -1;
                if (!account.bankAccounts.removeIf(a -> a.get("AccountID").getAsLong() == id
                        && GatewayApi.string(a, "BankCode").equals(GatewayApi.string(request, "BankCode")))) {
                    return refuse(result, 300006, "查無此帳戶");
                }
                return result;
            }
            case "CheckSecurityPwd":
                if (account.securityPassword == null || !account.securityPassword.equals(GatewayApi.string(request, "SecPwd"))) {
                    return refuse(result, 200007, "交易密碼錯誤");
                }
                return result;
            case "DoQRPayment": {
                String merchant = merchants.get(GatewayApi.string(request, "MerchantID"));
                int amount = request.has("Amount") ? request.get("Amount").getAsInt() : 0;
                String payId = GatewayApi.string(request, "PayID");
                boolean own = account.payId.equals(payId);
                boolean linked = account.bankAccounts.stream().anyMatch(a -> payId.equals(GatewayApi.string(a, "PayID")));
                if (merchant == null) {
                    return refuse(result, 300002, "查無此商店");
                } else if (amount <= 0 || !own && !linked) {
                    return refuse(result, 300003, "付款資料錯誤");
                } else if (own && amount > account.cash) {
                    return refuse(result, 300004, "餘額不足");
                }
                if (own) {
                    account.cash -= amount;
                }
                result.addProperty("TradeNo", "Q" + Ciphers.randomText(12));
                result.addProperty("Amount", amount);
                result.addProperty("MerchantID", GatewayApi.string(request, "MerchantID"));
                result.addProperty("MerchantName", merchant);
                result.addProperty("MerchantTradeDate", GatewayApi.string(result, "Timestamp"));
                return result;
            }
            case "CloseMemberAccount":
                if (account.cash > 0) {
                    return refuse(result, 200030, "帳戶尚有餘額，無法關閉");
                }
                account.closed = true;
                signedIn.values().remove(account);
                return result;
            default:
                return null;
        }
    }

    private static JsonArray list(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static JsonObject refuse(JsonObject result, int code, String message) {
        result.addProperty("RtnCode", code);
        result.addProperty("RtnMsg", message);
        return result;
    }

    private static JsonObject ok(JsonObject result) {
        return GatewayApi.envelope("S", "", result);
    }

    /** A member field, encrypted with key 1 by the app; "" when absent. */
    private static String field(JsonObject request, String name) {
        String value = GatewayApi.string(request, name);
        String plain = value.isEmpty() ? null : Ciphers.decryptGateway(value, Ciphers.FIELD_KEY);
        return plain != null ? plain : value;
    }
}
