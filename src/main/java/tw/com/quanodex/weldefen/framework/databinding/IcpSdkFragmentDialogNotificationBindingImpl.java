/*
 * Wires the notification dialog's three rows to a NotifyScreenHost presenter through index-tagged
 * click listeners. The constructor creates one IndexedClickListener per row, with source ids 1 to
 * 3, and the first executeBindings after invalidateAll attaches them. Each click is routed back to
 * _internalCallbackOnClick, which reads the current presenter and either closes the dialog or
 * closes it and opens a confirmation dialog. Because the presenter is looked up at click time,
 * swapping it needs no rebind. The NotifyPair model is stored but never read here.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.databinding.callback.IndexedClickListener;

import notification.FetchOnClickListener;
import notification.DeleteAllDismissListener;
import notification.NotifyScreenHost;
import notification.SyncNotifyClickListener;
import notification.ReadAllDismissListener;

import app.res.ResourceIdBlockF;

import app.model4.NotifyPair;

import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public class IcpSdkFragmentDialogNotificationBindingImpl extends IcpSdkFragmentDialogNotificationBinding implements IndexedClickListener.ClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback9;

    public IcpSdkFragmentDialogNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the LinearLayout root at 0 and the three rows at 1 to 3. sViewsWithIds is
        // null, so none of them is found by view id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentDialogNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing observable is registered. bindings[2] is the delete
        // row, [1] the read row and [3] the cancel row, in the order of the constructor
        // parameters.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.allDeleteLayout.setTag(null);
        this.allReadLayout.setTag(null);
        this.cancelLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new IndexedClickListener(this, 1);
        mCallback8 = new IndexedClickListener(this, 2);
        mCallback9 = new IndexedClickListener(this, 3);
        // Comes after the listener fields are assigned, so the pass it schedules attaches non-null
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L is the only flag executeBindings tests, so only a full invalidation
                // attaches the listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 and 12 are the ids for the model and the presenter; any other id returns false.
        if (11 == variableId) {
            setNotificationDialogModel((NotifyPair) variable);
        }
        else if (12 == variableId) {
            setNotificationDialogPresenter((NotifyScreenHost) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNotificationDialogModel(@Nullable NotifyPair NotificationDialogModel) {
        // Unlike the presenter setter, this sets no flag and sends no notification, so observers
        // of property 11 are not told of the change.
        this.mNotificationDialogModel = NotificationDialogModel;
    }

    @Override
    public void setNotificationDialogPresenter(@Nullable NotifyScreenHost NotificationDialogPresenter) {
        this.mNotificationDialogPresenter = NotificationDialogPresenter;
        synchronized(this) {
            // executeBindings does not test 0x2L, so the pass this triggers changes no view; the
            // presenter is read only inside clicks.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are set only on a full invalidation; a presenter change alone leaves them as
        // they are.
        if ((dirtyFlags & 0x4L) != 0) {
            // The allRead row gets source id 1, the allDelete row id 2 and the cancel row id 3.
            this.allDeleteLayout.setOnClickListener(mCallback8);
            this.allReadLayout.setOnClickListener(mCallback7);
            this.cancelLayout.setOnClickListener(mCallback9);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId comes from the IndexedClickListener that fired; an unknown id matches no case
        // and does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                NotifyScreenHost notificationDialogPresenter = mNotificationDialogPresenter;
                if (notificationDialogPresenter != null) {
                    // all-read button: close this dialog and ask for confirmation
                    notificationDialogPresenter.repository.dismissDialog();
                    Context context = notificationDialogPresenter.appContext;
                    // New listener objects are built on every click. Only SyncNotifyClickListener
                    // is given the presenter, while ReadAllDismissListener takes no arguments.
                    DialogUtils.showDialog(context, context.getString(ResourceIdBlockF.hint_title),
                            notificationDialogPresenter.appContext.getString(ResourceIdBlockF.notification_read_all_confirm),
                            new ReadAllDismissListener(),
                            notificationDialogPresenter.appContext.getString(ResourceIdBlockF.cancel),
                            new SyncNotifyClickListener(notificationDialogPresenter),
                            notificationDialogPresenter.appContext.getString(ResourceIdBlockF.confirm));
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                NotifyScreenHost notificationDialogPresenter = mNotificationDialogPresenter;
                if (notificationDialogPresenter != null) {
                    // all-delete button: close this dialog and ask for confirmation
                    notificationDialogPresenter.repository.dismissDialog();
                    Context context = notificationDialogPresenter.appContext;
                    // Follows the read-all case, but with the delete-all message, a
                    // DeleteAllDismissListener and a FetchOnClickListener built from the
                    // presenter.
                    DialogUtils.showDialog(context, context.getString(ResourceIdBlockF.hint_title),
                            notificationDialogPresenter.appContext.getString(ResourceIdBlockF.notification_delete_all_confirm),
                            new DeleteAllDismissListener(),
                            notificationDialogPresenter.appContext.getString(ResourceIdBlockF.cancel),
                            new FetchOnClickListener(notificationDialogPresenter),
                            notificationDialogPresenter.appContext.getString(ResourceIdBlockF.confirm));
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                NotifyScreenHost notificationDialogPresenter = mNotificationDialogPresenter;
                if (notificationDialogPresenter != null) {
                    // cancel button: just close this dialog
                    notificationDialogPresenter.repository.dismissDialog();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): notificationDialogPresenter
        flag 2 (0x4L): null
    flag mapping end*/
}
