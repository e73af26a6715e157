/*
 * Drives the identity-authentication form screen. onCreateView inflates the data-bound layout and
 * builds two pairs: a PaymentViewModel with an IdentityFormPresenter for the form, and a
 * ViewModelHolder with an IdCardRecognizer for ID card scanning. It then wires the focus, text and
 * click listeners. Fields are validated one at a time, either when they lose focus or when a
 * picker screen returns through onActivityResult; the submit click validates the whole form before
 * sending a chain of network requests whose outcome reaches an IdnoUpdateObserver on the main
 * thread. Scan results sit as Messages in the recognizer's pendingItems queue and are consumed in
 * onResume, and the presenter fields read by the callbacks are only set once onCreateView has run.
 */
package app.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import app.auth.ActivityResultLogger;
import app.auth.AppUtils;
import app.auth.ClickDebouncer;
import app.auth.EditTextFilters;
import app.auth.KeyboardUtil;
import app.auth.ViewActionListener;
import base.BaseFragment;
import app.base2.BaseActivity2;
import idcard.IdCardInfo;
import app.identity.AuthIdnoRequestCallable;
import app.identity.AuthResultFilter;
import app.identity.IdCardRecognizer;
import app.identity.IdentityFormPresenter;
import app.identity.IdnoUpdateObserver;
import app.identity.IdnoUploadFunction;
import app.identity.OcrResultCallback;
import app.keyexchange.ConfirmRequestFactory;
import app.keyexchange.EmptyRequestBuilder;
import app.keyexchange.LoginCall;
import app.keyexchange.LoginCallback;
import app.keyexchange.StatusCallA;
import app.keyexchange.VerifyStatusConsumer;
import netrequest.LazyProvider;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;
import netrequest.RetryTransformer;
import app.selvevel.model.PaymentViewModel;
import app.selvevel.model.ViewModelHolder;
import io.reactivex.Observable;
import app.res.ColorIds;
import app.res.ResourceIdBlockE;
import app.res.ResourceIdBlockF;
import app.res.ResourceIds;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.rxschedulers.Schedulers;

