/*
 * Holds the view id BaseTextAdapter looks up in each newly inflated row.
 */
package widget;

public final class TextViewIds {
    public static final int item_text = 2131299100;
}
