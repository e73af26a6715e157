/*
 * Drives the services tab from the main screen against the shared test server, using the helpers
 * inherited from StartHarness (openMain, tap, settle, signIn, logIn, deliver, touch). The button,
 * group and banner data are set once for the whole class, so every test starts from the same six
 * buttons. Each test opens the tab, and the fragment that tap returns is the root for looking up
 * the tab's views. The first test covers the title search, the second covers the navigation a
 * search hit starts, and the third edits the common list in its own activity and hands the result
 * back to the main screen.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.preferences.AppPreferences;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonCommonEditActivity;
import tw.net.zalratec.m.openpoint.model.IbonHomeButtonJson;
import tw.net.zalratec.m.openpoint.view.IbonCommonView;
import tw.net.zalratec.m.openpoint.view.input.IbonSearchEdit;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The services tab: its buttons and banners from the server, and the title's search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class IbonServicesTest extends StartHarness {

    /**
     * This runs once per class, so each test sees these buttons, defaults, group and banner. B6 is
     * the only button whose code is a member-tab page code rather than an IBO code, and the second
     * test reaches it through search.
     */
    @BeforeClass
    public static void servicesData() {
        server.services.button("B1", "繳費", "IBO07B02", "繳費", "帳單");
        server.services.button("B2", "列印", "IBO07B05", "列印");
        server.services.button("B3", "咖啡", "IBO07B06", "咖啡");
        server.services.button("B4", "票券", "IBO07B07", "票券");
        server.services.button("B5", "寄件", "IBO07B08", "寄件");
        server.services.button("B6", "會員好康", "GIDADB06P2S0", "好康");
        // These three defaults are why the first test finds three entries in the common list, and
        // why the editing test starts from B1, B2 and B3.
        server.services.defaultButtons("B1", "B2", "B3");
        // A single group, so the group list's adapter holds one row.
        server.services.group("G1", "生活", "B1", "B2", "B3", "B4", "B5");
        server.services.banner(1, "夏日", "IBO07B02");
    }

    @Test
    public void titleSearchFindsAButton() {
        FragmentActivity main = openMain();
        // tap returns the fragment the bottom tab shows, so the tab's own views are found from its
        // root view rather than from the activity.
        Fragment services = tap(main, R.id.RelGroupCommon);
        IbonCommonView common = services.requireView().findViewById(R.id.ibon_common_view);
        assertEquals(3, common.getCurrentCommonList().size());
        RecyclerView groups = services.requireView().findViewById(R.id.rv_group);
        assertEquals(1, groups.getAdapter().getItemCount());
        assertEquals("1/1", ((TextView) services.requireView().findViewById(R.id.tv_page)).getText().toString());

        // This tab's title turns its search bar on.
        assertEquals(View.VISIBLE, main.findViewById(R.id.include_title_search_fake_v2).getVisibility());
        // Clicking the title's fake bar is what makes the BaseActivity's IbonSearchEdit visible,
        // and the query is then typed into its inner EditText.
        main.findViewById(R.id.layout_title_search_fake_clickable_v2).performClick();
        settle();
        IbonSearchEdit edit = ((BaseActivity) main).getIbonSearchField();
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.getSearchEditText().setText("咖啡");
        // The editor action is fired directly, as the keyboard's search key would fire it, and the
        // results list is read only after settle().
        edit.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView results = services.requireView().findViewById(R.id.rv_search);
        // Exactly one of the six buttons matches this query.
        assertEquals(1, results.getAdapter().getItemCount());
    }

    @Test
    public void aButtonWithAMemberTabCodeOpensItsPage() {
        signIn("M100");
        // A controller is built here instead of calling openMain, because deliver needs the
        // controller to hand the started intent back to the main screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        Fragment services = tap(main.get(), R.id.RelGroupCommon);
        main.get().findViewById(R.id.layout_title_search_fake_clickable_v2).performClick();
        settle();
        EditText search = main.get().getIbonSearchField().getSearchEditText();
        search.setText("好康");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView results = services.requireView().findViewById(R.id.rv_search);
        // Clears the intents started so far, so that the next intent read is the one the result
        // click starts.
        shadowOf(main.get()).clearNextStartedActivities();
        // A RecyclerView binds no view holders until it is measured and laid out. 1080 by 2000
        // pixels is the 360dp width at xxhdpi (360 × 3 = 1080) and is taller than 640 × 3 = 1920,
        // so position 0 is surely bound.
        results.measure(0, 0);
        results.layout(0, 0, 1080, 2000);
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_container).performClick();
        settle();
        // The main screen takes the code to the member tab, which opens member benefits on P2's tab.
        deliver(main, shadowOf(main.get()).getNextStartedActivity());
        Intent goods = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MemberGoodActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1, goods.getIntExtra("key_tab", -1));
    }

    @Test
    public void editedCommonFunctionsAreSavedAndShown() {
        server.account("0933333333", "secret12");
        // The account is created on the server first and logged in through the launcher's first
        // screen, so the edited set belongs to a member the server can answer for later.
        Intent home = logIn(shadowOf(launcher()).getNextStartedActivity(), "0933333333", "secret12");
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        settle();
        Fragment services = tap(main, R.id.RelGroupCommon);
        touch(services.requireView().findViewById(R.id.ibon_common_tv_edit));
        // The edit link starts the editor for a result, and its request is kept so that
        // receiveResult can answer that same request.
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        FragmentActivity editor = Robolectric.buildActivity(IbonCommonEditActivity.class, edit.intent).setup().get();
        settle();
        RecyclerView groups = editor.findViewById(R.id.ibon_common_edit_rl_group);
        // plusOf finds each button by its visible name. Adding B4 and B5 from the group and then
        // removing B1 from the current list turns B1, B2, B3 into B2, B3, B4, B5.
        touch(plusOf(groups, "票券"));
        settle();
        touch(plusOf(groups, "寄件"));
        settle();
        touch(plusOf(editor.findViewById(R.id.ibon_common_view), "繳費"));
        settle();
        // The bottom-right button saves and finishes the editor with RESULT_OK.
        editor.findViewById(R.id.btn_bottom_right).performClick();
        settle();

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The editor and the main screen are separate activities here, so the editor's result is
        // handed to the earlier request by hand.
        shadowOf(main).receiveResult(edit.intent, Activity.RESULT_OK, null);
        settle();
        assertEquals(List.of("B2", "B3", "B4", "B5"), commonIds(services));

        // On another phone nothing is kept locally: the tab takes the member's set from IBO005.
        AppPreferences.setIbonHomeCustomDefaultRecords(null);
        // Leaving for the home tab and coming back makes the services tab load its list again with
        // no local record.
        tap(main, R.id.RelGroupHome);
        assertEquals(List.of("B2", "B3", "B4", "B5"), commonIds(tap(main, R.id.RelGroupCommon)));
    }

    /**
     * Collects button ids in display order, so the assertions also check the order of the list.
     */
    private static List<String> commonIds(Fragment services) {
        List<String> ids = new ArrayList<>();
        for (IbonHomeButtonJson.ButtonInfo info : ((IbonCommonView) services.requireView().findViewById(R.id.ibon_common_view)).getCurrentCommonList()) {
            ids.add(info.getButtonId());
        }
        return ids;
    }

    /** The add or remove icon of the button named so, in a list of button cells. */
    private static View plusOf(View list, String name) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        // A matched text sits two levels below the cell whose iv_icon is the add or remove
        // control. The first match is taken, so the name must appear only once in the list
        // searched.
        return ((View) found.get(0).getParent().getParent()).findViewById(R.id.iv_icon);
    }
}
