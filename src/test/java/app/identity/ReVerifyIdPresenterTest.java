package app.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.verify.VerifyData;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqReVerifyId;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecICashBindInfo;

/** Re-verifying the ID card: the issue data shown from the server goes back as ReAuthID's body. */
// TODO(lead): drop the Application override once GlobalApplication is in the build.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReVerifyIdPresenterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final ReVerifyIdPresenter presenter = new ReVerifyIdPresenter(activity, null, new VerifyData());

    @Test
    public void issueDataIsSentWithTheDateAsYearMonthDay() {
        ResDecICashBindInfo info = new ResDecICashBindInfo();
        info.TwId = "A123456789";
        info.IssueDate = "20200315";
        info.IssueType = "3";
        info.IssueLoc = "63000";
        VerifyData data = new VerifyData(info);
        data.setIssueDate("2021" + presenter.padTwoDigits(7) + presenter.padTwoDigits(12));

        ReqReVerifyId request = (ReqReVerifyId) presenter.buildReVerifyRequest(data).build(null);

        assertEquals("2021-07-12", request.getIssueDate());
        assertEquals("3", request.getIssueType());
        assertEquals("63000", request.getIssueLoc());
    }

    @Test
    public void anUnreadableDateIsSentEmpty() {
        VerifyData data = new VerifyData();
        data.setIssueDate("2021/07/12");
        ReqReVerifyId request = (ReqReVerifyId) presenter.buildReVerifyRequest(data).build(null);
        assertNull(request.getIssueDate());
    }
}
