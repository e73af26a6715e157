/*
 * Builds encrypted request envelopes for the wallet kit's services and unpacks their encrypted
 * responses, reporting outcomes through a WalletKitCallback rather than by return value.
 * sendRequest and sendErrorLoggingRequest stamp a BaseDAO payload with service type, request flag
 * and locale. They serialize it with Gson, take a SHA-256 hex digest of the plain JSON, encrypt it
 * and wrap it in a PayloadDAO whose JSON goes back to the caller for transport. handleResponse
 * reverses this: it parses the envelope, decrypts, checks the digest, picks a DAO class from the
 * service type and returns either that object or an SSError with a numeric code. The singleton's
 * payloadType field links the two halves, so a response that names no service is labelled with the
 * most recent send's type.
 */
package my.com.elnefen.SSMobileWalletKit.integration.internal.service;

import com.google.gson.Gson;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.StringCodecUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileUtilEngine.parser.GsonExtensionUtil;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;
import my.com.elnefen.SSMobileUtilEngine.security.HashUtil;
import my.com.elnefen.SSMobileWalletKit.integration.SSMobileWalletKitPayloadType;
import my.com.elnefen.SSMobileWalletKit.integration.internal.WalletKitLogger;
import my.com.elnefen.SSMobileWalletKit.integration.internal.session.SessionManager;
import my.com.elnefen.SSMobileWalletKit.integration.internal.crypto.WalletKitCrypto;
import my.com.elnefen.SSMobileWalletKit.integration.internal.service.dao.BaseDAO;
import my.com.elnefen.SSMobileWalletKit.integration.internal.service.dao.BindCardDAO;
import my.com.elnefen.SSMobileWalletKit.integration.internal.service.dao.ChargeAppStatusDAO;
import my.com.elnefen.SSMobileWalletKit.integration.internal.service.dao.InAppPurchaseDAO;
import my.com.elnefen.SSMobileWalletKit.integration.internal.service.dao.InitDAO;
import my.com.elnefen.SSMobileWalletKit.integration.internal.service.dao.OtpDAO;
import my.com.elnefen.SSMobileWalletKit.integration.internal.service.dao.PayloadDAO;
import my.com.elnefen.SSMobileWalletKit.integration.internal.service.dao.RemoveCardDAO;
import my.com.elnefen.SSMobileWalletKit.integration.internal.service.dao.SyncDataDAO;
import my.com.elnefen.SSMobileWalletKit.integration.internal.service.dao.VoidInAppPurchaseDAO;
import my.com.elnefen.SSMobileWalletKit.util.CryptoException;
import my.com.elnefen.SSMobileWalletKit.util.helper.AppConfigManager;
import my.com.elnefen.SSMobileWalletKit.util.helper.VersionChecker;
import app.check.Assertions;

/**
 * The send and handle methods take no lock, so calls on the shared instance from several threads
 * can interleave their writes to payloadType.
 */
public class WalletKitServiceHandler {

    /**
     * Marked volatile so that a thread seeing a non-null value at getInstance's unlocked first
     * check also sees a fully constructed object. The field is written only inside the
     * synchronized block.
     */
    private static volatile WalletKitServiceHandler instance;

    /**
     * payloadType and payloadClass are shared by all calls on the singleton. Each send overwrites
     * them, and handleResponse reports payloadType alongside an error whose response names no
     * service.
     */
    private SSMobileWalletKitPayloadType payloadType = null;

    private Class payloadClass = null;
    /**
     * Tag passed with every line this class writes through VersionChecker.logError. All of those
     * lines carry code 9994, while debug output through WalletKitLogger does not use it.
     */
    private String logTag = "WalletKitServiceHandler";

