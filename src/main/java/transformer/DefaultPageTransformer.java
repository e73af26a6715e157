package transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The plain page change: every page shows at full size and opacity where the pager puts it.
 */
public class DefaultPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setTranslationX(0f);
    }
}
