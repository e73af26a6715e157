/*
 * Draws the medium widget that shows the mobile barcode. Unlike the large widgets, it has a single
 * layout and no space check. Each update inflates that layout and lets
 * WidgetHelper.bindMobileBarcode fill it through a callback writing into the shared RemoteViews.
 * It then attaches the mobile-barcode intent and six shortcut intents and pushes the views. The
 * callback maps the login and barcode flags onto three visible states. Because
 * onAppWidgetOptionsChanged also calls updateWidget, a resize still rebuilds the views, even
 * though the layout cannot change.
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

public class MyAppWidgetMediumMobileProvider extends AppWidgetProvider {

    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Every factory call carries the "appwidget_type_medium_mobile" tag, which is distinct
        // from the large mobile widget's tag.
        PendingIntent mobileBarcodeIntent = WidgetHelper.createMobileBarcodeIntent(context, "appwidget_type_medium_mobile");
        PendingIntent payIntent = WidgetHelper.createPayIntent(context, "appwidget_type_medium_mobile");
        PendingIntent pointIntent = WidgetHelper.createPointIntent(context, "appwidget_type_medium_mobile");
        PendingIntent rewardIntent = WidgetHelper.createRewardIntent(context, "appwidget_type_medium_mobile");
        PendingIntent voucherIntent = WidgetHelper.createVoucherIntent(context, "appwidget_type_medium_mobile");
        PendingIntent pointGiveawayIntent = WidgetHelper.createPointGiveawayIntent(context, "appwidget_type_medium_mobile");
        PendingIntent pointDiscountIntent = WidgetHelper.createPointDiscountIntent(context, "appwidget_type_medium_mobile");

        // No isEnoughSpace call here, so the same layout is used at every widget size.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutId());

        // Called before the push so the callback's synchronous writes are in the views sent to the
        // launcher.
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
        // Rebuilds with the same layout. The refreshed views then replace the previous ones on the
        // new size.
        updateWidget(context, appWidgetManager, appWidgetId);
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Any number of ids may arrive in one call, and each is rebuilt independently.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Fixed layout. Any view id used by this class must exist in it, or applying the views fails.
     */
    private int getLayoutId() {
        return R.layout.appwidget_medium_mobile_provider_layout;
    }

    /**
     * Null intents are ignored, so a failed factory leaves its area unclickable.
     */
    private void setClickIntent(RemoteViews remoteViews, int viewId, PendingIntent pendingIntent) {
        if (pendingIntent != null) {
            remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
        }
    }

    /**
     * Each callback method writes one value into a fixed view id of remoteViews. WidgetHelper
     * decides which methods run and with what arguments.
     */
    private void bindBarcode(final Context context, AppWidgetManager appWidgetManager, int appWidgetId, final RemoteViews remoteViews) {
        WidgetHelper.bindMobileBarcode(context, appWidgetManager, appWidgetId, new WidgetHelper.MobileBarcodeCallback() {
            @Override
            public int getBarcodeSize() {
                // Scales the barcode dimension resource to whole pixels for the current density.
                return context.getResources().getDimensionPixelSize(R.dimen.appwidget_barcode_40);
            }

            @Override
            public void updateLoginState(boolean isLogin, boolean hasBarcode) {
                // A logged-in user without a mobile barcode sees the no-mobile-barcode hint in the
                // view used for the logout hint, and the barcode block is hidden. Logging out
                // overrides hasBarcode and shows the no-login hint. INVISIBLE keeps the layout
                // from shifting between these states.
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
                remoteViews.setImageViewBitmap(R.id.barcode_for_location_text_img, bitmap);
            }

            @Override
            public void setBarcodeBitmap(Bitmap bitmap) {
                // These three setters only take effect if they are called before updateAppWidget
                // sends the views, or if the views are pushed again.
                remoteViews.setImageViewBitmap(R.id.barcode_img, bitmap);
            }

            @Override
            public void setBarcodeText(String text) {
                remoteViews.setTextViewText(R.id.barcode_text, text);
            }
        });
    }
}
