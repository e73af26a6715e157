/*
 * Runs a five-page introduction in a ViewPager and closes itself when the user skips it or reaches
 * the end. Five dot views both show and select the current page. initViews wires the dots, a skip
 * button and a start label, then attaches a fragment adapter whose pages each inflate one of five
 * layouts by index. The page-change listener repaints the dots and swaps skip for start on the
 * last page. The back key, skip and start all lead to the same finish call.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import androidx.legacy.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.Logger;

public class ExplanationActvitiy extends FragmentActivity {
    private static String TAG = ExplanationActvitiy.class.getSimpleName();

    /**
     * Page total given to the adapter; the dots, the page-change switch and PageFragment's layout
     * switch each handle only indexes 0 to 4, so changing this means changing all three.
     */
    private final int pageCount = 5;
    View firstDot, secondDot, thirdDot, fourthDot, fifthDot;
    Button skipButton;
    TextView startButton;
    private ViewPager pager;
    private PagerAdapter pagerAdapter;

    private Context context;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_explanation);

        context = this;
        activity = this;
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.error(TAG, "onStart");
        // Same foreground check as EmbedWebActivity: tells the application that the app has
        // returned from the background.
        if (GlobalApplication.inBackground) {
            GlobalApplication.returnToForeground();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not go to the previous page; it closes the whole introduction, just like the
        // skip button.
        skip();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        firstDot = findViewById(R.id.v_1);
        secondDot = findViewById(R.id.v_2);
        thirdDot = findViewById(R.id.v_3);
        fourthDot = findViewById(R.id.v_4);
        fifthDot = findViewById(R.id.v_5);

        // Each dot jumps to its own page; the listeners read pager only when clicked, by which
        // time initViews has assigned it further down.
        firstDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(0);
            }
        });
        secondDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(1);
            }
        });
        thirdDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(2);
            }
        });
        fourthDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(3);
            }
        });
        fifthDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(4);
            }
        });
        skipButton = (Button) findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip();
            }
        });

        startButton = (TextView) findViewById(R.id.tvStart);
        // Start begins hidden because onPageSelected fires only on a page change, not for the
        // first page shown, so the state for page 0 is set here by hand.
        startButton.setVisibility(View.INVISIBLE);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip();
            }
        });

        pager = (ViewPager) findViewById(R.id.pager);
        // getFragmentManager() returns the platform FragmentManager, which matches the
        // android.app.Fragment pages and the legacy FragmentPagerAdapter.
        pagerAdapter = new ExplanationActvitiy.ExplanationPagerAdapter(getFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to idle first, and then the switch focuses only the selected
                // one, so exactly one dot is focused; for example, moving from page 2 to page 4
                // clears the third dot, focuses the fifth, hides skip and shows start.
                firstDot.setBackgroundResource(R.drawable.shape_dot_idle);
                secondDot.setBackgroundResource(R.drawable.shape_dot_idle);
                thirdDot.setBackgroundResource(R.drawable.shape_dot_idle);
                fourthDot.setBackgroundResource(R.drawable.shape_dot_idle);
                fifthDot.setBackgroundResource(R.drawable.shape_dot_idle);

                switch (position) {
                    case 0:
                        firstDot.setBackgroundResource(R.drawable.shape_dot_focus);
                        skipButton.setVisibility(View.VISIBLE);
                        startButton.setVisibility(View.INVISIBLE);
                        break;

                    case 1:
                        secondDot.setBackgroundResource(R.drawable.shape_dot_focus);
                        skipButton.setVisibility(View.VISIBLE);
                        startButton.setVisibility(View.INVISIBLE);
                        break;

                    case 2:
                        thirdDot.setBackgroundResource(R.drawable.shape_dot_focus);
                        skipButton.setVisibility(View.VISIBLE);
                        startButton.setVisibility(View.INVISIBLE);
                        break;

                    case 3:
                        fourthDot.setBackgroundResource(R.drawable.shape_dot_focus);
                        skipButton.setVisibility(View.VISIBLE);
                        startButton.setVisibility(View.INVISIBLE);
                        break;

                    case 4:
                        fifthDot.setBackgroundResource(R.drawable.shape_dot_focus);
                        // On the last page skip is replaced by start, and both of them call
                        // skip().
                        skipButton.setVisibility(View.INVISIBLE);
                        startButton.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void skip() {
        Logger.debug(TAG, "clickSkip()");
        // Finishes through the stored activity reference, which is this same instance.
        activity.finish();
    }

    /**
     * FragmentPagerAdapter calls getItem only the first time a page index is needed and reuses
     * that fragment afterwards.
     */
    private class ExplanationPagerAdapter extends FragmentPagerAdapter {
        public ExplanationPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return ExplanationActvitiy.PageFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

    /**
     * Public and static so the framework can re-create it with its no-argument constructor; the
     * page index travels in the arguments bundle for the same reason.
     */
    public static class PageFragment extends Fragment {
        private int pageIndex;

        public static ExplanationActvitiy.PageFragment newInstance(int page) {
            ExplanationActvitiy.PageFragment pageFragment = new ExplanationActvitiy.PageFragment();
            Bundle args = new Bundle();
            args.putInt("page", page);
            pageFragment.setArguments(args);
            return pageFragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Reading the index from the arguments lets it survive when the framework restores the
            // fragment.
            pageIndex = getArguments().getInt("page");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ViewGroup layout = null;
            // An index outside 0 to 4 leaves layout null, so that page shows no view.
            switch (pageIndex) {
                case 0:
                    layout = (ViewGroup) inflater.inflate(R.layout.explanation_setp1_layout, container, false);
                    break;

                case 1:
                    layout = (ViewGroup) inflater.inflate(R.layout.explanation_setp2_layout, container, false);
                    break;

                case 2:
                    layout = (ViewGroup) inflater.inflate(R.layout.explanation_setp3_layout, container, false);
                    break;

                case 3:
                    layout = (ViewGroup) inflater.inflate(R.layout.explanation_setp4_layout, container, false);
                    break;

                case 4:
                    layout = (ViewGroup) inflater.inflate(R.layout.explanation_setp5_layout, container, false);
                    break;
            }

            return layout;
        }
    }
}
