/*
 * Binds an identity-registration form layout to a PaymentViewModel and an IdentityFormPresenter,
 * which are set through setVariable or the two typed setters. Most text views are two-way bound.
 * An inverse listener copies the view's text into one ObservableField of the model. That field's
 * change sets one bit in mDirtyFlags through onFieldChange, and executeBindings later reads the
 * field back into the view. Edits in eight inputs also call the presenter's validateAndShowError,
 * and seven clickable rows route through IndexedClickListener to _internalCallbackOnClick, which
 * opens pickers or SpinnerActivity screens. Setters and field changes set bits under a lock, and
 * executeBindings takes and clears all of them in one step, then touches only the views those bits
 * cover.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.app.Activity;
import android.text.Editable;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.selvevel.model.PaymentViewModel;

import app.databinding.callback.IndexedClickListener;

import app.auth.AppUtils;
import app.auth.DateFormatHolder;
import app.auth.DateUtils;

import app.res.ResourceIds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.ui.activity.SpinnerActivity;

import app.identity.IdentityFormPresenter;
import app.identity.IssueDateClickListener;
import app.identity.IssueDatePickListener;

public class IcpSdkFragmentRegisterAuthIdentityPageBindingImpl extends IcpSdkFragmentRegisterAuthIdentityPageBinding
        implements IndexedClickListener.ClickCallback {

    /**
     * No included layouts, so mapBindings receives null for includes and fills only the view
     * slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids of views that have an id but no binding expression to their slots in the
     * bindings array. Slots 44 to 59 are filled this way, which is why the private constructor
     * reads those indexes for the scroll view, bottom layout, titles and dividers. Changing an
     * index here without changing the matching cast in the constructor would put the wrong view in
     * a field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // listeners
    private AfterTextChangedImpl4 mRegisterAuthIdentityPagePresenterAfterAddressChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    /**
     * These cached text-watcher adapters, together with the one declared just above, are each
     * created on the first pass that has a presenter and then reused, with setValue swapping in
     * the current presenter. The class suffix decides which FormField is validated, so the long
     * field names must stay paired with the right Impl class.
     */
    private AfterTextChangedImpl7 mRegisterAuthIdentityPagePresenterAfterEmailChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    private AfterTextChangedImpl2 mRegisterAuthIdentityPagePresenterAfterIdentityNumberChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    private AfterTextChangedImpl5 mRegisterAuthIdentityPagePresenterAfterLegalRepOneAccountChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    private AfterTextChangedImpl1 mRegisterAuthIdentityPagePresenterAfterLegalRepOneUserNameChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    private AfterTextChangedImpl6 mRegisterAuthIdentityPagePresenterAfterLegalRepTwoAccountChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    private AfterTextChangedImpl mRegisterAuthIdentityPagePresenterAfterLegalRepTwoUserNameChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    private AfterTextChangedImpl3 mRegisterAuthIdentityPagePresenterAfterUserNameChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;

    // Inverse Binding Event Handlers
    private InverseBindingListener addressTextandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the text of addressText changes and copies it into the model's cvv field. That
        // set notifies local field 28, which sets bit 0x10000000 and later writes the same text
        // back. A null model or a null cvv field drops the edit without any error.
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(addressText);
            PaymentViewModel model = mRegisterAuthIdentityPageModel;
            if (model != null) {
                ObservableField<String> modelAddress = model.cvv;
                if (modelAddress != null) {
                    modelAddress.set(textString);
                }
            }
        }
    };
    /**
     * birthdayDescription writes to model.currency, the same field that mboundView7's listener
     * writes. executeBindings writes currency into both views under bit 0x40, so an edit in either
     * view shows up in the other on the next pass.
     */
    private InverseBindingListener birthdayDescriptionandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(birthdayDescription);
            PaymentViewModel model = mRegisterAuthIdentityPageModel;
            if (model != null) {
                ObservableField<String> modelBirthdayErrorMsg = model.currency;
                if (modelBirthdayErrorMsg != null) {
                    modelBirthdayErrorMsg.set(textString);
                }
            }
        }
    };
    /**
     * Worked trace: typing "a" in emailText runs this listener, which sets model.phone to "a". The
     * field notifies with id 0, so onFieldChange case 21 sets bit 0x200000 and the base class
     * schedules a rebind. executeBindings then reads "a", and TextViewBindingAdapter.setText
     * leaves emailText alone because the text already matches, which keeps the round trip from
     * looping.
     */
    private InverseBindingListener emailTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(emailText);
            PaymentViewModel model = mRegisterAuthIdentityPageModel;
            if (model != null) {
                ObservableField<String> modelEmail = model.phone;
                if (modelEmail != null) {
                    modelEmail.set(textString);
                }
            }
        }
    };
    /**
     * idNoText writes into model.address, which is local field 9 and is read back into idNoText
     * under bit 0x200.
     */
    private InverseBindingListener idNoTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(idNoText);
            PaymentViewModel model = mRegisterAuthIdentityPageModel;
            if (model != null) {
                ObservableField<String> modelUserIdno = model.address;
                if (modelUserIdno != null) {
                    modelUserIdno.set(textString);
                }
            }
        }
    };
    /**
     * legalRepOneAccountText writes into model.accountNo, which is local field 12 with bit 0x1000.
     */
    private InverseBindingListener legalRepOneAccountTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(legalRepOneAccountText);
            PaymentViewModel model = mRegisterAuthIdentityPageModel;
            if (model != null) {
                ObservableField<String> modelLegalRepOneIDNO = model.accountNo;
                if (modelLegalRepOneIDNO != null) {
                    modelLegalRepOneIDNO.set(textString);
                }
            }
        }
    };
    /**
     * legalRepOneUserNameText writes into model.bankName, which is local field 33 with bit
     * 0x200000000, above the 32-bit range, which is why mDirtyFlags is a long.
     */
    private InverseBindingListener legalRepOneUserNameTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(legalRepOneUserNameText);
            PaymentViewModel model = mRegisterAuthIdentityPageModel;
            if (model != null) {
                ObservableField<String> modelLegalRepOneUserName = model.bankName;
                if (modelLegalRepOneUserName != null) {
                    modelLegalRepOneUserName.set(textString);
                }
            }
        }
    };
    /**
     * legalRepTwoAccountText writes into model.note, which is local field 26 with bit 0x4000000.
     */
    private InverseBindingListener legalRepTwoAccountTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(legalRepTwoAccountText);
            PaymentViewModel model = mRegisterAuthIdentityPageModel;
            if (model != null) {
                ObservableField<String> modelLegalRepTwoIDNO = model.note;
                if (modelLegalRepTwoIDNO != null) {
                    modelLegalRepTwoIDNO.set(textString);
                }
            }
        }
    };
    /**
     * legalRepTwoUserNameText writes into model.startDate, which is local field 32 with bit
     * 0x100000000.
     */
    private InverseBindingListener legalRepTwoUserNameTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(legalRepTwoUserNameText);
            PaymentViewModel model = mRegisterAuthIdentityPageModel;
            if (model != null) {
                ObservableField<String> modelLegalRepTwoUserName = model.startDate;
                if (modelLegalRepTwoUserName != null) {
                    modelLegalRepTwoUserName.set(textString);
                }
            }
        }
    };
    /**
     * mboundView3 is a TextView without an id, yet it is still two-way bound. Its text goes into
     * model.zipCode, local field 15, bit 0x8000. This listener is attached only on the full-rebind
     * pass, with no presenter hook.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView3);
            PaymentViewModel model = mRegisterAuthIdentityPageModel;
            if (model != null) {
                ObservableField<String> modelBirthdayY = model.zipCode;
                if (modelBirthdayY != null) {
                    modelBirthdayY.set(textString);
                }
            }
        }
    };
    /**
     * mboundView33 writes into model.orderId, which is local field 30 with bit 0x40000000.
     */
    private InverseBindingListener mboundView33androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView33);
            PaymentViewModel model = mRegisterAuthIdentityPageModel;
            if (model != null) {
                ObservableField<String> modelIssuedateY = model.orderId;
                if (modelIssuedateY != null) {
                    modelIssuedateY.set(textString);
                }
            }
        }
    };
    /**
     * mboundView34 writes into model.merchantName, which is local field 29 with bit 0x20000000.
     */
    private InverseBindingListener mboundView34androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView34);
            PaymentViewModel model = mRegisterAuthIdentityPageModel;
            if (model != null) {
                ObservableField<String> modelIssuedateM = model.merchantName;
                if (modelIssuedateM != null) {
                    modelIssuedateM.set(textString);
                }
            }
        }
    };
    /**
     * mboundView35 writes into model.description, which is local field 34 with bit 0x400000000,
     * the highest field bit in use.
     */
    private InverseBindingListener mboundView35androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView35);
            PaymentViewModel model = mRegisterAuthIdentityPageModel;
            if (model != null) {
                ObservableField<String> modelIssuedateD = model.description;
                if (modelIssuedateD != null) {
                    modelIssuedateD.set(textString);
                }
            }
        }
    };
    /**
     * mboundView37 writes into model.errorMessage, which is local field 8 with bit 0x100.
     */
    private InverseBindingListener mboundView37androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView37);
            PaymentViewModel model = mRegisterAuthIdentityPageModel;
            if (model != null) {
                ObservableField<String> modelIssuedateErrorMsg = model.errorMessage;
                if (modelIssuedateErrorMsg != null) {
                    modelIssuedateErrorMsg.set(textString);
                }
            }
        }
    };
    /**
     * mboundView4 writes into model.country, which is local field 14 with bit 0x4000.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView4);
            PaymentViewModel model = mRegisterAuthIdentityPageModel;
            if (model != null) {
                ObservableField<String> modelBirthdayM = model.country;
                if (modelBirthdayM != null) {
                    modelBirthdayM.set(textString);
                }
            }
        }
    };
    /**
     * mboundView5 writes into model.amount, which is local field 20 with bit 0x100000.
     */
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView5);
            PaymentViewModel model = mRegisterAuthIdentityPageModel;
            if (model != null) {
                ObservableField<String> modelBirthdayD = model.amount;
                if (modelBirthdayD != null) {
                    modelBirthdayD.set(textString);
                }
            }
        }
    };
    /**
     * mboundView7 shares model.currency with birthdayDescription, so both listeners feed one field
     * and both views are refreshed from it under bit 0x40.
     */
    private InverseBindingListener mboundView7androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView7);
            PaymentViewModel model = mRegisterAuthIdentityPageModel;
            if (model != null) {
                ObservableField<String> modelBirthdayErrorMsg = model.currency;
                if (modelBirthdayErrorMsg != null) {
                    modelBirthdayErrorMsg.set(textString);
                }
            }
        }
    };
    /**
     * userNameText writes into model.cardNumber, which is local field 0. Its change sets bit 1L
     * and refreshes userNameText.
     */
    private InverseBindingListener userNameTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(userNameText);
            PaymentViewModel model = mRegisterAuthIdentityPageModel;
            if (model != null) {
                ObservableField<String> modelUserName = model.cardNumber;
                if (modelUserName != null) {
                    modelUserName.set(textString);
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mboundView0;
    /**
     * These views have binding expressions but no ids. The private constructor takes them straight
     * from their bindings slots, whereas the id-bearing views are passed to the base class
     * constructor.
     */
    private final RelativeLayout mboundView10;
    private final TextView mboundView3;
    private final TextView mboundView33;
    private final TextView mboundView34;
    private final TextView mboundView35;
    private final LinearLayout mboundView36;
    private final TextView mboundView37;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final LinearLayout mboundView6;
    private final TextView mboundView7;
    // callbacks
    private final View.OnClickListener mCallback30;
    /**
     * Each callback is an IndexedClickListener holding this binding and the case number that
     * _internalCallbackOnClick switches on. The pairs are 29 to 1, 30 to 2, 31 to 3, 32 to 4, 33
     * to 5, 34 to 6 and 35 to 7.
     */
    private final View.OnClickListener mCallback32;
    private final View.OnClickListener mCallback31;
    private final View.OnClickListener mCallback35;
    private final View.OnClickListener mCallback33;
    private final View.OnClickListener mCallback29;
    private final View.OnClickListener mCallback34;

    static {
        // These indexes, 44 to 59, come after the slots 0 to 43 that the constructor reads for
        // expression-bound views, so the two groups never share a slot.
        sViewsWithIds.put(ResourceIds.scrollView, 44);
        sViewsWithIds.put(ResourceIds.scrollContentLayout, 45);
        sViewsWithIds.put(ResourceIds.legalRepDataOneLayout, 46);
        sViewsWithIds.put(ResourceIds.legalRepOneTitle, 47);
        sViewsWithIds.put(ResourceIds.legalRepTypeArrow, 48);
        sViewsWithIds.put(ResourceIds.titleText, 49);
        sViewsWithIds.put(ResourceIds.contentLayout, 50);
        sViewsWithIds.put(ResourceIds.cityDivider, 51);
        sViewsWithIds.put(ResourceIds.districtDivider, 52);
        sViewsWithIds.put(ResourceIds.addressTitle, 53);
        sViewsWithIds.put(ResourceIds.emailTitle, 54);
        sViewsWithIds.put(ResourceIds.idNoTitle, 55);
        sViewsWithIds.put(ResourceIds.issueLocDivider, 56);
        sViewsWithIds.put(ResourceIds.issueTypeDivider, 57);
        sViewsWithIds.put(ResourceIds.bottomContainer, 58);
        sViewsWithIds.put(ResourceIds.bottomLayout, 59);
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is the number given to each IndexedClickListener in the constructor. Adding a
        // clickable view needs both a new listener there and a new case here, and an unknown id
        // falls through to default and does nothing.
        switch (sourceId) {
            // Case 1 comes from mboundView6 and asks the presenter to show the birthday picker. A
            // tap before a presenter is set is ignored.
            case 1: {
                IdentityFormPresenter presenter = this.mRegisterAuthIdentityPagePresenter;
                if (presenter != null) {
                    presenter.showBirthDayPicker();
                }
                break;
            }
            case 2: {
                IdentityFormPresenter presenter = this.mRegisterAuthIdentityPagePresenter;
                // Case 2 comes from mboundView10 and runs only when the host reports ready. It
                // sets busy before launching SpinnerActivity for a result with request code 1004
                // and the model's summaryItems. Whether a second tap is refused depends on how
                // isReady reads that flag and on what clears it afterwards.
                if (presenter != null && presenter.model.host.isReady()) {
                    PaymentViewModel model = presenter.model;
                    model.host.busy = true;
                    SpinnerActivity.startForResult(presenter.page, 1004, model.summaryItems);
                }
                break;
            }
            case 3: {
                IdentityFormPresenter presenter = this.mRegisterAuthIdentityPagePresenter;
                // Case 3 comes from cityLayout and follows the same ready-then-busy pattern with
                // request code 1000 and detailItems. The request codes 1000, 1002, 1003 and 1004
                // are what keep the four spinner launches apart in the result the page receives,
                // so each must stay distinct.
                if (presenter != null && presenter.model.host.isReady()) {
                    PaymentViewModel model = presenter.model;
                    model.host.busy = true;
                    SpinnerActivity.startForResult(presenter.page, 1000, model.detailItems);
                }
                break;
            }
            case 4: {
                IdentityFormPresenter presenter = this.mRegisterAuthIdentityPagePresenter;
                // Case 4 comes from districtLayout and hands control to the presenter's
                // openDistrictPicker. Unlike the spinner cases, it has no readiness check and does
                // not set busy here.
                if (presenter != null) {
                    presenter.openDistrictPicker();
                }
                break;
            }
            case 5: {
                IdentityFormPresenter presenter = this.mRegisterAuthIdentityPagePresenter;
                // Case 5 comes from mboundView36 and opens a date picker bounded by a fixed first
                // date and today. It is guarded by isReady and marks the host busy. Both dialog
                // listeners are built around the presenter, so the picked date and the dialog
                // buttons report back to it.
                if (presenter != null && presenter.model.host.isReady()) {
                    presenter.model.host.busy = true;
                    Activity activity = presenter.activity;
                    IssueDateClickListener clickListener = new IssueDateClickListener(presenter);
                    IssueDatePickListener pickListener = new IssueDatePickListener(presenter);
                    DateFormatHolder<SimpleDateFormat> dateFormat = DateUtils.taipeiDateFormat;
                    Calendar firstDate = Calendar.getInstance();
                    // Calendar.set takes a zero-based month. Only year, month and day are set, so
                    // firstDate keeps the current time of day from getInstance.
                    firstDate.set(2005, 11, 21);
                    // The upper bound comes from a format-and-parse round trip: the string from
                    // DateUtils.formatNow is parsed with taipeiDateFormat. The two must use the
                    // same pattern for the parse to succeed, and the parsed Date keeps only the
                    // fields that pattern carries.
                    String today = DateUtils.formatNow();
                    Date date;
                    try {
                        date = DateUtils.taipeiDateFormat.parse(today);
                    } catch (Exception e) {
                        int logLevel = AppUtils.DEBUG_LEVEL;
                        Log.getStackTraceString(e);
                        date = null;
                    }
                    Calendar lastDate = Calendar.getInstance();
                    lastDate.setTime(date);
                    // firstDate and lastDate are passed as Calendars, so showDatePicker gets the
                    // lower bound from the fixed start and the upper bound from today's parsed
                    // date.
                    DialogUtils.showDatePicker(activity, pickListener, clickListener, firstDate, lastDate);
                }
                break;
            }
            case 6: {
                IdentityFormPresenter presenter = this.mRegisterAuthIdentityPagePresenter;
                // Case 6 comes from issueLocLayout and launches SpinnerActivity with request code
                // 1002 and menuItems, with the same ready check and busy flag as case 2.
                if (presenter != null && presenter.model.host.isReady()) {
                    PaymentViewModel model = presenter.model;
                    model.host.busy = true;
                    SpinnerActivity.startForResult(presenter.page, 1002, model.menuItems);
                }
                break;
            }
            case 7: {
                IdentityFormPresenter presenter = this.mRegisterAuthIdentityPagePresenter;
                // Case 7 comes from issueTypeLayout and launches SpinnerActivity with request code
                // 1003 and extraItems, again gated by isReady and marking the host busy.
                if (presenter != null && presenter.model.host.isReady()) {
                    PaymentViewModel model = presenter.model;
                    model.host.busy = true;
                    SpinnerActivity.startForResult(presenter.page, 1003, model.extraItems);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * mapBindings walks the root view once and fills a 60-slot array. Views tagged by the layout
     * land at their binding index, and views listed in sViewsWithIds land at 44 to 59. The private
     * constructor then casts each slot into a field.
     */
    public IcpSdkFragmentRegisterAuthIdentityPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 60, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentRegisterAuthIdentityPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 35 is the number of observable fields this binding can register, matching the local ids
        // 0 to 34 used by updateRegistration and onFieldChange. The casts must follow the base
        // class constructor's parameter order exactly, or a ClassCastException results or a view
        // ends up bound to the wrong field.
        super(bindingComponent, root, 35
            , (EditText) bindings[27]
            , (TextView) bindings[53]
            , (TextView) bindings[28]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[58]
            , (BottomLayout) bindings[59]
            , (RelativeLayout) bindings[21]
            , (View) bindings[51]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (LinearLayout) bindings[50]
            , (RelativeLayout) bindings[24]
            , (View) bindings[52]
            , (TextView) bindings[25]
            , (TextView) bindings[26]
            , (EditText) bindings[29]
            , (TextView) bindings[54]
            , (TextView) bindings[30]
            , (EditText) bindings[31]
            , (TextView) bindings[55]
            , (TextView) bindings[32]
            , (RelativeLayout) bindings[38]
            , (View) bindings[56]
            , (TextView) bindings[39]
            , (TextView) bindings[40]
            , (RelativeLayout) bindings[41]
            , (View) bindings[57]
            , (TextView) bindings[42]
            , (TextView) bindings[43]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[46]
            , (LinearLayout) bindings[16]
            , (EditText) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[47]
            , (EditText) bindings[12]
            , (TextView) bindings[13]
            , (EditText) bindings[19]
            , (TextView) bindings[20]
            , (EditText) bindings[17]
            , (TextView) bindings[18]
            , (ImageView) bindings[48]
            , (TextView) bindings[11]
            , (RelativeLayout) bindings[45]
            , (ScrollView) bindings[44]
            , (TextView) bindings[49]
            , (EditText) bindings[1]
            , (TextView) bindings[2]
        );
        // Clearing each bound view's tag removes the marker that mapBindings used to find it, so
        // these tags no longer hold binding data after construction.
        this.addressText.setTag(null);
        this.addressWarning.setTag(null);
        this.birthdayDescription.setTag(null);
        this.cityLayout.setTag(null);
        this.cityText.setTag(null);
        this.cityWarning.setTag(null);
        this.districtLayout.setTag(null);
        this.districtText.setTag(null);
        this.districtWarning.setTag(null);
        this.emailText.setTag(null);
        this.emailWarning.setTag(null);
        this.idNoText.setTag(null);
        this.idnoWarning.setTag(null);
        this.issueLocLayout.setTag(null);
        this.issueLocText.setTag(null);
        this.issueLocWarning.setTag(null);
        this.issueTypeLayout.setTag(null);
        this.issueTypeText.setTag(null);
        this.issueTypeWarning.setTag(null);
        this.legalRepDataLayout.setTag(null);
        this.legalRepDataTwoLayout.setTag(null);
        this.legalRepOneAccountText.setTag(null);
        this.legalRepOneAccountWarning.setTag(null);
        this.legalRepOneUserNameText.setTag(null);
        this.legalRepOneUserNameWarning.setTag(null);
        this.legalRepTwoAccountText.setTag(null);
        this.legalRepTwoAccountWarning.setTag(null);
        this.legalRepTwoUserNameText.setTag(null);
        this.legalRepTwoUserNameWarning.setTag(null);
        this.legalRepTypeText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView33 = (TextView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (TextView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (TextView) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (LinearLayout) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (TextView) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.userNameText.setTag(null);
        this.userNameWarning.setTag(null);
        // setRootTag stores this binding on the root view, so the binding can later be looked up
        // from the view.
        setRootTag(root);
        // listeners
        mCallback30 = new IndexedClickListener(this, 2);
        mCallback32 = new IndexedClickListener(this, 4);
        mCallback31 = new IndexedClickListener(this, 3);
        mCallback35 = new IndexedClickListener(this, 7);
        mCallback33 = new IndexedClickListener(this, 5);
        mCallback29 = new IndexedClickListener(this, 1);
        mCallback34 = new IndexedClickListener(this, 6);
        // Sets the full-rebind bit and schedules a pass. The first executeBindings therefore
        // writes every view and attaches every listener, even before a model or presenter has been
        // set.
        invalidateAll();
    }

    /**
     * Each onChange method ties one observable field to one dirty bit equal to its local id.
     * ObservableField reports its own value changes with field id 0, and only then is the bit set
     * and true returned, which makes the base class schedule a rebind. This one handles local
     * field 28, model.cvv, with bit 0x10000000, and refreshes addressText.
     */
    private boolean onChangeRegisterAuthIdentityPageModelAddress(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 1 is model.holderName. It sets bit 2L and refreshes only addressWarning.
     */
    private boolean onChangeRegisterAuthIdentityPageModelAddressWarning(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 20 is model.amount. It sets bit 0x100000 and refreshes mboundView5.
     */
    private boolean onChangeRegisterAuthIdentityPageModelBirthdayD(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 6 is model.currency. It sets bit 0x40 and refreshes both birthdayDescription and
     * mboundView7.
     */
    private boolean onChangeRegisterAuthIdentityPageModelBirthdayErrorMsg(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 14 is model.country. It sets bit 0x4000 and refreshes mboundView4.
     */
    private boolean onChangeRegisterAuthIdentityPageModelBirthdayM(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 15 is model.zipCode. It sets bit 0x8000 and refreshes mboundView3.
     */
    private boolean onChangeRegisterAuthIdentityPageModelBirthdayY(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 11 is model.reference. It sets bit 0x800 and refreshes cityText.
     */
    private boolean onChangeRegisterAuthIdentityPageModelCity(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 7 is model.channel. It sets bit 0x80 and refreshes cityWarning.
     */
    private boolean onChangeRegisterAuthIdentityPageModelCityWarning(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 5 is model.terminal. It sets bit 0x20 and refreshes districtText.
     */
    private boolean onChangeRegisterAuthIdentityPageModelDistrict(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 19 is model.batch. It sets bit 0x80000 and refreshes districtWarning.
     */
    private boolean onChangeRegisterAuthIdentityPageModelDistrictWarning(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 21 is model.phone. It sets bit 0x200000 and refreshes emailText.
     */
    private boolean onChangeRegisterAuthIdentityPageModelEmail(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 4 is model.email. It sets bit 0x10 and refreshes emailWarning, not emailText.
     */
    private boolean onChangeRegisterAuthIdentityPageModelEmailWarning(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 22 is model.trace. It sets bit 0x400000 and refreshes issueLocText.
     */
    private boolean onChangeRegisterAuthIdentityPageModelIssueLoc(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 18 is model.authCode. It sets bit 0x40000 and refreshes issueLocWarning.
     */
    private boolean onChangeRegisterAuthIdentityPageModelIssueLocWarning(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 16 is model.response. It sets bit 0x10000 and refreshes issueTypeText.
     */
    private boolean onChangeRegisterAuthIdentityPageModelIssueType(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 17 is model.label. It sets bit 0x20000 and refreshes issueTypeWarning.
     */
    private boolean onChangeRegisterAuthIdentityPageModelIssueTypeWarning(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 34 is model.description. It sets bit 0x400000000 and refreshes mboundView35.
     */
    private boolean onChangeRegisterAuthIdentityPageModelIssuedateD(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 8 is model.errorMessage. It sets bit 0x100 and refreshes mboundView37.
     */
    private boolean onChangeRegisterAuthIdentityPageModelIssuedateErrorMsg(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 29 is model.merchantName. It sets bit 0x20000000 and refreshes mboundView34.
     */
    private boolean onChangeRegisterAuthIdentityPageModelIssuedateM(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 30 is model.orderId. It sets bit 0x40000000 and refreshes mboundView33.
     */
    private boolean onChangeRegisterAuthIdentityPageModelIssuedateY(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 3 is model.accountName. It sets bit 8L and refreshes legalRepOneAccountWarning.
     */
    private boolean onChangeRegisterAuthIdentityPageModelLegalRepOneAccountWarning(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 12 is model.accountNo. It sets bit 0x1000 and refreshes legalRepOneAccountText.
     */
    private boolean onChangeRegisterAuthIdentityPageModelLegalRepOneIDNO(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 33 is model.bankName. It sets bit 0x200000000 and refreshes
     * legalRepOneUserNameText.
     */
    private boolean onChangeRegisterAuthIdentityPageModelLegalRepOneUserName(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRegisterAuthIdentityPageModelLegalRepOneUserNameWarning(ObservableField<String> field,
            int fieldId) {
        // Local field 31 is model.bankCode. It sets bit 0x80000000 and refreshes
        // legalRepOneUserNameWarning. The L suffix keeps the bit from becoming a negative int.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRegisterAuthIdentityPageModelLegalRepTwoAccountWarning(ObservableField<String> field, int fieldId) {
        // Local field 27 is model.status. It sets bit 0x8000000 and refreshes
        // legalRepTwoAccountWarning.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRegisterAuthIdentityPageModelLegalRepTwoIDNO(ObservableField<String> field, int fieldId) {
        // Local field 26 is model.note. It sets bit 0x4000000 and refreshes
        // legalRepTwoAccountText.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRegisterAuthIdentityPageModelLegalRepTwoUserName(ObservableField<String> field, int fieldId) {
        // Local field 32 is model.startDate. It sets bit 0x100000000 and refreshes
        // legalRepTwoUserNameText.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRegisterAuthIdentityPageModelLegalRepTwoUserNameWarning(ObservableField<String> field,
            int fieldId) {
        // Local field 10 is model.endDate. It sets bit 0x400 and refreshes
        // legalRepTwoUserNameWarning.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRegisterAuthIdentityPageModelLegalRepType(ObservableField<String> field, int fieldId) {
        // Local field 24 is model.remark. It sets bit 0x1000000 and refreshes legalRepTypeText.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRegisterAuthIdentityPageModelShowLegalRepFields(ObservableField<Boolean> field, int fieldId) {
        // Local field 13 is the Boolean model.loading. It sets bit 0x2000, which recomputes the
        // visibility of legalRepDataLayout.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRegisterAuthIdentityPageModelShowLegalRepTwoFields(ObservableField<Boolean> field, int fieldId) {
        // Local field 23 is the Boolean model.agreed. It sets bit 0x800000, which recomputes the
        // visibility of legalRepDataTwoLayout.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRegisterAuthIdentityPageModelUserIdno(ObservableField<String> field, int fieldId) {
        // Local field 9 is model.address. It sets bit 0x200 and refreshes idNoText.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRegisterAuthIdentityPageModelUserIdnoWarning(ObservableField<String> field, int fieldId) {
        // Local field 25 is model.city. It sets bit 0x2000000 and refreshes idnoWarning.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRegisterAuthIdentityPageModelUserName(ObservableField<String> field, int fieldId) {
        // Local field 0 is model.cardNumber. It sets bit 1L and refreshes userNameText.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRegisterAuthIdentityPageModelUserNameWarning(ObservableField<String> field, int fieldId) {
        // Local field 2 is model.expiryDate. It sets bit 4L and refreshes userNameWarning.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Takes and clears all pending bits under the lock, so a change that arrives while views are
     * updating lands in a fresh mask and gets its own pass. Work then runs in two phases. First
     * each flagged observable is read into a local. Then the locals are written to views, each
     * write guarded by the same mask as its read.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The model and presenter are read once into locals, so a setter call during this pass
        // cannot mix two models within one update.
        PaymentViewModel model = mRegisterAuthIdentityPageModel;
        IdentityFormPresenter presenter = mRegisterAuthIdentityPagePresenter;
        String modelLegalRepOneIDNO = null;
        String modelUserNameWarning = null;
        String modelBirthdayErrorMsg = null;
        String modelIssuedateErrorMsg = null;
        String modelLegalRepType = null;
        int legalRepDataTwoLayoutVisibility = 0;
        String modelUserName = null;
        String modelLegalRepTwoUserNameWarning = null;
        int legalRepDataLayoutVisibility = 0;
        String modelBirthdayY = null;
        String modelIssueType = null;
        String modelIssueTypeWarning = null;
        String modelIssueLocWarning = null;
        String modelBirthdayD = null;
        String modelBirthdayM = null;
        String modelLegalRepTwoIDNO = null;
        String modelLegalRepTwoAccountWarning = null;
        String modelIssuedateM = null;
        String modelIssuedateY = null;
        String modelLegalRepOneUserNameWarning = null;
        String modelLegalRepTwoUserName = null;
        String modelIssuedateD = null;
        String modelAddressWarning = null;
        String modelLegalRepOneUserName = null;
        String modelLegalRepOneAccountWarning = null;
        String modelAddress = null;
        String modelIssueLoc = null;
        String modelDistrictWarning = null;
        String modelUserIdnoWarning = null;
        String modelEmailWarning = null;
        String modelUserIdno = null;
        String modelDistrict = null;
        String modelEmail = null;
        String modelCityWarning = null;
        String modelCity = null;

        // 0x2fffffffff covers bits 0 to 35 and bit 37: every field bit, the model bit and the
        // full-rebind bit. Only a presenter change on its own, bit 36, skips the whole read phase.
        if ((dirtyFlags & 0x2fffffffffL) != 0L) {
            // Each read mask is the field's own bit plus bit 35 (model replaced) and bit 37 (full
            // rebind). For example, 0x2800000001 is 0x2000000000 | 0x800000000 | 0x1.
            // updateRegistration moves the listener for that local id onto the current field, or
            // drops it when the field is null, so fields of a replaced model stop triggering
            // rebinds.
            if ((dirtyFlags & 0x2800000001L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.cardNumber;
                }
                updateRegistration(0, field);
                // With a null model or field the local stays null, and setText later shows an
                // empty view rather than keeping the old text.
                if (field != null) {
                    modelUserName = field.get();
                }
            }
            if ((dirtyFlags & 0x2800000002L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.holderName;
                }
                updateRegistration(1, field);
                if (field != null) {
                    modelAddressWarning = field.get();
                }
            }
            if ((dirtyFlags & 0x2800000004L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.expiryDate;
                }
                updateRegistration(2, field);
                if (field != null) {
                    modelUserNameWarning = field.get();
                }
            }
            if ((dirtyFlags & 0x2800000008L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.accountName;
                }
                updateRegistration(3, field);
                if (field != null) {
                    modelLegalRepOneAccountWarning = field.get();
                }
            }
            if ((dirtyFlags & 0x2800000010L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.email;
                }
                updateRegistration(4, field);
                if (field != null) {
                    modelEmailWarning = field.get();
                }
            }
            if ((dirtyFlags & 0x2800000020L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.terminal;
                }
                updateRegistration(5, field);
                if (field != null) {
                    modelDistrict = field.get();
                }
            }
            if ((dirtyFlags & 0x2800000040L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.currency;
                }
                updateRegistration(6, field);
                if (field != null) {
                    modelBirthdayErrorMsg = field.get();
                }
            }
            if ((dirtyFlags & 0x2800000080L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.channel;
                }
                updateRegistration(7, field);
                if (field != null) {
                    modelCityWarning = field.get();
                }
            }
            if ((dirtyFlags & 0x2800000100L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.errorMessage;
                }
                updateRegistration(8, field);
                if (field != null) {
                    modelIssuedateErrorMsg = field.get();
                }
            }
            if ((dirtyFlags & 0x2800000200L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.address;
                }
                updateRegistration(9, field);
                if (field != null) {
                    modelUserIdno = field.get();
                }
            }
            if ((dirtyFlags & 0x2800000400L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.endDate;
                }
                updateRegistration(10, field);
                if (field != null) {
                    modelLegalRepTwoUserNameWarning = field.get();
                }
            }
            if ((dirtyFlags & 0x2800000800L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.reference;
                }
                updateRegistration(11, field);
                if (field != null) {
                    modelCity = field.get();
                }
            }
            if ((dirtyFlags & 0x2800001000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.accountNo;
                }
                updateRegistration(12, field);
                if (field != null) {
                    modelLegalRepOneIDNO = field.get();
                }
            }
            // Bit 13 tracks model.loading. safeUnbox turns a null field or a null value into
            // false, so legalRepDataLayout is GONE (8) unless the field holds true, in which case
            // it is VISIBLE (0).
            long showLegalRepFieldsDirty = dirtyFlags & 0x2800002000L;
            if (showLegalRepFieldsDirty != 0L) {
                ObservableField<Boolean> field = null;
                if (model != null) {
                    field = model.loading;
                }
                updateRegistration(13, field);
                boolean showLegalRepFields = ViewDataBinding.safeUnbox(field != null ? field.get() : null);
                if (showLegalRepFieldsDirty != 0L) {
                    dirtyFlags |= showLegalRepFields ? 549755813888L : 274877906944L;
                }
                if (!showLegalRepFields) {
                    legalRepDataLayoutVisibility = 8;
                } else {
                    legalRepDataLayoutVisibility = 0;
                }
            }
            if ((dirtyFlags & 0x2800004000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.country;
                }
                updateRegistration(14, field);
                if (field != null) {
                    modelBirthdayM = field.get();
                }
            }
            if ((dirtyFlags & 0x2800008000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.zipCode;
                }
                updateRegistration(15, field);
                if (field != null) {
                    modelBirthdayY = field.get();
                }
            }
            if ((dirtyFlags & 0x2800010000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.response;
                }
                updateRegistration(16, field);
                if (field != null) {
                    modelIssueType = field.get();
                }
            }
            if ((dirtyFlags & 0x2800020000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.label;
                }
                updateRegistration(17, field);
                if (field != null) {
                    modelIssueTypeWarning = field.get();
                }
            }
            if ((dirtyFlags & 0x2800040000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.authCode;
                }
                updateRegistration(18, field);
                if (field != null) {
                    modelIssueLocWarning = field.get();
                }
            }
            if ((dirtyFlags & 0x2800080000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.batch;
                }
                updateRegistration(19, field);
                if (field != null) {
                    modelDistrictWarning = field.get();
                }
            }
            if ((dirtyFlags & 0x2800100000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.amount;
                }
                updateRegistration(20, field);
                if (field != null) {
                    modelBirthdayD = field.get();
                }
            }
            if ((dirtyFlags & 0x2800200000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.phone;
                }
                updateRegistration(21, field);
                if (field != null) {
                    modelEmail = field.get();
                }
            }
            if ((dirtyFlags & 0x2800400000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.trace;
                }
                updateRegistration(22, field);
                if (field != null) {
                    modelIssueLoc = field.get();
                }
            }
            long showLegalRepTwoFieldsDirty = dirtyFlags & 0x2800800000L;
            // The same rule applies to model.agreed on bit 23: only a stored true shows
            // legalRepDataTwoLayout, and false, null or a missing model hides it.
            if (showLegalRepTwoFieldsDirty != 0L) {
                ObservableField<Boolean> field = null;
                if (model != null) {
                    field = model.agreed;
                }
                updateRegistration(23, field);
                boolean showLegalRepTwoFields = ViewDataBinding.safeUnbox(field != null ? field.get() : null);
                if (showLegalRepTwoFieldsDirty != 0L) {
                    dirtyFlags |= showLegalRepTwoFields ? 2199023255552L : 1099511627776L;
                }
                if (!showLegalRepTwoFields) {
                    legalRepDataTwoLayoutVisibility = 8;
                } else {
                    legalRepDataTwoLayoutVisibility = 0;
                }
            }
            if ((dirtyFlags & 0x2801000000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.remark;
                }
                updateRegistration(24, field);
                if (field != null) {
                    modelLegalRepType = field.get();
                }
            }
            if ((dirtyFlags & 0x2802000000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.city;
                }
                updateRegistration(25, field);
                if (field != null) {
                    modelUserIdnoWarning = field.get();
                }
            }
            if ((dirtyFlags & 0x2804000000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.note;
                }
                updateRegistration(26, field);
                if (field != null) {
                    modelLegalRepTwoIDNO = field.get();
                }
            }
            if ((dirtyFlags & 0x2808000000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.status;
                }
                updateRegistration(27, field);
                if (field != null) {
                    modelLegalRepTwoAccountWarning = field.get();
                }
            }
            if ((dirtyFlags & 0x2810000000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.cvv;
                }
                updateRegistration(28, field);
                if (field != null) {
                    modelAddress = field.get();
                }
            }
            if ((dirtyFlags & 0x2820000000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.merchantName;
                }
                updateRegistration(29, field);
                if (field != null) {
                    modelIssuedateM = field.get();
                }
            }
            if ((dirtyFlags & 0x2840000000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.orderId;
                }
                updateRegistration(30, field);
                if (field != null) {
                    modelIssuedateY = field.get();
                }
            }
            if ((dirtyFlags & 0x2880000000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.bankCode;
                }
                updateRegistration(31, field);
                if (field != null) {
                    modelLegalRepOneUserNameWarning = field.get();
                }
            }
            if ((dirtyFlags & 0x2900000000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.startDate;
                }
                updateRegistration(32, field);
                if (field != null) {
                    modelLegalRepTwoUserName = field.get();
                }
            }
            if ((dirtyFlags & 0x2a00000000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.bankName;
                }
                updateRegistration(33, field);
                if (field != null) {
                    modelLegalRepOneUserName = field.get();
                }
            }
            if ((dirtyFlags & 0x2c00000000L) != 0L) {
                ObservableField<String> field = null;
                if (model != null) {
                    field = model.description;
                }
                updateRegistration(34, field);
                if (field != null) {
                    modelIssuedateD = field.get();
                }
            }
        }
        // Bits 36 (presenter set) and 37 (full rebind) decide whether the text watchers are
        // rebuilt and reattached. A model change alone keeps the watchers that are already on the
        // views.
        long presenterDirty = dirtyFlags & 0x3000000000L;
        AfterTextChangedImpl7 emailChanged;
        AfterTextChangedImpl4 addressChanged;
        AfterTextChangedImpl legalRepTwoUserNameChanged;
        AfterTextChangedImpl2 identityNumberChanged;
        AfterTextChangedImpl1 legalRepOneUserNameChanged;
        AfterTextChangedImpl5 legalRepOneAccountChanged;
        AfterTextChangedImpl3 userNameChanged;
        AfterTextChangedImpl6 legalRepTwoAccountChanged;
        // With a presenter, each cached adapter is created on first use and pointed at the current
        // presenter, and the same instance is reused on later passes. Without one, every watcher
        // local is null. setTextWatcher then attaches only the inverse listener, so typing still
        // updates the model but runs no validation.
        if (presenterDirty != 0L && presenter != null) {
            if (mRegisterAuthIdentityPagePresenterAfterLegalRepTwoUserNameChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) {
                mRegisterAuthIdentityPagePresenterAfterLegalRepTwoUserNameChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl();
            }
            legalRepTwoUserNameChanged = mRegisterAuthIdentityPagePresenterAfterLegalRepTwoUserNameChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged.setValue(presenter);
            if (mRegisterAuthIdentityPagePresenterAfterLegalRepOneUserNameChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) {
                mRegisterAuthIdentityPagePresenterAfterLegalRepOneUserNameChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl1();
            }
            legalRepOneUserNameChanged = mRegisterAuthIdentityPagePresenterAfterLegalRepOneUserNameChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged.setValue(presenter);
            if (mRegisterAuthIdentityPagePresenterAfterIdentityNumberChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) {
                mRegisterAuthIdentityPagePresenterAfterIdentityNumberChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl2();
            }
            identityNumberChanged = mRegisterAuthIdentityPagePresenterAfterIdentityNumberChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged.setValue(presenter);
            if (mRegisterAuthIdentityPagePresenterAfterUserNameChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) {
                mRegisterAuthIdentityPagePresenterAfterUserNameChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl3();
            }
            userNameChanged = mRegisterAuthIdentityPagePresenterAfterUserNameChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged.setValue(presenter);
            if (mRegisterAuthIdentityPagePresenterAfterAddressChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) {
                mRegisterAuthIdentityPagePresenterAfterAddressChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl4();
            }
            addressChanged = mRegisterAuthIdentityPagePresenterAfterAddressChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged.setValue(presenter);
            if (mRegisterAuthIdentityPagePresenterAfterLegalRepOneAccountChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) {
                mRegisterAuthIdentityPagePresenterAfterLegalRepOneAccountChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl5();
            }
            legalRepOneAccountChanged = mRegisterAuthIdentityPagePresenterAfterLegalRepOneAccountChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged.setValue(presenter);
            if (mRegisterAuthIdentityPagePresenterAfterLegalRepTwoAccountChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) {
                mRegisterAuthIdentityPagePresenterAfterLegalRepTwoAccountChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl6();
            }
            legalRepTwoAccountChanged = mRegisterAuthIdentityPagePresenterAfterLegalRepTwoAccountChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged.setValue(presenter);
            if (mRegisterAuthIdentityPagePresenterAfterEmailChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) {
                mRegisterAuthIdentityPagePresenterAfterEmailChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl7();
            }
            emailChanged = mRegisterAuthIdentityPagePresenterAfterEmailChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged.setValue(presenter);
        } else {
            identityNumberChanged = null;
            legalRepTwoUserNameChanged = null;
            addressChanged = null;
            legalRepTwoAccountChanged = null;
            legalRepOneAccountChanged = null;
            emailChanged = null;
            userNameChanged = null;
            legalRepOneUserNameChanged = null;
        }
        // batch finished
        if ((dirtyFlags & 0x2810000000L) != 0L) {
            TextViewBindingAdapter.setText(this.addressText, modelAddress);
        }
        if (presenterDirty != 0L) {
            // setTextWatcher replaces the watcher it installed earlier on the same view, so
            // repeated calls after a presenter change do not stack watchers. The library fires the
            // inverse listener from onTextChanged and the presenter hook from afterTextChanged, so
            // the model already holds the new text when validation runs.
            TextViewBindingAdapter.setTextWatcher(this.addressText, null, null, addressChanged, addressTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.emailText, null, null, emailChanged, emailTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.idNoText, null, null, identityNumberChanged, idNoTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.legalRepOneAccountText, null, null, legalRepOneAccountChanged,
                    legalRepOneAccountTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.legalRepOneUserNameText, null, null, legalRepOneUserNameChanged,
                    legalRepOneUserNameTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.legalRepTwoAccountText, null, null, legalRepTwoAccountChanged,
                    legalRepTwoAccountTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.legalRepTwoUserNameText, null, null, legalRepTwoUserNameChanged,
                    legalRepTwoUserNameTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.userNameText, null, null, userNameChanged, userNameTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x2800000002L) != 0L) {
            // addressWarning shows model.holderName and has no inverse listener, so changes flow
            // only from the model to the view.
            TextViewBindingAdapter.setText(this.addressWarning, modelAddressWarning);
        }
        if ((dirtyFlags & 0x2800000040L) != 0L) {
            // Both views show model.currency, and both of their inverse listeners write it back.
            TextViewBindingAdapter.setText(this.birthdayDescription, modelBirthdayErrorMsg);
            TextViewBindingAdapter.setText(this.mboundView7, modelBirthdayErrorMsg);
        }
        // Only bit 37 guards this block, so these listeners attach once, on the first pass after
        // invalidateAll. They depend on neither the model nor the presenter: click callbacks read
        // the presenter at tap time, and the inverse listeners read the model on every edit.
        if ((dirtyFlags & 0x2000000000L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.birthdayDescription, null, null, null,
                    birthdayDescriptionandroidTextAttrChanged);
            this.cityLayout.setOnClickListener(mCallback31);
            this.districtLayout.setOnClickListener(mCallback32);
            this.issueLocLayout.setOnClickListener(mCallback34);
            this.issueTypeLayout.setOnClickListener(mCallback35);
            this.mboundView10.setOnClickListener(mCallback30);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, mboundView3androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView33, null, null, null, mboundView33androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView34, null, null, null, mboundView34androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView35, null, null, null, mboundView35androidTextAttrChanged);
            this.mboundView36.setOnClickListener(mCallback33);
            TextViewBindingAdapter.setTextWatcher(this.mboundView37, null, null, null, mboundView37androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, null, mboundView4androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, null, null, null, mboundView5androidTextAttrChanged);
            this.mboundView6.setOnClickListener(mCallback29);
            TextViewBindingAdapter.setTextWatcher(this.mboundView7, null, null, null, mboundView7androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x2800000800L) != 0L) {
            // cityText shows model.reference, which the spinner launched from cityLayout is
            // expected to update through the model.
            TextViewBindingAdapter.setText(this.cityText, modelCity);
        }
        if ((dirtyFlags & 0x2800000080L) != 0L) {
            TextViewBindingAdapter.setText(this.cityWarning, modelCityWarning);
        }
        if ((dirtyFlags & 0x2800000020L) != 0L) {
            TextViewBindingAdapter.setText(this.districtText, modelDistrict);
        }
        if ((dirtyFlags & 0x2800080000L) != 0L) {
            TextViewBindingAdapter.setText(this.districtWarning, modelDistrictWarning);
        }
        if ((dirtyFlags & 0x2800200000L) != 0L) {
            TextViewBindingAdapter.setText(this.emailText, modelEmail);
        }
        if ((dirtyFlags & 0x2800000010L) != 0L) {
            TextViewBindingAdapter.setText(this.emailWarning, modelEmailWarning);
        }
        if ((dirtyFlags & 0x2800000200L) != 0L) {
            TextViewBindingAdapter.setText(this.idNoText, modelUserIdno);
        }
        if ((dirtyFlags & 0x2802000000L) != 0L) {
            TextViewBindingAdapter.setText(this.idnoWarning, modelUserIdnoWarning);
        }
        if ((dirtyFlags & 0x2800400000L) != 0L) {
            TextViewBindingAdapter.setText(this.issueLocText, modelIssueLoc);
        }
        if ((dirtyFlags & 0x2800040000L) != 0L) {
            TextViewBindingAdapter.setText(this.issueLocWarning, modelIssueLocWarning);
        }
        if ((dirtyFlags & 0x2800010000L) != 0L) {
            TextViewBindingAdapter.setText(this.issueTypeText, modelIssueType);
        }
        if ((dirtyFlags & 0x2800020000L) != 0L) {
            TextViewBindingAdapter.setText(this.issueTypeWarning, modelIssueTypeWarning);
        }
        if ((dirtyFlags & 0x2800002000L) != 0L) {
            // legalRepDataLayoutVisibility was computed in the read phase under the same mask.
            // When the mask is clear, the default of 0 is never applied.
            this.legalRepDataLayout.setVisibility(legalRepDataLayoutVisibility);
        }
        if ((dirtyFlags & 0x2800800000L) != 0L) {
            // The second legal-rep layout follows model.agreed on bit 23, independently of the
            // first layout's bit 13.
            this.legalRepDataTwoLayout.setVisibility(legalRepDataTwoLayoutVisibility);
        }
        if ((dirtyFlags & 0x2800001000L) != 0L) {
            TextViewBindingAdapter.setText(this.legalRepOneAccountText, modelLegalRepOneIDNO);
        }
        if ((dirtyFlags & 0x2800000008L) != 0L) {
            TextViewBindingAdapter.setText(this.legalRepOneAccountWarning, modelLegalRepOneAccountWarning);
        }
        // 0x2a00000000 is bit 33 (model.bankName) plus the model bit and the full-rebind bit.
        if ((dirtyFlags & 0x2a00000000L) != 0L) {
            TextViewBindingAdapter.setText(this.legalRepOneUserNameText, modelLegalRepOneUserName);
        }
        if ((dirtyFlags & 0x2880000000L) != 0L) {
            TextViewBindingAdapter.setText(this.legalRepOneUserNameWarning, modelLegalRepOneUserNameWarning);
        }
        if ((dirtyFlags & 0x2804000000L) != 0L) {
            TextViewBindingAdapter.setText(this.legalRepTwoAccountText, modelLegalRepTwoIDNO);
        }
        if ((dirtyFlags & 0x2808000000L) != 0L) {
            TextViewBindingAdapter.setText(this.legalRepTwoAccountWarning, modelLegalRepTwoAccountWarning);
        }
        if ((dirtyFlags & 0x2900000000L) != 0L) {
            TextViewBindingAdapter.setText(this.legalRepTwoUserNameText, modelLegalRepTwoUserName);
        }
        if ((dirtyFlags & 0x2800000400L) != 0L) {
            TextViewBindingAdapter.setText(this.legalRepTwoUserNameWarning, modelLegalRepTwoUserNameWarning);
        }
        if ((dirtyFlags & 0x2801000000L) != 0L) {
            TextViewBindingAdapter.setText(this.legalRepTypeText, modelLegalRepType);
        }
        if ((dirtyFlags & 0x2800008000L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView3, modelBirthdayY);
        }
        // The three issue-date views, mboundView33, mboundView34 and mboundView35, show
        // model.orderId, model.merchantName and model.description respectively.
        if ((dirtyFlags & 0x2840000000L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView33, modelIssuedateY);
        }
        if ((dirtyFlags & 0x2820000000L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView34, modelIssuedateM);
        }
        if ((dirtyFlags & 0x2c00000000L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView35, modelIssuedateD);
        }
        if ((dirtyFlags & 0x2800000100L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView37, modelIssuedateErrorMsg);
        }
        if ((dirtyFlags & 0x2800004000L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView4, modelBirthdayM);
        }
        if ((dirtyFlags & 0x2800100000L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView5, modelBirthdayD);
        }
        // userNameText shows model.cardNumber. This is the last write of the pass, and after it
        // the views match every field whose bit was taken at the start.
        if ((dirtyFlags & 0x2800000001L) != 0L) {
            TextViewBindingAdapter.setText(this.userNameText, modelUserName);
        }
        if ((dirtyFlags & 0x2800000004L) != 0L) {
            TextViewBindingAdapter.setText(this.userNameWarning, modelUserNameWarning);
        }
    }

    /**
     * Any set bit counts as pending, including the ones set only by the model or presenter
     * setters. executeBindings clears all of them in one step.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Assigns rather than ORs. Bit 37 is in every mask in executeBindings, so the pending bits
     * this overwrites are handled by the full pass anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 137438953472L;
        }
        // requestRebind schedules the pass instead of running it now, so several changes in a row
        // collapse into one executeBindings.
        requestRebind();
    }

    /**
     * localFieldId is the id given to updateRegistration in executeBindings, and this switch must
     * match those ids one for one. A mismatch would set another field's bit and refresh the wrong
     * views. Ids outside 0 to 34 return false, so no rebind is scheduled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRegisterAuthIdentityPageModelUserName((ObservableField) object, fieldId);
            case 1:
                return onChangeRegisterAuthIdentityPageModelAddressWarning((ObservableField) object, fieldId);
            case 2:
                return onChangeRegisterAuthIdentityPageModelUserNameWarning((ObservableField) object, fieldId);
            case 3:
                return onChangeRegisterAuthIdentityPageModelLegalRepOneAccountWarning((ObservableField) object, fieldId);
            case 4:
                return onChangeRegisterAuthIdentityPageModelEmailWarning((ObservableField) object, fieldId);
            case 5:
                return onChangeRegisterAuthIdentityPageModelDistrict((ObservableField) object, fieldId);
            case 6:
                return onChangeRegisterAuthIdentityPageModelBirthdayErrorMsg((ObservableField) object, fieldId);
            case 7:
                return onChangeRegisterAuthIdentityPageModelCityWarning((ObservableField) object, fieldId);
            case 8:
                return onChangeRegisterAuthIdentityPageModelIssuedateErrorMsg((ObservableField) object, fieldId);
            case 9:
                return onChangeRegisterAuthIdentityPageModelUserIdno((ObservableField) object, fieldId);
            case 10:
                return onChangeRegisterAuthIdentityPageModelLegalRepTwoUserNameWarning((ObservableField) object, fieldId);
            case 11:
                return onChangeRegisterAuthIdentityPageModelCity((ObservableField) object, fieldId);
            case 12:
                return onChangeRegisterAuthIdentityPageModelLegalRepOneIDNO((ObservableField) object, fieldId);
            case 13:
                return onChangeRegisterAuthIdentityPageModelShowLegalRepFields((ObservableField) object, fieldId);
            case 14:
                return onChangeRegisterAuthIdentityPageModelBirthdayM((ObservableField) object, fieldId);
            case 15:
                return onChangeRegisterAuthIdentityPageModelBirthdayY((ObservableField) object, fieldId);
            case 16:
                return onChangeRegisterAuthIdentityPageModelIssueType((ObservableField) object, fieldId);
            case 17:
                return onChangeRegisterAuthIdentityPageModelIssueTypeWarning((ObservableField) object, fieldId);
            case 18:
                return onChangeRegisterAuthIdentityPageModelIssueLocWarning((ObservableField) object, fieldId);
            case 19:
                return onChangeRegisterAuthIdentityPageModelDistrictWarning((ObservableField) object, fieldId);
            case 20:
                return onChangeRegisterAuthIdentityPageModelBirthdayD((ObservableField) object, fieldId);
            case 21:
                return onChangeRegisterAuthIdentityPageModelEmail((ObservableField) object, fieldId);
            case 22:
                return onChangeRegisterAuthIdentityPageModelIssueLoc((ObservableField) object, fieldId);
            case 23:
                return onChangeRegisterAuthIdentityPageModelShowLegalRepTwoFields((ObservableField) object, fieldId);
            case 24:
                return onChangeRegisterAuthIdentityPageModelLegalRepType((ObservableField) object, fieldId);
            case 25:
                return onChangeRegisterAuthIdentityPageModelUserIdnoWarning((ObservableField) object, fieldId);
            case 26:
                return onChangeRegisterAuthIdentityPageModelLegalRepTwoIDNO((ObservableField) object, fieldId);
            case 27:
                return onChangeRegisterAuthIdentityPageModelLegalRepTwoAccountWarning((ObservableField) object, fieldId);
            case 28:
                return onChangeRegisterAuthIdentityPageModelAddress((ObservableField) object, fieldId);
            case 29:
                return onChangeRegisterAuthIdentityPageModelIssuedateM((ObservableField) object, fieldId);
            case 30:
                return onChangeRegisterAuthIdentityPageModelIssuedateY((ObservableField) object, fieldId);
            case 31:
                return onChangeRegisterAuthIdentityPageModelLegalRepOneUserNameWarning((ObservableField) object, fieldId);
            case 32:
                return onChangeRegisterAuthIdentityPageModelLegalRepTwoUserName((ObservableField) object, fieldId);
            case 33:
                return onChangeRegisterAuthIdentityPageModelLegalRepOneUserName((ObservableField) object, fieldId);
            case 34:
                return onChangeRegisterAuthIdentityPageModelIssuedateD((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Bit 35 makes the next pass reread every model field and re-register listeners on the new
     * model's fields, dropping the old ones. notifyPropertyChanged(16) reports variable 16 to
     * observers of this binding.
     */
    @Override
    public void setRegisterAuthIdentityPageModel(PaymentViewModel registerAuthIdentityPageModel) {
        this.mRegisterAuthIdentityPageModel = registerAuthIdentityPageModel;
        synchronized (this) {
            mDirtyFlags |= 0x800000000L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * Bit 36 rebuilds only the text watchers. Click handlers read the presenter field when tapped,
     * so a new presenter affects clicks right away and affects validation after the next pass.
     */
    @Override
    public void setRegisterAuthIdentityPagePresenter(IdentityFormPresenter registerAuthIdentityPagePresenter) {
        this.mRegisterAuthIdentityPagePresenter = registerAuthIdentityPagePresenter;
        synchronized (this) {
            mDirtyFlags |= 0x1000000000L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * 16 and 17 are the only variable ids this binding accepts. A value of the wrong type throws
     * ClassCastException at the cast, and any other id returns false so the caller knows this
     * layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (16 == variableId) {
            setRegisterAuthIdentityPageModel((PaymentViewModel) variable);
        } else {
            if (17 != variableId) {
                return false;
            }
            setRegisterAuthIdentityPagePresenter((IdentityFormPresenter) variable);
        }
        return true;
    }

    /**
     * Validation hook for legalRepTwoUserNameText: after each edit it asks the presenter to
     * validate FormField.LegalRepName2. value is non-null whenever this runs, because
     * executeBindings attaches the instance only when setValue returned it.
     */
    public static class AfterTextChangedImpl implements TextViewBindingAdapter.AfterTextChanged {
        private IdentityFormPresenter value;

        @Override
        public void afterTextChanged(Editable editable) {
            value.validateAndShowError(IdentityFormPresenter.FormField.LegalRepName2);
        }

        /**
         * Returns null for a null presenter, so no watcher is attached rather than one that would
         * dereference null. Otherwise it returns this, letting one instance be re-pointed across
         * passes.
         */
        public AfterTextChangedImpl setValue(IdentityFormPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Validation hook for legalRepOneUserNameText, which checks FormField.LegalRepName1 after each
     * edit.
     */
    public static class AfterTextChangedImpl1 implements TextViewBindingAdapter.AfterTextChanged {
        private IdentityFormPresenter value;

        @Override
        public void afterTextChanged(Editable editable) {
            value.validateAndShowError(IdentityFormPresenter.FormField.LegalRepName1);
        }

        /**
         * Same contract as the other setValue methods: a null presenter yields null, so no hook is
         * attached.
         */
        public AfterTextChangedImpl1 setValue(IdentityFormPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Validation hook for idNoText, which checks FormField.IDNo after each edit.
     */
    public static class AfterTextChangedImpl2 implements TextViewBindingAdapter.AfterTextChanged {
        private IdentityFormPresenter value;

        @Override
        public void afterTextChanged(Editable editable) {
            value.validateAndShowError(IdentityFormPresenter.FormField.IDNo);
        }

        public AfterTextChangedImpl2 setValue(IdentityFormPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Validation hook for userNameText, which checks FormField.UserName after each edit.
     */
    public static class AfterTextChangedImpl3 implements TextViewBindingAdapter.AfterTextChanged {
        private IdentityFormPresenter value;

        @Override
        public void afterTextChanged(Editable editable) {
            value.validateAndShowError(IdentityFormPresenter.FormField.UserName);
        }

        public AfterTextChangedImpl3 setValue(IdentityFormPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Validation hook for addressText, which checks FormField.Address after each edit.
     */
    public static class AfterTextChangedImpl4 implements TextViewBindingAdapter.AfterTextChanged {
        private IdentityFormPresenter value;

        @Override
        public void afterTextChanged(Editable editable) {
            value.validateAndShowError(IdentityFormPresenter.FormField.Address);
        }

        public AfterTextChangedImpl4 setValue(IdentityFormPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Validation hook for legalRepOneAccountText, which checks FormField.LegalRepIcpIDNO1 after
     * each edit.
     */
    public static class AfterTextChangedImpl5 implements TextViewBindingAdapter.AfterTextChanged {
        private IdentityFormPresenter value;

        @Override
        public void afterTextChanged(Editable editable) {
            value.validateAndShowError(IdentityFormPresenter.FormField.LegalRepIcpIDNO1);
        }

        public AfterTextChangedImpl5 setValue(IdentityFormPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Validation hook for legalRepTwoAccountText, which checks FormField.LegalRepIcpIDNO2 after
     * each edit.
     */
    public static class AfterTextChangedImpl6 implements TextViewBindingAdapter.AfterTextChanged {
        private IdentityFormPresenter value;

        @Override
        public void afterTextChanged(Editable editable) {
            value.validateAndShowError(IdentityFormPresenter.FormField.LegalRepIcpIDNO2);
        }

        public AfterTextChangedImpl6 setValue(IdentityFormPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Validation hook for emailText, which checks FormField.Email after each edit. This runs after
     * the inverse listener has already stored the text in model.phone.
     */
    public static class AfterTextChangedImpl7 implements TextViewBindingAdapter.AfterTextChanged {
        private IdentityFormPresenter value;

        @Override
        public void afterTextChanged(Editable editable) {
            value.validateAndShowError(IdentityFormPresenter.FormField.Email);
        }

        /**
         * Returns itself only for a non-null presenter, so one cached instance serves every pass
         * that has a presenter.
         */
        public AfterTextChangedImpl7 setValue(IdentityFormPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
