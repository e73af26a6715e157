/*
 * Copies an activity's launch extras into a TransferRecord, with field names that differ from the
 * keys. The mapping is CellPhone to id, LoginTokenID to name, SMSAuthType to details, UserCode to
 * type, UserPwd to status, IsSaveUserCode to flag, AutchCode to reason and MID to timestamp.
 */
package app.security;

import android.os.Bundle;

import java.util.Objects;

import app.model.TransferRecord;
import security.dialog.SmsVerifyType;
import tw.com.quanodex.weldefen.framework.verify.VerifySMSActivity;

/**
 * Populates the SMS-verification state from the activity's launch Bundle.
 */
public final class SmsBundleReader {

    public VerifySMSActivity activity;
    public TransferRecord state;

    public SmsBundleReader(VerifySMSActivity activity,
                           TransferRecord state) {
        this.activity = activity;
        this.state = state;
    }

    public final void readBundle(Bundle extras) {
        // A null bundle returns early and leaves every state field as it was.
        if (extras == null) {
            return;
        }

        String cellPhone = extras.getString("CellPhone");
        state.id = cellPhone;

        String tokenId = extras.getString("LoginTokenID");
        state.name = tokenId;

        // An absent SMSAuthType gives null; a stored Serializable of another type would throw
        // ClassCastException here.
        SmsVerifyType type = (SmsVerifyType)
                extras.getSerializable("SMSAuthType");
        Objects.toString(type);
        state.details = type;

        // Missing keys give defaults: UserCode and UserPwd become empty strings, IsSaveUserCode
        // false and MID 0, while CellPhone, LoginTokenID and AutchCode become null.
        String userCode = extras.getString("UserCode", "");
        state.type = userCode;

        String userPwd = extras.getString("UserPwd", "");
        state.status = userPwd;

        boolean saveUserCode = extras.getBoolean("IsSaveUserCode", false);
        state.flag = saveUserCode;

        String authCode = extras.getString("AutchCode");
        state.reason = authCode;

        long merchantId = extras.getLong("MID", 0L);
        state.timestamp = merchantId;
    }
}
