/*
 * Declares the typed view holder for the bank option row layout. It exposes the row's container,
 * icon and two text views as final fields, and it holds one bindable BankAccountModel. The static
 * inflate and bind methods pass LayoutIds.layoutBankOptions to ViewDataBinding, which builds the
 * concrete subclass. Callers then pass a model through setModel, whose implementation schedules
 * the views to be refreshed.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import account.BankAccountModel;

import res.LayoutIds;

public abstract class IcpSdkPaymentBankOptionsBinding extends ViewDataBinding {
  /**
   * The subclass reads this field on each binding pass, and only setModel assigns it. Writing the
   * field directly would leave no dirty bit set, so the views would not update.
   */
  @Bindable
  public BankAccountModel mModel;

  public final ConstraintLayout clRoot;

  public final ImageView ivBankIcon;

  public final  LinearLayout rlListItemRoot;
  public final  TextView tvBankName;

  public final  TextView tvCoopBank;

  /**
   * _localFieldCount is the number of observable slots the subclass will register. The views
   * arrive already resolved from the inflated layout.
   */
  public IcpSdkPaymentBankOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, ImageView ivBankIcon, LinearLayout rlListItemRoot, TextView tvBankName,
      TextView tvCoopBank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivBankIcon = ivBankIcon;
    this.rlListItemRoot = rlListItemRoot;
    this.tvBankName = tvBankName;
    this.tvCoopBank = tvCoopBank;
  }

  /**
   * Abstract so that the implementation can mark the model dirty and request a rebind as well as
   * storing it.
   */
  public abstract void setModel(@Nullable BankAccountModel model);

  @Nullable
  public BankAccountModel getModel() {
    return mModel;
  }

  @NonNull
  public static IcpSdkPaymentBankOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and no parent, then delegates to the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IcpSdkPaymentBankOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkPaymentBankOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or at the next overload. inflateInternal inflates
    // LayoutIds.layoutBankOptions and returns its binding as this type.
    return ViewDataBinding.<IcpSdkPaymentBankOptionsBinding>inflateInternal(inflater, LayoutIds.layoutBankOptions, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IcpSdkPaymentBankOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IcpSdkPaymentBankOptionsBinding>inflateInternal(inflater, LayoutIds.layoutBankOptions, null, false, component);
  }

  public static IcpSdkPaymentBankOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkPaymentBankOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The cast holds only if the view came from
    // LayoutIds.layoutBankOptions.
    return (IcpSdkPaymentBankOptionsBinding)bind(component, view, LayoutIds.layoutBankOptions);
  }
}
