/*
 * One position in the password dot row; filled starts false and is set when that position holds a
 * typed character.
 */
package tw.com.lanrifen.keyboard;

public class Dot {
    private boolean filled;

    public Dot() {
    }

    public boolean isFilled() {
        return this.filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }
}
