/*
 * Declares the views and the two bindable variables of a result screen: a status icon and text,
 * detail, hint and note texts, a home button and a bottom bar. Callers create it with inflate or
 * bind, both tied to LayoutIds.layoutAuthResult. They then supply an AuthResultModel with setModel
 * and a ConfirmPresenter with setPresenter, and the subclass implements those setters and turns
 * them into view updates. The getters return whatever was last set, which is null before any call.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ge.AuthResultModel;

import app.payment.ConfirmPresenter;

import app.res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

public abstract class IcpSdkFragmentAddMyBankAccountAuthResultBinding extends ViewDataBinding {
  @NonNull
  public final BottomLayout bottomLayout;

  @NonNull
  public final Button btnGoToHome;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvStatus;

  /**
   * Public so the subclass can assign it. Set it through setModel, because writing the field
   * directly skips the change notice and rebind that the subclass's setter performs.
   */
  @Bindable
  public AuthResultModel mModel;

  /**
   * Likewise set through setPresenter. The subclass reads it only when the home button is clicked,
   * not during binding.
   */
  @Bindable
  public ConfirmPresenter mPresenter;

  public IcpSdkFragmentAddMyBankAccountAuthResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomLayout bottomLayout, Button btnGoToHome, ImageView ivStatus,
      RelativeLayout rlBody, RelativeLayout rlBottom, TextView tvDetail, TextView tvHint,
      TextView tvLine, TextView tvNote, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.btnGoToHome = btnGoToHome;
    this.ivStatus = ivStatus;
    this.rlBody = rlBody;
    this.rlBottom = rlBottom;
    this.tvDetail = tvDetail;
    this.tvHint = tvHint;
    this.tvLine = tvLine;
    this.tvNote = tvNote;
    this.tvStatus = tvStatus;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind. Null is accepted,
   * and the bound texts are then cleared.
   */
  public abstract void setModel(@Nullable AuthResultModel model);

  @Nullable
  public AuthResultModel getModel() {
    return mModel;
  }

  /**
   * Storing a presenter triggers no view change; it only decides what a later home-button click
   * calls.
   */
  public abstract void setPresenter(@Nullable ConfirmPresenter presenter);

  @Nullable
  public ConfirmPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static IcpSdkFragmentAddMyBankAccountAuthResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IcpSdkFragmentAddMyBankAccountAuthResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IcpSdkFragmentAddMyBankAccountAuthResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Each inflate overload ends here. The explicit type argument on inflateInternal makes a cast
    // unnecessary, unlike bind below.
    return ViewDataBinding.<IcpSdkFragmentAddMyBankAccountAuthResultBinding>inflateInternal(inflater, LayoutIds.layoutAuthResult, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IcpSdkFragmentAddMyBankAccountAuthResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IcpSdkFragmentAddMyBankAccountAuthResultBinding>inflateInternal(inflater, LayoutIds.layoutAuthResult, null, false, component);
  }

  public static IcpSdkFragmentAddMyBankAccountAuthResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkFragmentAddMyBankAccountAuthResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from LayoutIds.layoutAuthResult for this cast to hold.
    return (IcpSdkFragmentAddMyBankAccountAuthResultBinding)bind(component, view, LayoutIds.layoutAuthResult);
  }
}
