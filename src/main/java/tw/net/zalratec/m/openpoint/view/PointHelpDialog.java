/*
 * Full-screen dialog explaining openPOINT points, with a centred content panel and three inline
 * links. onCreate inflates the layout and sizes the panel from the screen. It then marks a fixed
 * character range in each of three string resources as a bold, underlined blue link; tapping a
 * link opens a web activity and closes the dialog. Back presses and outside taps do not close it;
 * only the close button or a tap on the surrounding root does.
 */
package tw.net.zalratec.m.openpoint.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.WebCooperateCompanyActivity;
import tw.net.zalratec.m.openpoint.activity.WebPointExplainActivity;

/**
 * openPOINT點數說明內容
 */

public class PointHelpDialog extends Dialog implements View.OnClickListener {

    private int[] screenSize;
    private Context context;

    public PointHelpDialog(Context context) {
        super(context);
        this.context = context;
        screenSize = CommonUtils.getScreenSize();
    }

    /**
     * Both spans run from startIndex up to but not including endIndex, and are exclusive, so text
     * inserted at either edge does not join the link; a click starts the activity with the
     * constructor's context, then dismisses.
     */
    public void highlightLink(SpannableString spannableString, int startIndex, int endIndex, final Class<?> activity, TextView textView) {
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent webPage = new Intent(context, activity);
                context.startActivity(webPage);
                dismiss();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(context, R.color.text_info_blue));
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // A transparent highlight hides the press colour over the link, and LinkMovementMethod is
        // what routes taps on the text to the ClickableSpan.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(new LinkMovementMethod());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close dismisses; a root tap calls cancel, which setCancelable(false) does not block. The
        // content panel also has this listener but matches neither id, so its taps stop there
        // instead of reaching the root.
        if (id == R.id.dialog_explain_close) {
            dismiss();
        } else if (id == R.id.dialog_explain_root) {
            cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_point_help);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Taking the min and max of the two screen sizes keeps the panel portrait-shaped in
            // any orientation: with sizes 1080 and 2340 the panel is 972 wide and 1755 tall.
            int windowWidth = Math.min(screenSize[0], screenSize[1]);
            int windowHeight = Math.max(screenSize[0], screenSize[1]);
            RelativeLayout contentLayout = findViewById(R.id.dialog_explain_content);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params.width = (int) (windowWidth * 0.9f);
            params.height = (int) (windowHeight * 0.75f);
            contentLayout.setLayoutParams(params);
            layoutParams.gravity = Gravity.CENTER;
            getWindow().setAttributes(layoutParams);
            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.card_background_white)));
        }

        TextView tvContent4 = findViewById(R.id.tv_content4);
        TextView tvContent5 = findViewById(R.id.tv_content5);
        TextView content7 = findViewById(R.id.dialog_explain_content7);
        SpannableString sp4 = new SpannableString(this.context.getString(R.string.member_point_help_content4_v2));
        SpannableString sp5 = new SpannableString(this.context.getString(R.string.member_point_help_content5_v2));
        SpannableString sp7 = new SpannableString(this.context.getString(R.string.member_point_help_content7));

        // The offsets are fixed character positions in the string resources (57 to 64, 28 to 34,
        // 10 to 23, end exclusive). If a string's wording or translation moves the link text, they
        // must change too, and an end beyond the string's length makes setSpan throw.
        this.highlightLink(sp4, 57, 57+7, WebCooperateCompanyActivity.class, tvContent4);
        this.highlightLink(sp5, 28, 28+6, WebCooperateCompanyActivity.class, tvContent5);
        this.highlightLink(sp7, 10,10+13, WebPointExplainActivity.class, content7);
        findViewById(R.id.dialog_explain_close).setOnClickListener(this);
        findViewById(R.id.dialog_explain_root).setOnClickListener(this);
        findViewById(R.id.dialog_explain_content).setOnClickListener(this);
    }
}
