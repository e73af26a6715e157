/*
 * Plain data record for one transfer entry: its id, name, type, status, timestamp, reason, a flag
 * and its SmsVerifyType details.
 */
package app.model;

import security.dialog.SmsVerifyType;

public final class TransferRecord {
    public String id;
    public String name;
    public String type;
    public String status;
    public long timestamp;
    public String reason;
    public SmsVerifyType details;
    public boolean flag;
}
