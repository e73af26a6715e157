/*
 * A debug screen that shows the name of the current festival icon and the festival class name.
 * Each button passes one fixed key to the FestivalIconSwitcher singleton, and "main" is the reset
 * key. Every switch call is guarded by a version check, so below Android Q the buttons do nothing.
 * The two labels are read only in onCreate, so they show the state from when the screen opened.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.misc.CommonUtils;
import app.misc.FestivalIconSwitcher;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class TestFestivalIconActivity extends BaseActivity {

    /**
     * These handlers are static and take a View only so they fit the click lambdas; the view is
     * never used.
     */
    private static void onBackClick(View view) {
        // The check sits inside each handler, so on older versions the click is accepted but
        // silently ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // "main" is the key that switches back from any festival icon.
            FestivalIconSwitcher.getInstance().switchIcon("main");
        }

    }

    /**
     * Switches to the key "test-festival", which is wired to the debug-test button.
     */
    private static void applyTestFestival(View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FestivalIconSwitcher.getInstance().switchIcon("test-festival");
        }
    }

    private static void applyChristmasFestival(View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FestivalIconSwitcher.getInstance().switchIcon("christmas_2023");
        }
    }

    private static void applyNewYearFestival(View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FestivalIconSwitcher.getInstance().switchIcon("new_year_2024");
        }
    }

    private static void applyLanternFestival(View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FestivalIconSwitcher.getInstance().switchIcon("lantern_2024");
        }
    }

    private static void applyMilkFestival(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FestivalIconSwitcher.getInstance().switchIcon("milk_2024");
        }
    }

    private static void applyMilkV2Festival(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FestivalIconSwitcher.getInstance().switchIcon("milkV2_2024");
        }
    }

    private static void applyMothersFestival(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FestivalIconSwitcher.getInstance().switchIcon("mothers_2024");
        }
    }

    private static void applyRedBullFestival(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FestivalIconSwitcher.getInstance().switchIcon("redBull_2024");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_test_festival_icon);

        TextView tvFestival = findViewById(R.id.tv_festival);
        TextView tvFestivalClassName = findViewById(R.id.tv_festival_class_name);
        // Read once in onCreate, so after a switch the label keeps showing the old name until the
        // screen is recreated.
        String value = FestivalIconSwitcher.getInstance().getCurrentIconName();
        tvFestival.setText(value);
        String className = CommonUtils.getFestivalClassName();
        tvFestivalClassName.setText(className);
        // The reset button is wired to onBackClick, and each remaining button calls its own apply
        // method.
        findViewById(R.id.btn_reset).setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.btn_debug_test).setOnClickListener(v -> applyTestFestival(v));
        findViewById(R.id.btn_christmas_2023).setOnClickListener(v -> applyChristmasFestival(v));
        findViewById(R.id.btn_new_year_2024).setOnClickListener(v -> applyNewYearFestival(v));
        findViewById(R.id.btn_lantern_2024).setOnClickListener(v -> applyLanternFestival(v));
        findViewById(R.id.btn_milk_2024).setOnClickListener(v -> applyMilkFestival(v));
        findViewById(R.id.btn_milk_2024_v2).setOnClickListener(v -> applyMilkV2Festival(v));
        findViewById(R.id.btn_mothers_2024).setOnClickListener(v -> applyMothersFestival(v));
        findViewById(R.id.btn_red_bull_2024).setOnClickListener(v -> applyRedBullFestival(v));
    }
}
