/*
 * Describes one keyboard key. label is the text shown, value is what the key reports and what
 * marks the special keys "y" and "x", and iconRes is a drawable resource, with 0 meaning no icon.
 */
package tw.com.lanrifen.keyboard;

public class KeyItem {
    private String label;
    private String value;
    private int iconRes;

    public KeyItem(String label, String value, int iconRes) {
        this.label = label;
        this.value = value;
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public String getLabel() {
        return this.label;
    }

    public String getValue() {
        return this.value;
    }
}
