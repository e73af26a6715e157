/*
 * Plain mutable holder grouping a title, entrance type, action data, page status and confirmed
 * flag, with no change notification.
 */
package app.selvevel.model;

import payment2.ActionData;
import payment2.PageStatus;

import tw.com.quanodex.weldefen.framework.core.EntranceType;

public final class PayInfo {
    public String title;
    public EntranceType entranceType;
    public ActionData paymentDetail;
    public PageStatus paymentMethod;
    public boolean confirmed;
}
