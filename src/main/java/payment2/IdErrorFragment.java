/*
 * Shows a notice page whose text starts with a highlighted line, formatted with the auth date
 * limit from the app settings, followed by a plain suffix. Its OK button resumes the entrance flow
 * when the host is a LoginOrRegisterActivity. onCreateView inflates the binding, and onViewCreated
 * then fills the content and sets the host toolbar. Both steps run only when the host is a
 * BaseActivity2, so bindContent must never run before the binding exists.
 */
package payment2;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import org.jetbrains.annotations.Nullable;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentIdErrorPageBinding;
import tw.com.quanodex.weldefen.framework.register.LoginOrRegisterActivity;

import app.base2.BaseActivity2;
import app.res.ColorIds;
import app.res.ResourceIdBlockE;
import app.res.ResourceIdBlockF;
import base.BaseFragment;
import app.auth.AppUtils;
import ui.listener.EntranceRouter;

public final class IdErrorFragment extends BaseFragment {
    /**
     * Set in onCreateView and null until then; bindContent reads it.
     */
    public IcpSdkFragmentIdErrorPageBinding binding;

    static {
        // Reading the field forces InitTrigger to be initialized together with this class
        int trigger = AppUtils.DEBUG_LEVEL;
    }

    public final void bindContent() {
        TextView textView = this.binding.tvContent;
        // The formatted first part is kept separately so its length can bound the colour span.
        String highlighted = getString(ResourceIdBlockF.id_error_content_format, EntranceRouter.loadAppSettings(getActivity()).getP55AuthDateLimit());
        String suffix = getString(ResourceIdBlockF.id_error_content_suffix);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(highlighted);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the span stops at the highlighted text's
        // end. With a 10-character highlight, the span covers 0 to 10 and the suffix appended next
        // at index 10 keeps its default colour.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds.highlight_text)), 0, highlighted.length(), 33);
        spannableStringBuilder.append(suffix);
        textView.setText(spannableStringBuilder);
        this.binding.btOk.setOnClickListener(view -> onOkClick(view));
    }

    /**
     * Any host other than LoginOrRegisterActivity makes the button do nothing.
     */
    private void onOkClick(View view) {
        FragmentActivity activity = getActivity();
        if (activity instanceof LoginOrRegisterActivity) {
            ((LoginOrRegisterActivity) activity).continueEntrance();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentActivity activity = getActivity();
        // When the host is not a BaseActivity2, the content stays empty and the OK button gets no
        // listener.
        if (activity instanceof BaseActivity2) {
            bindContent();
            BaseActivity2 baseActivity2 = (BaseActivity2) activity;
            String string = baseActivity2.getString(ResourceIdBlockF.reauth_page_title);
            baseActivity2.toolbar.setTextTitle(string);
            // Hides the toolbar's back arrow, so the page is left only through the OK button.
            baseActivity2.toolbar.setLeftArrowVisibility_TextView(false);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment system adds the returned root to the
        // container itself; the container is still used for layout params.
        this.binding = (IcpSdkFragmentIdErrorPageBinding) DataBindingUtil.inflate(layoutInflater, ResourceIdBlockE.icp_sdk_fragment_id_error_page, viewGroup, false);
        return this.binding.getRoot();
    }
}
