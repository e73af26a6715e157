/*
 * Typed handle for an alert button list item. It exposes no view fields, only two bindable slots:
 * a DialogButtonModel whose content becomes the button text and an EventHandler that receives
 * clicks. The concrete subclass implements both setters and reads the fields when binding and on
 * click. Inflate overloads end in inflateInternal with LayoutIds.icpSdkListItemAlertBtn and bind
 * overloads end in the base bind with that id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import model.DialogButtonModel;

import app.events.EventHandler;

import res.LayoutIds;

public abstract class IcpSdkListItemAlertBtnBinding extends ViewDataBinding {
  /**
   * The whole object is passed to the handler on each click. Set it through setDialogButtonModel
   * so the text is refreshed.
   */
  @Bindable
  public DialogButtonModel mDialogButtonModel;

  /**
   * Read at click time rather than at bind time, so a handler set after the first pass still
   * receives clicks.
   */
  @Bindable
  public EventHandler mDialogButtonPresenter;

  /**
   * No views are passed up, because the concrete subclass keeps its own references to the mapped
   * views.
   */
  public IcpSdkListItemAlertBtnBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDialogButtonModel(@Nullable DialogButtonModel dialogButtonModel);

  @Nullable
  public DialogButtonModel getDialogButtonModel() {
    return mDialogButtonModel;
  }

  public abstract void setDialogButtonPresenter(@Nullable EventHandler dialogButtonPresenter);

  @Nullable
  public EventHandler getDialogButtonPresenter() {
    return mDialogButtonPresenter;
  }

  @NonNull
  public static IcpSdkListItemAlertBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IcpSdkListItemAlertBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkListItemAlertBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<IcpSdkListItemAlertBtnBinding>inflateInternal(inflater, LayoutIds.icpSdkListItemAlertBtn, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static IcpSdkListItemAlertBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates detached from any parent, with the given component.
    return ViewDataBinding.<IcpSdkListItemAlertBtnBinding>inflateInternal(inflater, LayoutIds.icpSdkListItemAlertBtn, null, false, bindingComponent);
  }

  @NonNull
  public static IcpSdkListItemAlertBtnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkListItemAlertBtnBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (IcpSdkListItemAlertBtnBinding)bind(bindingComponent, view, LayoutIds.icpSdkListItemAlertBtn);
  }
}
