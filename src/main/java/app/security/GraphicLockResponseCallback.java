/*
 * Progress observer for the change-graphic-lock call started by the graphic-password presenter. A
 * successful response shows a success dialog whose confirm action depends on the lock type in the
 * presenter's model. An error code shows the server's message with a listener that reports
 * cancellation. A transport failure is logged and shown with a listener that does nothing.
 */
package app.security;

import android.content.Context;
import android.content.DialogInterface;

import api.ProgressObserver;
import errors.EmptyResponseException;
import app.auth.AppUtils;
import app.res.AppStrings;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public final class GraphicLockResponseCallback extends ProgressObserver {
  public final GraphicPwdPresenter presenter;

  @Override
  public final void onResult(Object response) throws Exception {
    // A null body is an error and throws EmptyResponseException, and RtnCode 1 is the only success
    // code.
    BaseEncRes body = (BaseEncRes) ((Response) response).body();
    if (body == null) {
      throw new EmptyResponseException();
    } else if (body.RtnCode == 1) {
      Context context;
      DialogInterface.OnClickListener okClick;
      String title;
      // maturityDateSet and recoverySet share the changed-password message and differ only in the
      // confirm listener. registerSet shows its own completion message and returns early, and any
      // other type shows nothing.
      switch (this.presenter.model.account) {
        case maturityDateSet:
          context = this.presenter.activity;
          title = context.getString(AppStrings.titleSuccess);
          okClick = new AuthFlowClickListener(this);
          break;
        case registerSet:
          context = this.presenter.activity;
          DialogUtils.showSimpleDialog(context, context.getString(AppStrings.titleSuccess), "您的圖形密碼已設定完成", new ConfirmClickListener(this), this.presenter.activity.getString(AppStrings.buttonConfirm));
          return;
        case recoverySet:
          context = this.presenter.activity;
          title = context.getString(AppStrings.titleSuccess);
          okClick = new FinishActivityDialogListener(this);
          break;
        default:
          return;
      }
      DialogUtils.showSimpleDialog(context, title, "圖形密碼已變更", okClick, this.presenter.activity.getString(AppStrings.buttonConfirm));
    } else {
      Context context = this.presenter.activity;
      // The failure dialog uses the server's RtnMsg as its text. Its button goes through
      // ErrorDismissListener, which ends in the presenter's cancel notification.
      DialogUtils.showSimpleDialog(context, context.getString(AppStrings.titleError), body.RtnMsg, new ErrorDismissListener(this), this.presenter.activity.getString(AppStrings.buttonOk));
    }
  }

  @Override
  public final void onFailure(Throwable t) {
    AppUtils.logError(t);
    showError(t, new DismissClickListener());
  }

  public GraphicLockResponseCallback(GraphicPwdPresenter presenter, Context dialogContext) {
    super(dialogContext);
    this.presenter = presenter;
  }
}
