/*
 * Holds typed references to the four views of layoutMinorChoosePage: a LinearLayout root, a
 * NestedScrollView, a TextView and a RecyclerView. It also offers static factories that either
 * inflate that layout or attach to a view already inflated from it. Each overload without a
 * component argument fetches DataBindingUtil's default component and forwards to the overload that
 * takes one. That overload hands the layout id to ViewDataBinding.inflateInternal or bind. The
 * final fields are filled once, by a constructor that receives views its caller has already
 * resolved.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;

public abstract class IcpSdkFragmentMinorChoosePageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvMinorName;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textView152;

  /**
   * The caller must pass views already found in the inflated tree. _localFieldCount is handed
   * unchanged to ViewDataBinding.
   */
  public IcpSdkFragmentMinorChoosePageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout main, RecyclerView rvMinorName, NestedScrollView scrollView,
      TextView textView152) {
    super(_bindingComponent, _root, _localFieldCount);
    this.main = main;
    this.rvMinorName = rvMinorName;
    this.scrollView = scrollView;
    this.textView152 = textView152;
  }

  @NonNull
  public static IcpSdkFragmentMinorChoosePageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the later overload inflates with a null root and attachToRoot false,
    // and attaching the view is left to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IcpSdkFragmentMinorChoosePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentMinorChoosePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal receives the layout id and returns the binding for it, so the type argument
    // here must match that layout's binding class.
    return ViewDataBinding.<IcpSdkFragmentMinorChoosePageBinding>inflateInternal(inflater, LayoutIds.layoutMinorChoosePage, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentMinorChoosePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument path but with the parent fixed to null, so layout parameters from
    // a parent are not applied.
    return ViewDataBinding.<IcpSdkFragmentMinorChoosePageBinding>inflateInternal(inflater, LayoutIds.layoutMinorChoosePage, null, false, component);
  }

  /**
   * view should be the root of a layoutMinorChoosePage inflation. If it is not, the cast in the
   * next overload can throw ClassCastException.
   */
  public static IcpSdkFragmentMinorChoosePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkFragmentMinorChoosePageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass bind returns a ViewDataBinding for the layout id, which is narrowed here to
    // this type.
    return (IcpSdkFragmentMinorChoosePageBinding)bind(component, view, LayoutIds.layoutMinorChoosePage);
  }
}
