package model;

import android.app.Dialog;

/**
 * One button of a framework alert, bound by IcpSdkListItemAlertBtn. content is its text; type
 * tells the EventHandler which button was pressed; dialog is the alert it closes, set by
 * DialogButtonAdapter when the row is shown.
 */
public class DialogButtonModel {
    public String content;
    public int type;
    public Dialog dialog;
}
