/*
 * Dialog button listener that starts a chained request sequence from the security-password
 * presenter. A fingerprint-status request runs on the presenter's lazily created
 * EncryptedApiCallW1 task and is checked by SmsResponsePredicate. chainWithMapping then feeds it
 * into a LoginCall whose request comes from ConfirmRequestFactory. That result goes through
 * LoginCallback before LoginInfoResponseHandler receives it on the main thread.
 */
package app.security;

import android.app.Activity;
import android.content.DialogInterface;

import app.keyexchange.ConfirmRequestFactory;
import app.keyexchange.LoginCall;
import app.keyexchange.LoginCallback;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class SubmitClickListener implements DialogInterface.OnClickListener {
  public final SecurityPasswordPresenter presenter;

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    SecurityPasswordPresenter p = this.presenter;
    LoginInfoResponseHandler loginInfoResponseHandler = new LoginInfoResponseHandler(p, p.activity);
    NetworkApiClient networkApiHandler = p.dispatcher;
    // The task is created on the presenter at the first click and reused on later ones.
    if (p.graphicLockStore == null) {
      p.graphicLockStore = new EncryptedApiCallW1();
    }
    RequestChain chainBuilder = networkApiHandler.execute(p.graphicLockStore, new FingerprintStatusRequestBuilder());
    Activity context = p.activity;
    NetworkApiClient networkApiHandler2 = p.dispatcher;
    chainBuilder.setRequestHandler(new SmsResponsePredicate(context));
    RequestChain chainBuilder2 = networkApiHandler2.chainWithMapping(chainBuilder, new LoginCall(), new ConfirmRequestFactory());
    chainBuilder2.setResponseHandler(new LoginCallback(context));
    // Schedulers are applied to the chain first, then observeOn moves delivery to the Android main
    // thread so the handler runs there.
    networkApiHandler2.applySchedulers(chainBuilder2, true);
    chainBuilder2.observable.observeOn(AndroidSchedulers.mainThread()).subscribe(loginInfoResponseHandler);
  }

  public SubmitClickListener(SecurityPasswordPresenter securityPasswordPresenter) {
    this.presenter = securityPasswordPresenter;
  }
}
