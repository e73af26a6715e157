/*
 * Shows notification messages in an UltimateRecyclerView list and handles a tap, a long press and
 * a delete action on each row. Binding copies a message's type, subject and date into the row,
 * shows or hides an unread dot, and shows the row's delete panel when the message's isShowDelete
 * flag is set. A tap marks the message read both in memory and in the presenter's Realm store,
 * then opens NotificationInfoActivity for that message id. A long press toggles the delete panel.
 * Confirming the delete dialog sends a delete request through the presenter's network client, with
 * a DeleteMessageObserver receiving the result. The presenter's realm, requestManager and
 * deleteRequest are shared with that presenter.
 */
package app.notifications;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.ClickDebouncer;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;

import netrequest.NetworkApiClient;

import notification.DeleteMessageObserver;
import notification.DeleteMessageRequestBuilder;
import notification.GetNotifyRangeCall;
import notification.NotificationListPresenter;

import recycler.BaseViewHolder;

import realmrecord.NotificationRecord;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import realmutil.RealmHelper;

import tw.com.quanodex.weldefen.framework.api.res.model.item.NotifyMessage;
import tw.com.quanodex.weldefen.framework.notification.NotificationInfoActivity;
import tw.com.quanodex.weldefen.framework.realm.model.RealmNotifyMessage;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.ui.DotRelativeLayout;

public final class NotifyMessageAdapter extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter {

    public Activity activity;
    /**
     * Backing list whose indexes map to adapter positions, shifted by one when a custom header
     * view is present.
     */
    public ArrayList<NotifyMessage> messages;
    public NotificationListPresenter repository;
    /**
     * A single guard instance is shared by every row's tap listener.
     */
    public ClickDebouncer clickGuard;

    public NotifyMessageAdapter(Activity activity, NotificationListPresenter repository) {
        this.activity = activity;
        this.repository = repository;
        messages = new ArrayList<NotifyMessage>();
        this.clickGuard = new ClickDebouncer();
    }

    @Override
    public final int getAdapterItemCount() {
        return messages.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The parent is passed only for layout parameters; attachToRoot is false because the
        // RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.notifyMessageItem, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public final RecyclerView.ViewHolder newFooterHolder(View view) {
        // Header and footer holders never get message data: onBindViewHolder returns early for the
        // header position and for positions past the last message.
        return new BaseViewHolder<>(view);
    }

