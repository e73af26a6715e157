/*
 * Declares the binding type for the user-code recovery layout. It holds three EditText inputs, a
 * ToolbarLayout, a BottomLayout, a ButtonLayout and three LinearLayout containers, all final and
 * set once by the constructor. Two bindable variables, a ReceiptViewModel and a
 * CellPhoneRecoveryPresenter, live in public fields. Their setters are left abstract for a
 * concrete subclass, and their getters read the fields directly. Each static inflate and bind
 * method resolves LayoutIds.layoutVerifyUserCodeRecovery through ViewDataBinding, and the
 * overloads without a component supply DataBindingUtil's default one.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import app.model.ReceiptViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.security.CellPhoneRecoveryPresenter;

import app.res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;
import tw.com.quanodex.weldefen.framework.ui.ButtonLayout;
import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivityVerifyUserCodeRecoveryBinding extends ViewDataBinding {

  /**
   * bottomLayout is a plain LinearLayout and bottomLayoutComponent a BottomLayout; they are
   * separate views despite the similar names.
   */
  public final LinearLayout bottomLayout;

  public final BottomLayout bottomLayoutComponent;

  /**
   * btnSMSReplay is a ButtonLayout, distinct from btnSMSReplayLayout, the LinearLayout field below
   * it.
   */
  public final ButtonLayout btnSMSReplay;

  public final LinearLayout btnSMSReplayLayout;

  public final EditText cellPhoneText;

  public final EditText idnoText;

  public final EditText smsCodeText;

  public final LinearLayout smsReplayTimeLayout;

  public final ToolbarLayout toolbarLayout;

  /**
   * Null until the subclass setter stores a model; the getter returns it unchanged, and the
   * presenter field below behaves the same way.
   */
  @Bindable public ReceiptViewModel mVerifyUserCodeRecoveryModel;

  @Bindable public CellPhoneRecoveryPresenter mVerifyUserCodeRecoveryPresenter;

  /**
   * Parameters follow the fields' alphabetical order. The three EditText parameters share a type,
   * as do the three LinearLayout ones, so a subclass that swaps two of them still compiles but
   * wires the wrong view to a field.
   */
  public IcpSdkActivityVerifyUserCodeRecoveryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomLayout, BottomLayout bottomLayoutComponent,
      ButtonLayout btnSMSReplay, LinearLayout btnSMSReplayLayout, EditText cellPhoneText,
      EditText idnoText, EditText smsCodeText, LinearLayout smsReplayTimeLayout,
      ToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.bottomLayoutComponent = bottomLayoutComponent;
    this.btnSMSReplay = btnSMSReplay;
    this.btnSMSReplayLayout = btnSMSReplayLayout;
    this.cellPhoneText = cellPhoneText;
    this.idnoText = idnoText;
    this.smsCodeText = smsCodeText;
    this.smsReplayTimeLayout = smsReplayTimeLayout;
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setVerifyUserCodeRecoveryModel(
      ReceiptViewModel verifyUserCodeRecoveryModel);

  public ReceiptViewModel getVerifyUserCodeRecoveryModel() {
    return mVerifyUserCodeRecoveryModel;
  }

  public abstract void setVerifyUserCodeRecoveryPresenter(
      CellPhoneRecoveryPresenter verifyUserCodeRecoveryPresenter);

  public CellPhoneRecoveryPresenter getVerifyUserCodeRecoveryPresenter() {
    return mVerifyUserCodeRecoveryPresenter;
  }

  public static IcpSdkActivityVerifyUserCodeRecoveryBinding inflate(
      LayoutInflater inflater) {
    // Ends in inflateInternal with a null parent and attachToRoot false, so the returned root is
    // not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static IcpSdkActivityVerifyUserCodeRecoveryBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkActivityVerifyUserCodeRecoveryBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<IcpSdkActivityVerifyUserCodeRecoveryBinding>inflateInternal(inflater, LayoutIds.layoutVerifyUserCodeRecovery, root, attachToRoot, component);
  }

  @Deprecated
  public static IcpSdkActivityVerifyUserCodeRecoveryBinding inflate(
      LayoutInflater inflater, Object component) {
    return ViewDataBinding.<IcpSdkActivityVerifyUserCodeRecoveryBinding>inflateInternal(inflater, LayoutIds.layoutVerifyUserCodeRecovery, null, false, component);
  }

  public static IcpSdkActivityVerifyUserCodeRecoveryBinding bind(View view) {
    // Wraps a view already inflated from this layout instead of inflating a new tree; the cast in
    // the two-argument overload relies on the library returning this layout's binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkActivityVerifyUserCodeRecoveryBinding bind(View view, Object component) {
    return (IcpSdkActivityVerifyUserCodeRecoveryBinding)bind(component, view, LayoutIds.layoutVerifyUserCodeRecovery);
  }
}
