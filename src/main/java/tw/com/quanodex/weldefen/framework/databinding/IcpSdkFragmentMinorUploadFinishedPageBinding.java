/*
 * Holds typed references to the seven views of layoutMinorUploadFinishedPage: a BottomLayout, an
 * ImageView, a ScrollView, two TextViews, a plain View and the LinearLayout root. The static
 * methods either inflate that layout or find the binding on an already inflated view. Overloads
 * without a component argument obtain DataBindingUtil's default component and forward to the
 * component-taking versions. Those pass LayoutIds.layoutMinorUploadFinishedPage to
 * ViewDataBinding.inflateInternal or bind. The constructor assigns every final field once, from
 * views resolved by a subclass.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

public abstract class IcpSdkFragmentMinorUploadFinishedPageBinding extends ViewDataBinding {
  @NonNull
  public final BottomLayout bottomLayoutComponent;

  @NonNull
  public final ImageView imageView51;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView158;

  @NonNull
  public final TextView tvUploadFinishInfo;

  @NonNull
  public final View view4;

  /**
   * Views arrive already cast, in this parameter order. _localFieldCount goes unchanged to the
   * ViewDataBinding constructor.
   */
  public IcpSdkFragmentMinorUploadFinishedPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomLayout bottomLayoutComponent, ImageView imageView51,
      LinearLayout main, ScrollView scrollView, TextView textView158, TextView tvUploadFinishInfo,
      View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayoutComponent = bottomLayoutComponent;
    this.imageView51 = imageView51;
    this.main = main;
    this.scrollView = scrollView;
    this.textView158 = textView158;
    this.tvUploadFinishInfo = tvUploadFinishInfo;
    this.view4 = view4;
  }

  @NonNull
  public static IcpSdkFragmentMinorUploadFinishedPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent. The chain reaches inflateInternal with root null and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IcpSdkFragmentMinorUploadFinishedPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters. attachToRoot decides whether the new tree is also added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentMinorUploadFinishedPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal takes the layout id and builds the binding tied to it. The explicit type
    // argument must agree with that binding.
    return ViewDataBinding.<IcpSdkFragmentMinorUploadFinishedPageBinding>inflateInternal(inflater, LayoutIds.layoutMinorUploadFinishedPage, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentMinorUploadFinishedPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Parent is fixed at null and attachToRoot at false, so the view comes back unattached.
    return ViewDataBinding.<IcpSdkFragmentMinorUploadFinishedPageBinding>inflateInternal(inflater, LayoutIds.layoutMinorUploadFinishedPage, null, false, component);
  }

  public static IcpSdkFragmentMinorUploadFinishedPageBinding bind(@NonNull View view) {
    // Delegates with the default component to the overload that casts the result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkFragmentMinorUploadFinishedPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind returns a ViewDataBinding for this layout id, and the cast narrows it. A view from
    // another layout can fail here with ClassCastException.
    return (IcpSdkFragmentMinorUploadFinishedPageBinding)bind(component, view, LayoutIds.layoutMinorUploadFinishedPage);
  }
}
