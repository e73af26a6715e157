/*
 * Shows one stored notification, chosen by the long extra "MsgID". onCreate binds an InputModel
 * and a NotificationInfoPresenter, then opens a Realm that it keeps on the presenter, and looks up
 * the message by id. A missing record and a record with an empty body are both passed to
 * presenter.loadInfo. Otherwise the body is rendered as HTML in the web view and the subject, date
 * and type are copied into presenter.state. onDestroy closes the Realm.
 */
package tw.com.quanodex.weldefen.framework.notification;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.base2.BaseActivity2;
import app.auth.AppUtils;
import realmrecord.NotificationRecord;
import app.model4.InputModel;
import notification.NotificationInfoPresenter;
import app.res.ResourceIdBlockE;
import app.res.ResourceIds;
import realmutil.RealmHelper;

import io.realm.Realm;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityNotificationInfoBinding;
import tw.com.quanodex.weldefen.framework.realm.model.RealmNotifyMessage;

public class NotificationInfoActivity extends BaseActivity2 {

    public static final int DEFAULT_VALUE = 0;

    public InputModel model;
    public NotificationInfoPresenter presenter;
    public IcpSdkActivityNotificationInfoBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = DataBindingUtil.setContentView(this, ResourceIdBlockE.activityNotificationInfo);
        this.model = new InputModel();
        this.presenter = new NotificationInfoPresenter(this, model);

        binding.setNotificationInfoModel(this.model);
        binding.setNotificationInfoPresenter(this.presenter);

        this.initToolbar();

        final TextView toolbarTitle = binding.toolbarLayout.toolbar.findViewById(ResourceIds.toolbarTitle);
        toolbarTitle.setTypeface(null, Typeface.BOLD);

        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // getLong returns 0 when the MsgID key is absent.
            presenter.state.msgId = extras.getLong("MsgID");
        }

        // load the stored message with the requested id
        final Realm realm = presenter.realm = Realm.getInstance(RealmHelper.getConfiguration(presenter.activity, true));
        NotificationRecord[] records;
        try {
            records = RealmHelper.toRecords(
                    RealmHelper.findById(realm, RealmNotifyMessage.class, presenter.state.msgId));
        } catch (Exception e) {
            int logLevel = AppUtils.DEBUG_LEVEL;
            Log.getStackTraceString(e);
            records = new NotificationRecord[0];
        }

        // There are three cases. No record calls loadInfo(false, null). A record with a null or
        // empty body calls loadInfo(true, record). A record with a body is shown directly.
        if (records.length == 0) {
            presenter.loadInfo(false, null);
        } else if (TextUtils.isEmpty(records[0].body)) {
            presenter.loadInfo(true, records[0]);
        } else {
            final NotificationInfoActivity activity = presenter.activity;
            final String content = records[0].body;
            // The body is loaded as UTF-8 HTML, with empty strings as the base and history URLs.
            activity.binding.webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
            presenter.state.subject.set(records[0].message.Subject);
            presenter.state.createDate.set(records[0].message.CreateDate);
            presenter.state.msgType.set(records[0].message.MsgType);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Closes the instance opened in onCreate so it does not stay open after the screen is
        // gone.
        if (this.presenter.realm != null) {
            this.presenter.realm.close();
        }
    }
}
