/*
 * Runs the two key renewal flows and shares whichever one is running among callers. A single
 * static instance holds a state counter that KeyManager reads and sets, plus one BehaviorSubject
 * per flow for callers to subscribe to. When a flow succeeds or fails, its observer puts the
 * counter back to 0 and drops the subject, so the next caller starts a fresh flow.
 */
package app.keyexchange;

import java.util.concurrent.atomic.AtomicInteger;

import app.account.ErrorMessages;
import app.account.LogBuilders;
import app.auth.AppUtils;
import app.rxschedulers.Schedulers;
import api.ApiObserver;
import errors.ApiException;
import errors.EmptyResponseException;
import io.reactivex.Observable;
import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class RetryController {
    public static RetryController instance;
    public final String tag = LogBuilders.newStringBuilder("NetworkApiRetry-").append(AppUtils.toStringWithHash(this)).toString();
    public KeyManager keyManager = null;
    /**
     * The counter is 0 when no flow runs, 1 while the flow behind rsaSubject (certificate exchange
     * plus AES) runs, and 2 while the AES-only flow behind aesSubject runs. Only KeyManager sets 1
     * and 2.
     */
    public final AtomicInteger retryCount = new AtomicInteger(0);
    public io.reactivex.subjects.BehaviorSubject rsaSubject = null;
    public io.reactivex.subjects.BehaviorSubject aesSubject = null;

    public RetryController(KeyManager keyManager) {
        this.keyManager = keyManager;
    }

    /**
     * Creates the instance once under the KeyManager class lock, then rebinds it to the caller's
     * KeyManager on every call, so a flow started later reads the context and client of the most
     * recent caller.
     */
    public static RetryController getInstance(KeyManager keyManager) {
        if (instance == null) {
            synchronized (KeyManager.class) {
                if (instance == null) {
                    instance = new RetryController(keyManager);
                }
            }
        }
        RetryController retryController = instance;
        retryController.keyManager = keyManager;
        return retryController;
    }

    /**
     * Returns the running full-exchange subject or creates it; creating it also starts the flow,
     * because createRsaKeyFlow subscribes at once. The double check under the KeyManager class
     * lock keeps concurrent callers from starting two flows.
     */
    public final Observable<Response<BaseEncRes>> getRsaKey() {
        if (this.rsaSubject == null) {
            synchronized (KeyManager.class) {
                if (this.rsaSubject == null) {
                    this.rsaSubject = (io.reactivex.subjects.BehaviorSubject) createRsaKeyFlow();
                }
            }
        }
        return this.rsaSubject;
    }

    /**
     * Same pattern as getRsaKey, for the AES-only flow.
     */
    public final Observable<Response<BaseEncRes>> getAesKey() {
        if (this.aesSubject == null) {
            synchronized (KeyManager.class) {
                if (this.aesSubject == null) {
                    this.aesSubject = (io.reactivex.subjects.BehaviorSubject) createAesKeyFlow();
                }
            }
        }
        return this.aesSubject;
    }

    public final Observable<Response<BaseEncRes>> createRsaKeyFlow() {
        int i = AppUtils.DEBUG_LEVEL;
        // A BehaviorSubject replays its latest item to new subscribers, so a caller that joins
        // after the response arrived but before completion still receives it.
        io.reactivex.subjects.BehaviorSubject subject = io.reactivex.subjects.BehaviorSubject.create();
        ApiObserver observer = new ApiObserver(this.keyManager.context) {
            @Override // api.ApiObserver
            public final void onFailure(Throwable th) {
                // The state is reset before the error is signalled, so a caller reacting to the
                // error can start a new flow.
                RetryController.this.retryCount.set(0);
                RetryController.this.rsaSubject = null;
                subject.onError(th);
            }

            @Override // api.ApiObserver
            public final void onFinished() {
                String tag = RetryController.this.tag;
                subject.onComplete();
            }

            @Override // api.ApiObserver
            public final void onResult(Object obj) throws Exception {
                Response response = (Response) obj;
                BaseEncRes baseEncRes = (BaseEncRes) response.body();
                // Empty bodies and return codes other than 1 are thrown here and never reach
                // subject.onNext.
                if (baseEncRes == null) {
                    throw new EmptyResponseException();
                } else if (baseEncRes.RtnCode != 1) {
                    throw new ApiException(baseEncRes, ErrorMessages.getErrorMessage(response));
                } else {
                    // State and subject are cleared before onNext, so a caller arriving after this
                    // point starts a new flow instead of joining this one.
                    RetryController.this.retryCount.set(0);
                    RetryController.this.rsaSubject = null;
                    subject.onNext(response);
                }
            }
        };
        KeyManager keyManager = this.keyManager;
        // Stage order: EmptyRequestCallable feeds SendRequestMapper on the computation scheduler,
        // then CertResponseMapper and CertExchangeFunction run, AesKeyStorer stores the keys as a
        // side step, and the observer receives the results on the computation scheduler.
        Observable.fromCallable(new EmptyRequestCallable()).flatMap(new SendRequestMapper(keyManager)).subscribeOn(Schedulers.computation()).flatMap(new CertResponseMapper(keyManager)).flatMap(new CertExchangeFunction(keyManager)).doOnNext(new AesKeyStorer(keyManager)).observeOn(Schedulers.computation()).subscribe(observer);
        return subject;
    }

    public final Observable<Response<BaseEncRes>> createAesKeyFlow() {
        int i = AppUtils.DEBUG_LEVEL;
        io.reactivex.subjects.BehaviorSubject subject = io.reactivex.subjects.BehaviorSubject.create();
        ApiObserver observer = new ApiObserver(this.keyManager.context) {
            @Override // api.ApiObserver
            public final void onFailure(Throwable th) {
                RetryController.this.retryCount.set(0);
                RetryController.this.aesSubject = null;
                subject.onError(th);
            }

            @Override // api.ApiObserver
            public final void onFinished() {
                String tag = RetryController.this.tag;
                subject.onComplete();
            }

            @Override // api.ApiObserver
            public final void onResult(Object obj) throws Exception {
                Response response = (Response) obj;
                BaseEncRes baseEncRes = (BaseEncRes) response.body();
                if (baseEncRes == null) {
                    throw new EmptyResponseException();
                } else if (baseEncRes.RtnCode != 1) {
                    throw new ApiException(baseEncRes, ErrorMessages.getErrorMessage(response));
                } else {
                    RetryController.this.retryCount.set(0);
                    RetryController.this.aesSubject = null;
                    subject.onNext(response);
                }
            }
        };
        KeyManager keyManager = this.keyManager;
        // Shorter flow without the certificate stages: FallbackRequestCallable feeds
        // EncryptingRequestMapper, and AesKeyStorer stores the returned keys before the observer
        // sees the response.
        Observable.fromCallable(new FallbackRequestCallable()).flatMap(new EncryptingRequestMapper(keyManager)).subscribeOn(Schedulers.computation()).doOnNext(new AesKeyStorer(keyManager)).observeOn(Schedulers.computation()).subscribe(observer);
        return subject;
    }
}
