package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.view.IbonCommonView;
import tw.net.zalratec.m.openpoint.view.input.IbonSearchEdit;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The services tab: its buttons and banners from the server, and the title's search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class IbonServicesTest extends StartHarness {

    @BeforeClass
    public static void servicesData() {
        server.services.button("B1", "繳費", "IBO07B02", "繳費", "帳單");
        server.services.button("B2", "列印", "IBO07B05", "列印");
        server.services.button("B3", "咖啡", "IBO07B06", "咖啡");
        server.services.defaultButtons("B1", "B2");
        server.services.group("G1", "生活", "B1", "B2", "B3");
        server.services.banner(1, "夏日", "IBO07B02");
    }

    @Test
    public void titleSearchFindsAButton() {
        FragmentActivity main = openMain();
        Fragment services = tap(main, R.id.RelGroupCommon);
        IbonCommonView common = services.requireView().findViewById(R.id.ibon_common_view);
        assertEquals(2, common.getCurrentCommonList().size());
        RecyclerView groups = services.requireView().findViewById(R.id.rv_group);
        assertEquals(1, groups.getAdapter().getItemCount());
        assertEquals("1/1", ((TextView) services.requireView().findViewById(R.id.tv_page)).getText().toString());

        main.findViewById(R.id.layout_title_search_fake_clickable_v2).performClick();
        settle();
        IbonSearchEdit edit = ((BaseActivity) main).getIbonSearchField();
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.getSearchEditText().setText("咖啡");
        edit.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView results = services.requireView().findViewById(R.id.rv_search);
        assertEquals(1, results.getAdapter().getItemCount());
    }
}
