/*
 * Wraps a graphic password fixed at construction into a graphic-lock check request. The build
 * argument is ignored, so every build sends the same value.
 */
package app.security;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqCheckGraphicLock;
import netrequest.RequestBuilder;

public final class GraphicLockCheckRequest implements RequestBuilder {
  public final String graphicPwd;

  public GraphicLockCheckRequest(String str) {
    this.graphicPwd = str;
  }

  @Override
  public final BaseRequest build(Object b) {
    return new ReqCheckGraphicLock(this.graphicPwd);
  }
}
