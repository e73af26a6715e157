/*
 * Exposes the re-auth processing layout's toolbar, image, two text views and bottom area as typed
 * fields, and produces them by inflating the layout or binding an existing tree. Public factories
 * without a component argument use DataBindingUtil.getDefaultComponent() and forward to deprecated
 * overloads. Those overloads alone refer to the layout id ResourceIdBlockE.layoutReAuthProcessing.
 * The five fields are final and assigned once, by the constructor that a subclass calls after
 * locating the views.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIdBlockE;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;
import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivityReAuthProcessingBinding extends ViewDataBinding {
  public final BottomLayout bottom;

  public final ImageView image;

  public final TextView text1;

  public final TextView text2;

  public final ToolbarLayout toolbarLayout;

  /**
   * Parameters arrive in alphabetical field order (bottom, image, text1, text2, toolbarLayout). A
   * subclass must pass each view in that position, not in its order in the layout.
   */
  public IcpSdkActivityReAuthProcessingBinding(Object _bindingComponent, View _root,
                                               int _localFieldCount, BottomLayout bottom, ImageView image, TextView text1, TextView text2,
                                               ToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.image = image;
    this.text1 = text1;
    this.text2 = text2;
    this.toolbarLayout = toolbarLayout;
  }

  public static IcpSdkActivityReAuthProcessingBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, leaving the returned root unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static IcpSdkActivityReAuthProcessingBinding inflate(
          LayoutInflater inflater, ViewGroup root,
          boolean attachToRoot) {
    // Follows LayoutInflater: true adds the tree to root, false only borrows root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static IcpSdkActivityReAuthProcessingBinding bind(View view) {
    // Wraps views that were inflated elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkActivityReAuthProcessingBinding bind(View view,
                                                           Object bindingComponent) {
    // The layout id selects the binding the library builds. The cast depends on that id belonging
    // to this type.
    return (IcpSdkActivityReAuthProcessingBinding)bind(bindingComponent, view, ResourceIdBlockE.layoutReAuthProcessing);
  }

  @Deprecated
  public static IcpSdkActivityReAuthProcessingBinding inflate(LayoutInflater inflater,
                                                             ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Central inflating path. inflateInternal inflates the layout by id and returns its binding.
    return ViewDataBinding.<IcpSdkActivityReAuthProcessingBinding>inflateInternal(inflater, ResourceIdBlockE.layoutReAuthProcessing, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static IcpSdkActivityReAuthProcessingBinding inflate(LayoutInflater inflater,
                                                             Object bindingComponent) {
    // Same as above with a null parent and attachToRoot false.
    return ViewDataBinding.<IcpSdkActivityReAuthProcessingBinding>inflateInternal(inflater, ResourceIdBlockE.layoutReAuthProcessing, null, false, bindingComponent);
  }
}
