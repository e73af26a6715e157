/*
 * Declares the view references of the minor agreement page: four term checkboxes, several text
 * views, a scroll view, a root constraint layout and a bottom button bar, with no bindable
 * variables. The constructor only stores the views a concrete subclass hands it. The data binding
 * library picks that subclass from the layout id. All inflate and bind overloads end in
 * ViewDataBinding with the same layout id, so the cast result is this page's binding.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIdBlockE;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

public abstract class IcpSdkFragmentMinorCheckAgreementPageBinding extends ViewDataBinding {
    @NonNull
    public final BottomLayout bottomLayoutComponent;
    @NonNull
    public final CheckBox cbTermAll;
    @NonNull
    public final CheckBox cbTermDetail;
    @NonNull
    public final CheckBox cbTermOne;
    @NonNull
    public final CheckBox cbTermTwo;
    @NonNull
    public final ConstraintLayout main;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView textView167;
    @NonNull
    public final TextView textView169;
    @NonNull
    public final TextView tvDeadline;
    @NonNull
    public final TextView tvMinorSubtitle;
    @NonNull
    public final TextView tvTermDetail;
    @NonNull
    public final TextView tvTermTwo;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View view7;

    /**
     * The arguments are the views the subclass pulled from its bindings array; _localFieldCount is
     * the number of observable fields it tracks.
     */
    public IcpSdkFragmentMinorCheckAgreementPageBinding(Object _bindingComponent, View _root,
        int _localFieldCount, BottomLayout bottomLayoutComponent, CheckBox cbTermAll,
        CheckBox cbTermDetail, CheckBox cbTermOne, CheckBox cbTermTwo, ConstraintLayout main,
        ScrollView scrollView, TextView textView167, TextView textView169, TextView tvDeadline,
        TextView tvMinorSubtitle, TextView tvTermDetail, TextView tvTermTwo, View view7) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayoutComponent = bottomLayoutComponent;
        this.cbTermAll = cbTermAll;
        this.cbTermDetail = cbTermDetail;
        this.cbTermOne = cbTermOne;
        this.cbTermTwo = cbTermTwo;
        this.main = main;
        this.scrollView = scrollView;
        this.textView167 = textView167;
        this.textView169 = textView169;
        this.tvDeadline = tvDeadline;
        this.tvMinorSubtitle = tvMinorSubtitle;
        this.tvTermDetail = tvTermDetail;
        this.tvTermTwo = tvTermTwo;
        this.view7 = view7;
    }

    @NonNull
    public static IcpSdkFragmentMinorCheckAgreementPageBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Falls back to DataBindingUtil's default component, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkFragmentMinorCheckAgreementPageBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the inflated root gets no layout params from a
        // parent and is returned detached.
        return (IcpSdkFragmentMinorCheckAgreementPageBinding) ViewDataBinding.inflateInternal(inflater,
                ResourceIdBlockE.resIdLayoutMinorCheckAgreement,
                null, false, component);
    }

    @NonNull
    public static IcpSdkFragmentMinorCheckAgreementPageBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkFragmentMinorCheckAgreementPageBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root; the binding is returned
        // either way.
        return (IcpSdkFragmentMinorCheckAgreementPageBinding) ViewDataBinding.inflateInternal(inflater,
                ResourceIdBlockE.resIdLayoutMinorCheckAgreement,
                root, attachToRoot, component);
    }

    @NonNull
    public static IcpSdkFragmentMinorCheckAgreementPageBinding bind(@NonNull View view) {
        // Same default-component fallback as inflate.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkFragmentMinorCheckAgreementPageBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Expects view to be the root of an inflated minor agreement layout; the layout id tells
        // the library which binding class to build.
        return (IcpSdkFragmentMinorCheckAgreementPageBinding) ViewDataBinding.bind(component, view,
                ResourceIdBlockE.resIdLayoutMinorCheckAgreement);
    }
}
