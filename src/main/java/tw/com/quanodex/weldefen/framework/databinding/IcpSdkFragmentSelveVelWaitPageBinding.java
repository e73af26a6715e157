/*
 * Declares the typed handle for selveVelWaitPageLayout. It holds nineteen view references passed
 * to the constructor, plus a bindable FormViewModel and NonAgeMessageHelper whose setters are left
 * to a subclass. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout,
 * and the non-deprecated ones supply DataBindingUtil's default component. The bind overloads wrap
 * a view that already exists. The getters return the stored fields as they are, giving null until
 * a setter has stored a value.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.selvevel.model.FormViewModel;

import app.identity.NonAgeMessageHelper;

import app.res.ResourceIdBlockE;

public abstract class IcpSdkFragmentSelveVelWaitPageBinding extends ViewDataBinding {
  @NonNull
  public final Button button3;

  @NonNull
  public final FrameLayout flBackHome;

  @NonNull
  public final LinearLayout llRepOne;

  @NonNull
  public final LinearLayout llRepTwo;

  @NonNull
  public final ScrollView scrollView6;

  @NonNull
  public final TextView textView159;

  @NonNull
  public final TextView textView168;

  @NonNull
  public final TextView textView170;

  @NonNull
  public final TextView textView172;

  @NonNull
  public final TextView textView174;

  @NonNull
  public final TextView tvMinorWaitTitle;

  @NonNull
  public final TextView tvRepName1;

  @NonNull
  public final TextView tvRepName2;

  @NonNull
  public final TextView tvRepStatus1Success;

  @NonNull
  public final TextView tvRepStatus1Wait;

  @NonNull
  public final TextView tvRepStatus2Success;

  @NonNull
  public final TextView tvRepStatus2Wait;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final View view10;

  /**
   * This field is public, so code can assign it without calling the abstract setter, which skips
   * whatever change handling a subclass defines there.
   */
  @Bindable
  public FormViewModel mSelveVelWaitPageModel;

  /**
   * Like the model field, this is read back by its getter unchanged and is null until set.
   */
  @Bindable
  public NonAgeMessageHelper mSelveVelWaitPagePresenter;

  public IcpSdkFragmentSelveVelWaitPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button button3, FrameLayout flBackHome, LinearLayout llRepOne,
      LinearLayout llRepTwo, ScrollView scrollView6, TextView textView159, TextView textView168,
      TextView textView170, TextView textView172, TextView textView174, TextView tvMinorWaitTitle,
      TextView tvRepName1, TextView tvRepName2, TextView tvRepStatus1Success,
      TextView tvRepStatus1Wait, TextView tvRepStatus2Success, TextView tvRepStatus2Wait,
      TextView tvStatus, View view10) {
    // _localFieldCount tells the base class how many observable slots a subclass will register for
    // this layout.
    super(_bindingComponent, _root, _localFieldCount);
    // The fields are assigned in parameter order. Many parameters share the TextView type, so a
    // subclass that passes views in the wrong order still compiles but binds the wrong views.
    this.button3 = button3;
    this.flBackHome = flBackHome;
    this.llRepOne = llRepOne;
    this.llRepTwo = llRepTwo;
    this.scrollView6 = scrollView6;
    this.textView159 = textView159;
    this.textView168 = textView168;
    this.textView170 = textView170;
    this.textView172 = textView172;
    this.textView174 = textView174;
    this.tvMinorWaitTitle = tvMinorWaitTitle;
    this.tvRepName1 = tvRepName1;
    this.tvRepName2 = tvRepName2;
    this.tvRepStatus1Success = tvRepStatus1Success;
    this.tvRepStatus1Wait = tvRepStatus1Wait;
    this.tvRepStatus2Success = tvRepStatus2Success;
    this.tvRepStatus2Wait = tvRepStatus2Wait;
    this.tvStatus = tvStatus;
    this.view10 = view10;
  }

  public abstract void setSelveVelWaitPageModel(@Nullable FormViewModel selveVelWaitPageModel);

  @Nullable
  public FormViewModel getSelveVelWaitPageModel() {
    // Returns the stored reference; no copy is made.
    return mSelveVelWaitPageModel;
  }

  public abstract void setSelveVelWaitPagePresenter(@Nullable NonAgeMessageHelper selveVelWaitPagePresenter);

  @Nullable
  public NonAgeMessageHelper getSelveVelWaitPagePresenter() {
    return mSelveVelWaitPagePresenter;
  }

  @NonNull
  public static IcpSdkFragmentSelveVelWaitPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and forwards to the deprecated overload, so
    // both paths inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload with an explicit binding component. It inflates
   * selveVelWaitPageLayout.
   */
  @NonNull
  @Deprecated
  public static IcpSdkFragmentSelveVelWaitPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IcpSdkFragmentSelveVelWaitPageBinding>inflateInternal(inflater, ResourceIdBlockE.selveVelWaitPageLayout, root, attachToRoot, component);
  }

  @NonNull
  public static IcpSdkFragmentSelveVelWaitPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the deprecated overload inflates with root null and attachToRoot false,
    // leaving the caller to attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentSelveVelWaitPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IcpSdkFragmentSelveVelWaitPageBinding>inflateInternal(inflater, ResourceIdBlockE.selveVelWaitPageLayout, null, false, component);
  }

  /**
   * The view must have been inflated from selveVelWaitPageLayout, because the result is cast
   * to this type.
   */
  public static IcpSdkFragmentSelveVelWaitPageBinding bind(@NonNull View view) {
    // Fills in the default component, matching the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkFragmentSelveVelWaitPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id is passed so the view is bound as selveVelWaitPageLayout.
    return (IcpSdkFragmentSelveVelWaitPageBinding)bind(component, view, ResourceIdBlockE.selveVelWaitPageLayout);
  }
}
