/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): device checks.
 */
package my.com.elnefen.SSMobileUtilEngine.common;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

public interface DeviceUtil {
    /** Null when the network is reachable, an SSError otherwise. */
    SSError checkDeviceNetworkReachability();
}
