/*
 * Static helpers that build and show the app's standard dialogs. The message and question helpers
 * funnel into showConfirmDialog, which fills a fixed layout, hides any title, content or button
 * whose text is empty, and wires the buttons to PositiveClickListener and NegativeClickListener so
 * a tap runs the caller's listener and then dismisses. The rest create a loading ProgressDialog, a
 * blank list item config and a date picker, and turn off an activity's transition animation.
 */
package tw.com.quanodex.weldefen.framework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.auth.AppUtils;
import app.auth.NewlineUtil;
import model.ItemInfo;
import model.ItemLayout;
import adapter.ItemType;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.ResourceIdBlockE;
import app.res.ResourceIdBlockF;
import app.res.ResourceIdBlockG;
import app.res.ResourceIds;
import pickerlistener.DatePickListener;
import calendar.picker.DatePickerBuilder;

import java.util.Calendar;

public final class DialogUtils {
    /**
     * Uses the shared title string; the positive button carries okListener with the cancelLabel
     * resource text and the negative button carries cancelListener with the confirmLabel resource
     * text, because showConfirmDialog pairs each listener with the label after it.
     */
    public static void showTwoButtonDialog(Context context, String content,
                                           DialogInterface.OnClickListener okListener,
                                           DialogInterface.OnClickListener cancelListener) {
        showConfirmDialog(context,
                context.getString(ResourceIdBlockF.dialogTitle),
                content,
                okListener,
                context.getString(ResourceIdBlockF.cancelLabel),
                cancelListener,
                context.getString(ResourceIdBlockF.confirmLabel));
    }

    /**
     * Button presence depends only on the labels: a null or empty okLabel hides the positive
     * button even when okListener is set, and likewise for cancel. Listeners may be null; the
     * button then only dismisses.
     */
    public static void showConfirmDialog(Context context,
                                         String caption,
                                         String content,
                                         DialogInterface.OnClickListener okListener,
                                         String okLabel,
                                         DialogInterface.OnClickListener cancelListener,
                                         String cancelLabel) {
        // 自定對話
        Dialog dlg = new Dialog(context, ResourceIdBlockG.ID_7F110312);
        dlg.setContentView(ResourceIdBlockE.confirmDialogLayout);
        // 隱藏 Icon 及標題
        RelativeLayout titleLayout
                = (RelativeLayout) dlg.findViewById(ResourceIds.dialogTitleLayout);
        RelativeLayout noTitleLayout
                = (RelativeLayout) dlg.findViewById(ResourceIds.dialogNoTitleLayout);

        // A null or empty caption swaps the titled header for the untitled one.
        if (caption != null && caption.length() > 0) {
            TextView tvCaption = (TextView) dlg.findViewById(ResourceIds.dialogTitleText);
            tvCaption.setText(caption);
        } else {
            titleLayout.setVisibility(View.GONE);
            noTitleLayout.setVisibility(View.VISIBLE);
        }

        RelativeLayout contentLayout
                = (RelativeLayout) dlg.findViewById(ResourceIds.dialogContentLayout);

        // Empty or null content hides the whole content area instead of leaving a blank gap.
        if (!TextUtils.isEmpty(content)) {
            TextView tvContent = (TextView) dlg.findViewById(ResourceIds.dialogContentText);
            tvContent.setText(NewlineUtil.normalizeNewlines(content));
        } else {
            contentLayout.setVisibility(View.GONE);
        }

        boolean hasOkButton = okLabel != null && !okLabel.isEmpty();
        boolean hasCancelButton = cancelLabel != null && !cancelLabel.isEmpty();

        // The divider between the buttons is hidden whenever either button is missing, so a lone
        // button has no separator.
        View spaceView = dlg.findViewById(ResourceIds.dialogButtonDivider);

        // 設置確定按鈕 設置則事件監聽器
        RelativeLayout okLayout
            = (RelativeLayout) dlg.findViewById(ResourceIds.dialogPositiveLayout);

        if(hasOkButton) {
            okLayout.setOnClickListener(new PositiveClickListener(
                    okListener, dlg));

            TextView tvOK = dlg.findViewById(ResourceIds.dialogPositiveText);
            tvOK.setText(okLabel);

            // A lone positive button gets the single-button background and the accent text color.
            if (!hasCancelButton) {
                okLayout.setBackgroundResource(DrawableIds.singleButtonBackground);
                tvOK.setTextColor(ContextCompat.getColor(context, ColorIds.accentText));
            }

        } else {
            okLayout.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        }

        // 設置取消按鈕 設置則事件監聽器
        RelativeLayout cancelLayout
                = (RelativeLayout) dlg.findViewById(ResourceIds.dialogNegativeLayout);
        if(hasCancelButton){
            cancelLayout.setOnClickListener(new NegativeClickListener(
                    cancelListener, dlg));

            TextView tvCancel = (TextView) dlg.findViewById(ResourceIds.dialogNegativeText);
            tvCancel.setText(cancelLabel);

            // A lone negative button only gets the single-button background; its text color stays
            // as the layout sets it.
            if(!hasOkButton) {
                cancelLayout.setBackgroundResource(DrawableIds.singleButtonBackground);
            }

        } else {
            cancelLayout.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        }

        // Back presses and outside taps do not close it; only a button tap does, through the click
        // listeners attached above.
        dlg.setCancelable(false);
        // Any exception from show() is caught and not rethrown, so the caller is not told of the
        // failure.
        try {
            dlg.show();
        } catch (Exception e) {
            int vNumber = AppUtils.DEBUG_LEVEL;
            String err = Log.getStackTraceString(e);
        }
    }

