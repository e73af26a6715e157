package home;

/**
 * A tab fragment that has a say in the main screen's bottom bar: the bar shows only while
 * isBannerShown is true (a fragment that does not say keeps the bar), and each change of the bar's
 * extra height is passed on.
 */
public interface BannerListener {

    default boolean isBannerShown() {
        return true;
    }

    void onBottomInsetChanged(int bottomInset);
}
