/*
 * Concrete binding for the identity-file upload page. It keeps one 64-bit dirty mask under a lock
 * on the binding: setters and observable-field callbacks set bits, and executeBindings takes and
 * clears the mask, then updates only the views those bits affect. The model's observable text
 * drives one TextView. Two clickable views send clicks through IndexedClickListener, by source id,
 * to _internalCallbackOnClick. That method reads the presenter at click time and either starts
 * recognition or opens a configured web page in WebViewActivity.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.Fragment;

import app.databinding.callback.IndexedClickListener;
import app.auth.XmlConfigReader;
import app.identity.IdCardRecognizer;
import app.selvevel.model.ViewModelHolder;
import app.res.ResourceIds;

import java.util.ArrayList;

import tw.com.quanodex.weldefen.framework.api.res.model.item.XMLUrl;
import tw.com.quanodex.weldefen.framework.web.WebViewActivity;

public class IcpSdkFragmentRegisterUploadIdentityFilePageBindingImpl extends IcpSdkFragmentRegisterUploadIdentityFilePageBinding implements IndexedClickListener.ClickCallback {

    /**
     * No included sub-layouts, so mapBindings resolves every slot from this layout alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views found by id instead of by binding
     * tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // textView16 goes in slot 4; slots 0 to 3 are the tagged views that the private
        // constructor casts.
        sViewsWithIds.put(ResourceIds.textView16, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 2 view; receives the click listener whose source id 2 opens the web page.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    /**
     * Slot 3 TextView that shows the model's observable text.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Source id 1 listener, attached to scanLayout; source id 2 goes to mboundView2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * Looks up 5 views (slots 0 to 4) in the hierarchy and passes the array to the private
     * constructor.
     */
    public IcpSdkFragmentRegisterUploadIdentityFilePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentRegisterUploadIdentityFilePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives a single observable slot, index 0, used for the model's
        // text field; slot 1 is scanLayout and slot 4 is textView16.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag once the view is captured, so the hierarchy is not treated as
        // still needing to be mapped.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // scanLayout was a tagged view too, so its tag is cleared as well.
        this.scanLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new IndexedClickListener(this, 2);
        // Both listeners call back into this binding; the second argument becomes the sourceId
        // seen in _internalCallbackOnClick.
        mCallback2 = new IndexedClickListener(this, 1);
        // Queues the first pass; the 0x8 bit makes that pass attach the click listeners and read
        // the model text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x8 is part of the 0xd mask that covers everything
                // the view depends on, so setting it alone forces a full rebind and drops any
                // pending bits.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by variable id: 25 is the presenter and 24 the model; any other id returns
        // false so the caller knows it was not accepted.
        if (25 == variableId) {
            setRegisterUploadIdentityFilePagePresenter((IdCardRecognizer) variable);
        }
        else if (24 == variableId) {
            setRegisterUploadIdentityFilePageModel((ViewModelHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRegisterUploadIdentityFilePageModel(@Nullable ViewModelHolder RegisterUploadIdentityFilePageModel) {
        this.mRegisterUploadIdentityFilePageModel = RegisterUploadIdentityFilePageModel;
        synchronized(this) {
            // Bit 0x4 falls inside the 0xd mask, so a new model causes the text field to be
            // registered again and the TextView to be redrawn.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setRegisterUploadIdentityFilePagePresenter(@Nullable IdCardRecognizer RegisterUploadIdentityFilePagePresenter) {
        this.mRegisterUploadIdentityFilePagePresenter = RegisterUploadIdentityFilePagePresenter;
        synchronized(this) {
            // Bit 0x2 lies outside both masks used in executeBindings, so a new presenter redraws
            // nothing; clicks read the field directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registration, made in executeBindings for the model's text
        // field; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeRegisterUploadIdentityFilePageModelNote1((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRegisterUploadIdentityFilePageModelNote1(androidx.databinding.ObservableField<java.lang.CharSequence> RegisterUploadIdentityFilePageModelNote1, int fieldId) {
        // Only fieldId 0 (the whole observable value changing) marks the view dirty; the true
        // result asks the caller to schedule a rebind.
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
        // Copies and clears the mask in one locked step, so a change that arrives during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // registerUploadIdentityFilePageModel.note1.get()
        java.lang.CharSequence registerUploadIdentityFilePageModelNote1Get = null;
        // registerUploadIdentityFilePageModel
        ViewModelHolder registerUploadIdentityFilePageModel = mRegisterUploadIdentityFilePageModel;
        // registerUploadIdentityFilePageModel.note1
        ObservableField<java.lang.CharSequence> registerUploadIdentityFilePageModelNote1 = null;

        // 0xd is 0x1 or 0x4 or 0x8. For example, setting only the model leaves 0x4, and 0x4 AND
        // 0xd is 0x4, which is non-zero, so the text is read; setting only the presenter leaves
        // 0x2, and 0x2 AND 0xd is 0, so this step is skipped.
        if ((dirtyFlags & 0xdL) != 0) {
            if (registerUploadIdentityFilePageModel != null) {
                registerUploadIdentityFilePageModelNote1 = registerUploadIdentityFilePageModel.text;
            }
            // Registers the current model's text field in slot 0, replacing any field watched
            // before; a null model registers null, so the old field is no longer watched.
            updateRegistration(0, registerUploadIdentityFilePageModelNote1);

            if (registerUploadIdentityFilePageModelNote1 != null) {
                registerUploadIdentityFilePageModelNote1Get = registerUploadIdentityFilePageModelNote1.get();
            }
        }
        // Only invalidateAll sets 0x8, so the listeners are attached on the first pass and not
        // again on later model changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView2.setOnClickListener(mCallback3);
            this.scanLayout.setOnClickListener(mCallback2);
        }
        // With a null model or a null field value, setText receives null.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, registerUploadIdentityFilePageModelNote1Get);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // scanLayout click: starts recognition when a presenter is set, otherwise nothing
            // happens.
            case 1: {
                // localize variables for thread safety
                // registerUploadIdentityFilePagePresenter
                IdCardRecognizer registerUploadIdentityFilePagePresenter = mRegisterUploadIdentityFilePagePresenter;
                // registerUploadIdentityFilePagePresenter != null
                boolean registerUploadIdentityFilePagePresenterJavaLangObjectNull = false;

                registerUploadIdentityFilePagePresenterJavaLangObjectNull = (registerUploadIdentityFilePagePresenter) != (null);
                if (registerUploadIdentityFilePagePresenterJavaLangObjectNull) {
                    registerUploadIdentityFilePagePresenter.startRecognition();
                }
                break;
            }
            // mboundView2 click: proceeds only when a presenter is set and its card model's host
            // reports isReady().
            case 2: {
                // localize variables for thread safety
                // registerUploadIdentityFilePagePresenter
                IdCardRecognizer registerUploadIdentityFilePagePresenter = mRegisterUploadIdentityFilePagePresenter;
                // registerUploadIdentityFilePagePresenter != null
                boolean registerUploadIdentityFilePagePresenterJavaLangObjectNull = false;

                registerUploadIdentityFilePagePresenterJavaLangObjectNull = (registerUploadIdentityFilePagePresenter) != (null);
                if (registerUploadIdentityFilePagePresenterJavaLangObjectNull
                        && registerUploadIdentityFilePagePresenter.cardModel.host.isReady()) {
                    // Looks up the configured entry by the key "link105" through the presenter's
                    // callback; a null result skips the rest and leaves the busy flag unchanged.
                    XMLUrl url = XmlConfigReader.getUrl(registerUploadIdentityFilePagePresenter.callback, "link105");
                    if (url != null) {
                        // block further clicks while the web page is open
                        registerUploadIdentityFilePagePresenter.cardModel.host.busy = true;
                        Fragment fragment = registerUploadIdentityFilePagePresenter.scanView;
                        String title = url.title;
                        String link = url.link;
                        ArrayList<Activity> activityList = WebViewActivity.activities;
                        Intent intent = new Intent(fragment.requireContext(), WebViewActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", link);
                        // Launches WebViewActivity with the entry's title and url as extras; the
                        // result comes back to the presenter's fragment with request code 1205,
                        // and requireContext fails if that fragment is not attached.
                        fragment.startActivityForResult(intent, 1205);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): registerUploadIdentityFilePageModel.note1
        flag 1 (0x2L): registerUploadIdentityFilePagePresenter
        flag 2 (0x4L): registerUploadIdentityFilePageModel
        flag 3 (0x8L): null
    flag mapping end*/
}