    @Override
    public final RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new BaseViewHolder<>(view);
    }

    /**
     * Holds the views of one message row; it is recycled across positions, so every field is reset
     * in onBindViewHolder.
     */
    public final class MessageViewHolder extends BaseViewHolder {
        public RelativeLayout deleteLayout;
        public TextView dateText;
        public RelativeLayout rowLayout;
        public TextView subjectText;
        public TextView typeText;
        public DotRelativeLayout unreadDot;

        public MessageViewHolder(View itemView) {
            super(itemView);
            this.rowLayout = (RelativeLayout) itemView.findViewById(ViewIds.messageRow);
            this.typeText = (TextView) itemView.findViewById(ViewIds.messageType);
            this.subjectText = (TextView) itemView.findViewById(ViewIds.messageSubject);
            this.dateText = (TextView) itemView.findViewById(ViewIds.messageDate);
            this.unreadDot = (DotRelativeLayout) itemView.findViewById(ViewIds.unreadDot);
            // The dot colour is set once here, when the holder is created, not on each bind.
            this.unreadDot.setDotColor("#FFA41B");
            this.deleteLayout = (RelativeLayout) itemView.findViewById(ViewIds.deleteButton);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int itemPosition) {
        MessageViewHolder holder;
        if (itemPosition >= this.getItemCount()) {
            return;
        }
        // When customHeaderView is set, a position equal to messages.size() is still accepted, because the list
        // index used below is one lower.
        if (this.customHeaderView != null) {
            if (itemPosition > this.messages.size()) {
                return;
            }
        } else if (itemPosition >= this.messages.size()) {
            return;
        }
        UltimateRecyclerView.CustomRelativeWrapper header = this.customHeaderView;
        // With a header view, position 0 is the header and messages start one position later.
        if (header == null || itemPosition > 0) {
            // Example with a header: position 1 reads messages[0] and position 3 reads
            // messages[2]; without a header, position 3 reads messages[3].
            final NotifyMessage notifyMessage = this.messages.get(header != null ? itemPosition - 1 : itemPosition);
            holder = (MessageViewHolder) viewHolder;
            // A null MsgType falls back to a fixed label, so a recycled row never keeps the
            // previous message's type.
            holder.typeText.setText(notifyMessage.MsgType == null ? "系統通知" : notifyMessage.MsgType);
            holder.subjectText.setText(notifyMessage.Subject);
            holder.dateText.setText(notifyMessage.CreateDate);
            // Only isRead == 1 hides the dot; INVISIBLE keeps its space, so the row layout does
            // not shift between read and unread rows.
            if (notifyMessage.isRead == 1) {
                holder.unreadDot.setVisibility(View.INVISIBLE);
            } else {
                holder.unreadDot.setVisibility(View.VISIBLE);
            }
            // The panel state is restored from the model because a recycled holder would otherwise
            // keep the previous row's panel.
            holder.deleteLayout.setVisibility(notifyMessage.isShowDelete ? View.VISIBLE : View.GONE);
            final MessageViewHolder messageViewHolder = holder;
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Rapid repeated taps are dropped so the detail screen is not started twice.
                    if (NotifyMessageAdapter.this.clickGuard.isDebounced()) {
                        return;
                    }
                    // Setting the in-memory flag hides the dot the next time this row is bound.
                    notifyMessage.isRead = 1;
                    NotificationListPresenter notificationListPresenter = NotifyMessageAdapter.this.repository;
                    long msgId = notifyMessage.MsgID;
                    // The stored copies with this MsgID are converted to records, marked read,
                    // converted back to Realm models and saved, so the read state lasts across
                    // reloads.
                    NotificationRecord[] records = RealmHelper.toRecords(RealmHelper.findById(notificationListPresenter.realm, RealmNotifyMessage.class, msgId));
                    for (int i = 0; i < records.length; i++) {
                        NotificationRecord notificationRecord = records[i];
                        notificationRecord.message.isRead = 1;
                    }
                    ArrayList<RealmNotifyMessage> updated = RealmHelper.toRealmModels(notificationListPresenter.activity, records);
                    RealmHelper.saveAll(notificationListPresenter.realm, updated);
                    // The presenter's realm is closed after the save and is null-checked first.
                    if (NotifyMessageAdapter.this.repository.realm != null) {
                        NotifyMessageAdapter.this.repository.realm.close();
                    }
                    Activity activity = NotifyMessageAdapter.this.activity;
                    long infoMsgId = notifyMessage.MsgID;
                    int defaultValue = NotificationInfoActivity.DEFAULT_VALUE;
                    Intent intent = new Intent(activity, NotificationInfoActivity.class);
                    intent.putExtra("MsgID", infoMsgId);
                    // Request code 3001 is handed back to this activity's onActivityResult when
                    // the detail screen finishes.
                    activity.startActivityForResult(intent, 3001);
                    DialogUtils.disableTransition(activity);
                }
            });
            holder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View v) {
                    // The toggle reads the panel's current visibility and writes the new state to
                    // the model so later binds agree; returning true consumes the long press, so
                    // the tap listener does not also fire.
                    if (messageViewHolder.deleteLayout.getVisibility() == View.VISIBLE) {
                        notifyMessage.isShowDelete = false;
                        messageViewHolder.deleteLayout.setVisibility(View.GONE);
                    } else {
                        notifyMessage.isShowDelete = true;
                        messageViewHolder.deleteLayout.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
            });
            messageViewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel has an empty listener, so cancelling sends no request; only the
                    // confirm listener below does any work.
                    DialogUtils.showConfirmDialog(NotifyMessageAdapter.this.activity, NotifyMessageAdapter.this.activity.getString(StringIds.deleteDialogTitle), NotifyMessageAdapter.this.activity.getString(StringIds.deleteDialogCancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, NotifyMessageAdapter.this.activity.getString(StringIds.deleteDialogConfirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NotificationListPresenter notificationListPresenter = NotifyMessageAdapter.this.repository;
                            long msgId = notifyMessage.MsgID;
                            // The observer gets the presenter, its context and the message id so
                            // it can handle the delete response.
                            DeleteMessageObserver deleteMessageObserver = new DeleteMessageObserver(notificationListPresenter, notificationListPresenter.context, msgId);
                            NetworkApiClient networkApiClient = notificationListPresenter.requestManager;
                            // The request object is created on the first delete and reused for
                            // later ones.
                            if (notificationListPresenter.deleteRequest == null) {
                                notificationListPresenter.deleteRequest = new GetNotifyRangeCall();
                            }
                            // The call is built from the shared request and a builder carrying
                            // msgId, and the observer is subscribed to its result.
                            networkApiClient.subscribe(networkApiClient.execute(notificationListPresenter.deleteRequest, new DeleteMessageRequestBuilder(msgId)), deleteMessageObserver);
                        }
                    }, NotifyMessageAdapter.this.activity.getString(StringIds.deleteDialogMessage));
                }
            });
        }
    }
}
