/*
 * Gives typed access to the registration guide page: two buttons, the numbered description lines
 * with their number labels, and several heading and note texts. There are no bindable variables,
 * so the binding only holds views. The public inflate and bind methods pass the default binding
 * component to deprecated overloads, which inflate or bind the layout
 * ResourceIdBlockE.icp_sdk_fragment_register_guide_page through ViewDataBinding.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIdBlockE;

/**
 * Abstract: a concrete subclass supplies the inflated views to the constructor, and callers get
 * instances from inflate or bind.
 */
public abstract class IcpSdkFragmentRegisterGuidePageBinding extends ViewDataBinding {

  /**
   * These are the only two clickable Button fields on the page, so click listeners attach here.
   */
  @NonNull
  public final Button btnDownloadICP;

  @NonNull
  public final Button btnDownloadICPWithdrawal;

  @NonNull
  public final TextView icpRegisterForTeaching;

  @NonNull
  public final TextView tvDescribe1;

  @NonNull
  public final TextView tvDescribe2;

  @NonNull
  public final TextView tvDescribe3;

  @NonNull
  public final TextView tvGuideStartIcp;

  @NonNull
  public final TextView tvGuideStartIcpNote;

  /**
   * Each numbered TextView goes with the description of the same index, for example tvNumDescribe2
   * with tvDescribe2.
   */
  @NonNull
  public final TextView tvNumDescribe1;

  @NonNull
  public final TextView tvNumDescribe2;

  @NonNull
  public final TextView tvNumDescribe3;

  /**
   * _localFieldCount sizes the parent's observed-field table. The eleven views are stored in
   * parameter order, unchecked, so the two Buttons and the TextViews must not be swapped.
   */
  public IcpSdkFragmentRegisterGuidePageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDownloadICP, Button btnDownloadICPWithdrawal,
      TextView icpRegisterForTeaching, TextView tvDescribe1, TextView tvDescribe2,
      TextView tvDescribe3, TextView tvGuideStartIcp, TextView tvGuideStartIcpNote,
      TextView tvNumDescribe1, TextView tvNumDescribe2, TextView tvNumDescribe3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDownloadICP = btnDownloadICP;
    this.btnDownloadICPWithdrawal = btnDownloadICPWithdrawal;
    this.icpRegisterForTeaching = icpRegisterForTeaching;
    this.tvDescribe1 = tvDescribe1;
    this.tvDescribe2 = tvDescribe2;
    this.tvDescribe3 = tvDescribe3;
    this.tvGuideStartIcp = tvGuideStartIcp;
    this.tvGuideStartIcpNote = tvGuideStartIcpNote;
    this.tvNumDescribe1 = tvNumDescribe1;
    this.tvNumDescribe2 = tvNumDescribe2;
    this.tvNumDescribe3 = tvNumDescribe3;
  }

  @NonNull
  public static IcpSdkFragmentRegisterGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches to root only if attachToRoot is true; a null root means the layout params of the
    // page's root element are dropped.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentRegisterGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated. The component, which may be null, is handed to inflateInternal together
    // with this page's layout id.
    return ViewDataBinding.<IcpSdkFragmentRegisterGuidePageBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_register_guide_page, root, attachToRoot, component);
  }

  @NonNull
  public static IcpSdkFragmentRegisterGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentRegisterGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container.
    return ViewDataBinding.<IcpSdkFragmentRegisterGuidePageBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_register_guide_page, null, false, component);
  }

  public static IcpSdkFragmentRegisterGuidePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkFragmentRegisterGuidePageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding that ViewDataBinding returns for this layout id, so the view must come
    // from this page's layout.
    return (IcpSdkFragmentRegisterGuidePageBinding)bind(component, view, ResourceIdBlockE.icp_sdk_fragment_register_guide_page);
  }
}
