/*
 * Exposes the views of the identity registration form together with two bindable slots: one holds
 * a PaymentViewModel and one holds an IdentityFormPresenter. The form's views are grouped by
 * field: most inputs are an EditText with a name label and a warning TextView, and the
 * picker-style fields (city, district, issue location, issue type) each have a RelativeLayout
 * container, a divider View, a value TextView and a warning TextView. The final view fields are
 * set once by the constructor. The bindable fields start null and are meant to change through the
 * abstract setters, while the getters simply return the current field. The static inflate and bind
 * overloads work the same way as on the other page bindings, using this page's layout id.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.selvevel.model.PaymentViewModel;

import app.res.ResourceIdBlockE;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

import app.identity.IdentityFormPresenter;

/**
 * Abstract because the two variable setters are left for a concrete subclass, which is also
 * responsible for supplying the views to the constructor.
 */
public abstract class IcpSdkFragmentRegisterAuthIdentityPageBinding extends ViewDataBinding {

  /**
   * Input fields are EditText, while their labels and warning messages are TextView, so code that
   * reads or validates input uses the EditText fields.
   */
  @NonNull
  public final EditText addressText;

  @NonNull
  public final TextView addressTextName;

  @NonNull
  public final TextView addressWarning;

  @NonNull
  public final TextView birthdayDescription;

  /**
   * Here bottomLayout is a plain LinearLayout, and the BottomLayout-typed view is
   * bottomLayoutComponent. This is the reverse of the re-verification page, where bottomLayout is
   * the BottomLayout itself.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final BottomLayout bottomLayoutComponent;

  /**
   * The city, district, issue location and issue type groups each pair a RelativeLayout container
   * with a divider View, a value TextView and a warning TextView.
   */
  @NonNull
  public final RelativeLayout cityLayout;

  @NonNull
  public final View cityLine;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView cityWarning;

  @NonNull
  public final LinearLayout countryLayout;

  @NonNull
  public final RelativeLayout districtLayout;

  @NonNull
  public final View districtLine;

  @NonNull
  public final TextView districtText;

  @NonNull
  public final TextView districtWarning;

  @NonNull
  public final EditText emailText;

  @NonNull
  public final TextView emailTextName;

  @NonNull
  public final TextView emailWarning;

  @NonNull
  public final EditText idNoText;

  @NonNull
  public final TextView idnoTextName;

  @NonNull
  public final TextView idnoWarning;

  @NonNull
  public final RelativeLayout issueLocLayout;

  @NonNull
  public final View issueLocLine;

  @NonNull
  public final TextView issueLocText;

  @NonNull
  public final TextView issueLocWarning;

  @NonNull
  public final RelativeLayout issueTypeLayout;

  @NonNull
  public final View issueTypeLine;

  @NonNull
  public final TextView issueTypeText;

  @NonNull
  public final TextView issueTypeWarning;

  /**
   * The legal representative data sits in an outer container holding two sub-layouts. Each
   * sub-layout has its own account and user name EditText, and each of those has a warning
   * TextView.
   */
  @NonNull
  public final LinearLayout legalRepDataLayout;

  @NonNull
  public final LinearLayout legalRepDataOneLayout;

  @NonNull
  public final LinearLayout legalRepDataTwoLayout;

  @NonNull
  public final EditText legalRepOneAccountText;

  @NonNull
  public final TextView legalRepOneAccountWarning;

  @NonNull
  public final TextView legalRepOneTextName;

  @NonNull
  public final EditText legalRepOneUserNameText;

  @NonNull
  public final TextView legalRepOneUserNameWarning;

  @NonNull
  public final EditText legalRepTwoAccountText;

  @NonNull
  public final TextView legalRepTwoAccountWarning;

  @NonNull
  public final EditText legalRepTwoUserNameText;

  @NonNull
  public final TextView legalRepTwoUserNameWarning;

  @NonNull
  public final ImageView legalRepTypeImg;

  @NonNull
  public final TextView legalRepTypeText;

  @NonNull
  public final RelativeLayout scanLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView2000;

  @NonNull
  public final EditText userNameText;

  @NonNull
  public final TextView userNameWarning;

  /**
   * This field is public and mutable, but assigning it directly skips the abstract setter. Values
   * should go through setRegisterAuthIdentityPageModel.
   */
  @Bindable
  public PaymentViewModel mRegisterAuthIdentityPageModel;

  /**
   * As with the model, this stays null until the presenter setter is called, so code that reads it
   * early must handle null.
   */
  @Bindable
  public IdentityFormPresenter mRegisterAuthIdentityPagePresenter;

