/*
 * Drives the notification list screen: it fetches message pages, decrypts and decodes each reply,
 * merges regular and top messages into the adapter, caches them in Realm and keeps the two ID
 * cursors in listState current. reload is the main entry point, and its LoadState picks the merge
 * rule; a syncInitialization reply goes on to fetchRangeSince, whose reply goes to
 * SyncNotifyListObserver. Call objects are created lazily and reused. realm is not set by the
 * constructor and must be assigned before any method that touches Realm runs.
 */
package notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import api.ApiServiceHolder;
import api.ProgressObserver;
import errors.EmptyResponseException;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import app.auth.PreferenceStore;
import app.model4.NotifyState;
import app.notifications.NotifyMessageAdapter;
import app.res.ResourceIdBlockF;
import crypto.IcpCrypto;
import io.realm.RealmResults;
import io.realm.Realm;
import listload.LoadState;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;
import realmutil.RealmHelper;
import realmutil.RealmTransaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetRangeNotifyMessageList;
import tw.com.quanodex.weldefen.framework.api.res.model.item.NotifyMessage;
import tw.com.quanodex.weldefen.framework.notification.NotificationListActivity;
import tw.com.quanodex.weldefen.framework.realm.model.RealmNotifyMessage;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

/**
 * Drives the notification list. listState.messageAdapter holds the displayed messages. lastReadTime
 * and lastSyncTime hold the highest and lowest message IDs loaded so far.
 */
public final class NotificationListPresenter {

    public NetworkApiClient requestManager;

    /**
     * bottomRequest serves every reload and rangeRequest every fetchRangeSince; each is created on
     * first use and then reused.
     */
    public NotifyMessageListCall bottomRequest;
    public GetNotifyRangeCall deleteRequest;
    public ListNotifyMessageCall rangeRequest;

    public Realm realm;


    /**
     * The constructor sets both fields to the same activity.
     */
    public NotificationListActivity context;
    public NotificationListActivity activity;

    /**
     * Shared list state: the adapter, the messages map, the lastReadTime and lastSyncTime cursors
     * and the unread flag, read or written by most methods here.
     */
    public NotifyState listState;



    public NotificationListPresenter(
            final NotificationListActivity activity,
            final NotifyState listState)
    {
        this.activity = activity;
        this.context = activity;
        this.listState = listState;

        this.requestManager = new NetworkApiClient(activity, new ApiServiceHolder());
    }



    /**
     * Keys each message by MsgID; a later duplicate ID replaces the earlier entry, and an empty
     * array yields an empty map.
     */
    public final Map<Long, NotifyMessage> toMap(final NotifyMessage[] wom)
    {
        HashMap<Long, NotifyMessage> data = new HashMap<>();
        for (int i = 0; i < wom.length; ++i)
            data.put(wom[i].MsgID, wom[i]);
        return data;
    }

    /**
     * Precondition: wom must not be empty, since every case reads wom[0] or its last element;
     * reload only calls this after checking length > 0. Example: for initialization with IDs [90,
     * 85, 80], lastReadTime becomes 90 and lastSyncTime 80.
     */
    public final void updateCursors(
            final LoadState loadState,
            final NotifyMessage[] wom)
    {
        long msgNo;
        switch (loadState)
        {
            case initialization:
                // Set both cursors from the first and the last message.
                listState.lastReadTime = wom[0].MsgID;
                listState.lastSyncTime = wom[wom.length - 1].MsgID;
                break;
            case topReload:
                // Update `lastReadTime`.
                msgNo = wom[0].MsgID;
                listState.lastReadTime = msgNo;
                break;
            case bottomReload:
                // Update `lastSyncTime`.
                msgNo = wom[wom.length - 1].MsgID;
                listState.lastSyncTime = msgNo;
                break;
            case syncInitialization:
                // Same as `initialization`.
                listState.lastReadTime = wom[0].MsgID;
                listState.lastSyncTime = wom[wom.length - 1].MsgID;
                break;
            case syncInitializationNewData:
                // Only change `lastReadTime`.
                listState.lastReadTime = wom[0].MsgID;
                break;
            default:
        }
    }

    /**
     * Walks the array backwards and passes each qualifying message to insertInternal with the same
     * position, the current size of listState.messages, which addTopMessages grows. Only non-top
     * messages with MsgID above lastReadTime qualify. Example: with two map entries, lastReadTime
     * 80 and IDs [90, 85, 80], 80 is skipped, then 85 and then 90 are inserted at position 2.
     */
    public final void addNewMessages(final NotifyMessage[] wom)
    {
        for (int i = wom.length - 1; i >= 0; --i)
        {
            if (wom[i].MsgID > listState.lastReadTime && wom[i].isTop == 0)
            {
                NotifyMessageAdapter adapter = listState.messageAdapter;
                adapter.insertInternal(adapter.messages,
                        wom[i], listState.messages.size());
            }
        }
    }

