package app.security;

import app.settings.SettingsTask;
import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqCheckFingerPrintPwd;

/**
 * Builds the fingerprint check from the accountId in stored settings.
 */
public final class FingerprintCheckRequest implements RequestBuilder {
  public final VerifySecurityController host;

  @Override
  public final BaseRequest build(Object b) {
    String str = SettingsTask.get(this.host.context).accountId;
    // A missing stored value is sent as an empty string rather than null.
    if (str == null) {
      str = "";
    }
    return new ReqCheckFingerPrintPwd(str);
  }

  public FingerprintCheckRequest(VerifySecurityController verifySecurityController) {
    this.host = verifySecurityController;
  }
}
