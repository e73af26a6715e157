/*
 * Shows the guardian three terms plus an "all" box, and keeps the next button enabled only while
 * all three are ticked. NonAge arrives in the fragment arguments and fills the subtitle and
 * deadline. On a tap it decides whether the activity moves to the upload step with that NonAge, or
 * whether a ReviewContext hosted by this fragment sends the review at once. Back always sends the
 * activity the event for the choose step.
 */
package tortefen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.auth.ViewActionListener;
import app.base2.BaseActivity2;
import app.navigation.BackPageAction;
import app.navigation.NextPageAction;
import base.BaseFragment;
import tw.com.quanodex.weldefen.framework.api.res.model.item.NonAge;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentMinorCheckAgreementPageBinding;

/**
 * Second minor-review step: the guardian ticks every term, then goes on. A minor whose IsUpLevel
 * is 1 needs the guardian's documents (upload step); any other is submitted at once
 * (UploadImgFileBase without images) and ends on the success step.
 */
public final class CheckAgreementFragment extends BaseFragment
        implements ViewActionListener, ReviewContext.ReviewHost {

    public static final String TAG = "CheckAgreementFragment";

    /**
     * reviewContext stays null until the first submit and is replaced by a new one on every
     * submit.
     */
    public IcpSdkFragmentMinorCheckAgreementPageBinding binding;
    public NonAge nonAge;
    public ReviewContext reviewContext;
    /** Guards the "all" box while the single boxes update it. */
    private boolean updatingAll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = IcpSdkFragmentMinorCheckAgreementPageBinding.inflate(inflater, container, false);
        // When the argument is missing, nonAge is null. The subtitle and deadline then keep their
        // layout text, and onViewClick never goes on.
        nonAge = (NonAge) requireArguments().getSerializable("NonAge");
        if (nonAge != null) {
            binding.tvMinorSubtitle.setText(getString(tw.net.zalratec.m.openpoint.R.string.fw_minor_agreement_subtitle,
                    nonAge.getTeenagersCName()));
            binding.tvDeadline.setText(getString(tw.net.zalratec.m.openpoint.R.string.fw_minor_deadline,
                    nonAge.getTeenagersEffDate()));
        }
        // Copies the "all" state to the three terms, and each of them then reruns updateState. For
        // example, ticking "all" with nothing ticked: after the first term only one of three is
        // ticked, so updateState briefly unticks "all". This listener ignores that change because
        // of the guard, the captured checked value still ticks the other two, and the last
        // updateState ticks "all" again.
        binding.cbTermAll.setOnCheckedChangeListener((button, checked) -> {
            if (updatingAll) {
                return;
            }
            binding.cbTermOne.setChecked(checked);
            binding.cbTermTwo.setChecked(checked);
            binding.cbTermDetail.setChecked(checked);
        });
        // Unticking any single box reruns updateState, which unticks "all" under the guard and
        // disables the button.
        for (CheckBox box : new CheckBox[]{binding.cbTermOne, binding.cbTermTwo, binding.cbTermDetail}) {
            box.setOnCheckedChangeListener((button, checked) -> updateState());
        }
        binding.bottomLayoutComponent.setLeftTitle(getString(tw.net.zalratec.m.openpoint.R.string.fw_minor_next));
        binding.bottomLayoutComponent.setOnLeftClick("onDetermine");
        // Runs once at creation so the "all" box and the button match the boxes as inflated.
        updateState();
        return binding.getRoot();
    }

    public final boolean allChecked() {
        return binding.cbTermOne.isChecked() && binding.cbTermTwo.isChecked() && binding.cbTermDetail.isChecked();
    }

    /** Keeps the "all" box and the button in step with the single boxes. */
    public final void updateState() {
        boolean all = allChecked();
        // The flag is true only around this setChecked call, so the "all" listener skips this
        // write but still reacts when the user taps it.
        updatingAll = true;
        binding.cbTermAll.setChecked(all);
        updatingAll = false;
        if (all) {
            binding.bottomLayoutComponent.enableLeftButton();
        } else {
            binding.bottomLayoutComponent.disableLeftButton();
        }
    }

    /** The next button (bottom layout "onDetermine"). */
    @Override
    public void onViewClick(View v) {
        // The boxes and NonAge are checked again here, so an untick or a missing NonAge stops the
        // tap whatever state the button is in.
        if (!allChecked() || nonAge == null) {
            return;
        }
        // With IsUpLevel 1, the same NonAge goes on to the upload step in a new Bundle. Any other
        // value, 0 included, submits now.
        if (nonAge.getIsUpLevel() == 1) {
            Bundle args = new Bundle();
            args.putSerializable("NonAge", nonAge);
            ((BaseActivity2) requireActivity()).onEventDispatched(NextPageAction.goToNextMinorUploadFile, args);
        } else {
            submitReview();
        }
    }

    /** UploadImgFileBase without images; ReviewCallback opens the success step. */
    public final void submitReview() {
        // The context is given nonAge and the upload call before UploadImgRequest is built from
        // it.
        reviewContext = new ReviewContext(requireActivity(), this);
        reviewContext.nonAge = nonAge;
        reviewContext.uploadCall = new UploadImgCall();
        reviewContext.apiClient.subscribe(
                reviewContext.apiClient.execute(reviewContext.uploadCall, new UploadImgRequest(reviewContext)),
                new ReviewCallback(reviewContext, requireActivity()));
    }

    /** Back returns to the choose step. */
    @Override
    public void onCancel() {
        ((BaseActivity2) requireActivity()).onEventReceived(BackPageAction.goToBackPageMinorChoose, new Bundle());
    }

    /**
     * Empty: this screen has no confirm action.
     */
    @Override
    public void onConfirm() {
    }
}
