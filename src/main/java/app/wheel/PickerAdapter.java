package app.wheel;

/**
 * The items that a wheel picker shows, by index.
 */
public interface PickerAdapter {
    Object getItem(int index);

    int getCount();
}
