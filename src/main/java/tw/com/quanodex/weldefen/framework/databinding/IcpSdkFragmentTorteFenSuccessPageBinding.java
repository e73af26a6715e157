/*
 * Wraps layoutTorteFenSuccessPage, exposing its BottomLayout, ImageView, ScrollView, two
 * TextViews, plain View and LinearLayout root as typed fields. It provides static factories that
 * inflate the layout or look up the binding on an existing view. Overloads without a component
 * argument fetch DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads.
 * Those pass the layout id to ViewDataBinding.inflateInternal or bind. A subclass constructor
 * resolves the views and passes them up in one call.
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

/**
 * Exposes the views of layoutTorteFenSuccessPage. All fields are final, declared non-null and
 * set once in the constructor.
 */
public abstract class IcpSdkFragmentTorteFenSuccessPageBinding extends ViewDataBinding {
  /**
   * bottomLayoutComponent, like the other views here, comes from the constructor argument of the
   * same name and is never reassigned.
   */
  @NonNull
  public final BottomLayout bottomLayoutComponent;

  @NonNull
  public final ImageView imageView49;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView158;

  @NonNull
  public final TextView tvSuccessInfo;

  @NonNull
  public final View view4;

  /**
   * Arguments must already be the matching views of the layout. _localFieldCount goes straight to
   * ViewDataBinding.
   */
  public IcpSdkFragmentTorteFenSuccessPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomLayout bottomLayoutComponent, ImageView imageView49,
      LinearLayout main, ScrollView scrollView, TextView textView158, TextView tvSuccessInfo,
      View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayoutComponent = bottomLayoutComponent;
    this.imageView49 = imageView49;
    this.main = main;
    this.scrollView = scrollView;
    this.textView158 = textView158;
    this.tvSuccessInfo = tvSuccessInfo;
    this.view4 = view4;
  }

  @NonNull
  public static IcpSdkFragmentTorteFenSuccessPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The two-step chain ends in inflateInternal with a null parent and attachToRoot false, so the
    // caller adds the view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IcpSdkFragmentTorteFenSuccessPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root provides layout parameters. attachToRoot true also adds the inflated tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentTorteFenSuccessPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // component is taken as Object. LayoutIds.layoutTorteFenSuccessPage selects the binding
    // type that comes back.
    return ViewDataBinding.<IcpSdkFragmentTorteFenSuccessPageBinding>inflateInternal(inflater, LayoutIds.layoutTorteFenSuccessPage, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentTorteFenSuccessPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Equivalent to passing a null parent and false to the four-argument overload.
    return ViewDataBinding.<IcpSdkFragmentTorteFenSuccessPageBinding>inflateInternal(inflater, LayoutIds.layoutTorteFenSuccessPage, null, false, component);
  }

  /**
   * view must be the root of a layoutTorteFenSuccessPage inflation.
   */
  public static IcpSdkFragmentTorteFenSuccessPageBinding bind(@NonNull View view) {
    // Uses the default component and delegates to the overload that casts.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkFragmentTorteFenSuccessPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The ViewDataBinding returned for this layout id is cast to this type. A view from another
    // layout can make the cast throw ClassCastException.
    return (IcpSdkFragmentTorteFenSuccessPageBinding)bind(component, view, LayoutIds.layoutTorteFenSuccessPage);
  }
}
