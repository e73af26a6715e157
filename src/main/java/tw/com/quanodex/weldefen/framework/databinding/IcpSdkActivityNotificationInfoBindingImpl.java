/*
 * Binds three text views of the notification detail layout to observable string fields of an
 * InputModel and keeps them current. Setting the model marks flag 0x8 and requests a rebind.
 * executeBindings then reads subject, createDate and msgType, and registers each ObservableField
 * in local slots 0 to 2, so later changes come back through onFieldChange. A change in one field
 * sets only its own bit, so only that view's text is rewritten, and every update of mDirtyFlags
 * after construction happens under the binding's own lock.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import notification.NotificationInfoPresenter;

import app.model4.InputModel;

import app.res.ResourceIds;

public class IcpSdkActivityNotificationInfoBindingImpl extends IcpSdkActivityNotificationInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The three bound text views are not listed here; mapBindings places them at slots 1 to 3
        // (msgType, createDate, subject).
        sViewsWithIds.put(ResourceIds.toolbarLayout, 4);
        sViewsWithIds.put(ResourceIds.headLayout, 5);
        sViewsWithIds.put(ResourceIds.webViewLayout, 6);
        sViewsWithIds.put(ResourceIds.webView, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public IcpSdkActivityNotificationInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0, the bound text views at 1 to 3, and the four views mapped by id
        // at 4 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IcpSdkActivityNotificationInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields, one per watched ObservableField: 0 is subject, 1 is createDate and 2 is
        // msgType, matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (tw.com.quanodex.weldefen.framework.ui.ToolbarLayout) bindings[4]
            , (android.webkit.WebView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.createDate.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.msgType.setTag(null);
        this.subject.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-rebind bit. Each mask tested in executeBindings (0x29, 0x2a,
                // 0x2c) includes it, so all three texts are recomputed.
                mDirtyFlags = 0x20L;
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
        // 13 and 14 are the ids of the model and presenter variables; any other id leaves the
        // binding unchanged and returns false.
        if (13 == variableId) {
            setNotificationInfoModel((InputModel) variable);
        }
        else if (14 == variableId) {
            setNotificationInfoPresenter((NotificationInfoPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotificationInfoModel(@Nullable InputModel NotificationInfoModel) {
        this.mNotificationInfoModel = NotificationInfoModel;
        synchronized(this) {
            // Bit 0x8 is in every field mask, so a new model, including null, rereads and rebinds
            // all three texts.
            mDirtyFlags |= 0x8L;
        }
        // Listeners on this binding hear of the model change before the rebind is scheduled.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setNotificationInfoPresenter(@Nullable NotificationInfoPresenter NotificationInfoPresenter) {
        // Only stores the presenter: no flag is set, no rebind is requested, and executeBindings
        // does not read it.
        this.mNotificationInfoPresenter = NotificationInfoPresenter;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true makes
        // ViewDataBinding request a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeNotificationInfoModelSubject((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeNotificationInfoModelCreateDate((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeNotificationInfoModelMsgType((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNotificationInfoModelSubject(ObservableField<String> NotificationInfoModelSubject, int fieldId) {
        // fieldId 0 means the whole ObservableField changed value, as after set(); other ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotificationInfoModelCreateDate(ObservableField<String> NotificationInfoModelCreateDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotificationInfoModelMsgType(ObservableField<String> NotificationInfoModelMsgType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String notificationInfoModelCreateDate = null;
        String notificationInfoModelMsgType = null;
        boolean notificationInfoModelMsgTypeNotNull = false;
        String notificationInfoModelSubject = null;
        InputModel notificationInfoModel = mNotificationInfoModel;
        String msgTypeText = null;

        if ((dirtyFlags & 0x2fL) != 0) {
            // Example: subject.set(...) sets 0x1. That bit passes 0x2f and 0x29 but neither 0x2a
            // nor 0x2c, so only the subject text is read and rewritten.
            if ((dirtyFlags & 0x29L) != 0) {
                ObservableField<String> subjectField = null;
                if (notificationInfoModel != null) {
                    // read NotificationInfoModel.subject
                    subjectField = notificationInfoModel.subject;
                }
                // Registering slot 0 even when subjectField is null drops the listener on a
                // previous model's field, so an old model stops triggering rebinds.
                updateRegistration(0, subjectField);
                if (subjectField != null) {
                    notificationInfoModelSubject = subjectField.get();
                }
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                ObservableField<String> createDateField = null;
                if (notificationInfoModel != null) {
                    // read NotificationInfoModel.createDate
                    createDateField = notificationInfoModel.createDate;
                }
                updateRegistration(1, createDateField);
                if (createDateField != null) {
                    notificationInfoModelCreateDate = createDateField.get();
                }
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                ObservableField<String> msgTypeField = null;
                if (notificationInfoModel != null) {
                    // read NotificationInfoModel.msgType
                    msgTypeField = notificationInfoModel.msgType;
                }
                updateRegistration(2, msgTypeField);
                if (msgTypeField != null) {
                    notificationInfoModelMsgType = msgTypeField.get();
                }
                // The 0x80 and 0x40 bits go only into the local copy; the label choice below reads
                // the boolean, not these bits.
                notificationInfoModelMsgTypeNotNull = notificationInfoModelMsgType != null;
                if (notificationInfoModelMsgTypeNotNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        if ((dirtyFlags & 0x2cL) != 0) {
            // without a message type the label falls back to "系統通知" (system notice)
            msgTypeText = notificationInfoModelMsgTypeNotNull ? notificationInfoModelMsgType : "\u7cfb\u7d71\u901a\u77e5";
        }
        // With no model, createDate stays null and the view's text is cleared.
        if ((dirtyFlags & 0x2aL) != 0) {
            TextViewBindingAdapter.setText(this.createDate, notificationInfoModelCreateDate);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            TextViewBindingAdapter.setText(this.msgType, msgTypeText);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.subject, notificationInfoModelSubject);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): NotificationInfoModel.subject
        flag 1 (0x2L): NotificationInfoModel.createDate
        flag 2 (0x4L): NotificationInfoModel.msgType
        flag 3 (0x8L): NotificationInfoModel
        flag 5 (0x20L): null
        flag 6 (0x40L): NotificationInfoModel.msgType == null
        flag 7 (0x80L): NotificationInfoModel.msgType != null
    flag mapping end*/
}
