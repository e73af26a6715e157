/*
 * Builds the fingerprint-password check request from the biometric key in the security settings
 * loaded for the host controller's activity.
 */
package app.security;

import ui.listener.EntranceRouter;
import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqCheckFingerPrintPwd;

public final class FingerprintCheckRequest implements RequestBuilder {
  public final VerifySecurityController host;

  @Override
  public final BaseRequest build(Object b) {
    String str = EntranceRouter.loadSecuritySettings(this.host.activity).biometricKey;
    // A missing key is sent as an empty string rather than null, so the request is always built
    // with a non-null value.
    if (str == null) {
      str = "";
    }
    return new ReqCheckFingerPrintPwd(str);
  }

  public FingerprintCheckRequest(VerifySecurityController verifySecurityController) {
    this.host = verifySecurityController;
  }
}
