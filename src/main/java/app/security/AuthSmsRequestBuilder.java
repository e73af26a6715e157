/*
 * Builds the check-auth-SMS request body from the host presenter's input model, reading each field
 * when build runs so the request reflects the latest values.
 */
package app.security;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqCheckAuthSMS;

public final class AuthSmsRequestBuilder implements RequestBuilder {
  public final UserCodeVerifyPresenter host;

  @Override
  public final BaseRequest build(Object b) {
    // The build argument is ignored. The third field is 6 when selected is true and 2 otherwise,
    // and each observable field is read through get().
    return new ReqCheckAuthSMS(this.host.inputModel.note, this.host.inputModel.subtitle.get(), this.host.inputModel.selected ? 6 : 2, this.host.inputModel.status.get(), this.host.inputModel.amount.get());
  }

  public AuthSmsRequestBuilder(UserCodeVerifyPresenter userCodeVerifyPresenter) {
    this.host = userCodeVerifyPresenter;
  }
}
