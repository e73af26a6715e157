/*
 * Tracks a touch drawn across the nine dots and draws the selected dots and the lines between
 * them. onTouchEvent maps each touch point to a dot through hit, and add keeps pattern and
 * selected in step and reports progress. The listener gets a start, progress, completion and clear
 * call. After the finger lifts the pattern is cleared unless recordFirstPattern is set.
 */
package tw.com.lanrifen.patternlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 graphic-lock grid. A finger drawn across the dots selects each dot it passes once, in
 * order; lifting the finger completes the pattern. getPatternData gives the pattern in
 * PatternCodec's Base64 form.
 */
public class PatternView extends View {

    /**
     * How a completed pattern is drawn: Wrong paints it in the error colour.
     */
    public enum DisplayMode {
        Correct, Wrong
    }

    /**
     * One dot of the grid, by row and column (0 to 2 each).
     */
    public static final class Cell {
        /**
         * Holds the nine shared instances, so of returns the same object for the same row and
         * column. A row or column outside 0 to 2 throws ArrayIndexOutOfBoundsException.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    /**
     * Progress and completion receive copies of the pattern, so a listener that keeps or changes
     * the list does not affect the view.
     */
    public interface OnPatternListener {
        void onPatternStarted();

        void onPatternProgress(List<Cell> pattern);

        void onPatternCleared();

        void onPatternCompleted(List<Cell> pattern);
    }

    /**
     * pattern gives the order of the dots and selected marks the same dots by position; add and
     * clearPattern change both together.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean recordFirstPattern;
    /**
     * True only between ACTION_DOWN and the end of the touch; it controls the line to the finger
     * and keeps the Wrong colour hidden while drawing.
     */
    private boolean drawing;
    /**
     * The last touch point, used by onDraw for the line from the last dot to the finger.
     */
    private float touchX;
    private float touchY;

    public PatternView(Context context) {
        this(context, null);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(8f);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * Colour of a completed pattern: Wrong shows it in red. A pattern being drawn is always blue.
     */
    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /**
     * True keeps the completed pattern on screen until the next touch instead of clearing it.
     */
    public void setRecordFirstPattern(boolean recordFirstPattern) {
        this.recordFirstPattern = recordFirstPattern;
    }

    public String getPatternData() {
        return PatternCodec.encode(pattern);
    }

    /**
     * Also reports onPatternCleared, including when a new touch clears a pattern that was kept on
     * screen; displayMode stays as it was.
     */
    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        drawing = false;
        invalidate();
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    private float cellCenter(int index, int size) {
        // The centre of third number index along size. Example: with size 300, indices 0, 1 and 2
        // give 50, 150 and 250.
        return size * (index * 2 + 1) / 6f;
    }

    private Cell hit(float x, float y) {
        // The touch radius is an eighth of the shorter side. Example: a 300 x 300 view gives 37.5,
        // so a touch at (80, 50) is 30 from the centre (50, 50) and hits row 0, column 0. A touch
        // between dots gives null.
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - cellCenter(column, getWidth());
                float dy = y - cellCenter(row, getHeight());
                if (dx * dx + dy * dy <= radius * radius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    private void add(Cell cell) {
        // Null and already chosen dots are skipped, so each dot enters at most once. Only dots
        // under a reported touch point count: a fast move can pass over a dot without choosing it.
        if (cell == null || selected[cell.getRow()][cell.getColumn()]) {
            return;
        }
        selected[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (listener != null) {
            listener.onPatternProgress(new ArrayList<>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false leaves the touch unconsumed while the view is disabled.
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch first clears a pattern kept on screen by recordFirstPattern.
                if (!pattern.isEmpty()) {
                    clearPattern();
                }
                drawing = true;
                if (listener != null) {
                    listener.onPatternStarted();
                }
                add(hit(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                add(hit(touchX, touchY));
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                // A touch that crossed no dot ends without onPatternCompleted.
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternCompleted(new ArrayList<>(pattern));
                }
                if (!recordFirstPattern) {
                    // The clear comes after onPatternCompleted, so the listener has its copy
                    // before the dots are reset.
                    clearPattern();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                // Other actions are not consumed and cause no redraw.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Red only when the mode is Wrong and no touch is in progress; otherwise the blue from
        // setDisplayMode's rule.
        int color = displayMode == DisplayMode.Wrong && !drawing ? Color.RED : Color.rgb(0, 104, 183);
        dotPaint.setColor(Color.GRAY);
        linePaint.setColor(color);
        // The dot radius is a sixteenth of the shorter side, half the radius hit accepts.
        float radius = Math.min(getWidth(), getHeight()) / 16f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                dotPaint.setColor(selected[row][column] ? color : Color.GRAY);
                canvas.drawCircle(cellCenter(column, getWidth()), cellCenter(row, getHeight()), radius, dotPaint);
            }
        }
        // Each line joins a dot to the one before it, so n chosen dots give n - 1 lines.
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(cellCenter(from.getColumn(), getWidth()), cellCenter(from.getRow(), getHeight()),
                    cellCenter(to.getColumn(), getWidth()), cellCenter(to.getRow(), getHeight()), linePaint);
        }
        // While drawing, a further line runs from the last dot to the finger.
        if (drawing && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(cellCenter(last.getColumn(), getWidth()), cellCenter(last.getRow(), getHeight()),
                    touchX, touchY, linePaint);
        }
    }
}
