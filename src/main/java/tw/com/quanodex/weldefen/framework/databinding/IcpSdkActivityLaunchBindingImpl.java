/*
 * Drives the launch screen: four observable status strings of an AuthStatusFields view model are
 * shown in four result texts, and four buttons start actions on an AuthSession presenter. Buttons
 * 1 and 2 fetch a key through KeyManager, flatMap it through EncryptedRequestMapper and deliver
 * the results to an observer on the main thread. Button 3 hands an observer to the presenter's
 * fingerprint helper, and button 4 checks biometric status. Setters and field callbacks set bits
 * in mDirtyFlags and executeBindings consumes them; bit 0x40, from invalidateAll, is the only one
 * that attaches the click listeners.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import app.databinding.callback.IndexedClickListener;

import app.auth.BiometricHelper;
import app.auth.BiometricStatus;

import app.base2.BaseActivity2;

import app.keyexchange.KeyManager;
import app.keyexchange.ErrorLogConsumer;
import app.keyexchange.NullCheckConsumer;
import app.keyexchange.NoOpAction;

import app.biometric.AuthSession;
import app.biometric.AuthStatusFields;
import app.biometric.BiometricAuthCallback;
import app.biometric.FirstApiObserver;
import app.biometric.SecondApiObserver;
import app.biometric.EncryptedRequestMapper;
import app.biometric.CellphoneApiObserver;

import api.ApiServiceHolder;

import netrequest.NetworkApiClient;

public class IcpSdkActivityLaunchBindingImpl extends IcpSdkActivityLaunchBinding implements IndexedClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // A null id map means every bound view carries a binding tag, so mapBindings finds all
        // nine by tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback26;

    public IcpSdkActivityLaunchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private IcpSdkActivityLaunchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local field slots: 0 thirdStatus, 1 secondaryStatus, 2 authStatus and 3
        // primaryStatus. Buttons sit at odd slots 1 to 7, and each result text sits at the slot
        // right after its button.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        this.btnExample1.setTag(null);
        this.btnExample2.setTag(null);
        this.btnExample3.setTag(null);
        this.btnTestFp.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtExample1Result.setTag(null);
        this.txtExample2Result.setTag(null);
        this.txtExample3Result.setTag(null);
        this.txtTestFpResult.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new IndexedClickListener(this, 3);
        mCallback28 = new IndexedClickListener(this, 4);
        mCallback25 = new IndexedClickListener(this, 1);
        mCallback26 = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is inside every mask in executeBindings, so the full pass rereads all four
                // strings and attaches the listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 and 54 are the presenter and viewModel variable ids, the same ones passed to
        // notifyPropertyChanged below; other ids return false.
        if (15 == variableId) {
            setPresenter((AuthSession) variable);
        }
        else if (54 == variableId) {
            setViewModel((AuthStatusFields) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable AuthSession Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x10 is outside every mask in executeBindings, because the presenter is read only
            // when a button is tapped.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable AuthStatusFields ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is inside all four text masks, so a new view model, or null, re-registers all
            // four slots and resets all four texts.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 maps to flag 0x1, slot 1 to 0x2, slot 2 to 0x4 and slot 3 to 0x8; a true return
        // makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelExample3Result((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelExample2Result((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTestFpResult((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelExample1Result((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelExample3Result(androidx.databinding.ObservableField<java.lang.String> ViewModelExample3Result, int fieldId) {
        // Field id 0 is what an ObservableField reports when set replaces its value; other ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExample2Result(androidx.databinding.ObservableField<java.lang.String> ViewModelExample2Result, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTestFpResult(androidx.databinding.ObservableField<java.lang.String> ViewModelTestFpResult, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExample1Result(androidx.databinding.ObservableField<java.lang.String> ViewModelExample1Result, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under one lock lets a change arriving mid-pass set new
            // bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AuthStatusFields viewModel = mViewModel;
        java.lang.String viewModelExample3ResultGet = null;
        java.lang.String viewModelExample2ResultGet = null;
        java.lang.String viewModelTestFpResultGet = null;
        java.lang.String viewModelExample1ResultGet = null;

        // 0x6f holds every bit except the presenter's 0x10, so a pass caused only by setPresenter
        // skips all reads.
        if ((dirtyFlags & 0x6fL) != 0) {

            // Each inner mask is the field's own bit plus 0x20 and 0x40. For example, if
            // primaryStatus changes, flags are 0x8: 0x8 & 0x61, 0x62 and 0x64 are 0, and 0x8 &
            // 0x68 is 0x8, so only txtExample1Result is read and set.
            if ((dirtyFlags & 0x61L) != 0) {

                    // read viewModel.thirdStatus
                    androidx.databinding.ObservableField<java.lang.String> viewModelExample3Result = null;
                    if (viewModel != null) {
                        viewModelExample3Result = viewModel.thirdStatus;
                    }
                    // Moves slot 0's listener to the current thirdStatus field; a null view model
                    // passes null, which only unregisters, and the text becomes null.
                    updateRegistration(0, viewModelExample3Result);

                    if (viewModelExample3Result != null) {
                        // read viewModel.thirdStatus.get()
                        viewModelExample3ResultGet = viewModelExample3Result.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    // read viewModel.secondaryStatus
                    androidx.databinding.ObservableField<java.lang.String> viewModelExample2Result = null;
                    if (viewModel != null) {
                        viewModelExample2Result = viewModel.secondaryStatus;
                    }
                    updateRegistration(1, viewModelExample2Result);

                    if (viewModelExample2Result != null) {
                        // read viewModel.secondaryStatus.get()
                        viewModelExample2ResultGet = viewModelExample2Result.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // read viewModel.authStatus
                    androidx.databinding.ObservableField<java.lang.String> viewModelTestFpResult = null;
                    if (viewModel != null) {
                        viewModelTestFpResult = viewModel.authStatus;
                    }
                    updateRegistration(2, viewModelTestFpResult);

                    if (viewModelTestFpResult != null) {
                        // read viewModel.authStatus.get()
                        viewModelTestFpResultGet = viewModelTestFpResult.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    // read viewModel.primaryStatus
                    androidx.databinding.ObservableField<java.lang.String> viewModelExample1Result = null;
                    if (viewModel != null) {
                        viewModelExample1Result = viewModel.primaryStatus;
                    }
                    updateRegistration(3, viewModelExample1Result);

                    if (viewModelExample1Result != null) {
                        // read viewModel.primaryStatus.get()
                        viewModelExample1ResultGet = viewModelExample1Result.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {

            // mCallback25 to mCallback28 carry source ids 1 to 4 in button order, which the click
            // switch relies on.
            this.btnExample1.setOnClickListener(mCallback25);
            this.btnExample2.setOnClickListener(mCallback26);
            this.btnExample3.setOnClickListener(mCallback27);
            this.btnTestFp.setOnClickListener(mCallback28);
        }
        // The text updates use the same masks as the reads above, so a text is set only in a pass
        // that also read its string.
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtExample1Result, viewModelExample1ResultGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtExample2Result, viewModelExample2ResultGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtExample3Result, viewModelExample3ResultGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTestFpResult, viewModelTestFpResultGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                AuthSession presenter = mPresenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                // A null presenter makes the tap do nothing.
                if (presenterJavaLangObjectNull) {
                    FirstApiObserver observer = new FirstApiObserver(presenter, presenter.context);
                    Context context = presenter.context;
                    // A new KeyManager and network client are built on every tap; nothing is kept
                    // between taps.
                    KeyManager keyManager = new KeyManager(context, new NetworkApiClient(context, new ApiServiceHolder()));
                    EncryptedRequestMapper mapper = new EncryptedRequestMapper(presenter);
                    // The doOnNext, doOnComplete and doOnError steps come before observeOn, so
                    // they run on the upstream thread; only the observer's callbacks move to the
                    // Android main thread. flatMap turns each key emission into the observable the
                    // mapper returns.
                    keyManager.getAesKey().flatMap(mapper).doOnNext(new NullCheckConsumer()).doOnComplete(new NoOpAction()).doOnError(new ErrorLogConsumer()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                AuthSession presenter = mPresenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    SecondApiObserver observer = new SecondApiObserver(presenter, presenter.context);
                    Context context = presenter.context;
                    KeyManager keyManager = new KeyManager(context, new NetworkApiClient(context, new ApiServiceHolder()));
                    EncryptedRequestMapper mapper = new EncryptedRequestMapper(presenter);
                    // This is the same chain as the first button, except that the key comes from
                    // getRsaKey and the results go to a SecondApiObserver.
                    keyManager.getRsaKey().flatMap(mapper).doOnNext(new NullCheckConsumer()).doOnComplete(new NoOpAction()).doOnError(new ErrorLogConsumer()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                AuthSession presenter = mPresenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    CellphoneApiObserver observer = new CellphoneApiObserver(presenter, presenter.context);
                    // No key is fetched here; the observer goes straight to the presenter's
                    // fingerprint helper.
                    presenter.fingerprintHelper.execute(observer, false);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                AuthSession presenter = mPresenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // The presenter's context must be a BaseActivity2, or this cast throws
                    // ClassCastException.
                    BiometricStatus status = BiometricHelper.getBiometricStatus((BaseActivity2) presenter.context);
                    // The branches depend on the ordinal, so reordering the BiometricStatus
                    // constants changes which action or message each status gets.
                    int statusIndex = status.ordinal();
                    switch (statusIndex) {
                        case 1: {
                            // fingerprint supported and enrolled: start authentication
                            presenter.viewState.authStatus.set("\u652f\u63f4\u6307\u7d0b\u8fa8\u8b58\uff0c\u5df2\u8a2d\u5b9a\u6307\u7d0b.");
                            BaseActivity2 activity = (BaseActivity2) presenter.context;
                            // Created on the first tap that reaches this branch and reused on
                            // later taps.
                            if (presenter.authCallback == null) {
                                presenter.authCallback = new BiometricAuthCallback(presenter);
                            }
                            BiometricHelper.authenticate(activity, presenter.authCallback);
                            break;
                        }
                        default: {
                            ObservableField<String> authStatus = presenter.viewState.authStatus;
                            String message;
                            // Ordinals 0 and 2 get their own messages and any ordinal above 2 gets
                            // the fallback; ordinal 1 never arrives here because the outer switch
                            // took it.
                            switch (statusIndex) {
                                case 0:
                                    message = "\u4e0d\u652f\u63f4\u6307\u7d0b\u8fa8\u8b58";
                                    break;
                                case 2:
                                    message = "\u652f\u63f4\u6307\u7d0b\u8fa8\u8b58\uff0c\u4f46\u662f\u6c92\u6709\u8a2d\u5b9a\u6307\u7d0b.";
                                    break;
                                default:
                                    message = "\u6307\u7d0b\u8fa8\u8b58\u652f\u63f4\u5ea6\u672a\u77e5";
                                    break;
                            }
                            // If presenter.viewState is the object passed to setViewModel, this
                            // set fires slot 2's listener, raises flag 0x4 and refreshes
                            // txtTestFpResult on the next pass.
                            authStatus.set(message);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.thirdStatus
        flag 1 (0x2L): viewModel.secondaryStatus
        flag 2 (0x4L): viewModel.authStatus
        flag 3 (0x8L): viewModel.primaryStatus
        flag 4 (0x10L): presenter
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
