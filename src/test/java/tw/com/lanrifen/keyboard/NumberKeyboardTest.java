/*
 * Both tests build the keypad views inside a plain activity and record every string the views hand
 * to a KeyPressListener. The first presses cells by position through the grid's adapter: six
 * digits, a seventh that is not taken, delete, zero, then submit. The second sets text on the
 * layout's input directly and checks the six dots and what clearPassword reports.
 */
package tw.com.lanrifen.keyboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;

/** The security-password keypad and its row of dots, as the password pages show them. */
@RunWith(RobolectricTestRunner.class)
public class NumberKeyboardTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Keeps every reported string in order. The tests mostly read only the last one.
     */
    private static class Recorder extends KeyPressListener {
        final List<String> presses = new ArrayList<>();

        @Override
        public void onKeyPress(String password) {
            presses.add(password);
        }
    }

    /**
     * Clicks the view the adapter builds for that cell, not a GridView item click, so the test
     * runs the click handling the cell view carries.
     */
    private static void press(GridView grid, int position) {
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    @Test
    public void keysBuildThePasswordUpToSixDigitsAndDeleteAndSubmitWork() {
        NumberKeyboard keyboard = new NumberKeyboard(activity, Robolectric.buildAttributeSet().build());
        Recorder typed = new Recorder();
        Recorder submitted = new Recorder();
        keyboard.setBtnOnClickListener(typed);
        keyboard.setSubmitKey("OK", 0, submitted);
        GridView grid = (GridView) keyboard.getChildAt(0);
        // Twelve cells, laid out as in the comment below.
        assertEquals(12, grid.getAdapter().getCount());

        // Cells run 1-9, submit, 0, delete.
        for (int i = 0; i < 7; i++) {
            press(grid, i);
        }
        assertEquals("123456", typed.presses.get(typed.presses.size() - 1));
        press(grid, 11);
        assertEquals("12345", typed.presses.get(typed.presses.size() - 1));
        press(grid, 10);
        assertEquals("123450", typed.presses.get(typed.presses.size() - 1));
        // Position 9 is submit. The submit listener receives an empty string, and the typed
        // password stays "123450".
        press(grid, 9);
        assertEquals(1, submitted.presses.size());
        assertEquals("", submitted.presses.get(0));
        assertEquals("123450", typed.presses.get(typed.presses.size() - 1));
    }

    @Test
    public void dotsFollowTheTypedLengthAndClearingReportsNoKeyPress() {
        NativeKeyboardPasswordLayout layout = new NativeKeyboardPasswordLayout(activity, Robolectric.buildAttributeSet().build());
        Recorder typed = new Recorder();
        layout.setBtnOnClickListener(typed);
        EditText input = layout.findViewById(R.id.keyboard_password_input);
        PasswordLayout dots = layout.findViewById(R.id.keyboard_password_layout);
        GridView dotGrid = (GridView) dots.getChildAt(0);

        // Setting text on the input is enough to reach the listener; no key is pressed.
        input.setText("123");
        assertEquals("123", typed.presses.get(typed.presses.size() - 1));
        assertEquals("123", layout.getPassword());
        ListAdapter adapter = dotGrid.getAdapter();
        // Six dots whatever the length: with "123", index 2 (the third dot) is filled and index 3
        // is empty.
        assertEquals(6, adapter.getCount());
        View third = adapter.getView(2, null, dotGrid);
        View fourth = adapter.getView(3, null, dotGrid);
        assertEquals(View.VISIBLE, third.findViewById(R.id.keyboard_dot_filled_image).getVisibility());
        assertEquals(View.INVISIBLE, third.findViewById(R.id.keyboard_dot_empty_image).getVisibility());
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.keyboard_dot_empty_image).getVisibility());

        int pressesBefore = typed.presses.size();
        layout.clearPassword();
        // Clearing reports nothing to the listener, which is why the count of presses is
        // unchanged.
        assertEquals(pressesBefore, typed.presses.size());
        assertEquals("", layout.getPassword());
        View first = dotGrid.getAdapter().getView(0, null, dotGrid);
        assertEquals(View.INVISIBLE, first.findViewById(R.id.keyboard_dot_filled_image).getVisibility());
    }
}
