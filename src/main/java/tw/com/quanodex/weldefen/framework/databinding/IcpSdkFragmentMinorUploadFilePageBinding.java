/*
 * Holds typed references to the eight views of layoutMinorUploadFilePage, among them a
 * RecyclerView, a clickable-looking LinearLayout container, an ImageView and a BottomLayout. The
 * static inflate and bind methods create the binding from that layout or look it up on an existing
 * view. The short inflate and bind overloads use DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated overloads. Those call ViewDataBinding.inflateInternal or bind with
 * LayoutIds.layoutMinorUploadFilePage. Each field is final and assigned once in the constructor,
 * which a subclass calls after resolving the views.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

public abstract class IcpSdkFragmentMinorUploadFilePageBinding extends ViewDataBinding {
  @NonNull
  public final BottomLayout bottomLayoutComponent;

  @NonNull
  public final ImageView imageView50;

  @NonNull
  public final LinearLayout llUpload;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvMinorFile;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textView162;

  @NonNull
  public final TextView textView163;

  /**
   * A subclass supplies every view already cast. _localFieldCount tells ViewDataBinding how many
   * observable fields the binding tracks.
   */
  public IcpSdkFragmentMinorUploadFilePageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomLayout bottomLayoutComponent, ImageView imageView50,
      LinearLayout llUpload, LinearLayout main, RecyclerView rvMinorFile,
      NestedScrollView scrollView, TextView textView162, TextView textView163) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayoutComponent = bottomLayoutComponent;
    this.imageView50 = imageView50;
    this.llUpload = llUpload;
    this.main = main;
    this.rvMinorFile = rvMinorFile;
    this.scrollView = scrollView;
    this.textView162 = textView162;
    this.textView163 = textView163;
  }

  @NonNull
  public static IcpSdkFragmentMinorUploadFilePageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent this ends in inflateInternal with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IcpSdkFragmentMinorUploadFilePageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentMinorUploadFilePageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id passed here decides which binding inflateInternal builds. The type argument
    // must name that binding's class.
    return ViewDataBinding.<IcpSdkFragmentMinorUploadFilePageBinding>inflateInternal(inflater, LayoutIds.layoutMinorUploadFilePage, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentMinorUploadFilePageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is fixed to null and attachToRoot to false, so the new view is returned detached.
    return ViewDataBinding.<IcpSdkFragmentMinorUploadFilePageBinding>inflateInternal(inflater, LayoutIds.layoutMinorUploadFilePage, null, false, component);
  }

  public static IcpSdkFragmentMinorUploadFilePageBinding bind(@NonNull View view) {
    // Looks up the binding for a view already inflated from layoutMinorUploadFilePage, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkFragmentMinorUploadFilePageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The ViewDataBinding that bind returns is cast to this type, so a view from another layout
    // would fail the cast.
    return (IcpSdkFragmentMinorUploadFilePageBinding)bind(component, view, LayoutIds.layoutMinorUploadFilePage);
  }
}
