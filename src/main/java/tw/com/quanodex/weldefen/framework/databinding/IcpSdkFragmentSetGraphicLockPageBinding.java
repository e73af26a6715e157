/*
 * Binding for the graphic-lock setup page. It exposes a pattern input view, description and note
 * texts, and a bottom layout with its component. It takes one bindable model of type
 * CardStatusModel through an abstract setter, and the getter returns the last stored value. The
 * static inflate and bind overloads create the binding from the layout resource id.
 */
package tw.com.quanodex.weldefen.framework.databinding;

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

import app.model.CardStatusModel;
import app.res.ResourceIdBlockE;

import tw.com.lanrifen.patternlock.PatternView;
import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

/**
 * Both bottomLayout and bottomLayoutComponent are final fields filled by the constructor, the
 * first as a LinearLayout and the second as the custom BottomLayout type.
 */
public abstract class IcpSdkFragmentSetGraphicLockPageBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final BottomLayout bottomLayoutComponent;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final PatternView plPattern;
    /**
     * Null until setSetSecurityPasswordPageModel is called; the subclass is expected to read it
     * when redrawing.
     */
    @Bindable
    public CardStatusModel mSetSecurityPasswordPageModel;

    /**
     * Only the subclass calls this, with all five views already looked up in the inflated
     * hierarchy.
     */
    public IcpSdkFragmentSetGraphicLockPageBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bottomLayout, BottomLayout bottomLayoutComponent, TextView descriptionText, TextView noteText, PatternView plPattern) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.bottomLayoutComponent = bottomLayoutComponent;
        this.descriptionText = descriptionText;
        this.noteText = noteText;
        this.plPattern = plPattern;
    }

    /**
     * The concrete subclass stores the model and schedules a rebind, so the view changes on the
     * next binding pass.
     */
    public abstract void setSetSecurityPasswordPageModel(@Nullable CardStatusModel setSecurityPasswordPageModel);

    @Nullable
    public CardStatusModel getSetSecurityPasswordPageModel() {
        return mSetSecurityPasswordPageModel;
    }

    /**
     * Uses the default binding component and delegates to the four-argument overload.
     */
    @NonNull
    public static IcpSdkFragmentSetGraphicLockPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IcpSdkFragmentSetGraphicLockPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the graphic-lock layout resource; when attachToRoot is true the views are added to
     * root.
     */
    @NonNull
    @Deprecated
    public static IcpSdkFragmentSetGraphicLockPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IcpSdkFragmentSetGraphicLockPageBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_set_graphic_lock_page, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static IcpSdkFragmentSetGraphicLockPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<IcpSdkFragmentSetGraphicLockPageBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_set_graphic_lock_page, null, false, component);
    }

    /**
     * Binds to an existing hierarchy inflated from the same layout, using the default component.
     */
    public static IcpSdkFragmentSetGraphicLockPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkFragmentSetGraphicLockPageBinding bind(@NonNull View view, @Nullable Object component) {
        return (IcpSdkFragmentSetGraphicLockPageBinding)bind(component, view, ResourceIdBlockE.icp_sdk_fragment_set_graphic_lock_page);
    }
}
