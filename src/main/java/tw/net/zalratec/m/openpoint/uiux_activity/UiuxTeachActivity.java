/*
 * Runs a paged onboarding walkthrough of seven image pages, with close and next controls drawn
 * over them. onCreate pushes the title row below the status bar, builds the pages and routes every
 * page selection to onPageChanged, which picks one of three button visibility styles by position.
 * Forward moves come from the next controls or from a page's onTeachNext callback, and back moves
 * come from the system back key. Both go through navigate, which ignores steps past either end.
 * Closing, from a control or from a page's onTeachClose, records that the walkthrough was shown
 * and returns to MainActivity.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.fragment.TeachFragments;
import tw.net.zalratec.m.openpoint.activity.MainActivity;
import tw.net.zalratec.mobile.openpoint.util.AppUtils;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.view.TabPagerAdapter;
import tw.net.zalratec.m.openpoint.view.Title;

public class UiuxTeachActivity extends BaseActivity
        implements View.OnClickListener, TeachFragments.TeachListener {

    private ImageView closeImage;
    private TextView closeText;
    private ImageView nextImage;
    private TextView nextText;
    private ViewPager viewPager;
    private TabPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uiux_activity_teach);

        final int statusHeight = Title.getStatusBarHeight(this);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.teach_title_layout);
        // The cast requires the title layout to sit directly inside a ConstraintLayout. A top
        // margin equal to the status bar height keeps the close and next controls from being drawn
        // under the status bar.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
        params.topMargin = statusHeight;
        layout.setLayoutParams(params);

        closeImage = (ImageView) findViewById(R.id.teach_close_img);
        closeText = (TextView) findViewById(R.id.teach_close_txt);
        nextImage = (ImageView) findViewById(R.id.teach_next_img);
        nextText = (TextView) findViewById(R.id.teach_next_txt);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        closeImage.setOnClickListener(this);
        closeText.setOnClickListener(this);
        nextImage.setOnClickListener(this);
        nextText.setOnClickListener(this);

        List<TabPagerAdapter.TabItem> items = new ArrayList<>();
        // The first and last pages reuse one drawable and differ only in the flag passed to
        // TeachFragments. The flag is 1 on the first page, 2 on the last and 0 on the five pages
        // between.
        items.add(new TeachPageItem(R.drawable.bg_phonetoutrial00, 1));
        items.add(new TeachPageItem(R.drawable.bg_phonetoutrial01, 0));
        items.add(new TeachPageItem(R.drawable.bg_phonetoutrial02, 0));
        items.add(new TeachPageItem(R.drawable.bg_phonetoutrial03, 0));
        items.add(new TeachPageItem(R.drawable.bg_phonetoutrial04, 0));
        items.add(new TeachPageItem(R.drawable.bg_phonetoutrial05, 0));
        items.add(new TeachPageItem(R.drawable.bg_phonetoutrial00, 2));

        adapter = new TabPagerAdapter(getSupportFragmentManager(), items);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                UiuxTeachActivity.this.onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // A fresh pager is already on page 0, so this selection fires no onPageSelected.
        // onPageChanged is therefore called directly so the first page gets its buttons.
        viewPager.setCurrentItem(0);
        onPageChanged(0);
    }

    @Override
    public void onBackPressed() {
        // Back steps one page toward the start. On page 0 the target is -1, which is out of range,
        // so navigate does nothing and the activity stays open.
        navigate(false);
    }

    /**
     * Moves one page forward when next is true and one page back otherwise, but only if the target
     * lies in 0..count-1. With seven pages, next on page 6 computes 7, and that step is ignored.
     */
    private void navigate(boolean next) {
        final int count = adapter.getCount();
        final int oldPosition = viewPager.getCurrentItem();
        final int newPosition = next ? oldPosition + 1 : oldPosition - 1;
        if (newPosition >= 0 && newPosition < count) {
            viewPager.setCurrentItem(newPosition);
        }
    }

    /**
     * Maps a position to a button style: page 0 gets style 1, pages 1 to count-2 get style 0, and
     * the last page gets style 2. With seven pages that gives 1, then 0 for pages 1 to 5, then 2
     * for page 6. The index 0 test comes first, so a one-page adapter would get style 1.
     */
    private void onPageChanged(int index) {
        int count = adapter.getCount();
        if (0 == index) {
            updateButtons(1);
        } else if (index < count - 1) {
            updateButtons(0);
        } else if (index == (count - 1)) {
            updateButtons(2);
        }
    }

    /**
     * Style 0 shows close and next, style 1 shows only close, and style 2 hides both. INVISIBLE,
     * unlike GONE, keeps the space of the hidden views, so the row does not shift. Any other value
     * changes nothing.
     */
    private void updateButtons(int style) {
        switch (style) {
            case 0:
                closeImage.setVisibility(View.VISIBLE);
                closeText.setVisibility(View.VISIBLE);
                nextImage.setVisibility(View.VISIBLE);
                nextText.setVisibility(View.VISIBLE);
                break;
            case 1:
                closeImage.setVisibility(View.VISIBLE);
                closeText.setVisibility(View.VISIBLE);
                nextImage.setVisibility(View.INVISIBLE);
                nextText.setVisibility(View.INVISIBLE);
                break;
            case 2:
                closeImage.setVisibility(View.INVISIBLE);
                closeText.setVisibility(View.INVISIBLE);
                nextImage.setVisibility(View.INVISIBLE);
                nextText.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onTeachNext() {
        navigate(true);
    }

    @Override
    public void onTeachClose() {
        finishOnboarding();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teach_close_img:
            case R.id.teach_close_txt:
                finishOnboarding();
                break;
            case R.id.teach_next_img:
            case R.id.teach_next_txt:
                navigate(true);
                break;
        }
    }

    /**
     * Marks the walkthrough as shown before leaving. CLEAR_TOP with SINGLE_TOP removes activities
     * above an existing MainActivity and delivers the intent to it instead of creating another
     * instance. finish then removes this screen even when there was no MainActivity below it to
     * clear back to.
     */
    private void finishOnboarding() {
        AppUtils.setTeachShown(true);
        Intent intent = new Intent(UiuxTeachActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Holds one page's image resource and flag, and creates that page's TeachFragments instance
     * when the adapter asks for it.
     */
    private static class TeachPageItem extends TabPagerAdapter.TabItem {
        private int flag;
        private int imageRes;

        TeachPageItem(int imageRes, int flag) {
            this.imageRes = imageRes;
            this.flag = flag;
        }

        @Override
        protected Fragment createFragment() {
            return TeachFragments.newInstance(imageRes, flag);
        }
    }
}
