/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): the kit's services.
 * A payload names its service by this enum (WalletKitServiceHandler reads it by ordinal, so the
 * order is part of the wire format).
 */
package my.com.elnefen.SSMobileWalletKit.integration;

public enum SSMobileWalletKitPayloadType {
    SSMobileWalletKitPayloadTypeInit,
    SSMobileWalletKitPayloadTypeBindCard,
    SSMobileWalletKitPayloadTypeOTP,
    SSMobileWalletKitPayloadTypeResendOTP,
    SSMobileWalletKitPayloadTypeSyncData,
    SSMobileWalletKitPayloadTypeInAppPurchase,
    SSMobileWalletKitPayloadTypeRemoveCard,
    SSMobileWalletKitPayloadTypeVoidInAppPurchase,
    SSMobileWalletKitPayloadTypeChargeAppStatus,
    SSMobileWalletKitPayloadTypeActivateCard
}