    /**
     * Reached from getInstance while instance is still null, because the field is assigned only
     * after construction returns, so the checked condition holds there. A later direct
     * construction finds instance already set and the condition false.
     */
    public WalletKitServiceHandler() {
    Assertions.check("Duplication of singleton instance",instance == null);
}

/**
 * The method is for the instance creation of the singleton
 * @return WalletKitServiceHandler
 */
public final static WalletKitServiceHandler getInstance() {
    //Double lock for thread safety.
    if (instance == null) {
        // The class object is the lock. The second null test inside it stops two threads that both
        // passed the first test from each creating an instance.
        synchronized (WalletKitServiceHandler.class) {
            if (instance == null) {
                instance = new WalletKitServiceHandler();
            }
        }
    }
    return instance;
}

    /************** Response Handler Methods **************/

    public void handleResponse(String responseWrap, byte[] sharedKey, WalletKitCallback walletKitServiceCallback) {
        // With no callback there is nowhere to report a result or an error, so nothing is logged,
        // decrypted or parsed.
        if (walletKitServiceCallback == null) {
            return;
        }

        // Only the encrypted wrapper is logged, and only when a logger exists with debug on. The
        // decrypted JSON is never logged in this method.
        if (WalletKitLogger.getInstance() != null && WalletKitLogger.getInstance().isDebugEnabled()) {
            WalletKitLogger.getInstance().debug("Response Payload JSON (Encrypted) : " + responseWrap);
        }

        // The type this response reports: read from the response where it names one, else the
        // last send's. Kept local, so another call on the singleton cannot change it meanwhile.
        SSMobileWalletKitPayloadType payloadType = this.payloadType;
        SSError resultError = null;
        Object resultObject = null;
        PayloadDAO payloadDAO;
        String decryptedResponseJson;

        // An empty responseWrap skips to the final else and is the only case that yields 9996.
        // Every other failure below yields 9994, 9004, 9005 or a code supplied by the server.
        if (!StringFormatUtil.isEmptyString(responseWrap)) {
            Gson gson = GsonExtensionUtil.createExtendedGsonBuilder();
            try {
                // Malformed JSON makes Gson throw, and that is folded into the same null case as a
                // literal JSON null, so both report 9994.
                payloadDAO = gson.fromJson(responseWrap, PayloadDAO.class);
            } catch (Exception ex) {
                payloadDAO = null;
            }

            if (payloadDAO == null) {
                VersionChecker.logError(logTag, "9994 empty payloadDAO");
                resultError = new SSError(
                        "SSMobileWalletKitErrorDomain",
                        SSErrorType.SSErrorTypeApplication,
                        "9994",
                        null,
                        null,
                        null,
                        null);
            } else {

                // sharedKey only selects the decrypt overload. Without it, decryption gets just
                // the envelope's message, signature and random id, the same pair of extra strings
                // that sendRequest passes to encrypt.
                if (sharedKey != null) {
                    decryptedResponseJson = WalletKitCrypto.getInstance().decrypt(payloadDAO.getMessage(), payloadDAO.getSignature(), payloadDAO.getRandomId(), sharedKey);
                } else {
                    decryptedResponseJson = WalletKitCrypto.getInstance().decrypt(payloadDAO.getMessage(), payloadDAO.getSignature(), payloadDAO.getRandomId());
                }


                // A failed decryption shows up here as an empty plaintext rather than an
                // exception, and is reported as 9994.
                if (StringFormatUtil.isEmptyString(decryptedResponseJson)) {
                    VersionChecker.logError(logTag, "9994 empty decryptedResponseJson");
                    resultError = new SSError(
                            "SSMobileWalletKitErrorDomain",
                            SSErrorType.SSErrorTypeApplication,
                            "9994",
                            null,
                            null,
                            null,
                            null);
                } else {
                    // Recomputes the digest the sender puts in the envelope: SHA-256 of the UTF-8
                    // plaintext, hex encoded to 64 characters. The comparison ignores case, so a
                    // digest starting AB12 matches one starting ab12. A mismatch is reported as
                    // 9004 and the plaintext is never parsed.
                    String signatureInHexString = HexUtil.encodeToString(HashUtil.sha256(StringCodecUtil.encodeUTF8(decryptedResponseJson)));
                    if (!signatureInHexString.equalsIgnoreCase(payloadDAO.getSignature())) {
                        resultError = new SSError(
                                "SSMobileWalletKitErrorDomain",
                                SSErrorType.SSErrorTypeApplication,
                                "9004",
                                null,
                                null,
                                null,
                                null);
                    } else {
                        // Everything from parsing the plaintext onward sits in this try. A Gson
                        // failure, a failed cast or any other exception here becomes 9994 instead
                        // of escaping to the caller.
                        try {
                            // Check In BaseDAO
                            BaseDAO baseDao = new BaseDAO();
                            // The first pass reads only the common BaseDAO fields, to learn the
                            // error and service type before a specific class is chosen.
                            resultObject = gson.fromJson(decryptedResponseJson, BaseDAO.class);
                            // Gson gives null here when the plaintext is a literal JSON null,
                            // which is reported as 9994.
                            if (resultObject == null) {
                                VersionChecker.logError(logTag, "9994 empty responseObject");
                                resultError = new SSError(
                                        "SSMobileWalletKitErrorDomain",
                                        SSErrorType.SSErrorTypeApplication,
                                        "9994",
                                        null,
                                        null,
                                        null,
                                        null);
                            } else if (((BaseDAO) resultObject).getError() == null) {

                                // Check initialization's payload
                                if (((BaseDAO) resultObject).getServiceType() == SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeInit.ordinal()) {
                                    // checking in InitDAO
                                    InitDAO initDAO = new InitDAO();
                                    // serviceType is compared against enum ordinals, the same
                                    // numbering that sendRequest writes with
                                    // payloadType.ordinal(). Reordering the
                                    // SSMobileWalletKitPayloadType constants would therefore
                                    // change which DAO a given number selects. The whole plaintext
                                    // is parsed a second time into the chosen class.
                                    resultObject = gson.fromJson(decryptedResponseJson, InitDAO.class);

                                    // From here the local payloadType follows the response, not
                                    // the last send. For example, a SyncData response handled
                                    // after a BindCard send reports SyncData.
                                    payloadType = SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeInit;
                                } else if (((BaseDAO) resultObject).getServiceType() == SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeBindCard.ordinal()) {
                                    // checking in BindCardDAO
                                    BindCardDAO bindCardDAO = new BindCardDAO();
                                    resultObject = gson.fromJson(decryptedResponseJson, BindCardDAO.class);

                                    payloadType = SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeBindCard;
                                } else if (((BaseDAO) resultObject).getServiceType() == SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeOTP.ordinal()) {
                                    // checking in OtpDAO
                                    OtpDAO otpDAO = new OtpDAO();
                                    resultObject = gson.fromJson(decryptedResponseJson, OtpDAO.class);

                                    payloadType = SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeOTP;
                                } else if (((BaseDAO) resultObject).getServiceType() == SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeResendOTP.ordinal()) {
                                    // checking in OtpDAO
                                    OtpDAO otpDAO = new OtpDAO();
                                    // OTP and ResendOTP responses share OtpDAO, and only the
                                    // reported payloadType tells them apart.
                                    resultObject = gson.fromJson(decryptedResponseJson, OtpDAO.class);

                                    payloadType = SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeResendOTP;
                                } else if (((BaseDAO) resultObject).getServiceType() == SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeSyncData.ordinal()) {
                                    // checking in SyncDataDAO
                                    SyncDataDAO syncDataDAO = new SyncDataDAO();
                                    resultObject = gson.fromJson(decryptedResponseJson, SyncDataDAO.class);

                                    payloadType = SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeSyncData;
                                } else if (((BaseDAO) resultObject).getServiceType() == SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeInAppPurchase.ordinal()) {
                                    // checking in InAppPurchaseDAO
                                    InAppPurchaseDAO inAppPurchaseDAO = new InAppPurchaseDAO();
                                    resultObject = gson.fromJson(decryptedResponseJson, InAppPurchaseDAO.class);

                                    payloadType = SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeInAppPurchase;
                                } else if (((BaseDAO) resultObject).getServiceType() == SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeRemoveCard.ordinal()) {
                                    // checking in RemoveCardDAO
                                    RemoveCardDAO removeCardDAO = new RemoveCardDAO();
                                    resultObject = gson.fromJson(decryptedResponseJson, RemoveCardDAO.class);

                                    payloadType = SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeRemoveCard;
                                } else if (((BaseDAO) resultObject).getServiceType() == SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeVoidInAppPurchase.ordinal()) {
                                    // checking in VoidInAppPurchaseDAO
                                    VoidInAppPurchaseDAO voidInAppPurchaseDAO = new VoidInAppPurchaseDAO();
                                    resultObject = gson.fromJson(decryptedResponseJson, VoidInAppPurchaseDAO.class);

                                    payloadType = SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeVoidInAppPurchase;

                                } else if (((BaseDAO) resultObject).getServiceType() == SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeChargeAppStatus.ordinal()) {
                                    // checking in ChargeAppStatusDAO
                                    ChargeAppStatusDAO chargeAppStatusDAO = new ChargeAppStatusDAO();
                                    resultObject = gson.fromJson(decryptedResponseJson, ChargeAppStatusDAO.class);

                                    payloadType = SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeChargeAppStatus;
                                } else if (((BaseDAO) resultObject).getServiceType() == SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeActivateCard.ordinal()) {
                                    // checking in BindCardDAO
                                    BindCardDAO bindCardDAO = new BindCardDAO();
                                    // ActivateCard responses reuse BindCardDAO, the class used for
                                    // BindCard, and differ only in the reported payloadType.
                                    resultObject = gson.fromJson(decryptedResponseJson, BindCardDAO.class);

                                    payloadType = SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeActivateCard;
                                }
                                // Outgoing requests are flagged with requestPayload true. A
                                // decrypted payload still carrying that flag is refused with 9005
                                // rather than treated as a response. If no service type branch
                                // matched, resultObject is still the BaseDAO, and payloadType
                                // keeps the last send's type.
                                if (!((BaseDAO) resultObject).isRequestPayload()) {
                                    // On success the callback's second argument is the parsed DAO,
                                    // while every failure passes an SSError, so receivers must
                                    // check its type. The return skips the error callback at the
                                    // end.
                                    walletKitServiceCallback.onResult(payloadType, resultObject);
                                    return;
                                } else {
                                    resultError = new SSError(
                                            "SSMobileWalletKitErrorDomain",
                                            SSErrorType.SSErrorTypeApplication,
                                            "9005",
                                            null,
                                            null,
                                            null,
                                            null);
                                }
                            } else {
                                // The refusal names its service too.
                                int serviceType = ((BaseDAO) resultObject).getServiceType();
                                // Worked case: a serviceType of -1, or one equal to
                                // values().length, is out of range and leaves payloadType as the
                                // last send's. Any value in range becomes the constant with that
                                // ordinal.
                                if (serviceType >= 0 && serviceType < SSMobileWalletKitPayloadType.values().length) {
                                    payloadType = SSMobileWalletKitPayloadType.values()[serviceType];
                                }
                                //Make sure following code is mapped to SSError.
                                resultError = new SSError(
                                        "SSMobileWalletKitErrorDomain",
                                        SSErrorType.SSErrorTypeBusiness,
                                        ((BaseDAO) resultObject).getError().getCode(),
                                        null,
                                        ((BaseDAO) resultObject).getError().getMessage(),
                                        null,
                                        null);
                            }

                        } catch (Exception ex) {
                            // The full exception text goes only to the log. The callback receives
                            // just code 9994 with no message.
                            VersionChecker.logError(logTag, "9994 Exception in performPostService: " + AndroidDeviceUtil.getExceptionString(ex));
                            resultError = new SSError(
                                    "SSMobileWalletKitErrorDomain",
                                    SSErrorType.SSErrorTypeApplication,
                                    "9994",
                                    null,
                                    null,
                                    null,
                                    null);
                        }
                    }
                }
            }
        } else {
            resultError = new SSError(
                    "SSMobileWalletKitErrorDomain",
                    SSErrorType.SSErrorTypeApplication,
                    "9996",
                    null,
                    null,
                    null,
                    null);
        }

        // Reached only on failure, so resultError is non-null here. payloadType is the last send's
        // unless the response named its own.
        walletKitServiceCallback.onResult(payloadType, resultError);
    }

