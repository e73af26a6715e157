/*
 * Kinds of SMS verification, each carrying an integer code returned by getType.
 * RecoverySecurityPassword and RecoveryGraphicLock share code 7, so that code alone can't tell
 * them apart.
 */
package security.dialog;

public enum SmsVerifyType {

    RegisterSMS(1),
    ChangeDevice(5),
    RecoverySecurityPassword(7),
    RecoveryGraphicLock(7),
    ChangePhone(8);

    private int type;

    public int getType() {
        return this.type;
    }

    SmsVerifyType(int type) {
        this.type = type;
    }
}
