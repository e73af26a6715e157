/*
 * Gives API calls an ErrorHandlingObserver, passing both constructors straight through, one
 * letting the caller choose silent failure.
 */
package api;

import android.content.Context;

import netrequest.ErrorHandlingObserver;

public class ApiObserver<T> extends ErrorHandlingObserver<T> {

  public ApiObserver(Context context) {
    super(context);
  }

  public ApiObserver(Context context, boolean silentFailure) {
    super(context, silentFailure);
  }
}
