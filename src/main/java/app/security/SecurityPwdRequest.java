/*
 * Builds the security-password check request from the cardId in the host controller's view model,
 * read when build runs; the build argument is ignored.
 */
package app.security;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqCheckSecurityPwd;

public final class SecurityPwdRequest implements RequestBuilder {
  public final VerifySecurityController host;

  @Override
  public final BaseRequest build(Object input) {
    return new ReqCheckSecurityPwd(this.host.viewModel.cardId);
  }

  public SecurityPwdRequest(VerifySecurityController host) {
    this.host = host;
  }
}
