/*
 * Holds one notification message with its read, pinned and delete-selection flags, and turns
 * itself into JSON.
 */
package tw.com.quanodex.weldefen.framework.api.res.model.item;

import android.content.Context;

import app.auth.JsonUtil;

public class NotifyMessage {

    public long MsgID;

    public String Subject;

    public String CreateDate;

    public String MsgType;

    public int Status;

    /**
     * 是否置頂
     */
    public int isTop;

    /**
     * 是否已讀
     */
    public int isRead;

    /**
     * 選擇刪除
     */
    public boolean isShowDelete;

    /**
     * Passes this whole object, flags included, to JsonUtil.toJson and returns the resulting text.
     */
    public String toJson(Context context) {
        return JsonUtil.toJson(this);
    }
}
