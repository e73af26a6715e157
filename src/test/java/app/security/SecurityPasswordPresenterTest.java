/*
 * Calls the presenter's three password checks directly on fixed six-character strings. Ascending
 * runs, descending runs and all-same characters are refused, while a single differing digit is
 * not.
 */
package app.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base2.BaseActivity2;
import app.model.CardStatusModel;

/** Setting the six-digit security password: digit runs and repeated digits are refused. */
@RunWith(RobolectricTestRunner.class)
public class SecurityPasswordPresenterTest {

    /**
     * get() without create() returns the activity before onCreate runs, and the checks below use
     * no view of it.
     */
    private final SecurityPasswordPresenter presenter = new SecurityPasswordPresenter(
            Robolectric.buildActivity(BaseActivity2.class).get(), null, new CardStatusModel(), null);

    @Test
    public void ascendingAndDescendingRunsAreWeak() {
        assertTrue(presenter.isAscendingSequence("123456"));
        assertTrue(presenter.isDescendingSequence("987654"));
        // No wrap-around from 9 to 0, and letters never form a run.
        assertFalse(presenter.isAscendingSequence("890123"));
        assertFalse(presenter.isDescendingSequence("210987"));
        assertFalse(presenter.isAscendingSequence("12a456"));
    }

    @Test
    public void onlyOneRepeatedCharacterIsWeak() {
        assertTrue(presenter.isRepeatedChar("111111"));
        assertFalse(presenter.isRepeatedChar("111112"));
    }
}
