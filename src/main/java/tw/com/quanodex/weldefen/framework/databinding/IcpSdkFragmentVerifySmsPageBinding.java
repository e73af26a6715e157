/*
 * Declares the binding surface for the SMS verification page: final references to its views,
 * bindable model and presenter fields, and static helpers that inflate or bind the page layout.
 * The view references are handed in once through the constructor and never reassigned. The model
 * and presenter setters are abstract and left to a concrete subclass, while the getters only read
 * the fields. Each overload without a component argument forwards to one using DataBindingUtil's
 * default component, and those pass the fixed SMS page layout id to ViewDataBinding.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import app.model.TransferViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.security.SmsAuthPresenter;

import res.LayoutResourceIds;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;
import tw.com.quanodex.weldefen.framework.ui.ButtonLayout;

/**
 * Extends ViewDataBinding, which drives rebinding; this class only holds view fields, bindable
 * variables and entry points.
 */
public abstract class IcpSdkFragmentVerifySmsPageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final BottomLayout bottomLayoutComponent;

  @NonNull
  public final ButtonLayout btnSMSReplay;

  @NonNull
  public final LinearLayout btnSMSReplayLayout;

  @NonNull
  public final LinearLayout idnoLayout;

  @NonNull
  public final EditText idnoText;

  @NonNull
  public final TextView idnoWarning;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final EditText smsCodeText;

  @NonNull
  public final TextView smsCodeWarning;

  @NonNull
  public final LinearLayout smsReplayTimeLayout;

  /**
   * Holds whatever the concrete setter last stored and stays null until one is set.
   */
  @Bindable
  public TransferViewModel mVerifySMSPageModel;

  @Bindable
  public SmsAuthPresenter mVerifySMSPagePresenter;

  public IcpSdkFragmentVerifySmsPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomLayout, BottomLayout bottomLayoutComponent,
      ButtonLayout btnSMSReplay, LinearLayout btnSMSReplayLayout, LinearLayout idnoLayout,
      EditText idnoText, TextView idnoWarning, LinearLayout linearLayout2, EditText smsCodeText,
      TextView smsCodeWarning, LinearLayout smsReplayTimeLayout) {
    // _localFieldCount sizes the slots for observable fields that the concrete binding may
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.bottomLayoutComponent = bottomLayoutComponent;
    this.btnSMSReplay = btnSMSReplay;
    this.btnSMSReplayLayout = btnSMSReplayLayout;
    this.idnoLayout = idnoLayout;
    this.idnoText = idnoText;
    this.idnoWarning = idnoWarning;
    this.linearLayout2 = linearLayout2;
    this.smsCodeText = smsCodeText;
    this.smsCodeWarning = smsCodeWarning;
    this.smsReplayTimeLayout = smsReplayTimeLayout;
  }

  public abstract void setVerifySMSPageModel(@Nullable TransferViewModel verifySMSPageModel);

  @Nullable
  public TransferViewModel getVerifySMSPageModel() {
    return mVerifySMSPageModel;
  }

  public abstract void setVerifySMSPagePresenter(
      @Nullable SmsAuthPresenter verifySMSPagePresenter);

  @Nullable
  public SmsAuthPresenter getVerifySMSPagePresenter() {
    return mVerifySMSPagePresenter;
  }

  @NonNull
  public static IcpSdkFragmentVerifySmsPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component configured through DataBindingUtil, with no parent and no
    // attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IcpSdkFragmentVerifySmsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and attachToRoot decides whether the inflated view is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IcpSdkFragmentVerifySmsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed SMS page layout and returns its binding typed to this
    // class.
    return ViewDataBinding.<IcpSdkFragmentVerifySmsPageBinding>inflateInternal(inflater, LayoutResourceIds.icp_sdk_fragment_verify_sms_page, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IcpSdkFragmentVerifySmsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<IcpSdkFragmentVerifySmsPageBinding>inflateInternal(inflater, LayoutResourceIds.icp_sdk_fragment_verify_sms_page, null, false, component);
  }

  @NonNull
  public static IcpSdkFragmentVerifySmsPageBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IcpSdkFragmentVerifySmsPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the lookup which binding to create for the view. The cast assumes the
    // view came from this page's layout.
    return (IcpSdkFragmentVerifySmsPageBinding)bind(component, view, LayoutResourceIds.icp_sdk_fragment_verify_sms_page);
  }
}
