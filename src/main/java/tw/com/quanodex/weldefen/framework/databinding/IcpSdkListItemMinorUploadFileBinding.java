/*
 * Gives typed access to the delete icon, file image, default-file image and card container of the
 * upload-file list item. It creates or attaches that layout through the data binding library. Each
 * inflate and bind overload ends in a ViewDataBinding call keyed by
 * LayoutIds.layoutListItemMinorUploadFile. The shorter overloads fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the longer ones. The four view fields are
 * assigned once in the constructor and never change afterwards.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

public abstract class IcpSdkListItemMinorUploadFileBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgDelete;
    @NonNull
    public final ImageView imgFile;
    @NonNull
    public final ImageView imgFileDefault;
    @NonNull
    public final CardView itemLayout;

    /**
     * The view arguments arrive in field order: delete, file, default, card. A subclass must pass
     * them in that order, whatever their positions in the layout.
     */
    public IcpSdkListItemMinorUploadFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgDelete, ImageView imgFile, ImageView imgFileDefault, CardView itemLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgDelete = imgDelete;
        this.imgFile = imgFile;
        this.imgFileDefault = imgFileDefault;
        this.itemLayout = itemLayout;
    }

    @NonNull
    public static IcpSdkListItemMinorUploadFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates and, when attachToRoot is true, adds the tree to root. When it is false, root
        // only lends layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IcpSdkListItemMinorUploadFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument inflate with no parent, so the returned root is not
        // attached to anything.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkListItemMinorUploadFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout id and returns the binding built for it, cast to
        // this type.
        return ViewDataBinding.<IcpSdkListItemMinorUploadFileBinding>inflateInternal(inflater, LayoutIds.layoutListItemMinorUploadFile, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static IcpSdkListItemMinorUploadFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<IcpSdkListItemMinorUploadFileBinding>inflateInternal(inflater, LayoutIds.layoutListItemMinorUploadFile, null, false, component);
    }

    /**
     * Use this for a view already inflated from this layout. It returns the binding for that view
     * instead of building a new tree.
     */
    public static IcpSdkListItemMinorUploadFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkListItemMinorUploadFileBinding bind(@NonNull View view, @Nullable Object component) {
        return (IcpSdkListItemMinorUploadFileBinding)bind(component, view, LayoutIds.layoutListItemMinorUploadFile);
    }
}