    /************** Service Methods **************/

    public void sendErrorLoggingRequest(SSMobileWalletKitPayloadType payloadType, Object requestPayload, String keyInHexString, WalletKitCallback walletKitServiceCallback) {
        // A null payload or callback makes the call a silent no-op: no callback fires and
        // payloadType keeps the previous send's value.
        if ((requestPayload != null) && (walletKitServiceCallback != null)) {
            // Recorded before any work, so a later handleResponse can label errors from responses
            // that name no service, even if this send fails.
            this.payloadType = payloadType;
            this.payloadClass = requestPayload.getClass();
            SSError resultError = null;

            try {

                // Only BaseDAO payloads are stamped; any other object is serialized as given, with
                // no service type, request flag or locale. Unlike sendRequest, no member id is set
                // here. A null payloadType with a BaseDAO payload throws NullPointerException at
                // ordinal(), which neither catch below handles.
                if (requestPayload instanceof BaseDAO) {
                    ((BaseDAO) requestPayload).setServiceType(payloadType.ordinal());
                    ((BaseDAO) requestPayload).setRequestPayload(true);

                    // Worked cases: a configured "ja" is copied to merchantLocale. "fr", or
                    // "zh-CN" with a hyphen, matches none of the six exact strings and leaves
                    // merchantLocale untouched. A missing config or an empty locale sets
                    // "zh-Hant".
                    if (AppConfigManager.getInstance().getConfig() != null && !StringFormatUtil.isEmptyString(AppConfigManager.getInstance().getConfig().getApplicationLocale())) {
                        String locale = AppConfigManager.getInstance().getConfig().getApplicationLocale();
                        if (locale.equals("zh-Hant") || locale.equals("en") || locale.equals("ja") || locale.equals("ko") || locale.equals("th") ||
                                locale.equals("zh_CN")) {
                            ((BaseDAO) requestPayload).setMerchantLocale(locale);
                        }

                    } else {
                        ((BaseDAO) requestPayload).setMerchantLocale("zh-Hant");
                    }

                }

                Gson gson = GsonExtensionUtil.createExtendedGsonBuilder();
                String requestJson = gson.toJson(requestPayload);

                if (WalletKitLogger.getInstance() != null && WalletKitLogger.getInstance().isDebugEnabled()) {
                    WalletKitLogger.getInstance().debug("Request Payload JSON (Plain) : " + requestJson);
                }

                // An empty serialization is reported as 9994 before any hashing or encryption.
                if (StringFormatUtil.isEmptyString(requestJson)) {
                    VersionChecker.logError(logTag, "9994 empty requestJson in performServiceForErrorLogging");
                    resultError = new SSError("SSMobileWalletKitErrorDomain",
                            SSErrorType.SSErrorTypeApplication,
                            "9994",
                            null, null, null, null);
                } else {
                    // The digest covers the plain JSON, the same form handleResponse recomputes
                    // from decrypted plaintext.
                    String signatureInHexString = HexUtil.encodeToString(HashUtil.sha256(StringCodecUtil.encodeUTF8(requestJson)));

                    // 29 random bytes become a 58-character hex randomId in the envelope. Unlike
                    // in sendRequest, this id is not passed to encrypt.
                    String randomIdInHexString = HexUtil.encodeToString(CryptoUtil.generateRandomBytes(29));

                    // Encrypts with the caller-supplied hex key, not the digest and random id that
                    // sendRequest feeds to its overload.
                    String encryptedRequestJson = WalletKitCrypto.getInstance().encrypt(requestJson, keyInHexString);

                    if (!StringFormatUtil.isEmptyString(encryptedRequestJson)) {
                        // This envelope carries no udid, unlike the one sendRequest builds.
                        PayloadDAO payloadDAO = new PayloadDAO();

                        payloadDAO.setRandomId(randomIdInHexString);
                        payloadDAO.setSignature(signatureInHexString);
                        payloadDAO.setMessage(encryptedRequestJson);

                        // Serialize the PayloadDAO into JSON string for transport
                        String requestJsonWrap = gson.toJson(payloadDAO);

                        if (WalletKitLogger.getInstance() != null && WalletKitLogger.getInstance().isDebugEnabled()) {
                            WalletKitLogger.getInstance().debug("Request Payload JSON (Encrypted) : " + requestJsonWrap);
                        }

                        // Success reports the envelope JSON string as the result object, and the
                        // caller is left to transport it. The return skips the error callback
                        // below.
                        walletKitServiceCallback.onResult(payloadType, requestJsonWrap);
                        return;

                    } else {
                        VersionChecker.logError(logTag, "9994 empty encryptedRequestJson in performServiceForErrorLogging");
                        resultError = new SSError(
                                "SSMobileWalletKitErrorDomain",
                                SSErrorType.SSErrorTypeApplication,
                                "9994",
                                null,
                                null,
                                null,
                                null);
                    }
                }
            } catch (CryptoException cryptoException) {
                // A CryptoException thrown anywhere in the try is logged with its full text and
                // reported as 9994.
                VersionChecker.logError(logTag, "9994 Exception in performServiceForErrorLogging: " + AndroidDeviceUtil.getExceptionString(cryptoException));
                resultError = new SSError(
                        "SSMobileWalletKitErrorDomain",
                        SSErrorType.SSErrorTypeApplication,
                        "9994",
                        null,
                        null,
                        null,
                        null);
            } catch (SSError sslError) {
                // An SSError thrown inside the try is passed on unchanged, keeping its own code.
                // Other runtime exceptions are not caught and reach the caller.
                resultError = sslError;
            }

            // Reached only on failure, so resultError is non-null here.
            walletKitServiceCallback.onResult(payloadType, resultError);

        }
    }

