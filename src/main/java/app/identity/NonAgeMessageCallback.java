/*
 * Decrypts and decodes the non-age message response, then fills the helper's view fields. Title,
 * subtitle and message come from a set of strings chosen by status. The hint, visibility, enabled
 * state and masked names come from the first one or two entries of NonAgeInfoList. A missing body
 * or an RtnCode other than 1 throws instead of updating the view.
 */
package app.identity;

import android.content.Context;
import android.text.Html;

import api.ProgressObserver;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import app.res.StringIds;

import crypto.IcpCrypto;

import app.util.DateParser;

import errors.ApiException;
import errors.EmptyResponseException;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetNonAgeMessageInfo;

/**
 * Callback：查詢未成年訊息。
 * 回應為加密資料 → 解密為 ResDecGetNonAgeMessageInfo。
 * 依 TeenagersStatus (0/1/2) 設定顯示的標題與說明。
 */
public final class NonAgeMessageCallback extends ProgressObserver<Response<BaseEncRes>> {
    public final NonAgeMessageHelper holder;

    public NonAgeMessageCallback(NonAgeMessageHelper holder, Context activity) {
        super(activity);
        this.holder = holder;
    }

    @Override
    public final void onFailure(Throwable error) {
        this.showError(error, (dialog, which) -> {});
    }

    @Override
    public final void onResult(Response<BaseEncRes> result) throws Exception {
        BaseEncRes baseEncRes = result.body();
        if (baseEncRes == null) {
            throw new EmptyResponseException();
        }
        if (baseEncRes.RtnCode != 1) {
            throw new ApiException(baseEncRes, ErrorMessages.getErrorMessage(result));
        }
        Context activity = this.holder.activity;
        String encData = baseEncRes.EncData;
        // The key and IV come from the same preference entries as in the other encrypted
        // callbacks, and each passes through decryptStoredAes.
        String key = IcpCrypto.decryptStoredAes(activity, activity.getSharedPreferences("weldefen_002", 0).getString("KEY_002_006", ""));
        String iv = IcpCrypto.decryptStoredAes(activity, activity.getSharedPreferences("weldefen_002", 0).getString("KEY_002_008", ""));
        byte[] decrypted = IcpCrypto.decryptAesBytes(encData, key.getBytes(), iv.getBytes());
        ResDecGetNonAgeMessageInfo resDecGetNonAgeMessageInfo = (ResDecGetNonAgeMessageInfo) JsonDecoder.decodeJson(decrypted, LogBuilders.newStringBuilder("DecodeToJson\uff1a"), decrypted, ResDecGetNonAgeMessageInfo.class);
        // This assumes decoding produced an object. A TeenagersStatus outside 0 to 2 leaves title,
        // subtitle and message as they were. Statuses 0 and 2 share the title and the notice and
        // differ only in the description.
        switch (resDecGetNonAgeMessageInfo.TeenagersStatus) {
            case 2: {
                this.holder.view.title.set(this.holder.callback.getString(StringIds.nonAgeTitle));
                this.holder.view.subtitle.set(this.holder.callback.getString(StringIds.nonAgeStatusTwoDescription));
                this.holder.view.message.set(Html.fromHtml(this.holder.callback.getString(StringIds.nonAgeNotice)));
                break;
            }
            case 1: {
                this.holder.view.title.set(this.holder.callback.getString(StringIds.nonAgeStatusOneTitle));
                this.holder.view.subtitle.set(this.holder.callback.getString(StringIds.nonAgeStatusOneDescription));
                this.holder.view.message.set(Html.fromHtml(this.holder.callback.getString(StringIds.nonAgeStatusOneNotice)));
                break;
            }
            case 0: {
                this.holder.view.title.set(this.holder.callback.getString(StringIds.nonAgeTitle));
                this.holder.view.subtitle.set(this.holder.callback.getString(StringIds.nonAgeStatusZeroDescription));
                this.holder.view.message.set(Html.fromHtml(this.holder.callback.getString(StringIds.nonAgeNotice)));
            }
        }
        // This reads the first entry, so NonAgeInfoList must hold at least one item. The
        // millisecond timestamp is reformatted to a year/month/day string, and a null conversion
        // result is shown as a single space.
        String createDate = DateParser.convert("yyyy-MM-dd'T'HH:mm:ss.SSS", resDecGetNonAgeMessageInfo.NonAgeInfoList.get(0).CreateDate, "yyyy/MM/dd");
        String dateText = createDate == null ? " " : createDate;
        this.holder.view.hint.set(this.holder.callback.getString(StringIds.nonAgeDateFormat, dateText));
        // visible is true only when the list has exactly one entry; any other size reaches the
        // second-entry branch below.
        this.holder.view.visible.set(resDecGetNonAgeMessageInfo.NonAgeInfoList.size() == 1);
        // enabled is true only when the first entry's Status equals 1.
        this.holder.view.enabled.set(resDecGetNonAgeMessageInfo.NonAgeInfoList.get(0).Status == 1);
        this.holder.view.buttonText.set(AppUtils.maskAccount(0, resDecGetNonAgeMessageInfo.NonAgeInfoList.get(0).CName));
        // This branch runs when the list has two or more entries and reads index 1 for checked and
        // errorText. Entries after the second are never read.
        if (this.holder.view.visible.get() == false) {
            this.holder.view.checked.set(resDecGetNonAgeMessageInfo.NonAgeInfoList.get(1).Status == 1);
            this.holder.view.errorText.set(AppUtils.maskAccount(0, resDecGetNonAgeMessageInfo.NonAgeInfoList.get(1).CName));
        }

    }

}
