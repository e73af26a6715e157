/*
 * Maps an ImageView's scale type to one of two categories: the five fit and inside types become
 * FIT_INSIDE, every other type CROP.
 */
package imageload;

import android.widget.ImageView;

public enum ViewScaleType {
    FIT_INSIDE, CROP;

    public static ViewScaleType fromImageView(final ImageView imageView) {
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
            case FIT_XY:
            case FIT_START:
            case FIT_END:
            case CENTER_INSIDE:
                return FIT_INSIDE;
        }
        return CROP;
    }
}
