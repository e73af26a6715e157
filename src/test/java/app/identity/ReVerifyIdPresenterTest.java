/*
 * Checks the issue date on its way into ReAuthID's request and into the re-verify form. The
 * presenter drops a date it cannot read. The fragment's date picker keeps only a real calendar
 * date that is not in the future, stored as year, month and day digits.
 */
package app.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.register.ReVerifyIdFragment;

import app.verify.VerifyData;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqReVerifyId;

/** Re-verifying the ID card: the issue data shown from the server goes back as ReAuthID's body. */
@RunWith(RobolectricTestRunner.class)
public class ReVerifyIdPresenterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final ReVerifyIdPresenter presenter = new ReVerifyIdPresenter(activity, null, new VerifyData());

    @Test
    public void anUnreadableDateIsSentEmpty() {
        VerifyData data = new VerifyData();
        // The builder does not read a date written with slashes, so the request carries null
        // instead.
        data.setIssueDate("2021/07/12");
        ReqReVerifyId request = (ReqReVerifyId) presenter.buildReVerifyRequest(data).build(null);
        assertNull(request.getIssueDate());
    }

    @Test
    public void onlyAValidIssueDateNotInTheFutureIsKept() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReVerifyIdFragment fragment = new ReVerifyIdFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.showDatePicker();
        DatePickerDialog.OnDateSetListener picked =
                shadowOf((DatePickerDialog) ShadowDialog.getLatestDialog()).getOnDateSetListenerCallback();

        // DatePickerDialog months count from zero, so month 1 is February. The year 2999 is in the
        // future and February has no day 30, so both are dropped. Day 28 is kept and stored as the
        // digits 20010228.
        picked.onDateSet(null, 2999, 0, 1);
        assertNull(fragment.verifyModel.getIssueDate());
        picked.onDateSet(null, 2021, 1, 30);
        assertNull(fragment.verifyModel.getIssueDate());
        picked.onDateSet(null, 2001, 1, 28);
        assertEquals("20010228", fragment.verifyModel.getIssueDate());
    }
}
