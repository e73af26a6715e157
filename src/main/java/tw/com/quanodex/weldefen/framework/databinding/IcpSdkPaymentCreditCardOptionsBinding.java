/*
 * Declares the typed view holder for the credit card option row layout, exposing its container,
 * icon and three text views as non-null final fields with no bound variable. Callers get an
 * instance through the static inflate or bind methods, which pass
 * LayoutIds.layoutCreditCardOptions to ViewDataBinding so that it builds the concrete subclass.
 * That subclass binds no data to the views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

public abstract class IcpSdkPaymentCreditCardOptionsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivBankIcon;

  @NonNull
  public final LinearLayout rlListItemRoot;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvCoopBank;

  @NonNull
  public final TextView tvNickname;

  /**
   * Takes the views in a fixed order that the subclass must match when it unpacks its mapped
   * array. Several views share a type, so a swap would still compile.
   */
  public IcpSdkPaymentCreditCardOptionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clRoot, ImageView ivBankIcon, LinearLayout rlListItemRoot,
      TextView tvBankName, TextView tvCoopBank, TextView tvNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivBankIcon = ivBankIcon;
    this.rlListItemRoot = rlListItemRoot;
    this.tvBankName = tvBankName;
    this.tvCoopBank = tvCoopBank;
    this.tvNickname = tvNickname;
  }

  @NonNull
  public static IcpSdkPaymentCreditCardOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // The shortest path: default component and no parent, then the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IcpSdkPaymentCreditCardOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkPaymentCreditCardOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends in inflateInternal with LayoutIds.layoutCreditCardOptions, the
    // same id that bind checks against.
    return ViewDataBinding.<IcpSdkPaymentCreditCardOptionsBinding>inflateInternal(inflater, LayoutIds.layoutCreditCardOptions, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IcpSdkPaymentCreditCardOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IcpSdkPaymentCreditCardOptionsBinding>inflateInternal(inflater, LayoutIds.layoutCreditCardOptions, null, false, component);
  }

  public static IcpSdkPaymentCreditCardOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkPaymentCreditCardOptionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view's layout is LayoutIds.layoutCreditCardOptions.
    return (IcpSdkPaymentCreditCardOptionsBinding)bind(component, view, LayoutIds.layoutCreditCardOptions);
  }
}
