/*
 * Routes each API callback result to the subclass's onSuccess or onFailure by the response's own
 * isSuccess flag, passing the request id through unchanged.
 */
package api.handler;

import app.network.ApiCallback;

import tw.net.zalratec.m.openpoint.api.api_bi.model.BiBaseResponse;

public abstract class ResponseHandler<T extends BiBaseResponse> extends ApiCallback<T> {

  protected abstract void onFailure(T respData, int id);

  protected abstract void onSuccess(T respData, int id);

  @Override
  protected void handleResult(T result, int id) {
    if (result.isSuccess()) {
      onSuccess(result, id);
    }
    else {
      onFailure(result, id);
    }
  }

}