import com.miterio.cgimagerecognitioncore.control.CGImage;
import com.miterio.cgimagerecognitioncore.control.recognizer.CGRecognizer;
import com.miterio.cgimagerecognitioncore.control.recognizer.CGRecognizerFactory;
import com.miterio.cgimagerecognitionsdk.sdk.CGImageRecognitionSDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentRegisterAuthIdentityPageBinding;
import tw.com.quanodex.weldefen.framework.ui.BottomLayout;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public final class RegisterAuthIdentityPage extends BaseFragment implements ViewActionListener, IdentityFormPresenter.IdentityFormView, View.OnFocusChangeListener {
    /**
     * Set in onCreateView and also handed to the binding, so layout expressions and this
     * fragment's callbacks act on the same presenter instance.
     */
    public IdentityFormPresenter presenter;
    public IcpSdkFragmentRegisterAuthIdentityPageBinding binding;
    /**
     * onActivityResult writes picker selections through presenter.model rather than through this
     * field directly.
     */
    public PaymentViewModel model;
    public ViewModelHolder scanModel;
    /**
     * Holds the scan state, including the pendingItems queue of recognition Messages that onResume
     * drains.
     */
    public IdCardRecognizer scanPresenter;
    public static final String TAG;

    static {
        // triggers AppUtils class initialization
        int unused = AppUtils.DEBUG_LEVEL;
        // getName() gives the fully qualified name, for example
        // app.register.RegisterAuthIdentityPage, not the simple class name.
        TAG = RegisterAuthIdentityPage.class.getName();
    }

    /**
     * Handles at most one queued Message per resume: what == 1 carries the captured CGImage array
     * to recognise, what == -1 carries an error code in arg1, and any other what value is dropped
     * once polled.
     */
    @Override
    public final void onResume() {
        super.onResume();
        IdCardRecognizer recognizer = this.scanPresenter;
        FragmentActivity activity = getActivity();
        if (!recognizer.pendingItems.isEmpty()) {
            Message message = (Message) recognizer.pendingItems.poll();
            if (message != null) {
                int what = message.what;
                if (what == 1) {
                    CGImage[] images = (CGImage[]) message.obj;
                    // The result dialog flag stays false while recognizers are being started; only
                    // the fallback path below sets it back to true.
                    recognizer.showResultDialog = false;
                    // The progress dialog is shown before the image count is checked, so it is
                    // already up when the fallback path reports a result.
                    recognizer.progressDialog.show();
                    // At least two images are required; with a null array or fewer than two
                    // images, no recognizer starts and control falls to the fallback below.
                    if (images != null && images.length >= 2) {
                        // A new IdCardInfo replaces any result from an earlier scan before this
                        // batch starts.
                        recognizer.recognitionResult = new IdCardInfo();
                        int index = 0;
                        while (true) {
                            // Getting past the last index means every image had a bitmap and a
                            // recognizer, so the method returns without touching the fallback
                            // path.
                            if (index >= images.length) {
                                return;
                            }
                            CGImage image = images[index];
                            Bitmap detectBitmap = image.getDetectBitmap();
                            // A missing detect bitmap here, or a null recognizer below, breaks out
                            // of the loop to the fallback path.
                            if (detectBitmap == null) {
                                break;
                            }
                            // isLast tells the callback whether it handles the final image; with
                            // two images, only index 1 is last.
                            boolean isLast = index == images.length - 1;
                            CGRecognizer instance = CGRecognizerFactory.getInstance(image, 2);
                            if (instance == null) {
                                break;
                            }
                            // Each recognizer gets its own init map, whose single entry is the
                            // host activity under the key "activity".
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("activity", activity);
                            instance.init(map);
                            instance.execute(new OcrResultCallback(recognizer, activity, isLast, detectBitmap));
                            index++;
                        }
                    }
                    // recognition could not be started for every image
                    recognizer.showResultDialog = true;
                    recognizer.onRecognitionResult(activity, true, true);
                } else if (what == -1) {
                    int errorCode = message.arg1;
                    String errorMessage = (String) message.obj;
                    // The error code from arg1 is what handleRecognitionError receives to decide
                    // the handling.
                    recognizer.handleRecognitionError(activity, errorCode);
                }
            }
        }
    }

    /**
     * Confirm and cancel both open the same logout dialog through the presenter.
     */
    @Override
    public final void onConfirm() {
        presenter.showLogoutDialog();
    }

    @Override
    public final void onCancel() {
        presenter.showLogoutDialog();
    }

    /**
     * When needPause is true, the left bottom button is recoloured with bottom_button_background
     * and its stored left click listener is attached again; this is skipped if the layout has no
     * context or no left button. When needPause is false, BottomLayout.enableLeftButton handles
     * the button instead.
     */
    public final void setBottomLayoutVisible(boolean needPause) {
        if (needPause) {
            BottomLayout bottomLayout = binding.bottomLayoutComponent;
            int color = ColorIds.bottom_button_background;
            Context context = bottomLayout.context;
            if (context != null) {
                View leftButton = bottomLayout.leftButton;
                if (leftButton != null) {
                    leftButton.setBackgroundColor(ContextCompat.getColor(context, color));
                    View.OnClickListener leftButtonListener = bottomLayout.leftClickListener;
                    if (leftButtonListener != null) {
                        bottomLayout.leftButton.setOnClickListener(leftButtonListener);
                    }
                }
            }
        } else {
            binding.bottomLayoutComponent.enableLeftButton();
        }
    }

    @Override
    public final void onViewClick(View view) {
        // The soft keyboard is hidden before the whole form is validated; a non-null validation
        // error is shown in a dialog and nothing is sent.
        KeyboardUtil.hideKeyboard(binding.getRoot());
        IdentityFormPresenter formPresenter = this.presenter;
        String errorMessage = formPresenter.getValidationError();
        if (formPresenter.getValidationError() != null) {
            DialogUtils.showMessageDialog(formPresenter.activity, errorMessage, null);
        } else {
            // Builds the first request. fromCallable defers building the ID number request until
            // subscription, IdnoUploadFunction maps that result to the upload observable,
            // RetryTransformer is composed in with the client's service and scheduler, and the
            // work is subscribed on the io scheduler.
            NetworkApiClient client = formPresenter.uploader;
            LazyProvider provider = client.createRequestRoot();
            Observable observable = Observable.fromCallable(new AuthIdnoRequestCallable(formPresenter))
                    .flatMap(new IdnoUploadFunction(formPresenter))
                    .compose(new RetryTransformer(client.apiService, client.scheduler))
                    .subscribeOn(Schedulers.io());
            RequestChain chain = new RequestChain(client, provider, observable);
            Activity activity = formPresenter.activity;
            NetworkApiClient apiClient = formPresenter.uploader;
            AuthResultFilter resultFilter = new AuthResultFilter(formPresenter, activity);
            IdnoUpdateObserver observer = new IdnoUpdateObserver(formPresenter, activity);
            // AuthResultFilter is attached as the request handler of the first chain before any
            // later stage is built from it.
            chain.setRequestHandler(resultFilter);
            // Each chainWithMapping call takes the chain before it, so the stages nest in the
            // order written: the ID number upload, then LoginCall with ConfirmRequestFactory, then
            // StatusCallA with EmptyRequestBuilder.
            RequestChain loginChain = apiClient.chainWithMapping(chain, new LoginCall(), new ConfirmRequestFactory());
            loginChain.setResponseHandler(new LoginCallback(activity));
            RequestChain confirmChain = apiClient.chainWithMapping(loginChain, new StatusCallA(), new EmptyRequestBuilder());
            confirmChain.setResponseHandler(new VerifyStatusConsumer(activity));
            // Schedulers are applied to the final chain, and its observable is then observed on
            // the Android main thread so IdnoUpdateObserver runs where it may update views.
            apiClient.applySchedulers(confirmChain, true);
            confirmChain.observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        }
    }

    /**
     * Each request code belongs to one picker screen. Every branch first clears model.host.busy,
     * then reads a Map.Entry stored under "SpinnerActivity.Result_Data", where the key is kept as
     * the code and the value as the displayed text.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        IdentityFormPresenter formPresenter = this.presenter;
        ActivityResultLogger.formatActivityResult(formPresenter.view.getClass().getSimpleName(), requestCode, resultCode);
        // City picker: the key goes to token and the value to reference, and the district is reset
        // to empty strings so the old district is not left paired with the new city. A non-OK
        // result only revalidates City; an OK result with no intent or entry does nothing more.
        if (requestCode == 1000) {
            formPresenter.model.host.busy = false;
            if (resultCode != Activity.RESULT_OK) {
                formPresenter.validateField(IdentityFormPresenter.FormField.City);
            } else if (intent != null) {
                Map.Entry entry = (Map.Entry) intent.getSerializableExtra("SpinnerActivity.Result_Data");
                if (entry != null) {
                    String value = (String) entry.getValue();
                    String key = (String) entry.getKey();
                    PaymentViewModel formModel = formPresenter.model;
                    formModel.token = key;
                    formModel.reference.set(value);
                    formPresenter.setDistrictNames("", "");
                    formPresenter.validateField(IdentityFormPresenter.FormField.City);
                }
            }
        } else if (requestCode == 1001) {
            formPresenter.model.host.busy = false;
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null) {
                    return;
                }
                Map.Entry entry = (Map.Entry) intent.getSerializableExtra("SpinnerActivity.Result_Data");
                if (entry == null) {
                    return;
                }
                formPresenter.setDistrictNames((String) entry.getValue(), (String) entry.getKey());
            }
            formPresenter.validateField(IdentityFormPresenter.FormField.District);
        } else if (requestCode == 1002) {
            formPresenter.model.host.busy = false;
            if (resultCode != Activity.RESULT_OK) {
                formPresenter.validateField(IdentityFormPresenter.FormField.IssueLoc);
            } else if (intent != null) {
                Map.Entry entry = (Map.Entry) intent.getSerializableExtra("SpinnerActivity.Result_Data");
                if (entry != null) {
                    String value = (String) entry.getValue();
                    String key = (String) entry.getKey();
                    PaymentViewModel formModel = formPresenter.model;
                    formModel.deviceId = key;
                    formModel.trace.set(value);
                    formPresenter.validateField(IdentityFormPresenter.FormField.IssueLoc);
                }
            }
        } else if (requestCode == 1003) {
            formPresenter.model.host.busy = false;
            if (resultCode != Activity.RESULT_OK) {
                formPresenter.validateField(IdentityFormPresenter.FormField.IssueType);
            } else if (intent != null) {
                Map.Entry entry = (Map.Entry) intent.getSerializableExtra("SpinnerActivity.Result_Data");
                if (entry != null) {
                    String value = (String) entry.getValue();
                    String key = (String) entry.getKey();
                    PaymentViewModel formModel = formPresenter.model;
                    formModel.appVersion = key;
                    formModel.response.set(value);
                    formPresenter.validateField(IdentityFormPresenter.FormField.IssueType);
                }
            }
        } else if (requestCode == 1004) {
            formPresenter.model.host.busy = false;
            if (resultCode == Activity.RESULT_OK && intent != null) {
                Map.Entry entry = (Map.Entry) intent.getSerializableExtra("SpinnerActivity.Result_Data");
                if (entry != null) {
                    formPresenter.setLegalRepType((String) entry.getValue(), (String) entry.getKey());
                    formPresenter.validateField(null);
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        binding = DataBindingUtil.inflate(layoutInflater, ResourceIdBlockE.icp_sdk_fragment_register_auth_identity_page, viewGroup, false);

        // The model and presenter must exist before they are set on the binding, since the
        // layout's expressions read both.
        model = new PaymentViewModel(new ClickDebouncer());
        presenter = new IdentityFormPresenter(this.getActivity(), this, model, this);
        binding.setRegisterAuthIdentityPageModel(model);
        binding.setRegisterAuthIdentityPagePresenter(presenter);

        View view = binding.getRoot();

        // These eight fields validate themselves when they lose focus, as dispatched in
        // onFocusChange.
        binding.userNameText.setOnFocusChangeListener(this);
        binding.legalRepOneUserNameText.setOnFocusChangeListener(this);
        binding.legalRepOneAccountText.setOnFocusChangeListener(this);
        binding.legalRepTwoUserNameText.setOnFocusChangeListener(this);
        binding.legalRepTwoAccountText.setOnFocusChangeListener(this);
        binding.addressText.setOnFocusChangeListener(this);
        binding.emailText.setOnFocusChangeListener(this);
        binding.idNoText.setOnFocusChangeListener(this);
        // The two legal representative account fields and the ID number field are forced to upper
        // case as the user types.
        binding.legalRepOneAccountText.addTextChangedListener(new TextUpperCaseWatcher(binding.legalRepOneAccountText));
        binding.legalRepTwoAccountText.addTextChangedListener(new TextUpperCaseWatcher(binding.legalRepTwoAccountText));
        binding.idNoText.addTextChangedListener(new TextUpperCaseWatcher(binding.idNoText));

        // The extra input filters apply to the ID number field only.
        EditTextFilters.applyInputFilters(binding.idNoText);

        // Options are loaded before the default legal rep type is read. That read needs
        // summaryItems to hold at least one entry, and the first entry becomes the default.
        presenter.loadOptions();

        // Initialize default legal rep type
        Map.Entry<String, String> defaultRepType = presenter.model.summaryItems.get(0);
        presenter.setLegalRepType(defaultRepType.getValue(), defaultRepType.getKey());
        // The scan side gets its own model and recognizer, separate from the form presenter and
        // its model.
        scanModel = new ViewModelHolder(new ClickDebouncer());
        IdCardRecognizer recognizer = new IdCardRecognizer(this.getActivity(), this, scanModel);
        scanPresenter = recognizer;
        // The recognizer's callback activity supplies both the toolbar title and the
        // HTML-formatted scan hint.
        BaseActivity2 activity = recognizer.callback;
        activity.setToolbarTitle(activity.getString(ResourceIdBlockF.register_auth_identity_title));
        recognizer.cardModel.text.set(AppUtils.fromHtml(recognizer.callback.getString(ResourceIdBlockF.register_auth_identity_scan_hint)));
        // The recognition SDK instance is stored on the recognizer before the view is returned.
        recognizer.recognitionSdk = CGImageRecognitionSDK.getInstance();
        return view;
    }

    private void onScanClick(View view) {
        scanPresenter.startRecognition();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // clearCachedBytes is static on IdCardRecognizer, so the cache it clears is not tied to
        // this fragment's recognizer instance.
        IdCardRecognizer.clearCachedBytes();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The scan click is wired here rather than in onCreateView, and scanPresenter is already
        // set because onCreateView runs before onViewCreated.
        binding.scanLayout.setOnClickListener(this::onScanClick);
    }

    /**
     * Validation runs only when a field loses focus; gaining focus, and views whose ids are not
     * listed, trigger nothing.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();

        if (id == ResourceIds.userNameText) {
            if (!hasFocus) {
                presenter.validateField(IdentityFormPresenter.FormField.UserName);
            }
        } else if (id == ResourceIds.legalRepOneUserNameText) {
            if (!hasFocus) {
                presenter.validateField(IdentityFormPresenter.FormField.LegalRepName1);
            }
        } else if (id == ResourceIds.legalRepOneAccountText) {
            if (!hasFocus) {
                presenter.validateField(IdentityFormPresenter.FormField.LegalRepIcpIDNO1);
            }
        } else if (id == ResourceIds.legalRepTwoUserNameText) {
            if (!hasFocus) {
                presenter.validateField(IdentityFormPresenter.FormField.LegalRepName2);
            }
        } else if (id == ResourceIds.legalRepTwoAccountText) {
            if (!hasFocus) {
                presenter.validateField(IdentityFormPresenter.FormField.LegalRepIcpIDNO2);
            }
        } else if (id == ResourceIds.addressText) {
            if (!hasFocus) {
                presenter.validateField(IdentityFormPresenter.FormField.Address);
            }
        } else if (id == ResourceIds.emailText) {
            if (!hasFocus) {
                presenter.validateField(IdentityFormPresenter.FormField.Email);
            }
        } else if (id == ResourceIds.idNoText) {
            if (!hasFocus) {
                presenter.validateField(IdentityFormPresenter.FormField.IDNo);
            }
        }
    }

    /**
     * Upper-cases an EditText's content after each edit. It uses Locale.ROOT so the result does
     * not depend on the device language, for example the Turkish dotted i.
     */
    public final class TextUpperCaseWatcher implements TextWatcher {
        public EditText editText;

        public TextUpperCaseWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public final void afterTextChanged(Editable s) {
            // setText calls afterTextChanged again, but that second pass finds the text already
            // upper case, so the recursion ends after one round. The cursor always moves to the
            // end, even after an edit in the middle: typing a after A12 gives A12a, which becomes
            // A12A with the selection at 4.
            String originalString = s.toString();
            String upperString = s.toString().toUpperCase(Locale.ROOT);
            if (!originalString.equals(upperString)) {
                editText.setText(upperString);
                editText.setSelection(upperString.length());
            }
        }
    }
}
