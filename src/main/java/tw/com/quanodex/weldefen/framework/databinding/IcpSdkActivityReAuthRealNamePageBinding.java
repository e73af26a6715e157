/*
 * Gives typed access to the fourteen views of the re-auth real-name layout. Among them are the
 * name input and its hide toggle, an alert area with two messages, and a dialog with its mask and
 * buttons. Instances come from inflating the layout or from wrapping a view tree that already
 * exists. Every factory without a component argument adds DataBindingUtil.getDefaultComponent()
 * and forwards to a deprecated overload. That overload passes
 * ResourceIdBlockE.layoutReAuthRealNamePage to the library, which then calls a subclass that
 * locates the views and hands them to this constructor. All fields are final and are assigned once
 * there.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIdBlockE;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;
import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivityReAuthRealNamePageBinding extends ViewDataBinding {
  public final TextView alert1;

  public final TextView alert2;

  public final ConstraintLayout alertContainer;

  public final BottomLayout bottom;

  public final TextView confirm;

  public final LinearLayout dialog;

  public final EditText etUserName;

  /**
   * Typed as plain View, so the layout may use any view class for it.
   */
  public final View mask;

  public final TextView name;

  public final TextView returnFix;

  public final ToggleButton tbHideName;

  public final TextView textView106;

  public final ToolbarLayout toolbarLayout;

  public final LinearLayout topContainer;

  /**
   * Fourteen views arrive in alphabetical field order, from alert1 to topContainer. Several share
   * a type, such as the six TextView parameters, so the compiler cannot catch a subclass passing
   * them in the wrong positions.
   */
  public IcpSdkActivityReAuthRealNamePageBinding(Object _bindingComponent, View _root,
                                                 int _localFieldCount, TextView alert1, TextView alert2,
                                                 ConstraintLayout alertContainer, BottomLayout bottom, TextView confirm,
                                                 LinearLayout dialog, EditText etUserName, View mask, TextView name,
                                                 TextView returnFix, ToggleButton tbHideName, TextView textView106,
                                                 ToolbarLayout toolbarLayout, LinearLayout topContainer) {
    // _localFieldCount is passed on unchanged to ViewDataBinding as the number of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.alert1 = alert1;
    this.alert2 = alert2;
    this.alertContainer = alertContainer;
    this.bottom = bottom;
    this.confirm = confirm;
    this.dialog = dialog;
    this.etUserName = etUserName;
    this.mask = mask;
    this.name = name;
    this.returnFix = returnFix;
    this.tbHideName = tbHideName;
    this.textView106 = textView106;
    this.toolbarLayout = toolbarLayout;
    this.topContainer = topContainer;
  }

  public static IcpSdkActivityReAuthRealNamePageBinding inflate(LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the caller attaches the root, for
    // example with setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static IcpSdkActivityReAuthRealNamePageBinding inflate(
          LayoutInflater inflater, ViewGroup root,
          boolean attachToRoot) {
    // attachToRoot true adds the tree to root. False uses root only for layout parameters, as in
    // LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static IcpSdkActivityReAuthRealNamePageBinding bind(View view) {
    // For views that were already inflated, for example by an activity's own content view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkActivityReAuthRealNamePageBinding bind(View view,
                                                             Object bindingComponent) {
    // The library chooses the binding by layout id. The cast holds only while that id maps to this
    // binding type.
    return (IcpSdkActivityReAuthRealNamePageBinding)bind(bindingComponent, view, ResourceIdBlockE.layoutReAuthRealNamePage);
  }

  @Deprecated
  public static IcpSdkActivityReAuthRealNamePageBinding inflate(LayoutInflater inflater,
                                                               ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // All inflation ends in inflateInternal, which inflates the layout by id and returns its
    // binding.
    return ViewDataBinding.<IcpSdkActivityReAuthRealNamePageBinding>inflateInternal(inflater, ResourceIdBlockE.layoutReAuthRealNamePage, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static IcpSdkActivityReAuthRealNamePageBinding inflate(LayoutInflater inflater,
                                                               Object bindingComponent) {
    // Same as the four-argument form with no parent and no attachment.
    return ViewDataBinding.<IcpSdkActivityReAuthRealNamePageBinding>inflateInternal(inflater, ResourceIdBlockE.layoutReAuthRealNamePage, null, false, bindingComponent);
  }
}