    /**
     * Passes each top message to insertInternal at position 0, last element first, and records all
     * of wom in listState.messages keyed by MsgID. Example: top IDs [7, 3] insert 3 and then 7 at
     * position 0, and the map gains keys 7 and 3; an empty array changes nothing.
     */
    public final void addTopMessages(final NotifyMessage[] wom)
    {
        for (int i = wom.length - 1; i >= 0; --i)
        {
            NotifyMessageAdapter adapter = listState.messageAdapter;
            adapter.insertInternal(adapter.messages, wom[i], 0);

            for (int j = 0; j < wom.length; ++j)
                listState.messages.put(wom[j].MsgID, wom[j]);
        }
    }

    /**
     * Shows the list and the toolbar's right image when the adapter holds any message, otherwise
     * hides both and shows noMsgLayout; callers run it after changing adapter.messages.
     */
    public final void updateEmptyState()
    {
        if (listState.messageAdapter.messages.size() > 0)
        {
            activity.binding.ultimateRecyclerView.setVisibility(View.VISIBLE);
            activity.binding.noMsgLayout.setVisibility(View.GONE);
            activity.toolbar.setToolbarRightImageVisibility(true);
        }
        else {
            activity.binding.ultimateRecyclerView.setVisibility(View.GONE);
            activity.binding.noMsgLayout.setVisibility(View.VISIBLE);
            activity.toolbar.setToolbarRightImageVisibility(false);
        }
    }

    /**
     * Serializes each message to JSON with the activity, stores it under its MsgID and saves the
     * whole batch in one saveAll call.
     */
    public final void saveToRealm(final NotifyMessage[] wom)
    {
        NotificationListActivity p = activity;

        final ArrayList<RealmNotifyMessage> rnm = new ArrayList<>();
        for (int i = 0; i < wom.length; ++i)
        {
            RealmNotifyMessage ob = new RealmNotifyMessage();

            String plainText = wom[i].toJson(p);

            ob.realmSet$MsgID(wom[i].MsgID);
            ob.realmSet$JsonData(plainText);

            rnm.add(ob);
        }
        RealmHelper.saveAll(realm, rnm);
    }

    /**
     * Looks up stored messages with this MsgID and runs a RealmTransaction over them inside
     * executeTransaction.
     */
    public final void deleteFromRealm(final long msgId)
    {
        // Delete the object with msgId from database.
        final RealmResults<RealmNotifyMessage> result =
                RealmHelper.findById(realm, RealmNotifyMessage.class, msgId);
        realm.executeTransaction(new RealmTransaction(result));
    }



    /**
     * Requests messages for the range given by the two IDs, stamped with the last stored update
     * time, and hands the reply to SyncNotifyListObserver.
     */
    public final void fetchRangeSince(
            final long latestMsgId,
            final long oldestMsgId)
    {
        Context p = activity;
        SharedPreferences pref = p.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);

        long timestamp;
        String sUpdateTime = IcpCrypto.decryptStoredAes(p, pref.getString("KEY_002_022", ""));
        // Only a decrypted value that AppUtils.isLong accepts is parsed.
        if (AppUtils.isLong(sUpdateTime))
        {
            timestamp = Long.parseLong(sUpdateTime);
        }
        else {
            // No stored time: store the current one.
            timestamp = new Date().getTime();
            PreferenceStore.setLastUpdate(activity, timestamp);
        }
        // Integer division by 1000 drops the remainder, e.g. 12,345 becomes 12; the fallback is
        // Date.getTime() milliseconds, so this yields seconds.
        long syncTime = timestamp / 1000;

        final ProgressObserver callback = new SyncNotifyListObserver(this, context);

        if (rangeRequest == null)
            rangeRequest = new ListNotifyMessageCall();

        final RequestChain call = requestManager.execute(rangeRequest,
                new SyncNotifyListRequest(syncTime, latestMsgId, oldestMsgId));

