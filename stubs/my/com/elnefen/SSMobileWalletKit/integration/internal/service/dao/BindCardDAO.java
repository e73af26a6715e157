/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): payload of the
 * bindCard and activateCard service (the stand-in reads only the shared BaseDAO fields).
 */
package my.com.elnefen.SSMobileWalletKit.integration.internal.service.dao;

public class BindCardDAO extends BaseDAO {
}
