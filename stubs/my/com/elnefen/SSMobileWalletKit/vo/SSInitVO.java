/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): the answer to init.
 */
package my.com.elnefen.SSMobileWalletKit.vo;

public class SSInitVO extends SSResponseVO {
}
