/*
 * Declares the typed view fields of the bank account list layout and the static entry points that
 * produce them. The inflate overloads create the views from myBankAccountListLayout, and the bind
 * overloads wrap a view already inflated from it. Overloads that take no component pass
 * DataBindingUtil's default component on to the deprecated overloads, which hand the layout id to
 * ViewDataBinding.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivityMyBankAccountListBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tlBankAccountTypeTitle;

  @NonNull
  public final ToolbarLayout toolbarLayout;

  @NonNull
  public final ViewPager vpBankAccountType;

  /**
   * Subclasses pass in views already found in the layout; the three final fields are set only
   * here.
   */
  public IcpSdkActivityMyBankAccountListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tlBankAccountTypeTitle, ToolbarLayout toolbarLayout,
      ViewPager vpBankAccountType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tlBankAccountTypeTitle = tlBankAccountTypeTitle;
    this.toolbarLayout = toolbarLayout;
    this.vpBankAccountType = vpBankAccountType;
  }

  @NonNull
  public static IcpSdkActivityMyBankAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IcpSdkActivityMyBankAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IcpSdkActivityMyBankAccountListBinding>inflateInternal(inflater, LayoutIds.myBankAccountListLayout, null, false, component);
  }

  @NonNull
  public static IcpSdkActivityMyBankAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IcpSdkActivityMyBankAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given it supplies layout params for the inflated root, and with attachToRoot
    // true the view is added to root at once.
    return ViewDataBinding.<IcpSdkActivityMyBankAccountListBinding>inflateInternal(inflater, LayoutIds.myBankAccountListLayout, root, attachToRoot, component);
  }

  @NonNull
  public static IcpSdkActivityMyBankAccountListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IcpSdkActivityMyBankAccountListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast needs a view inflated from myBankAccountListLayout; a view from another layout maps
    // to a different binding type or to none.
    return (IcpSdkActivityMyBankAccountListBinding)bind(component, view, LayoutIds.myBankAccountListLayout);
  }
}
