/*
 * Drives the member tab's information screens end to end under Robolectric: the FAQ, the usage
 * notices, the contact form and the stored-value cards. Each test first seeds the harness's test
 * server with the data that screen asks for, then opens the main screen and taps its way to the
 * screen under test. Robolectric only records the activities a screen starts, so each test takes
 * the next started intent from the starting activity's shadow and builds and sets up that activity
 * by hand. It calls settle() after each step that loads data and before it checks the views that
 * data fills.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.link.Navigator;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.input.InputEdit;
import tw.net.zalratec.m.openpoint.view.input.InputText;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The member tab's information screens: FAQ, usage notices, contact form, stored-value cards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class MemberInfoScreensTest extends StartHarness {

    @Test
    public void faqOpensAGroupAndAnAnswer() {
        // Seeds FAQ group 7 with a title followed by two question and answer pairs, so the list
        // starts as a single collapsed group row.
        server.services.faq(7, "點數", "點數何時到期？", "每年年底。", "如何查詢點數？", "在會員頁。");
        FragmentActivity main = openMain();
        touch(tap(main, R.id.BtnMainBill).requireView().findViewById(R.id.member_common_question));
        // Opening the FAQ row only records an intent; the activity is built from that intent.
        FragmentActivity faq = Robolectric.buildActivity(CommonQuestionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        // The title shows no search bar on this screen.
        assertEquals(View.GONE, ((BaseActivity) faq).getIbonSearchField().getVisibility());
        ViewGroup list = faq.findViewById(R.id.container);
        // One row: group 7, not yet opened.
        assertEquals(1, list.getChildCount());
        touch(list.getChildAt(0).findViewById(R.id.view_group_item_container));
        // Opening the group inserts its two questions right under it: 1 group row + 2 question
        // rows = 3.
        assertEquals(3, list.getChildCount());
        // Touching the first question, at index 1, inserts its answer right after it at index 2,
        // so the answer checked belongs to the first question.
        touch(list.getChildAt(1).findViewById(R.id.view_question_container));
        assertEquals("每年年底。", ((TextView) list.getChildAt(2).findViewById(R.id.text_view_answer_content)).getText().toString());
    }

    @Test
    public void faqOpensTheGroupItWasAskedForOnceTheListArrives() {
        // Two groups are seeded, so opening the wanted group is not the same as opening the only
        // or the first one.
        server.services.faq(21, "禮券", "禮券可以退嗎？", "不可以。");
        server.services.faq(23, "發票", "發票何時開獎？", "單數月。", "如何存入載具？", "在發票頁。");
        signIn("M100");
        GoPageModel model = new GoPageModel("GIDADB15", null);
        // The memo carries the id of the group to open, 23 here, the second of the two seeded
        // groups.
        model.setMemo("23");
        Application app = RuntimeEnvironment.getApplication();
        // Started from the application context, so the intent is read from the application's
        // shadow below.
        Navigator.getInstance().openCommonQuestion(app, model);
        // The window gets focus while the list is still on its way.
        List<Runnable> held = new ArrayList<>();
        // AsyncTasks queued from here on are held in the list instead of running, so the FAQ list
        // is still loading when the window gets focus.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<CommonQuestionActivity> faq = Robolectric.buildActivity(CommonQuestionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        faq.windowFocusChanged(true);
        // Ends the override before the held tasks are run.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Each held task runs on its own thread, so the list arrives only after the focus change.
        held.forEach(task -> new Thread(task).start());
        settle();
        // Group 23 is open, its questions right under it.
        ViewGroup list = faq.get().findViewById(R.id.container);
        // Walks the rows to the group row titled 發票, which is group 23; if no such row exists,
        // group ends at the child count, getChildAt(group + 1) returns null and the instanceof
        // assertion fails.
        int group = 0;
        while (group < list.getChildCount() && !(list.getChildAt(group) instanceof CommonQuestionActivity.GroupItemView
                && "發票".equals(((TextView) list.getChildAt(group).findViewById(R.id.text_view_title)).getText().toString()))) {
            group++;
        }
        // The row right after the group is a question, so that group was opened once the list
        // arrived.
        assertTrue(list.getChildAt(group + 1) instanceof CommonQuestionActivity.QuestionItemView);
        assertEquals("發票何時開獎？", ((TextView) list.getChildAt(group + 1).findViewById(R.id.text_view_question_content)).getText().toString());
    }

    @Test
    public void usageNoticeOpensItsDetail() {
        // Seeds notice 1 with its title and its content; the list shows the title and the detail
        // screen shows the content.
        server.services.notice(1, "會員條款", "條款內容");
        FragmentActivity main = openMain();
        View tab = tap(main, R.id.BtnMainBill).requireView();
        // The member tab's title bar is dark grey: its title is written in white.
        assertEquals(Color.WHITE, ((TextView) main.findViewById(R.id.layout_title_op_text)).getCurrentTextColor());
        touch(tab.findViewById(R.id.member_usage_notice));
        // Built from the intent the member tab's usage-notice row started.
        FragmentActivity notices = Robolectric.buildActivity(UsageNoticeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        // The notice's row holds its title: a touch on it opens the detail.
        View row = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.usage_notice_container);
        assertEquals("會員條款", ((TextView) row.findViewById(R.id.usage_notice_title)).getText().toString());
        touch(row);
        // The detail screen is built from the intent the touched row started; its content is
        // checked right after setup.
        FragmentActivity detail = Robolectric.buildActivity(UsageNoticeDetailActivity.class, shadowOf(notices).getNextStartedActivity()).setup().get();
        assertEquals("條款內容", ((TextView) detail.findViewById(R.id.usage_notice_detail_content)).getText().toString());
    }

    @Test
    public void contactFormReachesTheServerOnceFilled() {
        // The setting holds the contact form's question options as JSON: one group 點數 with one
        // type T1; the mail checked later names the group and type together as 【點數/點數查詢】 and
        // carries T1 as its type.
        server.gidConfig.setting("GIDADB16", "GIDADB16P0S0S01", "{\"question_opt\":[{\"group_id\":\"1\",\"group_sort\":1,"
                + "\"group_name\":\"點數\",\"type_records\":[{\"type_id\":\"T1\",\"type_sort\":1,\"type_name\":\"點數查詢\","
                + "\"email\":\"svc@example.com\"}]}]}");
        server.account("0944444444", "secret12");
        // Logs in through the launcher's next screen, so the form can prefill the account checked
        // below.
        Intent home = logIn(shadowOf(launcher()).getNextStartedActivity(), "0944444444", "secret12");
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        settle();
        // The member tab's contact row opens the form.
        tap(main, R.id.BtnMainBill).requireView().findViewById(R.id.member_contact).performClick();
        FragmentActivity form = Robolectric.buildActivity(ContactUsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        // The account field comes prefilled with the phone number used to log in.
        assertEquals("0944444444", ((InputEdit) form.findViewById(R.id.member_contact_account)).getText());
        ((InputEdit) form.findViewById(R.id.member_contact_name)).setText("王小明");
        ((InputEdit) form.findViewById(R.id.member_contact_email)).setText("ming@example.com");
        ((InputEdit) form.findViewById(R.id.member_contact_phone)).setText("0944444444");
        // Opening the question-type dropdown shows a picker dialog fragment tagged "dialog"; with
        // a single type on offer, completing it picks T1.
        touch(((InputText) form.findViewById(R.id.member_contact_question_type)).getDropdown().findViewById(R.id.tv_dropdown_title));
        settle();
        ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("dialog")).requireView().findViewById(R.id.btn_picker_complete).performClick();
        settle();

        // The description is empty: the form keeps its message and sends nothing.
        form.findViewById(R.id.btn_bottom_single).performClick();
        settle();
        // The description's error text shows.
        assertEquals(View.VISIBLE, form.findViewById(R.id.member_contact_question_error_text).getVisibility());
        // No mail reached the server while the description was empty.
        assertEquals(0, server.services.mails.size());

        ((EditText) form.findViewById(R.id.member_contact_question)).setText("點數沒有入帳");
        form.findViewById(R.id.btn_bottom_single).performClick();
        settle();
        // The first mail the server recorded; as the assertions read it, index 0 holds the group
        // and type label, 1 the description and 2 the type id.
        String[] mail = server.services.mails.get(0);
        assertTrue(mail[0].contains("【點數/點數查詢】"));
        assertTrue(mail[1].contains("點數沒有入帳"));
        assertEquals("T1", mail[2]);
    }

    @Test
    public void storedValueCardsShowListRenameAndDelete() {
        // The account's mid keys the cards seeded for this member.
        String mid = server.account("0955555555", "secret12").mid;
        server.cardQuery.card(mid, "1000000000000001", 350);
        server.cardQuery.card(mid, "1000000000000002", 80);
        // Card 1 gets two transactions: a payment of 45 one day ago and a top-up of 500 two days
        // ago; card 2 gets none.
        server.cardQuery.transaction("1000000000000001", ZonedDateTime.now().minusDays(1), "7-ELEVEN", "信義門市", -45);
        server.cardQuery.transaction("1000000000000001", ZonedDateTime.now().minusDays(2), "7-ELEVEN", "信義門市", 500);
        Intent home = logIn(shadowOf(launcher()).getNextStartedActivity(), "0955555555", "secret12");
        // The controller is kept so the main screen can be handed the intent the result screen
        // starts later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, home).setup();
        FragmentActivity main = controller.get();
        settle();
        tap(main, R.id.BtnMainBill).requireView().findViewById(R.id.member_icash_balance).performClick();
        FragmentActivity cards = Robolectric.buildActivity(IcashManagementActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView list = cards.findViewById(R.id.uiux_icash_card_list);
        // Rows follow the order the cards were seeded: 350 first, then 80.
        assertEquals("剩餘金額：350 元", balanceText(list, 0));
        assertEquals("剩餘金額：80 元", balanceText(list, 1));

        // The first row's edit icon opens the rename screen for card 1.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.member_card_edit).performClick();
        FragmentActivity rename = Robolectric.buildActivity(IcashCardNameChangeActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
        ((InputEdit) rename.findViewById(R.id.member_icash_card_name)).setText("通勤卡");
        rename.findViewById(R.id.btn_bottom_single).performClick();
        settle();

        // Touching the first card's row opens its detail, which shows the name given on the rename
        // screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_card_container).performClick();
        FragmentActivity detail = Robolectric.buildActivity(IcashCardDetailActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("通勤卡", ((TextView) detail.findViewById(R.id.member_card_name)).getText().toString());
        RecyclerView log = detail.findViewById(R.id.uiux_icash_detail_list);
        // Both of card 1's transactions are listed.
        assertEquals(2, log.getAdapter().getItemCount());
        // A top-up shows its amount as a credit.
        assertEquals("$ 500 元", ((TextView) log.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.uiux_record_trans)).getText().toString());

        // The detail's right title button asks to delete the card; the dialog's positive button
        // confirms.
        detail.findViewById(R.id.layout_title_buttons_right_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The deletion ends on a message screen started by the detail.
        FragmentActivity done = Robolectric.buildActivity(MessageActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The result uses no bottom button: none shows.
        assertFalse(done.findViewById(R.id.bottom_button).isShown());
        // The left title button leaves the message screen.
        done.findViewById(R.id.layout_title_buttons_left_btn).performClick();
        // Back goes through the main screen, whose member tab opens the card list.
        deliver(controller, shadowOf(done).getNextStartedActivity());
        Intent cardList = shadowOf(main).getNextStartedActivity();
        assertEquals(IcashManagementActivity.class.getName(), cardList.getComponent().getClassName());
        cards = Robolectric.buildActivity(IcashManagementActivity.class, cardList).setup().get();
        settle();
        // One of the two cards is left once the deleted one is gone.
        assertEquals(1, ((RecyclerView) cards.findViewById(R.id.uiux_icash_card_list)).getAdapter().getItemCount());
    }

    /**
     * Returns a card row's balance text; findViewHolderForAdapterPosition returns null for a row
     * not laid out, so asking for one off screen throws a NullPointerException.
     */
    private static String balanceText(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.member_card_balance)).getText().toString();
    }
}
