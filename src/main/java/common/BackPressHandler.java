package common;

/**
 * A step of a screen that handles the back key itself; the screen hands the key to the step it
 * shows.
 */
public interface BackPressHandler {
    void onBackPressed();
}
