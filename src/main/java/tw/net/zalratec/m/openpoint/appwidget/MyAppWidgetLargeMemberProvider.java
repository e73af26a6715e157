/*
 * Draws the large member widget. For each widget id, updateWidget asks WidgetHelper whether there
 * is enough space and inflates the full or the reduced layout accordingly. WidgetHelper then fills
 * the member barcode through a callback that writes into the same RemoteViews, and click intents
 * go on the barcode and six shortcut areas. Finally the views are pushed through AppWidgetManager.
 * Both onUpdate and onAppWidgetOptionsChanged end in updateWidget, so a resize re-runs the space
 * check and can switch layouts.
 */
package tw.net.zalratec.m.openpoint.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import hi.WidgetHelper;

import tw.net.zalratec.m.openpoint.R;

public class MyAppWidgetLargeMemberProvider extends AppWidgetProvider {

    /**
     * Every intent factory receives the same "appwidget_type_large_member" tag. Any of them may
     * return null, which setClickIntent tolerates.
     */
    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        PendingIntent memberBarcodeIntent = WidgetHelper.createMemberBarcodeIntent(context, "appwidget_type_large_member");
        PendingIntent payIntent = WidgetHelper.createPayIntent(context, "appwidget_type_large_member");
        PendingIntent pointIntent = WidgetHelper.createPointIntent(context, "appwidget_type_large_member");
        PendingIntent rewardIntent = WidgetHelper.createRewardIntent(context, "appwidget_type_large_member");
        PendingIntent voucherIntent = WidgetHelper.createVoucherIntent(context, "appwidget_type_large_member");
        PendingIntent pointGiveawayIntent = WidgetHelper.createPointGiveawayIntent(context, "appwidget_type_large_member");
        PendingIntent pointDiscountIntent = WidgetHelper.createPointDiscountIntent(context, "appwidget_type_large_member");

        boolean isEnoughSpace = WidgetHelper.isEnoughSpace(context, appWidgetManager, appWidgetId);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutId(isEnoughSpace));

        // Binding happens before updateAppWidget, so whatever the callback writes into remoteViews
        // during this call is part of the pushed views. Edits that arrive after the push show only
        // if the views are pushed again.
        bindBarcode(context, appWidgetManager, appWidgetId, remoteViews);
        setClickIntent(remoteViews, R.id.barcode_layout, memberBarcodeIntent);
        setClickIntent(remoteViews, R.id.rl_widget_pay_layout, payIntent);
        setClickIntent(remoteViews, R.id.rl_widget_point_layout, pointIntent);
        setClickIntent(remoteViews, R.id.rl_widget_reward_layout, rewardIntent);
        setClickIntent(remoteViews, R.id.rl_widget_voucher_layout, voucherIntent);
        setClickIntent(remoteViews, R.id.rl_widget_point_giveaway_layout, pointGiveawayIntent);
        setClickIntent(remoteViews, R.id.rl_widget_point_discount_layout, pointDiscountIntent);

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    private void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int widgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, widgetId);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
                                          Bundle newOptions) {
        // Rebuilt on an options change because a new size can flip isEnoughSpace and with it the
        // layout.
        updateWidget(context, appWidgetManager, appWidgetId);
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Both layouts need every view id this class sets. A property set on an id that is missing
     * from the inflated layout makes the widget fail to apply.
     */
    private int getLayoutId(boolean isEnoughSpace) {
        if (isEnoughSpace) {
            return R.layout.appwidget_large_member_provider_layout;
        } else {
            return R.layout.appwidget_large_member_provider_layout_not_enough;
        }
    }

    /**
     * A null intent is skipped, so that area stays without a click action instead of passing null
     * to the framework.
     */
    private void setClickIntent(RemoteViews remoteViews, int viewId, PendingIntent pendingIntent) {
        if (pendingIntent != null) {
            remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
        }
    }

    private void bindBarcode(final Context context, AppWidgetManager appWidgetManager, int appWidgetId, final RemoteViews remoteViews) {
        WidgetHelper.bindBarcode(context, appWidgetManager, appWidgetId, new WidgetHelper.BarcodeCallback() {
            @Override
            public int getBarcodeSize() {
                // Reads the barcode dimension resource converted to whole pixels for the device's
                // screen density.
                return context.getResources().getDimensionPixelSize(R.dimen.appwidget_barcode_40);
            }

            @Override
            public void updateLoginState(boolean isLogin) {
                // Logged in hides the hint and shows the barcode block. Logged out writes the
                // no-login hint and swaps the two. INVISIBLE keeps each view's space, so the
                // widget does not reflow between the states.
                if (isLogin) {
                    remoteViews.setViewVisibility(R.id.barcode_logout_text, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.barcode_login_layout, View.VISIBLE);
                } else {
                    remoteViews.setTextViewText(R.id.barcode_logout_text, context.getString(R.string.appwidget_no_login_hint));
                    remoteViews.setViewVisibility(R.id.barcode_logout_text, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.barcode_login_layout, View.INVISIBLE);
                }
            }

            @Override
            public void setLocationBitmap(Bitmap bitmap) {
                remoteViews.setImageViewBitmap(R.id.barcode_for_location_text_img, bitmap);
            }

            @Override
            public void setBarcodeBitmap(Bitmap bitmap) {
                remoteViews.setImageViewBitmap(R.id.barcode_img, bitmap);
            }

            @Override
            public void setBarcodeText(String text) {
                remoteViews.setTextViewText(R.id.barcode_text, text);
            }
        });
    }
}
