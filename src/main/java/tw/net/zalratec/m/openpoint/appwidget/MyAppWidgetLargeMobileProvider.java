/*
 * Draws the large widget that shows the mobile barcode. Each update picks the full or reduced
 * layout from WidgetHelper's space check and lets WidgetHelper.bindMobileBarcode fill the barcode
 * area through a callback writing into one shared RemoteViews. It then attaches intents to the
 * barcode and six shortcuts and pushes the result. The callback's two flags give three display
 * states: logged out, logged in without a mobile barcode, and logged in with one. Updates and size
 * changes both run updateWidget, so a resize can change the layout.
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

public class MyAppWidgetLargeMobileProvider extends AppWidgetProvider {

    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // All seven factories receive the "appwidget_type_large_mobile" tag, and the barcode area
        // uses the mobile-barcode intent instead of the member one.
        PendingIntent mobileBarcodeIntent = WidgetHelper.createMobileBarcodeIntent(context, "appwidget_type_large_mobile");
        PendingIntent payIntent = WidgetHelper.createPayIntent(context, "appwidget_type_large_mobile");
        PendingIntent pointIntent = WidgetHelper.createPointIntent(context, "appwidget_type_large_mobile");
        PendingIntent rewardIntent = WidgetHelper.createRewardIntent(context, "appwidget_type_large_mobile");
        PendingIntent voucherIntent = WidgetHelper.createVoucherIntent(context, "appwidget_type_large_mobile");
        PendingIntent pointGiveawayIntent = WidgetHelper.createPointGiveawayIntent(context, "appwidget_type_large_mobile");
        PendingIntent pointDiscountIntent = WidgetHelper.createPointDiscountIntent(context, "appwidget_type_large_mobile");

        // The space check is per widget id, so two instances of this widget on one home screen can
        // use different layouts.
        boolean isEnoughSpace = WidgetHelper.isEnoughSpace(context, appWidgetManager, appWidgetId);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutId(isEnoughSpace));

        // Runs before the push so that values the callback writes during this call go out with the
        // views.
        bindBarcode(context, appWidgetManager, appWidgetId, remoteViews);
        setClickIntent(remoteViews, R.id.barcode_layout, mobileBarcodeIntent);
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
        // A resize arrives here, and rebuilding lets the layout follow the new size.
        updateWidget(context, appWidgetManager, appWidgetId);
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Both layouts must define every view id used in this class, or applying the RemoteViews fails
     * on the missing one.
     */
    private int getLayoutId(boolean isEnoughSpace) {
        if (isEnoughSpace) {
            return R.layout.appwidget_large_mobile_provider_layout;
        } else {
            return R.layout.appwidget_large_mobile_provider_layout_not_enough;
        }
    }

    /**
     * Views whose intent came back null get no click handler.
     */
    private void setClickIntent(RemoteViews remoteViews, int viewId, PendingIntent pendingIntent) {
        if (pendingIntent != null) {
            remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
        }
    }

    /**
     * The callback receives WidgetHelper's values and maps each one onto a fixed view id in
     * remoteViews.
     */
    private void bindBarcode(final Context context, AppWidgetManager appWidgetManager, int appWidgetId, final RemoteViews remoteViews) {
        WidgetHelper.bindMobileBarcode(context, appWidgetManager, appWidgetId, new WidgetHelper.MobileBarcodeCallback() {
            @Override
            public int getBarcodeSize() {
                // Pixel size from a dimension resource, scaled for the device density.
                return context.getResources().getDimensionPixelSize(R.dimen.appwidget_barcode_40);
            }

            @Override
            public void updateLoginState(boolean isLogin, boolean hasBarcode) {
                // For example, with isLogin true and hasBarcode false, the no-mobile-barcode hint
                // is written, the hint becomes visible and the barcode block is hidden. With
                // isLogin false, hasBarcode is ignored and the no-login hint shows instead. Both
                // hint cases reuse the single barcode_logout_text view and differ only in the
                // string.
                if (isLogin) {
                    if (hasBarcode) {
                        remoteViews.setViewVisibility(R.id.barcode_logout_text, View.INVISIBLE);
                        remoteViews.setViewVisibility(R.id.barcode_login_layout, View.VISIBLE);
                    } else {
                        remoteViews.setTextViewText(R.id.barcode_logout_text, context.getString(R.string.appwidget_no_mobile_barcode_hint));
                        remoteViews.setViewVisibility(R.id.barcode_logout_text, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.barcode_login_layout, View.INVISIBLE);
                    }
                } else {
                    remoteViews.setTextViewText(R.id.barcode_logout_text, context.getString(R.string.appwidget_no_login_hint));
                    remoteViews.setViewVisibility(R.id.barcode_logout_text, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.barcode_login_layout, View.INVISIBLE);
                }
            }

            @Override
            public void setLocationBitmap(Bitmap bitmap) {
                // Stores the bitmap inside the RemoteViews, so it is carried with the views each
                // time they are pushed.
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
