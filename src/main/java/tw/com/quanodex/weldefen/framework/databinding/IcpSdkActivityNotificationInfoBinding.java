/*
 * Declares the views of the notification detail layout and two bindable variables, a model and a
 * presenter, whose setters subclasses supply. The inflate overloads create the views from
 * notificationInfoLayout, and bind wraps an existing view. Overloads that take no component pass
 * DataBindingUtil's default component on. The getters return the m-prefixed fields directly, so
 * each shows whatever the last setter stored.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import notification.NotificationInfoPresenter;

import app.model4.InputModel;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivityNotificationInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView createDate;

  @NonNull
  public final LinearLayout headLayout;

  @NonNull
  public final TextView msgType;

  @NonNull
  public final TextView subject;

  @NonNull
  public final ToolbarLayout toolbarLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final LinearLayout webViewLayout;

  /**
   * Written by the subclass setter, and read both by the getter and by the implementation's
   * executeBindings.
   */
  @Bindable
  public InputModel mNotificationInfoModel;

  /**
   * Stays null until setNotificationInfoPresenter is called; the getter returns it as stored.
   */
  @Bindable
  public NotificationInfoPresenter mNotificationInfoPresenter;

  /**
   * The _localFieldCount passed up tells ViewDataBinding how many observables the subclass will
   * register.
   */
  public IcpSdkActivityNotificationInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView createDate, LinearLayout headLayout, TextView msgType,
      TextView subject, ToolbarLayout toolbarLayout, WebView webView, LinearLayout webViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createDate = createDate;
    this.headLayout = headLayout;
    this.msgType = msgType;
    this.subject = subject;
    this.toolbarLayout = toolbarLayout;
    this.webView = webView;
    this.webViewLayout = webViewLayout;
  }

  /**
   * Null is allowed: the implementation then shows no subject or date and falls back to its
   * default label for the message type.
   */
  public abstract void setNotificationInfoModel(@Nullable InputModel notificationInfoModel);

  @Nullable
  public InputModel getNotificationInfoModel() {
    return mNotificationInfoModel;
  }

  public abstract void setNotificationInfoPresenter(
      @Nullable NotificationInfoPresenter notificationInfoPresenter);

  @Nullable
  public NotificationInfoPresenter getNotificationInfoPresenter() {
    return mNotificationInfoPresenter;
  }

  @NonNull
  public static IcpSdkActivityNotificationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IcpSdkActivityNotificationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the caller attaches the returned root.
    return ViewDataBinding.<IcpSdkActivityNotificationInfoBinding>inflateInternal(inflater, LayoutIds.notificationInfoLayout, null, false, component);
  }

  @NonNull
  public static IcpSdkActivityNotificationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IcpSdkActivityNotificationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params for the inflated root even when attachToRoot is
    // false.
    return ViewDataBinding.<IcpSdkActivityNotificationInfoBinding>inflateInternal(inflater, LayoutIds.notificationInfoLayout, root, attachToRoot, component);
  }

  @NonNull
  public static IcpSdkActivityNotificationInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IcpSdkActivityNotificationInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Only a view inflated from notificationInfoLayout yields this type.
    return (IcpSdkActivityNotificationInfoBinding)bind(component, view, LayoutIds.notificationInfoLayout);
  }
}
