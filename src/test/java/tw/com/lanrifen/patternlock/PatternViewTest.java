package tw.com.lanrifen.patternlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Drawing a graphic lock: the cells passed are recorded once each, in order. */
// TODO(lead): drop the Application override once GlobalApplication is in the build.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatternViewTest {

    private PatternView view;
    private final List<List<PatternView.Cell>> completed = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PatternView(activity);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        view.setRecordFirstPattern(true);
        view.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override public void onPatternStarted() { }
            @Override public void onPatternProgress(List<PatternView.Cell> pattern) { }
            @Override public void onPatternCleared() { }
            @Override public void onPatternCompleted(List<PatternView.Cell> pattern) {
                completed.add(pattern);
            }
        });
    }

    private void touch(int action, int row, int column) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, 50 + column * 100, 50 + row * 100, 0));
    }

    @Test
    public void drawnCellsAreCompletedAndEncodedInOrder() {
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_MOVE, 0, 1);
        touch(MotionEvent.ACTION_MOVE, 0, 1);
        touch(MotionEvent.ACTION_MOVE, 1, 1);
        touch(MotionEvent.ACTION_MOVE, 2, 2);
        touch(MotionEvent.ACTION_UP, 2, 2);

        assertEquals(1, completed.size());
        List<PatternView.Cell> cells = PatternCodec.decode(view.getPatternData());
        assertEquals(4, cells.size());
        int[][] expected = {{0, 0}, {0, 1}, {1, 1}, {2, 2}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], cells.get(i).getRow());
            assertEquals(expected[i][1], cells.get(i).getColumn());
        }
    }

    @Test
    public void aNewTouchOrClearStartsAnEmptyPattern() {
        touch(MotionEvent.ACTION_DOWN, 1, 0);
        touch(MotionEvent.ACTION_UP, 1, 0);
        view.clearPattern();
        assertTrue(view.getPattern().isEmpty());
        assertEquals("", view.getPatternData());
    }
}
