/*
 * Lists an inclusive range of Gregorian years as Minguo-calendar labels (year minus 1911): for a
 * 2020–2025 adapter, count is 6 and index 0 gives "民國109".
 */
package app.picker;

import app.wheel.PickerAdapter;

public class RocYearAdapter implements PickerAdapter {
    private int endYear;
    private int startYear;

    public RocYearAdapter(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    @Override
    public Object getItem(int index) {
        // Out-of-range indexes return the integer 0, not a label string.
        if (index < 0 || index >= getCount()) {
            return 0;
        }
        return String.valueOf("民國" + ((this.startYear + index) - 1911));
    }

    @Override
    public int getCount() {
        return (this.endYear - this.startYear) + 1;
    }
}
