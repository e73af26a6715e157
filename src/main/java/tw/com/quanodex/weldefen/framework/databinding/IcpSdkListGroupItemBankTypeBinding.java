/*
 * Typed handle for an expandable bank type list row: an arrow ImageView, a RelativeLayout root and
 * a TextView, plus bindable BankTypeItemModel and BankSelectCallback slots. The concrete subclass
 * implements the setters and decides which flags they raise, while the getters return the public
 * fields as stored. Inflate overloads end in inflateInternal with
 * LayoutIds.icpSdkListGroupItemBankType, and bind overloads end in the base bind with the same id.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public abstract class IcpSdkListGroupItemBankTypeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RelativeLayout rlListItemRoot;

  @NonNull
  public final TextView tvBankType;

  /**
   * Binding reads the model's name, isExpandable and isExpanded. Assign it through setModel so the
   * dirty flag is raised; writing the field directly does not raise it.
   */
  @Bindable
  public BankTypeItemModel mModel;

  /**
   * Kept for callers; binding in the concrete subclass never reads it.
   */
  @Bindable
  public BankSelectCallback mPresenter;

  /**
   * _localFieldCount tells the base class how many observable fields this binding may watch, and
   * the concrete subclass passes 1.
   */
  public IcpSdkListGroupItemBankTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivArrow, RelativeLayout rlListItemRoot, TextView tvBankType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.rlListItemRoot = rlListItemRoot;
    this.tvBankType = tvBankType;
  }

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
  public static IcpSdkListGroupItemBankTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IcpSdkListGroupItemBankTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkListGroupItemBankTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<IcpSdkListGroupItemBankTypeBinding>inflateInternal(inflater, LayoutIds.icpSdkListGroupItemBankType, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static IcpSdkListGroupItemBankTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates detached from any parent, with the given component.
    return ViewDataBinding.<IcpSdkListGroupItemBankTypeBinding>inflateInternal(inflater, LayoutIds.icpSdkListGroupItemBankType, null, false, bindingComponent);
  }

  @NonNull
  public static IcpSdkListGroupItemBankTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkListGroupItemBankTypeBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (IcpSdkListGroupItemBankTypeBinding)bind(bindingComponent, view, LayoutIds.icpSdkListGroupItemBankType);
  }
}
