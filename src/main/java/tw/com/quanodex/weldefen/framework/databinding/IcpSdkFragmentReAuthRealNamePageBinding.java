/*
 * Gives typed access to the real-name re-authentication layout through five views that the
 * constructor sets once. The inflate and bind overloads come in pairs. The one without a component
 * fills in DataBindingUtil's default and calls the deprecated one, which hands the layout id to
 * ViewDataBinding. The concrete subclass built from that id reads each view from its slot in the
 * mapped tree.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIdBlockE;

/**
 * Binding for the real-name re-authentication page: the name on record, the notice, the new name field and the two buttons.
 */
public abstract class IcpSdkFragmentReAuthRealNamePageBinding extends ViewDataBinding {
    @NonNull
    public final Button btLatter;

    @NonNull
    public final Button btOk;

    @NonNull
    public final EditText etUserName;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvNameBefore;

    /**
     * The order is the two buttons, then the edit field, then the two text views; this follows
     * field names, and the subclass matches each to its layout slot.
     */
    protected IcpSdkFragmentReAuthRealNamePageBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btLatter, Button btOk, EditText etUserName, TextView tvContent, TextView tvNameBefore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btLatter = btLatter;
        this.btOk = btOk;
        this.etUserName = etUserName;
        this.tvContent = tvContent;
        this.tvNameBefore = tvNameBefore;
    }

    @NonNull
    public static IcpSdkFragmentReAuthRealNamePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkFragmentReAuthRealNamePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated tree is added to root first.
        return ViewDataBinding.<IcpSdkFragmentReAuthRealNamePageBinding>inflateInternal(inflater, ResourceIdBlockE.ICP_SDK_FRAGMENT_RE_AUTH_REAL_NAME_PAGE, root, attachToRoot, component);
    }

    @NonNull
    public static IcpSdkFragmentReAuthRealNamePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkFragmentReAuthRealNamePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and no attach, so the caller must add the root to a view tree.
        return ViewDataBinding.<IcpSdkFragmentReAuthRealNamePageBinding>inflateInternal(inflater, ResourceIdBlockE.ICP_SDK_FRAGMENT_RE_AUTH_REAL_NAME_PAGE, null, false, component);
    }

    public static IcpSdkFragmentReAuthRealNamePageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkFragmentReAuthRealNamePageBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only on the tagged root of this layout; otherwise the views cannot be located.
        return (IcpSdkFragmentReAuthRealNamePageBinding) bind(component, view, ResourceIdBlockE.ICP_SDK_FRAGMENT_RE_AUTH_REAL_NAME_PAGE);
    }
}
