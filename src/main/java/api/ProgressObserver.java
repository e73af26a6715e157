/*
 * Observer that shows a progress dialog while a request runs and dismisses it when the stream
 * errors or completes. onSubscribe shows the dialog, while onError and onComplete hide it before
 * checking disposal, so the dialog closes even for a disposed observer. The outcome callbacks
 * through self run only when the observer is not disposed.
 */
package api;

import android.app.ProgressDialog;
import android.content.Context;

import io.reactivex.disposables.Disposable;

import netrequest.ErrorHandlingObserver;

import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public class ProgressObserver<T> extends ErrorHandlingObserver<T> {

  public Context context;
  /**
   * Created lazily by whichever of show or hide runs first, then reused for both.
   */
  public ProgressDialog progressDialog;

  public ProgressObserver(Context context) {
    super(context);
    this.context = context;
  }

  public final void hideProgressDialog() {
    if (progressDialog == null) {
      progressDialog = DialogUtils.createProgressDialog(context);
    }
    if (progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override
  public final void onError(Throwable e) {
    hideProgressDialog();
    if (isDisposed()) {
      return;
    }
    self.onFailure(e);
  }

  @Override
  public void onSubscribe(Disposable d) {
    if (isDisposed()) {
      return;
    }
    if (progressDialog == null) {
      progressDialog = DialogUtils.createProgressDialog(context);
    }
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
    self.onSubscribed();
  }


  @Override
  public final void onComplete() {

    hideProgressDialog();
    if (isDisposed()) {
      return;
    }
    self.onFinished();
  }

}
