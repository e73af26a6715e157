/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): the kinds of error
 * the engines report (application: the kit's own failure; business: refused by the wallet
 * service; unknown: anything else, among it a service the stand-in does not provide).
 */
package my.com.elnefen.SSMobileUtilEngine.exception;

public enum SSErrorType {
    SSErrorTypeApplication,
    SSErrorTypeBusiness,
    SSErrorTypeUnknown
}
