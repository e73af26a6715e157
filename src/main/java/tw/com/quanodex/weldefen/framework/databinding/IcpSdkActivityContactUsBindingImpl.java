/*
 * Binds the contact-us layout to a ContactUsModel and a ContactUsHolder. The model's observable
 * version name fills the versionName text, and two click listeners send phone and e-mail taps to
 * the dialer or to a mail app. Setters and field-change callbacks only raise bits in mDirtyFlags
 * and ask for a rebind. executeBindings later takes and clears those bits under the object lock
 * and touches only the views whose bits are set. The constructor's invalidateAll must run, because
 * its bit 0x8 is the only one that attaches the click listeners.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.account.ContactUsHolder;
import contact.ContactUsModel;

import app.databinding.callback.IndexedClickListener;

import app.res.ResourceIds;
import res.StringResourceIds;

public class IcpSdkActivityContactUsBindingImpl extends IcpSdkActivityContactUsBinding implements IndexedClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without a binding tag are found by resource id and put at slots 4 to 7, after the
        // tagged views at slots 0 to 3, so mapBindings fills one 8-slot array from both sources.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.imageView42, 4);
        sViewsWithIds.put(ResourceIds.whouseclick, 5);
        sViewsWithIds.put(ResourceIds.companyclick, 6);
        sViewsWithIds.put(ResourceIds.servicetimeclick, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback4;

    public IcpSdkActivityContactUsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IcpSdkActivityContactUsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is how many observable fields this binding may listen to at once; slot 0 is used
        // for the model's versionName.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (tw.com.quanodex.weldefen.framework.ui.ToolbarLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.icpEmail.setTag(null);
        this.icpMobileCallPhone.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.versionName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new IndexedClickListener(this, 2);
        mCallback4 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits, because the full pass
                // rereads everything anyway; 0x8 is inside mask 0xb, so the version text is
                // re-read too.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x4 from a presenter change, even though
            // that bit alone makes executeBindings change no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 are the model and presenter variable ids; any other id returns false so the
        // caller knows this layout has no such variable.
        if (1 == variableId) {
            setContactUsModel((ContactUsModel) variable);
        }
        else if (2 == variableId) {
            setContactUsPresenter((ContactUsHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContactUsModel(@Nullable ContactUsModel ContactUsModel) {
        this.mContactUsModel = ContactUsModel;
        synchronized(this) {
            // Bit 0x2 is inside mask 0xb, so a new model, or null, makes the next pass re-register
            // on its versionName and reset the text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setContactUsPresenter(@Nullable ContactUsHolder ContactUsPresenter) {
        this.mContactUsPresenter = ContactUsPresenter;
        synchronized(this) {
            // Bit 0x4 is outside every mask in executeBindings, because the presenter is read only
            // when a tap arrives.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContactUsModelVersionName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContactUsModelVersionName(androidx.databinding.ObservableField<java.lang.String> ContactUsModelVersionName, int fieldId) {
        // Field id 0 is what an ObservableField reports when set replaces its value; returning
        // true makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a change arriving mid-pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactUsModel contactUsModel = mContactUsModel;
        java.lang.String contactUsModelVersionNameGet = null;

        // 0xb is bits 0x1, 0x2 and 0x8. For example, if only setContactUsPresenter ran, flags are
        // 0x4 and 0x4 & 0xb is 0, so nothing here runs.
        if ((dirtyFlags & 0xbL) != 0) {

                // read contactUsModel.versionName
                androidx.databinding.ObservableField<java.lang.String> contactUsModelVersionName = null;
                if (contactUsModel != null) {
                    contactUsModelVersionName = contactUsModel.versionName;
                }
                // Moves slot 0's listener to the current versionName field; with a null model it
                // passes null, which only unregisters, and the text is then set to null.
                updateRegistration(0, contactUsModelVersionName);

                if (contactUsModelVersionName != null) {
                    // read contactUsModel.versionName.get()
                    contactUsModelVersionNameGet = contactUsModelVersionName.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only in the full pass, since these listener objects never change after
            // construction.
            this.icpEmail.setOnClickListener(mCallback5);
            this.icpMobileCallPhone.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionName, contactUsModelVersionNameGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // contactUsPresenter != null
                boolean contactUsPresenterJavaLangObjectNull = false;
                // contactUsPresenter
                ContactUsHolder contactUsPresenter = mContactUsPresenter;

                contactUsPresenterJavaLangObjectNull = (contactUsPresenter) != (null);
                // With no presenter set, the tap does nothing.
                if (contactUsPresenterJavaLangObjectNull) {
                    // open the dialer with the service phone number
                    Uri uri = Uri.parse("tel:" + contactUsPresenter.activity.getString(StringResourceIds.servicePhone));
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call itself.
                    Intent intent = new Intent("android.intent.action.DIAL", uri);
                    contactUsPresenter.activity.startActivity(intent);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // contactUsPresenter != null
                boolean contactUsPresenterJavaLangObjectNull = false;
                // contactUsPresenter
                ContactUsHolder contactUsPresenter = mContactUsPresenter;

                contactUsPresenterJavaLangObjectNull = (contactUsPresenter) != (null);
                if (contactUsPresenterJavaLangObjectNull) {
                    // open a mail app addressed to the service e-mail
                    Uri uri = Uri.parse("mailto:" + contactUsPresenter.activity.getString(StringResourceIds.serviceEmail));
                    // SENDTO with a mailto URI offers only apps that handle that scheme.
                    Intent intent = new Intent("android.intent.action.SENDTO", uri);
                    contactUsPresenter.activity.startActivity(intent);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contactUsModel.versionName
        flag 1 (0x2L): contactUsModel
        flag 2 (0x4L): contactUsPresenter
        flag 3 (0x8L): null
    flag mapping end*/
}
