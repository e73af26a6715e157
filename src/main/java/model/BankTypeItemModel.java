package model;

import androidx.databinding.ObservableBoolean;

/**
 * A group header of the bank picker: its title (empty for a hidden header), whether it shows the
 * expand arrow, whether it is open, and groupStatus 1 for a group that stays open.
 */
public class BankTypeItemModel {
    public String name;
    public boolean isExpandable = true;
    public final ObservableBoolean isExpanded = new ObservableBoolean();
    public int groupStatus;

    public BankTypeItemModel(String name) {
        this.name = name;
    }
}
