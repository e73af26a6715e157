/*
 * Declares the views and the single bindable variable of a simpler result screen: a status icon
 * and text, a detail text and a bottom bar inside a body layout. inflate and bind tie it to
 * LayoutIds.layoutResult. The subclass implements setModel to push a ResultModel into the views.
 * Unlike the auth result binding, it has no presenter and no home button.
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

import ge.ResultModel;

import app.res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

public abstract class IcpSdkFragmentAddMyBankAccountResultBinding extends ViewDataBinding {
  @NonNull
  public final BottomLayout bottomLayout;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvStatus;

  /**
   * Assign through setModel, because a direct write skips the change notice and rebind that the
   * subclass's setter performs.
   */
  @Bindable
  public ResultModel mModel;

  public IcpSdkFragmentAddMyBankAccountResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomLayout bottomLayout, ImageView ivStatus, RelativeLayout rlBody,
      TextView tvDetail, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.ivStatus = ivStatus;
    this.rlBody = rlBody;
    this.tvDetail = tvDetail;
    this.tvStatus = tvStatus;
  }

  /**
   * Accepts null; the subclass then shows empty texts with the failure color and icon.
   */
  public abstract void setModel(@Nullable ResultModel model);

  @Nullable
  public ResultModel getModel() {
    return mModel;
  }

  @NonNull
  public static IcpSdkFragmentAddMyBankAccountResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IcpSdkFragmentAddMyBankAccountResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IcpSdkFragmentAddMyBankAccountResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IcpSdkFragmentAddMyBankAccountResultBinding>inflateInternal(inflater, LayoutIds.layoutResult, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IcpSdkFragmentAddMyBankAccountResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated view unattached, so the caller
    // must add it to a container.
    return ViewDataBinding.<IcpSdkFragmentAddMyBankAccountResultBinding>inflateInternal(inflater, LayoutIds.layoutResult, null, false, component);
  }

  public static IcpSdkFragmentAddMyBankAccountResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkFragmentAddMyBankAccountResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from LayoutIds.layoutResult for the cast to hold, the same id the inflate
    // overloads use.
    return (IcpSdkFragmentAddMyBankAccountResultBinding)bind(component, view, LayoutIds.layoutResult);
  }
}
