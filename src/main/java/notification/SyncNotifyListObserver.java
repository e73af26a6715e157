/*
 * Applies a notification sync reply to Realm and to the list adapter. A reply with RtnCode 1 is
 * decrypted with the stored AES key and IV into ResDecListSynNotifyMessage, and each listed
 * message is then deleted, replaced or added in Realm. Next, the same list is merged into the
 * adapter rows past the first listState.messages.size() entries, followed by one adapter refresh.
 * Every successful reply stamps the last-update time; other codes show a dialog with RtnMsg, and
 * onFailure logs the throwable and calls showError.
 */
package notification;

import android.content.Context;

import java.util.Date;
import java.util.Map;

import api.ProgressObserver;
import app.auth.AppUtils;
import app.auth.PreferenceStore;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.model4.NotifyState;
import app.notifications.NotifyMessageAdapter;
import app.res.ResourceIdBlockF;
import crypto.IcpCrypto;
import errors.EmptyResponseException;
import realmutil.RealmHelper;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecListSynNotifyMessage;
import tw.com.quanodex.weldefen.framework.api.res.model.item.NotifyMessage;
import tw.com.quanodex.weldefen.framework.realm.model.RealmNotifyMessage;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public final class SyncNotifyListObserver extends ProgressObserver {
    public final NotificationListPresenter store;

    public SyncNotifyListObserver(NotificationListPresenter store, Context context) {
        super(context);
        this.store = store;
    }

    @Override
    public void onResult(Object res) throws Exception {
        BaseEncRes encRes = (BaseEncRes) ((Response<?>) res).body();
        if (encRes == null) throw new EmptyResponseException();

        if (encRes.RtnCode == 1) {
            Context context = store.context;
            String encryptedKey = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_006", "");
            String encryptedIv = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_008", "");
            String key = IcpCrypto.decryptStoredAes(context, encryptedKey);
            String iv = IcpCrypto.decryptStoredAes(context, encryptedIv);
            byte[] decoded = IcpCrypto.decryptAesBytes(encRes.EncData, key.getBytes(), iv.getBytes());
            ResDecListSynNotifyMessage response = (ResDecListSynNotifyMessage) JsonDecoder.decodeJson(decoded, LogBuilders.newStringBuilder("DecodeToJson："), decoded, ResDecListSynNotifyMessage.class);

            // An empty list skips both merges and the refresh but still reaches the timestamp
            // below.
            if (response.List.length > 0) {
                NotificationListPresenter presenter = store;
                // Snapshot of all stored messages keyed by MsgID, built once before the loop and
                // never updated in it, so a MsgID repeated within one reply is judged against the
                // pre-sync state.
                Map<Long, NotifyMessage> messageMap = presenter.toMap(RealmHelper.toNotifyMessages(RealmHelper.findAll(presenter.realm, RealmNotifyMessage.class)));

                for (NotifyMessage message : response.List) {
                    if (messageMap.containsKey(message.MsgID)) {
                        // For a stored MsgID, Status 0 only deletes it; any other Status deletes
                        // it and saves the incoming copy.
                        if (message.Status == 0) {
                            // 刪除
                            presenter.deleteFromRealm(message.MsgID);
                        } else {
                            presenter.deleteFromRealm(message.MsgID);
                            presenter.saveToRealm(new NotifyMessage[]{message});
                        }
                    } else {
                        // Unknown messages are saved only with Status 1 and isTop 0; every other
                        // Status is ignored for them.
                        if (message.Status == 1) {
                            // 非置頂才存
                            if (message.isTop == 0) {
                                presenter.saveToRealm(new NotifyMessage[]{message});
                            }
                        }
                    }
                }


                final NotifyState listState = store.listState;
                final NotifyMessageAdapter adapter = listState.messageAdapter;
                final NotifyMessage[] notifyMessages = response.List;
                // Rows before this index take no part in the merge: the map below is built from
                // later rows only, and every adapter loop starts here.
                final int pagedCount = listState.messages.size(); // 已經分頁的筆數
                int size = adapter.messages.size();
                final NotifyMessage[] originMessage = adapter.messages.toArray(new NotifyMessage[size]);
                // 不處理庫存筆數的資料帶進來的資料
                NotifyMessage[] pagedMessages;
                if (pagedCount > 0) {
                    // Requires at least pagedCount adapter rows, otherwise the length is negative
                    // and allocation throws. Example: 25 rows with pagedCount 20 give a 5-element
                    // slice of rows 20 to 24.
                    pagedMessages = new NotifyMessage[originMessage.length - pagedCount];
                    System.arraycopy(originMessage, pagedCount, pagedMessages, 0, originMessage.length - pagedCount);
                } else {
                    pagedMessages = originMessage;
                }
                // Built from the slice only and not updated as rows are removed or inserted below.
                messageMap = adapter.repository.toMap(pagedMessages);
                for (int x = 0; x < notifyMessages.length; x++) {
                    NotifyMessage message = notifyMessages[x];
                    if (messageMap.containsKey(message.MsgID)) {
                        // 重複部分要考慮一下
                        if (message.Status == 0) {
                            // 刪除
                            long msgId = message.MsgID;
                            // Removes only the first row with this MsgID at or after pagedCount,
                            // then stops.
                            for (int i = pagedCount; i < adapter.messages.size(); i++) {
                                if (adapter.messages.get(i).MsgID == msgId) {
                                    adapter.messages.remove(i);
                                    break;
                                }
                            }
                            continue;
                        } else {
                            // 更新已有資料
                            for (int i = pagedCount; i < adapter.messages.size(); i++) {
                                NotifyMessage source = adapter.messages.get(i);
                                if (source.MsgID != message.MsgID) continue;

                                // Fields are copied onto the existing row object, so its position
                                // is kept and its Body is left as it was.
                                source.isTop = message.isTop;
                                source.Status = message.Status;
                                source.isRead = message.isRead;
                                source.Subject = message.Subject;
                                source.CreateDate = message.CreateDate;
                                source.MsgType = message.MsgType;
                                break;
                            }
                            continue;
                        }
                    } else {
                        // 不要從置頂清單新增
                        if (message.Status == 1 && message.isTop == 0) {
                            // Assuming rows from pagedCount on are in descending MsgID order, the
                            // message goes before the first row whose MsgID is not larger.
                            // Example: with rows 90, 70, 50 and incoming 60, the loop skips 90 and
                            // 70 and inserts at 50's index, giving 90, 70, 60, 50.
                            boolean inserted = false;
                            for (int i = pagedCount; i < adapter.messages.size(); i++) {
                                long msgId = adapter.messages.get(i).MsgID;
                                if (message.MsgID >= msgId) {
                                    adapter.insertInternal(adapter.messages, message, i);
                                    inserted = true;
                                    break;
                                }
                            }
                            // No row from pagedCount on had a MsgID at or below the new one, so it
                            // is appended.
                            if (!inserted) {
                                int idx = adapter.messages.size();
                                adapter.insertInternal(adapter.messages, message, idx);
                            }
                        }
                        continue;
                    }
                }
                store.listState.messageAdapter.notifyDataSetChanged();
            }
            // Set to the current time after both merges, whether or not the list had entries.
            PreferenceStore.setLastUpdate(store.activity, new Date().getTime());
        } else {
            Context context = store.context;
            DialogUtils.showSimpleDialog(context, context.getString(ResourceIdBlockF.dialogTitle), encRes.RtnMsg, new DialogDismissListener(), store.context.getString(ResourceIdBlockF.dialogButton));
        }
    }

    @Override
    public void onFailure(Throwable e) {
        AppUtils.logError(e);
        showError(e, new DialogNoopListener());
    }
}
