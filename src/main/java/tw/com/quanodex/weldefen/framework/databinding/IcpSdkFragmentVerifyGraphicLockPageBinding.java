/*
 * Binds the graphic-lock verification layout to code: it holds non-null references to seven views,
 * among them a PatternView for drawing the lock pattern, text views and the containers for the
 * user code and the security-password area. Two bindable variables, a CardPresenterModel and a
 * VerifySecurityPresenter, are stored for a subclass to set and bind; the getters here only return
 * them. The static inflate and bind factories all end in the framework's inflateInternal or bind
 * with LayoutIds.icpSdkFragmentVerifyGraphicLockPage, using DataBindingUtil's default component
 * when none is given.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import app.res.LayoutIds;

import tw.com.lanrifen.patternlock.PatternView;

public abstract class IcpSdkFragmentVerifyGraphicLockPageBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout bottomLayout;

  @NonNull
  public final android.widget.TextView descriptionText;

  @NonNull
  public final android.widget.TextView graphicLockRecoveryText;

  @NonNull
  public final android.widget.TextView keyinSecurityPwdText;

  /**
   * The pattern input; read it through this reference rather than by looking it up in the view
   * tree.
   */
  @NonNull
  public final tw.com.lanrifen.patternlock.PatternView plPattern;

  @NonNull
  public final android.widget.RelativeLayout userCodeLayout;

  @NonNull
  public final android.widget.LinearLayout verifySecurityPasswordLayout;

  /**
   * Assign through the subclass setter, since writing the field alone schedules no rebind.
   */
  @Bindable
  public app.model.CardPresenterModel mVerifyGraphicLockPageModel;

  @Bindable
  public app.security.VerifySecurityPresenter mVerifyGraphicLockPagePresenter;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass may register; the
   * views arrive already found in the inflated hierarchy.
   */
  public IcpSdkFragmentVerifyGraphicLockPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomLayout, TextView descriptionText,
      TextView graphicLockRecoveryText, TextView keyinSecurityPwdText, PatternView plPattern,
      RelativeLayout userCodeLayout, LinearLayout verifySecurityPasswordLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.descriptionText = descriptionText;
    this.graphicLockRecoveryText = graphicLockRecoveryText;
    this.keyinSecurityPwdText = keyinSecurityPwdText;
    this.plPattern = plPattern;
    this.userCodeLayout = userCodeLayout;
    this.verifySecurityPasswordLayout = verifySecurityPasswordLayout;
  }

  public abstract void setVerifyGraphicLockPagePresenter(
      @Nullable app.security.VerifySecurityPresenter verifyGraphicLockPagePresenter);

  @Nullable
  public app.security.VerifySecurityPresenter getVerifyGraphicLockPagePresenter() {
    return mVerifyGraphicLockPagePresenter;
  }

  public abstract void setVerifyGraphicLockPageModel(
      @Nullable app.model.CardPresenterModel verifyGraphicLockPageModel);

  @Nullable
  public app.model.CardPresenterModel getVerifyGraphicLockPageModel() {
    return mVerifyGraphicLockPageModel;
  }

  /**
   * Inflates with no parent, so layout params declared on the layout's root are dropped; prefer
   * the container form in a fragment.
   */
  @NonNull
  public static IcpSdkFragmentVerifyGraphicLockPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IcpSdkFragmentVerifyGraphicLockPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<IcpSdkFragmentVerifyGraphicLockPageBinding>inflateInternal(inflater, LayoutIds.icpSdkFragmentVerifyGraphicLockPage,
          null, false, component);
  }

  /**
   * With attachToRoot false, root only supplies layout params for the new root view.
   */
  @NonNull
  public static IcpSdkFragmentVerifyGraphicLockPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IcpSdkFragmentVerifyGraphicLockPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<IcpSdkFragmentVerifyGraphicLockPageBinding>inflateInternal(inflater, LayoutIds.icpSdkFragmentVerifyGraphicLockPage,
                root, attachToRoot, component);
  }

  /**
   * The view must be inflated from the icpSdkFragmentVerifyGraphicLockPage layout, since that id
   * selects the binding that is built for it.
   */
  @NonNull
  public static IcpSdkFragmentVerifyGraphicLockPageBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IcpSdkFragmentVerifyGraphicLockPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (IcpSdkFragmentVerifyGraphicLockPageBinding)bind(component, view, LayoutIds.icpSdkFragmentVerifyGraphicLockPage);
  }
}
