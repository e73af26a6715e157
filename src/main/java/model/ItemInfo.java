package model;

import androidx.databinding.ObservableBoolean;

/**
 * One row of a payment framework list, bound by the IcpSdkListItem* layouts. type tells the
 * presenter what the row opens; status false shows the row closed (under maintenance), and the
 * switch rows keep their state in switchState. icon is the drawable id the icon rows show, 0 for
 * none.
 */
public class ItemInfo {
    public String title;
    public String name;
    public Object type;
    public ItemLayout layout;
    public int icon;
    public boolean indented;
    public boolean hasLine = true;
    public boolean hasSwitch;
    public final ObservableBoolean status = new ObservableBoolean();
    public final ObservableBoolean switchState = new ObservableBoolean();
    public final ObservableBoolean itemCountStatus = new ObservableBoolean();

    {
        status.set(true);
    }
}