    // 請等待對話框
    public static ProgressDialog createProgressDialog(Context context) {
        // The dialog is returned unshown, so the caller shows and dismisses it; it is also stored
        // in ProgressDialogs.last, overwriting whatever was there.
        String message = context.getString(ResourceIdBlockF.loadingMessage);

        ProgressDialog pg = new ProgressDialog(context);
        pg.setMessage(message);
        pg.setCancelable(false);
        ProgressDialogs.last = pg;

        return pg;
    }

    // 關閉動畫
    public static void disableTransition(Activity activity) {
        // Zero for both animation ids turns off the enter and exit animations; Android applies
        // this only when called right after startActivity or finish.
        activity.overridePendingTransition(0, 0);
    }

    // 顯示單個按鈕訊息對話框
    public static void showMessageDialog(Context context,
                                          String content,
                                          DialogInterface.OnClickListener okListener) {
        // Delegates to showSimpleDialog, so the single button shown is the negative one carrying
        // okListener.
        showSimpleDialog(context,
                context.getString(ResourceIdBlockF.dialogTitle),
                content,
                okListener,
                context.getString(ResourceIdBlockF.confirmLabel));
    }

    // 空白項目組態
    public static ItemInfo createBlankConfig() {
        // Each call returns a fresh ItemInfo with its own anonymous ItemType instance.
        ItemInfo config = new ItemInfo();
        ItemType type = new ItemType() {
            @Override
            public int getType() {
                return -100;
            }
        };
        config.type = type;
        config.layout = ItemLayout.blankLayout;
        return config;
    }

    public static void showDatePicker(Context context, DatePickListener listener
            , View.OnClickListener sysListener, Calendar startDate, Calendar endDate) {
        // endDate is both the initially selected date and the end of the allowed range, so the
        // picker opens on the latest allowed day; the button shows the confirm text and the title
        // shows the cancel text.
        DatePickerBuilder builder = new DatePickerBuilder(context, listener)
                .setSelectedDate(endDate)
                .setDateRange(startDate, endDate)
                .setSelectedDays(new boolean[]{
                        true
                        , true
                        , true
                        , false
                        , false
                        , false
                })
                .setYearVisible(false)
                .setButtonText(context.getString(ResourceIdBlockF.confirmLabel))
                .setTitle(context.getString(ResourceIdBlockF.cancelLabel))
                .setCancelable(false)
                .setMonthVisible(true)
                ;

        // The extra click listener is only set when one is given.
        if(sysListener != null) {
            builder.setOnClickListener(sysListener);
        }

        // Built and shown at once and not returned, so the caller holds no handle to dismiss it.
        builder.build().show();
    }

    public static void showTwoButtonDialog(Context context,
                                           String content,
                                           DialogInterface.OnClickListener okListener,
                                           String okLabel,
                                           DialogInterface.OnClickListener cancelListener,
                                           String cancelLabel) {
        // Same as showConfirmDialog with the shared title string and caller-chosen labels;
        // okListener goes with okLabel on the positive button.
        showConfirmDialog(context,
                context.getString(ResourceIdBlockF.dialogTitle),
                content,
                okListener,
                okLabel,
                cancelListener,
                cancelLabel);
    }

    public static void showSimpleDialog(Context context,
                                        String caption,
                                        String content,
                                        DialogInterface.OnClickListener okListener,
                                        String okLabel) {
        // Passing null as the first listener and label hides the positive button, so okListener
        // and okLabel land on the negative button, which alone gets the single-button background.
        showConfirmDialog(context, caption, content, null, null, okListener, okLabel);
    }

    /**
     * The two-button question the data-binding layouts ask: each listener goes with the label
     * after it (same order as showConfirmDialog).
     */
    public static void showDialog(Context context, String caption, String content,
                                  DialogInterface.OnClickListener firstListener, String firstLabel,
                                  DialogInterface.OnClickListener secondListener, String secondLabel) {
        showConfirmDialog(context, caption, content, firstListener, firstLabel, secondListener, secondLabel);
    }

}
