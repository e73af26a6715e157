/*
 * Check for a request chain that passes a response only when it has a body whose RtnCode is 1.
 */
package app.security;

import android.content.Context;

import errors.ApiException;
import errors.EmptyResponseException;
import app.account.ErrorMessages;
import netrequest.ContextRequestTask;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class ResponseSuccessPredicate extends ContextRequestTask {
  @Override
  public final boolean test(Response<BaseEncRes> response) throws Exception {
    Response source = (Response) response;
    BaseEncRes body = (BaseEncRes) source.body();
    // A missing body throws EmptyResponseException. Any code other than 1 throws ApiException
    // carrying the body and a message derived from the response, so the method never returns
    // false.
    if (body == null) {
      throw new EmptyResponseException();
    }
    if (body.RtnCode != 1) {
      throw new ApiException(body, ErrorMessages.getErrorMessage(source));
    }
    return true;
  }

  public ResponseSuccessPredicate(Context context) {
    super(context);
  }
}
