package navigation;

/**
 * A step of a screen that acts on the screen's next button itself.
 */
public interface NextClickHandler {
    void onNextClicked();
}
