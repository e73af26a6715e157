/*
 * Fills the result screen from an AuthResultModel and routes the home button to a
 * ConfirmPresenter. setModel and setPresenter store their value, set a bit in mDirtyFlags and
 * request a rebind. executeBindings takes and clears the flags under the lock. When the model bit
 * or the full-refresh bit is present, it copies the model's texts, click values and titles into
 * the views and derives the color, icon and visibilities. The click listener is attached only on a
 * full refresh, and the presenter is read at click time rather than during binding.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.callback.IndexedClickListener;

import ge.AuthResultModel;

import app.payment.ConfirmPresenter;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.ResourceIds;

import androidx.appcompat.content.res.AppCompatResources;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

public class IcpSdkFragmentAddMyBankAccountAuthResultBindingImpl extends IcpSdkFragmentAddMyBankAccountAuthResultBinding implements IndexedClickListener.ClickCallback {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids get fixed slots 9 to 11; slots 0 to 8 are filled by mapBindings from
        // tagged views. The size 12 below covers slot 11.
        sViewsWithIds.put(ResourceIds.rlBody, 9);
        sViewsWithIds.put(ResourceIds.tvLine, 10);
        sViewsWithIds.put(ResourceIds.rlBottom, 11);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView4;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback20;

    public IcpSdkFragmentAddMyBankAccountAuthResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentAddMyBankAccountAuthResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (BottomLayout) bindings[7]
            , (Button) bindings[8]
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[11]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            );
        this.bottomLayout.setTag(null);
        this.btnGoToHome.setTag(null);
        this.ivStatus.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.tvDetail.setTag(null);
        this.tvHint.setTag(null);
        this.tvNote.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new IndexedClickListener(this, 1);
        // Must come after the listener is created, because the first executeBindings attaches
        // mCallback20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh, 0x1 a new model and 0x2 a new presenter. Assigning
                // instead of OR-ing drops the finer bits, since 0x4 already enables every block in
                // executeBindings.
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
        // 10: model, 15: presenter
        if (10 == variableId) {
            setModel((AuthResultModel) variable);
        }
        else if (15 == variableId) {
            setPresenter((ConfirmPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable AuthResultModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so the update is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable ConfirmPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Worked case: if only setPresenter ran, flags are 0x2. Both 0x2 & 0x5 and 0x2 & 0x4 are
        // zero, so no view changes, and the new presenter takes effect through the click callback.
        notifyPropertyChanged(15);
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
            // Copying and zeroing in one locked step means a setter that runs mid-bind leaves a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AuthResultModel model = mModel;
        CharSequence modelDetail = null;
        boolean modelSuccess = false;
        String modelRightTitle = null;
        String modelLeftTitle = null;
        String modelLeftClick = null;
        String modelRightClick = null;
        Spanned modelHint = null;
        CharSequence modelNote = null;
        String modelStatus = null;
        int modelSuccessTvStatusTextColor = 0;
        Drawable modelSuccessIvStatusDrawable = null;
        int modelHintVisibility = 0;
        int modelNoteVisibility = 0;

        // 0x5 combines the model bit 0x1 and the full-refresh bit 0x4. After setModel alone the
        // flags are 0x1, so this block runs but the 0x4 block that sets the click listener is
        // skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model every value keeps its default: texts are null and success is
                // false. The failure color and icon are shown, and the hint container and note are
                // hidden because TextUtils.isEmpty(null) is true.
                if (model != null) {
                    // read model.note
                    modelNote = model.note;
                    // read model.leftClick
                    modelLeftClick = model.leftClick;
                    // read model.status
                    modelStatus = model.status;
                    // read model.success
                    modelSuccess = model.success;
                    // read model.rightClick
                    modelRightClick = model.rightClick;
                    // read model.detail
                    modelDetail = model.detail;
                    // read model.rightTitle
                    modelRightTitle = model.rightTitle;
                    // read model.hint
                    modelHint = model.hint;
                    // read model.leftTitle
                    modelLeftTitle = model.leftTitle;
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(modelSuccess) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }


                // read TextUtils.isEmpty(model.note)
                boolean modelNoteEmpty = TextUtils.isEmpty(modelNote);
                // read model.success ? @color/colorSuccess : @color/colorFailure
                modelSuccessTvStatusTextColor = ((modelSuccess) ? (getColorFromResource(tvStatus, ColorIds.colorSuccess)) : (getColorFromResource(tvStatus, ColorIds.colorFailure)));
                // read model.success ? success icon : failure icon
                modelSuccessIvStatusDrawable = AppCompatResources.getDrawable(ivStatus.getContext(), (modelSuccess) ? (DrawableIds.iconSuccess) : (DrawableIds.iconFailure));
                // read TextUtils.isEmpty(model.hint)
                boolean modelHintEmpty = TextUtils.isEmpty(modelHint);
            if((dirtyFlags & 0x5L) != 0) {
                if(modelNoteEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(modelHintEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read TextUtils.isEmpty(model.note) ? View.GONE : View.VISIBLE
                modelNoteVisibility = ((modelNoteEmpty) ? (View.GONE) : (View.VISIBLE));
                // read TextUtils.isEmpty(model.hint) ? View.GONE : View.VISIBLE
                modelHintVisibility = ((modelHintEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.bottomLayout.setOnLeftClick(modelLeftClick);
            this.bottomLayout.setOnRightClick(modelRightClick);
            this.bottomLayout.setTextLeftTitle(modelLeftTitle);
            this.bottomLayout.setTextRightTitle(modelRightTitle);
            ImageViewBindingAdapter.setImageDrawable(this.ivStatus, modelSuccessIvStatusDrawable);
            // The hint's visibility is applied to its container mboundView4, while the note's is
            // applied to tvNote itself.
            this.mboundView4.setVisibility(modelHintVisibility);
            TextViewBindingAdapter.setText(this.tvDetail, modelDetail);
            TextViewBindingAdapter.setText(this.tvHint, modelHint);
            TextViewBindingAdapter.setText(this.tvNote, modelNote);
            this.tvNote.setVisibility(modelNoteVisibility);
            TextViewBindingAdapter.setText(this.tvStatus, modelStatus);
            this.tvStatus.setTextColor(modelSuccessTvStatusTextColor);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only a full refresh attaches the listener. After construction that happens once,
            // since neither setter sets 0x4.
            this.btnGoToHome.setOnClickListener(mCallback20);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        ConfirmPresenter presenter = mPresenter;
        boolean presenterNotNull = false;



        presenterNotNull = (presenter) != (null);
        if (presenterNotNull) {


            // Passes true whatever the model's success value was.
            presenter.publishResult(true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
