/*
 * Holds typed references to the views of the ID re-verification page and provides static factories
 * that either inflate that layout or attach to a view already inflated from it. Each public field
 * is final and is set once in the constructor, so callers read views from the binding instead of
 * searching the view tree. The three-argument inflate, the one-argument inflate and the
 * one-argument bind pass the library's default binding component to overloads marked deprecated,
 * and those overloads do the work through ViewDataBinding with the layout id
 * ResourceIdBlockE.icp_sdk_fragment_re_verify_id_page. The page declares no bindable variables, so
 * the binding exposes views only.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIdBlockE;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

/**
 * Abstract: a concrete subclass pulls the inflated views out of the tree and passes them to the
 * constructor below, and callers obtain instances through inflate or bind.
 */
public abstract class IcpSdkFragmentReVerifyIdPageBinding extends ViewDataBinding {

  /**
   * Typed as the project's BottomLayout view rather than a platform widget, so its own methods can
   * be called without a cast.
   */
  @NonNull
  public final BottomLayout bottomLayout;

  @NonNull
  public final ConstraintLayout clRegisterId;

  @NonNull
  public final ConstraintLayout constraintLayout11;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView issueLocText;

  @NonNull
  public final TextView issueLocWarning;

  @NonNull
  public final TextView issueTypeText;

  @NonNull
  public final LinearLayout linearLayout18;

  /**
   * The three radio buttons and their RadioGroup are exposed separately, so callers can check a
   * single button directly or read the group's selection.
   */
  @NonNull
  public final RadioButton rbRegisterIdIssuedFirst;

  @NonNull
  public final RadioButton rbRegisterIdIssuedReissue;

  @NonNull
  public final RadioButton rbRegisterIdIssuedSupply;

  @NonNull
  public final RadioGroup rgRegisterIdIssued;

  @NonNull
  public final TextView textView106;

  @NonNull
  public final TextView textView110;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView textView43;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView textView48;

  @NonNull
  public final TextView textView52;

  @NonNull
  public final TextView tilIDNo;

  @NonNull
  public final TextView tvReVerifyIdDay;

  @NonNull
  public final TextView tvReVerifyIdLocation;

  @NonNull
  public final TextView tvReVerifyIdMonth;

  @NonNull
  public final TextView tvReVerifyIdNo;

  /**
   * Unlike the day and month fields, which are plain TextView, the year field is an
   * AppCompatTextView, so AppCompat-specific calls need no cast here.
   */
  @NonNull
  public final AppCompatTextView tvReVerifyIdYear;

  @NonNull
  public final View view5;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its table of observed fields
   * from it. Each view argument is stored as given, with no null check, so the caller must supply
   * them in exactly this parameter order or views land in the wrong fields.
   */
  public IcpSdkFragmentReVerifyIdPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomLayout bottomLayout, ConstraintLayout clRegisterId,
      ConstraintLayout constraintLayout11, Guideline guideline12, Guideline guideline13,
      ImageView imageView10, TextView issueLocText, TextView issueLocWarning,
      TextView issueTypeText, LinearLayout linearLayout18, RadioButton rbRegisterIdIssuedFirst,
      RadioButton rbRegisterIdIssuedReissue, RadioButton rbRegisterIdIssuedSupply,
      RadioGroup rgRegisterIdIssued, TextView textView106, TextView textView110, TextView textView41,
      TextView textView43, TextView textView46, TextView textView48, TextView textView52,
      TextView tilIDNo, TextView tvReVerifyIdDay, TextView tvReVerifyIdLocation,
      TextView tvReVerifyIdMonth, TextView tvReVerifyIdNo, AppCompatTextView tvReVerifyIdYear,
      View view5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.clRegisterId = clRegisterId;
    this.constraintLayout11 = constraintLayout11;
    this.guideline12 = guideline12;
    this.guideline13 = guideline13;
    this.imageView10 = imageView10;
    this.issueLocText = issueLocText;
    this.issueLocWarning = issueLocWarning;
    this.issueTypeText = issueTypeText;
    this.linearLayout18 = linearLayout18;
    this.rbRegisterIdIssuedFirst = rbRegisterIdIssuedFirst;
    this.rbRegisterIdIssuedReissue = rbRegisterIdIssuedReissue;
    this.rbRegisterIdIssuedSupply = rbRegisterIdIssuedSupply;
    this.rgRegisterIdIssued = rgRegisterIdIssued;
    this.textView106 = textView106;
    this.textView110 = textView110;
    this.textView41 = textView41;
    this.textView43 = textView43;
    this.textView46 = textView46;
    this.textView48 = textView48;
    this.textView52 = textView52;
    this.tilIDNo = tilIDNo;
    this.tvReVerifyIdDay = tvReVerifyIdDay;
    this.tvReVerifyIdLocation = tvReVerifyIdLocation;
    this.tvReVerifyIdMonth = tvReVerifyIdMonth;
    this.tvReVerifyIdNo = tvReVerifyIdNo;
    this.tvReVerifyIdYear = tvReVerifyIdYear;
    this.view5 = view5;
  }

  /**
   * The view is attached to root only when attachToRoot is true. With a null root, LayoutInflater
   * ignores the root element's layout params.
   */
  @NonNull
  public static IcpSdkFragmentReVerifyIdPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. inflateInternal inflates the page's layout id with the given component,
   * which may be null, and the type argument types the returned binding as this class.
   */
  @NonNull
  @Deprecated
  public static IcpSdkFragmentReVerifyIdPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IcpSdkFragmentReVerifyIdPageBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_re_verify_id_page, root, attachToRoot, component);
  }

  /**
   * Equivalent to inflating with no parent, using the default component.
   */
  @NonNull
  public static IcpSdkFragmentReVerifyIdPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentReVerifyIdPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false returns a detached root view whose layout params are not yet
    // applied; the caller must add it to a container itself.
    return ViewDataBinding.<IcpSdkFragmentReVerifyIdPageBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_re_verify_id_page, null, false, component);
  }

  /**
   * Use this for a view that already came from this layout, for example one inflated earlier by
   * other code.
   */
  public static IcpSdkFragmentReVerifyIdPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkFragmentReVerifyIdPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind creates or finds the binding for this layout id on the given view. The
    // cast succeeds only if the view really belongs to this layout.
    return (IcpSdkFragmentReVerifyIdPageBinding)bind(component, view, ResourceIdBlockE.icp_sdk_fragment_re_verify_id_page);
  }
}