        /**
         * Follows the same steps as sendErrorLoggingRequest, but also stamps the session's member
         * id and udid, and encrypts with the digest and random id instead of a caller-supplied
         * key. The callback gets the envelope JSON string on success or an SSError on failure, and
         * gets nothing if the payload or callback is null.
         */
        public void sendRequest(SSMobileWalletKitPayloadType payloadType, Object requestPayload, WalletKitCallback walletKitServiceCallback) {
        if ((requestPayload != null) && (walletKitServiceCallback != null)) {
            this.payloadType = payloadType;
            this.payloadClass = requestPayload.getClass();
            SSError resultError = null;
                try {

                    // Only BaseDAO payloads get the member id, service type, request flag and
                    // locale. The member id is read from SessionManager at send time, so it
                    // reflects the session as it is at that moment.
                    if (requestPayload instanceof BaseDAO) {
                        ((BaseDAO) requestPayload).setMemberId(SessionManager.getInstance().getMemberId());
                        ((BaseDAO) requestPayload).setServiceType(payloadType.ordinal());
                        ((BaseDAO) requestPayload).setRequestPayload(true);

                        // Same locale rule as sendErrorLoggingRequest: one of the six exact
                        // strings is copied, any other configured value leaves merchantLocale
                        // unchanged, and a missing config or empty locale sets "zh-Hant".
                        if (AppConfigManager.getInstance().getConfig() != null && !StringFormatUtil.isEmptyString(AppConfigManager.getInstance().getConfig().getApplicationLocale())) {
                            String locale = AppConfigManager.getInstance().getConfig().getApplicationLocale();
                            if (locale.equals("zh-Hant") || locale.equals("en") || locale.equals("ja") || locale.equals("ko") || locale.equals("th") ||
                                    locale.equals("zh_CN")) {
                                ((BaseDAO) requestPayload).setMerchantLocale(locale);
                            }

                        } else {
                            ((BaseDAO) requestPayload).setMerchantLocale("zh-Hant");
                        }

                    }

                    Gson gson = GsonExtensionUtil.createExtendedGsonBuilder();
                    String requestJson = gson.toJson(requestPayload);

                    if (WalletKitLogger.getInstance() != null && WalletKitLogger.getInstance().isDebugEnabled()) {
                        WalletKitLogger.getInstance().debug("Request Payload JSON (Plain) : " + requestJson);
                    }

                    if (StringFormatUtil.isEmptyString(requestJson)) {
                        VersionChecker.logError(logTag, "9994 empty requestJson");
                        resultError = new SSError("SSMobileWalletKitErrorDomain",
                                SSErrorType.SSErrorTypeApplication,
                                "9994",
                                null, null, null, null);
                    } else {
                        // SHA-256 of the UTF-8 plain JSON, hex encoded. The same string also
                        // serves as input to encrypt below.
                        String signatureInHexString = HexUtil.encodeToString(HashUtil.sha256(StringCodecUtil.encodeUTF8(requestJson)));

                        String randomIdInHexString = HexUtil.encodeToString(CryptoUtil.generateRandomBytes(29));

                        // The digest and random id passed here are also written into the envelope,
                        // so the receiver has both. handleResponse's decrypt overload without a
                        // key takes the same pair from a response envelope.
                        String encryptedRequestJson = WalletKitCrypto.getInstance().encrypt(requestJson, signatureInHexString, randomIdInHexString);

                        if (!StringFormatUtil.isEmptyString(encryptedRequestJson)) {
                            PayloadDAO payloadDAO = new PayloadDAO();

                            payloadDAO.setRandomId(randomIdInHexString);
                            payloadDAO.setSignature(signatureInHexString);
                            // The session udid travels in the clear envelope, outside the
                            // encrypted message.
                            payloadDAO.setUdid(SessionManager.getInstance().getUdid());
                            payloadDAO.setMessage(encryptedRequestJson);

                            // Serialize the PayloadDAO into JSON string for transport
                            String requestJsonWrap = gson.toJson(payloadDAO);

                            if (WalletKitLogger.getInstance() != null && WalletKitLogger.getInstance().isDebugEnabled()) {
                                WalletKitLogger.getInstance().debug("Request Payload JSON (Encrypted) : " + requestJsonWrap);
                            }

                            // Success passes the envelope JSON as a String, while failures pass an
                            // SSError through the same callback.
                            walletKitServiceCallback.onResult(payloadType, requestJsonWrap);
                            return;

                        } else {
                            VersionChecker.logError(logTag, "9994 empty encryptedRequestJson");
                            resultError = new SSError(
                                    "SSMobileWalletKitErrorDomain",
                                    SSErrorType.SSErrorTypeApplication,
                                    "9994",
                                    null,
                                    null,
                                    null,
                                    null);
                        }
                    }
                } catch (CryptoException cryptoException) {
                    VersionChecker.logError(logTag, "9994 Exception in performService: " + AndroidDeviceUtil.getExceptionString(cryptoException));
                    resultError = new SSError(
                            "SSMobileWalletKitErrorDomain",
                            SSErrorType.SSErrorTypeApplication,
                            "9994",
                            null,
                            null,
                            null,
                            null);
                } catch (SSError sslError) {
                    // An SSError from inside the try keeps its own code. Runtime exceptions other
                    // than these two types propagate to the caller.
                    resultError = sslError;
                }

            // Reached only on failure, so resultError is non-null here, and payloadType is the
            // type this call recorded.
            walletKitServiceCallback.onResult(payloadType, resultError);

        }
    }


}
