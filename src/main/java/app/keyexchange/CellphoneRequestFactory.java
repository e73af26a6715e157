/*
 * Builds a ReqGetCellphone request from a value kept encrypted in the preferences of the owner's
 * host activity.
 */
package app.keyexchange;

import android.content.Context;
import android.text.TextUtils;

import crypto.IcpCrypto;
import netrequest.RequestBuilder;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqGetCellphone;

public final class CellphoneRequestFactory implements RequestBuilder {
    public final ActivityFetcher owner;

    public CellphoneRequestFactory(ActivityFetcher activityFetcher) {
        this.owner = activityFetcher;
    }

    @Override // netrequest.RequestBuilder
    public final BaseRequest build(Object obj) {
        String str;
        Context context = this.owner.hostActivity;
        String string = context.getSharedPreferences("weldefen_001", 0).getString("KEY_001_009", "");
        // getString falls back to an empty string, so a missing or empty stored value is sent as
        // an empty string and IcpCrypto.decryptStoredAes is called only on stored ciphertext.
        if (!TextUtils.isEmpty(string)) {
            str = IcpCrypto.decryptStoredAes(context, string);
        } else {
            str = "";
        }
        return new ReqGetCellphone(str);
    }
}
