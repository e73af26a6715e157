/*
 * Width and height pair whose scale and divide helpers return new sizes; the rotation constructor
 * swaps the axes for quarter turns.
 */
package imageload;

public class ImageSize {

    private final int width;
    private final int height;

    public ImageSize(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Any rotation that is not a multiple of 180, such as 90, -90 or 270, swaps the axes: (100,
     * 50, 90) stores 50x100.
     */
    public ImageSize(final int width, final int height, final int rotation) {
        if (rotation % 180 == 0) {
            this.width = width;
            this.height = height;
        } else {
            this.width = height;
            this.height = width;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ImageSize scale(final float scale) {
        // The int cast truncates toward zero: 101x51 scaled by 0.5 gives 50x25.
        return new ImageSize((int) (this.width * scale), (int) (this.height * scale));
    }

    public ImageSize divide(final int scale) {
        // Integer division truncates, and a scale of zero throws ArithmeticException.
        return new ImageSize(this.width / scale, this.height / scale);
    }

    @Override
    public String toString() {
        return new StringBuilder(9).append(width).append("x").append(height).toString();
    }
}
