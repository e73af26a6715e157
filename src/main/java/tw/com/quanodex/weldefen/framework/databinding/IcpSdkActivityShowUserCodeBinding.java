/*
 * Declares the abstract binding for the show-user-code layout. It holds references to four views
 * found in the inflated layout and two bindable variables, a model and a presenter, whose setters
 * a subclass must implement. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with LayoutIds.layoutShowUserCode. The data binding
 * library therefore supplies the concrete instance. The non-deprecated overloads first fetch
 * DataBindingUtil.getDefaultComponent() and pass it to the deprecated ones, which take the
 * component as a plain Object.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import usercode.ShowUserCodeModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tortefen.UserCodeRestorer;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;
import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivityShowUserCodeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final BottomLayout bottomLayoutComponent;
    @NonNull
    public final ToolbarLayout toolbarLayout;
    @NonNull
    public final TextView userCodeText;
    /**
     * Holds whatever the subclass setter last stored, and the getter returns it as is; it is null
     * until then unless assigned directly.
     */
    @Bindable
    public ShowUserCodeModel mShowUserCodeModel;
    /**
     * The subclass setter stores this value, but its binding pass never reads it.
     */
    @Bindable
    public UserCodeRestorer mShowUserCodePresenter;

    /**
     * Only stores the view references; _localFieldCount tells the base class how many observable
     * fields the subclass will register listeners for.
     */
    public IcpSdkActivityShowUserCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout bottomLayout, BottomLayout bottomLayoutComponent, ToolbarLayout toolbarLayout,
        TextView userCodeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.bottomLayoutComponent = bottomLayoutComponent;
        this.toolbarLayout = toolbarLayout;
        this.userCodeText = userCodeText;
    }

    /**
     * Left abstract so the subclass decides what happens besides storing the value, such as
     * marking dirty bits and requesting a rebind.
     */
    public abstract void setShowUserCodeModel(@Nullable ShowUserCodeModel showUserCodeModel);

    @Nullable
    public ShowUserCodeModel getShowUserCodeModel() {
        return mShowUserCodeModel;
    }

    public abstract void setShowUserCodePresenter(@Nullable UserCodeRestorer presenter);

    @Nullable
    public UserCodeRestorer getShowUserCodePresenter() {
        return mShowUserCodePresenter;
    }

    @NonNull
    public static IcpSdkActivityShowUserCodeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil, which is null unless one was
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
    * This method receives DataBindingComponent instance as type Object instead of 
    * type DataBindingComponent.
    * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
    */
    @NonNull
    @Deprecated
    public static IcpSdkActivityShowUserCodeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates LayoutIds.layoutShowUserCode and returns the binding created
        // for it; the cast means the layout id must belong to this binding type.
        return ViewDataBinding.<IcpSdkActivityShowUserCodeBinding>inflateInternal(inflater, LayoutIds.layoutShowUserCode, root, attachToRoot, component);
    }

    @NonNull
    public static IcpSdkActivityShowUserCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
    * This method receives DataBindingComponent instance as type Object instead of 
    * type DataBindingComponent.
    * @Deprecated Use {@link #inflate(LayoutInflater)} instead.
    */
    @NonNull
    @Deprecated
    public static IcpSdkActivityShowUserCodeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent, so layout params on the XML root are not applied and the
        // caller must attach the returned root itself.
        return ViewDataBinding.<IcpSdkActivityShowUserCodeBinding>inflateInternal(inflater, LayoutIds.layoutShowUserCode, null, false, component);
    }

    public static IcpSdkActivityShowUserCodeBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
    * This method receives DataBindingComponent instance as type Object instead of 
    * type DataBindingComponent.
    * @Deprecated Use {@link #bind(View)} instead.
    */
    @Deprecated
    public static IcpSdkActivityShowUserCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for the view by layout id and narrows the result to this type.
        return (IcpSdkActivityShowUserCodeBinding)bind(component, view, LayoutIds.layoutShowUserCode);
    }
}
