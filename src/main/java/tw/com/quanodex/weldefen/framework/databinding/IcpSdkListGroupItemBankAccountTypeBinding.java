/*
 * Typed handle for a bank account type list row: a RelativeLayout root and a TextView, plus two
 * bindable slots holding a BankTypeItemModel and a BankSelectCallback. The setters are abstract,
 * so the concrete subclass decides which changes schedule a rebind, while the getters just return
 * the public fields. All inflate overloads funnel into inflateInternal with
 * LayoutIds.icpSdkListGroupItemBankAccountType, and the bind overloads go to the base bind with
 * that id. Each overload defaults the component when none is given.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import model.BankTypeItemModel;
import app.payment.BankSelectCallback;


import res.LayoutIds;

public abstract class IcpSdkListGroupItemBankAccountTypeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlListItemRoot;

  @NonNull
  public final TextView tvType;

  /**
   * The concrete subclass reads this field when it binds. Writing the field directly skips the
   * dirty flag, so assign it through setModel for the view to refresh.
   */
  @Bindable
  public BankTypeItemModel mModel;

  /**
   * Stored for callers; the concrete subclass never reads it while binding.
   */
  @Bindable
  public BankSelectCallback mPresenter;

  public IcpSdkListGroupItemBankAccountTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rlListItemRoot, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlListItemRoot = rlListItemRoot;
    this.tvType = tvType;
  }

  /**
   * Implementations store the value, but whether they also request a rebind differs per setter.
   */
  public abstract void setModel(@Nullable BankTypeItemModel model);

  @Nullable
  public BankTypeItemModel getModel() {
    return mModel;
  }

  public abstract void setPresenter(@Nullable BankSelectCallback presenter);

  @Nullable
  public BankSelectCallback getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static IcpSdkListGroupItemBankAccountTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, through the overload that takes a component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IcpSdkListGroupItemBankAccountTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkListGroupItemBankAccountTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<IcpSdkListGroupItemBankAccountTypeBinding>inflateInternal(inflater, LayoutIds.icpSdkListGroupItemBankAccountType, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static IcpSdkListGroupItemBankAccountTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<IcpSdkListGroupItemBankAccountTypeBinding>inflateInternal(inflater, LayoutIds.icpSdkListGroupItemBankAccountType, null, false, bindingComponent);
  }

  @NonNull
  public static IcpSdkListGroupItemBankAccountTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkListGroupItemBankAccountTypeBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (IcpSdkListGroupItemBankAccountTypeBinding)bind(bindingComponent, view, LayoutIds.icpSdkListGroupItemBankAccountType);
  }
}
