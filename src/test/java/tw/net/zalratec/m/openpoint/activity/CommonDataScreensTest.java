/*
 * Robolectric tests for the common-data screen, run with one voucher friend already stored. The
 * helpers wipe the Realm, sign a member in, keep a phone number through UserDataStore, and then
 * build CommonDataActivity from the intent that Navigator starts. Rows of a RecyclerView are
 * tapped only after a forced measure and layout, because the view holders exist only once the list
 * has laid out its children. The tests check which page each group row opens, the friend list's
 * delete flow, saving an edited nickname, and the loading dialog shown after the screen was
 * stopped and resumed. Stored state is read back through a fresh UserDataStore that is closed
 * after each read.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.common.ApiUrls;
import app.commondata.ui.CommonDataDeleteFragment;
import app.commondata.ui.CommonDataEditFragment;
import app.coupon.UserDataStore;
import app.link.Navigator;
import app.model3.PhoneContact;
import io.realm.RealmResults;
import io.realm.Realm;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.commonData.CommonDataActivity;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonServiceWebActivity;
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.LoadingDialog;
import tw.net.zalratec.m.openpoint.view.input.InputEdit;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The member's common data: the voucher friend kept by a transfer, listed, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class CommonDataScreensTest extends StartHarness {

    /** Signs in, keeps one voucher friend as a transfer does, and opens the route's screen. */
    private static CommonDataActivity openWithFriend() {
        // Only the activity is returned; the lifecycle test calls startWithFriend directly because
        // it needs the controller.
        return startWithFriend().get();
    }

    private static ActivityController<CommonDataActivity> startWithFriend() {
        // The in-memory Realm outlives a test, as a file would: start from an empty one.
        Realm.deleteRealm(GlobalApplication.getRealmConfiguration());
        signIn("M100");
        // findUsers is called and settled before syncPhone, in the same order storedFriends uses
        // when it reads the data back.
        UserDataStore store = new UserDataStore();
        store.findUsers();
        settle();
        store.syncPhone("886", "0922000111");
        store.close();

        Application app = RuntimeEnvironment.getApplication();
        // Navigator only starts an intent on the application, so the activity is built from that
        // intent by hand on the next lines.
        Navigator.getInstance().openCommonData(app, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<CommonDataActivity> screen = Robolectric.buildActivity(CommonDataActivity.class, started).setup();
        settle();
        return screen;
    }

    /** Taps the voucher-friend group (the last row) and returns the friend list page. */
    private static Fragment openFriends(CommonDataActivity screen) {
        // Index 6 is the voucher-friend row, the last of the seven rows that tapRow counts.
        tapRow(screen, 6);
        return screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Opens the friend list and taps its first friend, and returns the edit page. */
    private static Fragment openFriendEditPage(CommonDataActivity screen) {
        openFriends(screen);
        RecyclerView list = screen.findViewById(R.id.recycler_view_delete_item);
        // A width of 1080 px is the 360dp screen at xxhdpi (360 × 3), and 4000 px is tall enough
        // to lay out every row, so the holder at position 0 exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        Fragment page = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        return page;
    }

    private static void tapRow(CommonDataActivity screen, int position) {
        RecyclerView groups = screen.findViewById(R.id.fragment_common_data_main_list);
        // 711 section, store, receiver; ibon section, payment; share section, voucher friend.
        assertEquals(7, groups.getAdapter().getItemCount());
        // Scrolling before the layout pass puts the wanted row among the children that get laid
        // out.
        groups.scrollToPosition(position);
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 4000);
        groups.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    private static Intent pageOfRow(CommonDataActivity screen, int position) {
        tapRow(screen, position);
        // Each call takes the oldest started intent off the shadow's queue, so calls made in order
        // pair each row with the page it opened.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void eachDataRowOpensItsPage() {
        CommonDataActivity screen = openWithFriend();
        assertEquals(ApiUrls.getFrequentStoreUrl(), pageOfRow(screen, 1).getStringExtra("key_url"));
        assertEquals(ApiUrls.getFrequentRecipientUrl(), pageOfRow(screen, 2).getStringExtra("key_url"));
        // 繳費及寄件資料: the ibon web page of its code, kept for the ibon page its barcode names.
        Intent ibon = pageOfRow(screen, 4);
        assertEquals(IbonServiceWebActivity.class.getName(), ibon.getComponent().getClassName());
        // The ibon page gets the row's page code and barcode through this parcelable extra, which
        // is checked on the next lines.
        GoPageModel page = ibon.getParcelableExtra("intent_key_go_page");
        assertEquals("GIDADB09P5", page.getCode());
        assertEquals("IBO03B00", page.getBarcode());
    }

    @Test
    public void aPageOfItsCodeWithoutTheBarcodeTakesTheMemberTabsRoute() {
        signIn("M100");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The member tab's GIDADB09 opens 常用資料, whose P5 opens the ibon page with its barcode.
        Navigator.getInstance().goPage(main.get(), new GoPageModel("GIDADB09P5S0", null));
        deliver(main, shadowOf(main.get()).getNextStartedActivity());
        CommonDataActivity screen = Robolectric.buildActivity(CommonDataActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        settle();
        GoPageModel page = shadowOf(screen).getNextStartedActivity().getParcelableExtra("intent_key_go_page");
        assertEquals("IBO03B00", page.getBarcode());
    }

    private static List<PhoneContact> storedFriends() {
        UserDataStore store = new UserDataStore();
        RealmResults<CDataUser> users = store.findUsers();
        settle();
        // The first user's friends are copied out of the Realm before the store closes, so the
        // caller gets a list that does not depend on the open store.
        List<PhoneContact> friends = store.copyFromRealm(users.get(0).getVoucherFriends());
        store.close();
        return friends;
    }

    @Test
    public void friendPageListsTheKeptFriendAndDeletesIt() {
        CommonDataActivity screen = openWithFriend();
        Fragment page = openFriends(screen);
        assertTrue(page instanceof CommonDataDeleteFragment);
        RecyclerView list = screen.findViewById(R.id.recycler_view_delete_item);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // One row, from the single number kept by syncPhone in startWithFriend.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The row shows the country code and the number joined by a space.
        assertEquals("886 0922000111",
                ((TextView) row.findViewById(R.id.common_data_delete_item_content_2)).getText().toString());

        // The title's right button enters delete mode; select the row, delete, confirm with OK.
        screen.findViewById(R.id.layout_title_buttons_right_btn).performClick();
        settle();
        row.performClick();
        screen.findViewById(R.id.btn_bottom_single).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // In this confirmation dialog, the OK that confirms the delete sits on the negative
        // button.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();

        // The delete is checked in both places: the stored friends and the adapter are empty, and
        // the empty view shows.
        assertTrue(storedFriends().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.common_data_delete_item_empty_view).getVisibility());
    }

    @Test
    public void editedNicknameIsSaved() {
        CommonDataActivity screen = openWithFriend();
        Fragment page = openFriendEditPage(screen);
        assertTrue(page instanceof CommonDataEditFragment);

        InputEdit nickname = page.getView().findViewById(R.id.common_data_edit_item_normal_1);
        nickname.setText("Amy");
        page.getView().findViewById(R.id.btn_bottom_right).performClick();
        settle();

        assertEquals("Amy", storedFriends().get(0).getNickname());
    }

    @Test
    public void savingAfterTheScreenCameBackShowsTheLoading() {
        ActivityController<CommonDataActivity> controller = startWithFriend();
        CommonDataActivity screen = controller.get();
        Fragment page = openFriendEditPage(screen);
        // The member leaves for the home screen and comes back; the page keeps its views.
        controller.pause().stop().restart().start().resume();
        settle();

        ((InputEdit) page.getView().findViewById(R.id.common_data_edit_item_normal_1)).setText("Amy");
        // The count of dialogs shown so far marks where to start, so only the dialogs opened by
        // this save are checked.
        int mark = ShadowDialog.getShownDialogs().size();
        page.getView().findViewById(R.id.btn_bottom_right).performClick();
        // The check runs before settle, so it sees the loading dialog that the save shows before
        // its queued work runs.
        assertTrue(ShadowDialog.getShownDialogs().subList(mark, ShadowDialog.getShownDialogs().size())
                .stream().anyMatch(dialog -> dialog instanceof LoadingDialog));
        settle();
        assertEquals("Amy", storedFriends().get(0).getNickname());
    }
}
