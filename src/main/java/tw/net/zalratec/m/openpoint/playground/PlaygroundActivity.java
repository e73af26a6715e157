/*
 * Places three indicator bars under three text tabs and slides them under whichever tab is tapped.
 * The second and third bars follow after short delays, so they trail the first. A one-shot
 * pre-draw listener on each tab stores its screen x and width in fields, and the first tab's
 * listener also puts all bars under that tab at start. Each click handler sets the bar margins
 * from those fields and passes each bar to sleepRoom. sleepRoom animates each bar from its old
 * bounds to the bounds the next layout gives it.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.misc.DebugLog;

import tw.net.zalratec.m.openpoint.R;

public class PlaygroundActivity extends AppCompatActivity {
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;
    private View indicator1;
    private View indicator2;
    private View indicator3;

    /**
     * These hold the screen x and width of each tab. Each tab's pre-draw listener writes them once
     * and all click handlers read them. They stay 0 until that listener runs.
     */
    int firstTextX;
    int firstTextWidth;
    int secondTextX;
    int secondTextWidth;
    int thirdTextX;
    int thirdTextWidth;

    /**
     * The second bar's two margins are each reduced by marginStep, and the third bar's by twice
     * that. For a tab at x=100, the left margins are 100, 75 and 50.
     */
    int marginStep = 25;
    /**
     * This is the stagger between bars. The second bar moves 90 ms after a click and the third 180
     * ms after.
     */
    int delayMillis = 90;

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Display size in pixels, read in onCreate. screenWidth turns a tab's right edge into a right
     * margin.
     */
    int screenHeight;
    int screenWidth;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_playground);

        // This is read before any listener can fire, because every margin calculation uses
        // screenWidth.
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        DebugLog.logValue("!!", screenHeight);
        DebugLog.logValue("!!", screenWidth);

        indicator1 = findViewById(R.id.vIndi1);
        indicator2 = findViewById(R.id.vIndi2);
        indicator3 = findViewById(R.id.vIndi3);
        this.firstText = (TextView)this.findViewById(R.id.tv1);
        this.secondText = (TextView)this.findViewById(R.id.tv2);
        this.thirdText = (TextView)this.findViewById(R.id.tv3);
        // A view's size is known only after layout, so the position is read at the first pre-draw.
        // The listener then removes itself so it runs once.
        this.firstText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                // Removing a listener from an observer that is no longer alive throws, which is
                // why this is checked first.
                if (firstText.getViewTreeObserver().isAlive()) {
                    firstText.getViewTreeObserver().removeOnPreDrawListener(this);
                }

                int[] viewwXY = new int[2];
                firstText.getLocationOnScreen(viewwXY);
                firstTextX = viewwXY[0];
                firstTextWidth = firstText.getWidth();
                DebugLog.logMessage("!!", String.format("tv1.x=%d w=%d", PlaygroundActivity.this.firstTextX, PlaygroundActivity.this.firstTextWidth));

                // This puts the bars under the first tab before the first frame, without
                // animation. With screenWidth=1080, x=100 and w=200, bar 1 gets left/right margins
                // 100/780, bar 2 gets 75/755 and bar 3 gets 50/730.
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)indicator1.getLayoutParams();
                p.setMargins(firstTextX, 0, screenWidth - firstTextX - firstTextWidth, 0);
                indicator1.setLayoutParams(p);

                p = (RelativeLayout.LayoutParams)indicator2.getLayoutParams();

                p.setMargins(firstTextX - marginStep, 0, screenWidth - firstTextX - firstTextWidth - marginStep, 0);
                indicator2.setLayoutParams(p);

                p = (RelativeLayout.LayoutParams)indicator3.getLayoutParams();
                p.setMargins(firstTextX - marginStep*2, 0, screenWidth - firstTextX - firstTextWidth - marginStep*2, 0);
                indicator3.setLayoutParams(p);

                // Returning true lets the current frame draw.
                return true;
            }
        });
        // This only records the second tab's position. It moves no bars.
        this.secondText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                if (secondText.getViewTreeObserver().isAlive()) {
                    secondText.getViewTreeObserver().removeOnPreDrawListener(this);
                }

                int[] viewwXY = new int[2];
                secondText.getLocationOnScreen(viewwXY);
                secondTextX = viewwXY[0];
                secondTextWidth = secondText.getWidth();
                DebugLog.logMessage("!!", String.format("tv2.x=%d w=%d", PlaygroundActivity.this.secondTextX, PlaygroundActivity.this.secondTextWidth));
                return true;
            }
        });
        this.thirdText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                if (thirdText.getViewTreeObserver().isAlive()) {
                    thirdText.getViewTreeObserver().removeOnPreDrawListener(this);
                }

                int[] viewwXY = new int[2];
                thirdText.getLocationOnScreen(viewwXY);
                thirdTextX = viewwXY[0];
                thirdTextWidth = thirdText.getWidth();
                DebugLog.logMessage("!!", String.format("tv3.x=%d w=%d", PlaygroundActivity.this.thirdTextX, PlaygroundActivity.this.thirdTextWidth));
                return true;
            }
        });

        // Moves bar 1 under the first tab right away, then schedules bars 2 and 3 at delayMillis
        // and twice that, each with smaller margins. Every move goes through sleepRoom, so the
        // bars animate instead of jumping.
        this.firstText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)indicator1.getLayoutParams();
                p.setMargins(firstTextX, 0, screenWidth - firstTextX - firstTextWidth, 0);
                indicator1.setLayoutParams(p);
                // This is called after setLayoutParams but before the layout pass that call
                // requests. sleepRoom therefore still sees the old bounds as its start values.
                sleepRoom(indicator1);

                // Handler() binds to the looper of the thread that handles the click, which is the
                // main thread. The runnable can therefore change views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)indicator2.getLayoutParams();
                        p.setMargins(firstTextX - marginStep, 0, screenWidth - firstTextX - firstTextWidth-marginStep, 0);
                        indicator2.setLayoutParams(p);
                        sleepRoom(indicator2);
                    }
                }, delayMillis);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)indicator3.getLayoutParams();
                        p.setMargins(firstTextX - marginStep * 2, 0, screenWidth - firstTextX - firstTextWidth-marginStep*2, 0);
                        indicator3.setLayoutParams(p);
                        sleepRoom(indicator3);
                    }
                }, delayMillis*2);
            }
        });
        // Same three-step sequence as the first tab, using the second tab's recorded x and width.
        this.secondText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)indicator1.getLayoutParams();
                p.setMargins(secondTextX, 0, screenWidth - secondTextX - secondTextWidth, 0);
                indicator1.setLayoutParams(p);
                sleepRoom(indicator1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)indicator2.getLayoutParams();
                        p.setMargins(secondTextX - marginStep, 0, screenWidth - secondTextX - secondTextWidth - marginStep, 0);
                        indicator2.setLayoutParams(p);
                        sleepRoom(indicator2);
                    }
                }, delayMillis);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)indicator3.getLayoutParams();
                        p.setMargins(secondTextX - marginStep*2, 0, screenWidth - secondTextX - secondTextWidth - marginStep*2, 0);
                        indicator3.setLayoutParams(p);
                        sleepRoom(indicator3);
                    }
                }, delayMillis*2);
            }
        });
        // Same three-step sequence, using the third tab's recorded x and width.
        this.thirdText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)indicator1.getLayoutParams();
                p.setMargins(thirdTextX, 0, screenWidth - thirdTextX - thirdTextWidth, 0);
                indicator1.setLayoutParams(p);
                sleepRoom(indicator1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)indicator2.getLayoutParams();
                        p.setMargins(thirdTextX - marginStep, 0, screenWidth - thirdTextX - thirdTextWidth - marginStep, 0);
                        indicator2.setLayoutParams(p);
                        sleepRoom(indicator2);
                    }
                }, delayMillis);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)indicator3.getLayoutParams();
                        p.setMargins(thirdTextX - marginStep*2, 0, screenWidth - thirdTextX - thirdTextWidth - marginStep*2, 0);
                        indicator3.setLayoutParams(p);
                        sleepRoom(indicator3);
                    }
                }, delayMillis*2);
            }
        });


    }

    // Animates the view from its current bounds to the bounds it gets on the next layout pass.
    public void sleepRoom(final View view) {
        // The values 0 and 1 are placeholders. setupStartValues and setupEndValues replace them
        // with the view's real left, top, right and bottom.
        final Animator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofInt("left", 0, 1),
                PropertyValuesHolder.ofInt("top", 0, 1),
                PropertyValuesHolder.ofInt("right", 0, 1),
                PropertyValuesHolder.ofInt("bottom", 0, 1));
        // This captures the current bounds now, while the pending layout has not yet run.
        animator.setupStartValues();

        // The next pre-draw comes after layout has applied the new params, so the bounds read
        // there are the end state.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Each call adds its own listener, so the listener removes itself to set up and
                // start the animation only once.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                animator.setupEndValues();
                animator.start();
                // Returning false skips this frame. Otherwise the view would be drawn once at its
                // final place before the animation pulls it back to its start.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