        requestManager.subscribe(call, callback);
    }



    /**
     * Fetches one page at anchorId and offset, then merges the decrypted reply according to
     * loadState. List must be non-null for every case except syncInitializationNewData, which
     * falls to default and only refreshes the adapter.
     */
    public final void reload(
            final LoadState loadState,
            final long anchorId,
            final int offset)
    {
        final ProgressObserver callback = new ProgressObserver(context) {
            @Override
            public final void onResult(final Object result) throws Exception
            {
                BaseEncRes response = (BaseEncRes) ((retrofit2.Response) result).body();
                if (response == null)
                    throw new EmptyResponseException();

                if (response.RtnCode == 1)
                {
                    // Cleared only when an initialization reply is empty, where updateEmptyState
                    // replaces the adapter refresh.
                    boolean update = true;

                    Context context = NotificationListPresenter.this.context;
                    String encData = response.EncData;
                    String aesKey = IcpCrypto.decryptStoredAes(context,
                            context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_006", ""));
                    String aesIv = IcpCrypto.decryptStoredAes(context,
                            context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_008", ""));
                    byte[] plain = IcpCrypto.decryptAesBytes(encData, aesKey.getBytes(), aesIv.getBytes());
                    final ResDecGetRangeNotifyMessageList womFromServer = (ResDecGetRangeNotifyMessageList) JsonDecoder.decodeJson(
                            plain,
                            LogBuilders.newStringBuilder("DecodeToJson\uff1a"),
                            plain,
                            ResDecGetRangeNotifyMessageList.class);
                    NotifyMessage[] messages = womFromServer.List;
                    NotifyMessage[] top = womFromServer.TopList;

                    switch (loadState)
                    {
                        case initialization:
                            // Top messages are added even when List is empty.
                            addTopMessages(top);
                            if (messages.length > 0)
                            {
                                // Insert received messages into current data
                                // source.
                                addNewMessages(messages);

                                // Cache new messages into Realm DB.
                                saveToRealm(messages);

                                // Update the cursors.
                                updateCursors(loadState, messages);
                            } else {
                                update = false;
                                updateEmptyState();
                            }

                            // Runs for both outcomes, recording the current time through
                            // PreferenceStore.
                            PreferenceStore.setLastUpdate(activity, new Date().getTime());
                            break;

                        case topReload:
                            // An empty reply changes nothing but still triggers the refresh below.
                            if (messages.length > 0)
                            {
                                addNewMessages(messages);

                                // Cache new messages into disc.
                                saveToRealm(messages);

                                updateCursors(loadState, messages);
                            }
                            break;

                        case bottomReload:
                            // A full page (30) means more messages may follow.
                            if (messages.length == 30)
                                listState.unread = true;
                            else listState.unread = false;

                            if (messages.length > 0)
                            {
                                // Appends, in array order, each non-top message whose ID is below
                                // lastSyncTime; IDs at or above it are skipped. Example:
                                // lastSyncTime 50 and IDs [52, 49, 48] append 49 and then 48.
                                for (int v = 0; v < messages.length; ++v)
                                {
                                    if (messages[v].MsgID < listState.lastSyncTime &&
                                            messages[v].isTop == 0)
                                    {
                                        NotifyMessageAdapter adapter = listState.messageAdapter;
                                        adapter.insertInternal(adapter.messages,
                                                messages[v], adapter.messages.size());
                                    }
                                }
                                // Every received message is cached, including the skipped ones.
                                saveToRealm(messages);

                                updateCursors(loadState, messages);
                            }
                            break;

                        case syncInitialization:
                            if (messages.length > 0)
                            {
                                // If lastReadTime has reached the reply's last ID, the reply is
                                // merged into the loaded list; otherwise the list and store are
                                // rebuilt from it. Example: lastReadTime 50 with last ID 45
                                // merges, and with last ID 60 resets.
                                long syncInit = messages[messages.length - 1].MsgID;

                                if (listState.lastReadTime >= syncInit)
                                {
                                    addTopMessages(top);

                                    addNewMessages(messages);

                                    saveToRealm(messages);

                                    // Update `lastReadTime` only.
                                    updateCursors(LoadState.syncInitializationNewData, messages);

                                    // After merging, asks for the range bounded by the new
                                    // lastReadTime and the unchanged lastSyncTime.
                                    fetchRangeSince(listState.lastReadTime, listState.lastSyncTime);
                                } else {
                                    // Reset the data source and both cursors.
                                    listState.messageAdapter.messages.clear();

                                    // Zeroing lastReadTime lets addNewMessages accept every
                                    // non-top message with a positive ID.
                                    listState.lastSyncTime = 0L;
                                    listState.lastReadTime = 0L;

                                    // Clear all messages from current data
                                    // store (Realm).
                                    final RealmResults<RealmNotifyMessage> allMessages =
                                            RealmHelper.findAll(realm, RealmNotifyMessage.class);
                                    realm.executeTransaction(new RealmTransaction(allMessages));

                                    addTopMessages(top);
                                    addNewMessages(messages);

                                    saveToRealm(messages);

                                    // Update both cursors.
                                    updateCursors(loadState, messages);
                                }
                            } else {
                                // With an empty List, only top messages are added before the range
                                // request.
                                addTopMessages(top);

                                fetchRangeSince(listState.lastReadTime, listState.lastSyncTime);
                            }
                            break;

                        default:
                            break;
                    }

                    if (update)
                        listState.messageAdapter.notifyDataSetChanged(); // refresh the list
                }
                else {
                    // A non-1 RtnCode shows the server's RtnMsg in an error dialog whose button
                    // does nothing.
                    Context context = NotificationListPresenter.this.context;
                    DialogUtils.showSimpleDialog(
                            context,
                            context.getString(ResourceIdBlockF.errorDialogTitle),
                            response.RtnMsg,
                            new IgnoreClickListener(),
                            NotificationListPresenter.this.context.getString(ResourceIdBlockF.errorDialogButton));
                }
            }

            @Override
            public final void onFailure(final Throwable e)
            {
                AppUtils.logError(e);
                // Transport errors are logged and shown with an empty-bodied dismiss listener.
                showError(e, new ErrorDismissListener());
            }
        };

        // Created on the first reload and reused by every later one.
        if (bottomRequest == null)
            bottomRequest = new NotifyMessageListCall();

        final RequestChain call = requestManager.execute(bottomRequest,
                new RangeNotifyRequest(anchorId, offset));
        requestManager.subscribe(call, callback);
    }

}
