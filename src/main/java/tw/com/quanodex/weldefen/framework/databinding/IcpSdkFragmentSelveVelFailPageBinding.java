/*
 * Declares the typed handle for selveVelFailPageLayout. It holds three view fields filled by a
 * subclass constructor, plus a bindable model (InputFieldState) and a presenter
 * (ActivityTaskHolder) whose setters a subclass supplies. The static inflate overloads all end in
 * ViewDataBinding.inflateInternal with that layout, and the non-deprecated ones pass
 * DataBindingUtil's default component. The bind overloads wrap an existing view the same way. The
 * getters return the stored fields, so reading one before its setter has run gives null.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.selvevel.model.InputFieldState;

import app.res.ResourceIdBlockE;

import app.identity.ActivityTaskHolder;

public abstract class IcpSdkFragmentSelveVelFailPageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView homeImg;

  @NonNull
  public final TextView textView;

  @Bindable
  public InputFieldState mSelveVelFailPageModel;

  @Bindable
  public ActivityTaskHolder mSelveVelFailPagePresenter;

  public IcpSdkFragmentSelveVelFailPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomLayout, ImageView homeImg, TextView textView) {
    // The count tells the base class how many observable slots to track for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.homeImg = homeImg;
    this.textView = textView;
  }

  public abstract void setSelveVelFailPageModel(@Nullable InputFieldState selveVelFailPageModel);

  @Nullable
  public InputFieldState getSelveVelFailPageModel() {
    // Returns the stored model as is; no copy is made.
    return mSelveVelFailPageModel;
  }

  public abstract void setSelveVelFailPagePresenter(@Nullable ActivityTaskHolder selveVelFailPagePresenter);

  @Nullable
  public ActivityTaskHolder getSelveVelFailPagePresenter() {
    return mSelveVelFailPagePresenter;
  }

  @NonNull
  public static IcpSdkFragmentSelveVelFailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so the non-deprecated call behaves like the deprecated one
    // with DataBindingUtil's default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component overloads are deprecated. Every path inflates selveVelFailPageLayout.
   */
  @NonNull
  @Deprecated
  public static IcpSdkFragmentSelveVelFailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IcpSdkFragmentSelveVelFailPageBinding>inflateInternal(inflater, ResourceIdBlockE.selveVelFailPageLayout, root, attachToRoot, component);
  }

  @NonNull
  public static IcpSdkFragmentSelveVelFailPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the result is inflated with root null and attachToRoot false, and the
    // caller must add the view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentSelveVelFailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IcpSdkFragmentSelveVelFailPageBinding>inflateInternal(inflater, ResourceIdBlockE.selveVelFailPageLayout, null, false, component);
  }

  /**
   * The view must come from selveVelFailPageLayout, because the result is cast to this type.
   */
  public static IcpSdkFragmentSelveVelFailPageBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkFragmentSelveVelFailPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (IcpSdkFragmentSelveVelFailPageBinding)bind(component, view, ResourceIdBlockE.selveVelFailPageLayout);
  }
}
