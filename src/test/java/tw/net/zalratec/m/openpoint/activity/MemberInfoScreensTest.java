package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The member tab's information screens: FAQ, usage notices, contact form, stored-value cards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class MemberInfoScreensTest extends StartHarness {

    @Test
    public void faqOpensAGroupAndAnAnswer() {
        server.services.faq(7, "點數", "點數何時到期？", "每年年底。", "如何查詢點數？", "在會員頁。");
        FragmentActivity main = openMain();
        tap(main, R.id.BtnMainBill).requireView().findViewById(R.id.member_common_question).performClick();
        FragmentActivity faq = Robolectric.buildActivity(CommonQuestionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        // The title shows no search bar on this screen.
        assertEquals(View.GONE, ((BaseActivity) faq).getIbonSearchField().getVisibility());
        ViewGroup list = faq.findViewById(R.id.container);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.view_group_item_container).performClick();
        assertEquals(3, list.getChildCount());
        list.getChildAt(1).findViewById(R.id.view_question_container).performClick();
        assertEquals("每年年底。", ((TextView) list.getChildAt(2).findViewById(R.id.text_view_answer_content)).getText().toString());
    }

    @Test
    public void usageNoticeOpensItsDetail() {
        server.services.notice(1, "會員條款", "條款內容");
        FragmentActivity main = openMain();
        tap(main, R.id.BtnMainBill).requireView().findViewById(R.id.member_usage_notice).performClick();
        FragmentActivity notices = Robolectric.buildActivity(UsageNoticeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.usage_notice_container).performClick();
        FragmentActivity detail = Robolectric.buildActivity(UsageNoticeDetailActivity.class, shadowOf(notices).getNextStartedActivity()).setup().get();
        assertEquals("條款內容", ((TextView) detail.findViewById(R.id.usage_notice_detail_content)).getText().toString());
    }
}
