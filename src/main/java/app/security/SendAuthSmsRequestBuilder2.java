/*
 * Builds the send-auth-SMS request from the host presenter's input model, read when build runs.
 */
package app.security;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqSendAuthSMS;

public final class SendAuthSmsRequestBuilder2 implements RequestBuilder {
  public final UserCodeVerifyPresenter host;

  @Override
  public final BaseRequest build(Object b) {
    // The first three fields match those of AuthSmsRequestBuilder, including 6 when selected and 2
    // otherwise. The fourth field comes from title instead of status and amount.
    return new ReqSendAuthSMS(this.host.inputModel.note, this.host.inputModel.subtitle.get(), this.host.inputModel.selected ? 6 : 2, this.host.inputModel.title.get());
  }

  public SendAuthSmsRequestBuilder2(UserCodeVerifyPresenter userCodeVerifyPresenter) {
    this.host = userCodeVerifyPresenter;
  }
}