  /**
   * _localFieldCount is passed to ViewDataBinding to size its observed-field table. The 46 view
   * arguments are stored in declaration order without checks, so a caller that swaps two
   * same-typed arguments, such as two EditText fields, assigns them to the wrong fields.
   */
  public IcpSdkFragmentRegisterAuthIdentityPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText addressText, TextView addressTextName,
      TextView addressWarning, TextView birthdayDescription, LinearLayout bottomLayout,
      BottomLayout bottomLayoutComponent, RelativeLayout cityLayout, View cityLine,
      TextView cityText, TextView cityWarning, LinearLayout countryLayout,
      RelativeLayout districtLayout, View districtLine, TextView districtText,
      TextView districtWarning, EditText emailText, TextView emailTextName, TextView emailWarning,
      EditText idNoText, TextView idnoTextName, TextView idnoWarning, RelativeLayout issueLocLayout,
      View issueLocLine, TextView issueLocText, TextView issueLocWarning,
      RelativeLayout issueTypeLayout, View issueTypeLine, TextView issueTypeText,
      TextView issueTypeWarning, LinearLayout legalRepDataLayout,
      LinearLayout legalRepDataOneLayout, LinearLayout legalRepDataTwoLayout,
      EditText legalRepOneAccountText, TextView legalRepOneAccountWarning,
      TextView legalRepOneTextName, EditText legalRepOneUserNameText,
      TextView legalRepOneUserNameWarning, EditText legalRepTwoAccountText,
      TextView legalRepTwoAccountWarning, EditText legalRepTwoUserNameText,
      TextView legalRepTwoUserNameWarning, ImageView legalRepTypeImg, TextView legalRepTypeText,
      RelativeLayout scanLayout, ScrollView scrollView, TextView textView2000,
      EditText userNameText, TextView userNameWarning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressText = addressText;
    this.addressTextName = addressTextName;
    this.addressWarning = addressWarning;
    this.birthdayDescription = birthdayDescription;
    this.bottomLayout = bottomLayout;
    this.bottomLayoutComponent = bottomLayoutComponent;
    this.cityLayout = cityLayout;
    this.cityLine = cityLine;
    this.cityText = cityText;
    this.cityWarning = cityWarning;
    this.countryLayout = countryLayout;
    this.districtLayout = districtLayout;
    this.districtLine = districtLine;
    this.districtText = districtText;
    this.districtWarning = districtWarning;
    this.emailText = emailText;
    this.emailTextName = emailTextName;
    this.emailWarning = emailWarning;
    this.idNoText = idNoText;
    this.idnoTextName = idnoTextName;
    this.idnoWarning = idnoWarning;
    this.issueLocLayout = issueLocLayout;
    this.issueLocLine = issueLocLine;
    this.issueLocText = issueLocText;
    this.issueLocWarning = issueLocWarning;
    this.issueTypeLayout = issueTypeLayout;
    this.issueTypeLine = issueTypeLine;
    this.issueTypeText = issueTypeText;
    this.issueTypeWarning = issueTypeWarning;
    this.legalRepDataLayout = legalRepDataLayout;
    this.legalRepDataOneLayout = legalRepDataOneLayout;
    this.legalRepDataTwoLayout = legalRepDataTwoLayout;
    this.legalRepOneAccountText = legalRepOneAccountText;
    this.legalRepOneAccountWarning = legalRepOneAccountWarning;
    this.legalRepOneTextName = legalRepOneTextName;
    this.legalRepOneUserNameText = legalRepOneUserNameText;
    this.legalRepOneUserNameWarning = legalRepOneUserNameWarning;
    this.legalRepTwoAccountText = legalRepTwoAccountText;
    this.legalRepTwoAccountWarning = legalRepTwoAccountWarning;
    this.legalRepTwoUserNameText = legalRepTwoUserNameText;
    this.legalRepTwoUserNameWarning = legalRepTwoUserNameWarning;
    this.legalRepTypeImg = legalRepTypeImg;
    this.legalRepTypeText = legalRepTypeText;
    this.scanLayout = scanLayout;
    this.scrollView = scrollView;
    this.textView2000 = textView2000;
    this.userNameText = userNameText;
    this.userNameWarning = userNameWarning;
  }

  /**
   * Implemented by the concrete binding. A null argument is allowed and clears the model.
   */
  public abstract void setRegisterAuthIdentityPageModel(
      @Nullable PaymentViewModel RegisterAuthIdentityPageModel);

  @Nullable
  public PaymentViewModel getRegisterAuthIdentityPageModel() {
    return mRegisterAuthIdentityPageModel;
  }

  /**
   * Implemented by the concrete binding. It accepts null in the same way as the model setter.
   */
  public abstract void setRegisterAuthIdentityPagePresenter(
      @Nullable IdentityFormPresenter RegisterAuthIdentityPagePresenter);

  @Nullable
  public IdentityFormPresenter getRegisterAuthIdentityPagePresenter() {
    return mRegisterAuthIdentityPagePresenter;
  }

  @NonNull
  public static IcpSdkFragmentRegisterAuthIdentityPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentRegisterAuthIdentityPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Marked deprecated. inflateInternal inflates this page's layout id and returns its binding,
    // typed as this class by the type argument.
    return ViewDataBinding.<IcpSdkFragmentRegisterAuthIdentityPageBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_register_auth_identity_page, root, attachToRoot, component);
  }

  @NonNull
  public static IcpSdkFragmentRegisterAuthIdentityPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentRegisterAuthIdentityPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false give a detached view without parent layout params, which the caller
    // must add to a container.
    return ViewDataBinding.<IcpSdkFragmentRegisterAuthIdentityPageBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_register_auth_identity_page, null, false, component);
  }

  public static IcpSdkFragmentRegisterAuthIdentityPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkFragmentRegisterAuthIdentityPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must belong to this page's layout for the cast to succeed. Variables still start
    // null after bind and must be set again.
    return (IcpSdkFragmentRegisterAuthIdentityPageBinding)bind(component, view, ResourceIdBlockE.icp_sdk_fragment_register_auth_identity_page);
  }
}
