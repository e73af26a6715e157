/*
 * Shows the notification list and wires it to a NotificationListPresenter. onCreate creates the
 * state, presenter and adapter, and stores the adapter in the state. It then sets up the recycler
 * view with refresh and load-more listeners, plus a toolbar button that offers clear-all and
 * mark-all-read. Next it opens a Realm on the presenter. If stored messages exist it shows them
 * and then syncs; otherwise it runs a full initial load. onActivityResult and onDestroy manage
 * that Realm.
 */
package tw.com.quanodex.weldefen.framework.notification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.notifications.NotifyMessageAdapter;
import app.base2.BaseActivity2;
import app.auth.ActivityResultLogger;
import app.auth.AppUtils;
import notification2.NotificationDialogFragment;
import listload.LoadState;
import app.model4.NotifyState;
import notification.ClearAllCallback;
import notification.MarkAllReadCallback;
import notification.NotificationListPresenter;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.ResourceIdBlockE;
import realmutil.RealmHelper;

import io.realm.Realm;

import java.util.HashMap;

import tw.com.quanodex.weldefen.framework.api.res.model.item.NotifyMessage;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityNotificationListBinding;
import tw.com.quanodex.weldefen.framework.realm.model.RealmNotifyMessage;
import tw.com.quanodex.weldefen.framework.ui.GridDividerDecoration;

public class NotificationListActivity extends BaseActivity2 {

    public static final int DEFAULT_VALUE = 0;

    public NotifyState state;
    public NotificationListPresenter presenter;
    public IcpSdkActivityNotificationListBinding binding;
    public NotifyMessageAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = DataBindingUtil.setContentView(this, ResourceIdBlockE.activityNotificationList);
        this.state = new NotifyState();
        this.presenter = new NotificationListPresenter(this, this.state);
        this.adapter = new NotifyMessageAdapter(this, this.presenter);
        // The adapter doubles as state.messageAdapter, so later messageAdapter.notifyDataSetChanged() calls act on this
        // adapter.
        this.state.messageAdapter = this.adapter;
        // A new empty map is created on every onCreate, so messages never carry over from an
        // earlier instance.
        this.state.messages = new HashMap<>();

        {
            binding.ultimateRecyclerView.setLayoutManager(new LinearLayoutManager(NotificationListActivity.this));
            // Both listeners keep this activity and read its presenter only when they fire, so
            // they always use the current one.
            binding.ultimateRecyclerView.setDefaultOnRefreshListener(new NotificationRefreshListener(this));

            // Declares that adapter changes do not alter the recycler view's own size, which lets
            // it skip relayouts.
            binding.ultimateRecyclerView.setHasFixedSize(true);
            binding.ultimateRecyclerView.addItemDecoration(

                    new GridDividerDecoration(
                            getResources().getColor( ColorIds.divider)
                    )
            );

            binding.ultimateRecyclerView.setOnLoadMoreListener(new NotificationLoadMoreListener(this));
            binding.ultimateRecyclerView.enableLoadmore();
            binding.ultimateRecyclerView.setAdapter(this.adapter);
        }

        this.initToolbar();

        final int rightBtnIcon = DrawableIds.iconNotificationOptions;
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final NotificationListPresenter presenter = NotificationListActivity.this.presenter;
                final NotificationDialogFragment dialog = new NotificationDialogFragment();
                final ClearAllCallback clearAllCallback = new ClearAllCallback(presenter);
                final MarkAllReadCallback markAllReadCallback = new MarkAllReadCallback(presenter);
                // The dialog's negative action clears all notifications, and its positive action
                // marks them all read.
                dialog.negativeAction = clearAllCallback;
                dialog.positiveAction = markAllReadCallback;
                dialog.show(presenter.activity.getSupportFragmentManager(), NotificationDialogFragment.TAG);
            }
        };

        toolbar.setToolbarRightImage(rightBtnIcon);
        toolbar.setToolbarRightOnClick(onClickListener);

        // This Realm is used by the findAll below. It is replaced in onActivityResult and closed
        // in onDestroy.
        this.presenter.realm = Realm.getInstance(RealmHelper.getConfiguration(this.presenter.activity, true));
        this.presenter.listState.unread = true;

        final NotificationListPresenter listPresenter = this.presenter;
        final NotifyMessage[] messages = RealmHelper.toNotifyMessages(
                RealmHelper.findAll(listPresenter.realm, RealmNotifyMessage.class));
        // Stored messages are shown before any reload. For example, with three stored messages
        // they appear at once, cursors are set from them, and then a syncInitialization reload
        // starts from lastReadTime with argument 1.
        if (messages.length > 0) {
            // show the stored messages first, then sync newer ones
            listPresenter.addNewMessages(messages);
            listPresenter.updateCursors(LoadState.initialization, messages);
            listPresenter.listState.messageAdapter.notifyDataSetChanged();
            listPresenter.reload(LoadState.syncInitialization, listPresenter.listState.lastReadTime, 1);
        } else {
            // With nothing stored, an initialization reload runs with 2147483647L
            // (Integer.MAX_VALUE widened to long) and argument 0.
            listPresenter.reload(LoadState.initialization, 2147483647L, 0);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        final NotificationListPresenter presenter = this.presenter;
        ActivityResultLogger.logActivityResult(presenter.activity, requestCode, resultCode, data);
        // Only request 3001 ending in RESULT_CANCELED is handled. The old Realm is closed before a
        // fresh instance replaces it, so only one stays open.
        if (requestCode == 3001 && resultCode == RESULT_CANCELED) {
            if (presenter.realm != null) {
                presenter.realm.close();
            }
            presenter.realm = Realm.getInstance(RealmHelper.getConfiguration(presenter.activity, true));
            try {
                // An exception from the redraw is caught here and not rethrown.
                presenter.listState.messageAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                int logLevel = AppUtils.DEBUG_LEVEL;
                Log.getStackTraceString(e);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Closes whichever Realm the presenter holds last: the one from onCreate, or its
        // replacement from onActivityResult.
        if (this.presenter.realm != null) {
            this.presenter.realm.close();
        }
    }
}
